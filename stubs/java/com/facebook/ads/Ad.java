// Stand-in for the Facebook Audience Network SDK (not served as a jar): an ad that the app's listeners receive.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
