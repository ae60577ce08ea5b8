package com.fentero.gbtomb.converter;

/**
 * One entry of the app list feed: the id, image URL, name and path of another app.
 */
public class ImageGeterSeter {
    /**
     * All four stay null until their setters run. Nothing here checks, trims or parses them.
     */
    String id, image, name, path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
