/*
 * Requests write and read external storage together, but only when write storage has not been
 * granted. The answer arrives, if at all, in the activity's onRequestPermissionsResult with
 * request code 1.
 */
package com.calrovio.rabbit.face.sticker.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for the storage permission that saving and sharing pictures need.
 */
public class PermissionUtils {

    private static final int REQUEST_STORAGE = 1;

    public static void verifyPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }
}
