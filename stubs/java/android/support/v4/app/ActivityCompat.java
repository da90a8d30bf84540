package android.support.v4.app;

import android.app.Activity;
import android.os.Build;

/**
 * Small replacement for the support library's ActivityCompat, written for this project. It asks
 * the framework Activity itself, which knows the answer from API 23 on.
 */
public class ActivityCompat {

    protected ActivityCompat() {
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
        return false;
    }
}
