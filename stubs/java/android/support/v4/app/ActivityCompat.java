// Stand-in for the support library's ActivityCompat (support-v4 r7, the last one served, lacks
// requestPermissions): hands on to the framework.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
