/*
 * Static helpers for runtime permissions: permission groups with the request codes used to ask for
 * them, a check that every listed permission is granted, a request call, and a lookup of one
 * permission's result in the arrays given to onRequestPermissionsResult. The class is abstract and
 * holds only static members, so it is used without instances.
 */
package net.lanvifen.lanvifen;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

public abstract class PermissionUtils {

    public static String[] STORAGE_PERMISSION = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final int STORAGE_PERMISSION_ID = 1013;

    public static String[] READ_PHONE_STATE_PERMISSION = {
            Manifest.permission.READ_PHONE_STATE
    };
    public static final int READ_PHONE_STATE_PERMISSION_ID = 1017;

    /**
     * Returns true when the context or the list is null and for an empty list; otherwise it
     * returns false as soon as one permission is not granted.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager
                        .PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Both branches make the same request; the array must have at least one element, since its
     * first entry is read for the rationale check.
     */
    public static void requestPermission(AppCompatActivity activity, String permission[], int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission[0])) {
            ActivityCompat.requestPermissions(activity, permission, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, permission, requestCode);
        }
    }

    private static void showStoragePermissionRationale(final Activity activity, final int requestCode) {
    }

    private static void showLocationPermissionRationale(final Activity activity, final int requestCode) {
    }

    /**
     * Uses the first match of permission in the array and reads the result at the same index,
     * returning false when it is absent; grantResults must be at least that long.
     */
    public static boolean isPermissionGranted(String[] permissions, int[] grantResults, String permission) {
        for (int i = 0; i < permissions.length; i++) {
            if (permission.equals(permissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }


}
