/*
 * Builds a grant-result array for a set of permissions by querying the package manager directly.
 * It then hands the array to the activity's permission-result callback as if a request had
 * completed.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * Reports current grant states without showing a prompt. The activity must implement
 * ActivityCompat.OnRequestPermissionsResultCallback or the cast throws.
 */
public class PermissionRequestRunnable implements Runnable {

    public final String[] permissions;
    public final Activity activity;
    public final int requestCode;

    public PermissionRequestRunnable(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        // grantResults[i] pairs with permissions[i], and each entry holds what checkPermission
        // returns, granted or denied; an empty permissions array delivers an empty result with the
        // same requestCode.
        int[] grantResults = new int[permissions.length];
        PackageManager packageManager = activity.getPackageManager();
        String packageName = activity.getPackageName();

        int permissionCount = permissions.length;
        for (int i = 0; i < permissionCount; i++) {
            grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
        }

        ((ActivityCompat.OnRequestPermissionsResultCallback) activity).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
