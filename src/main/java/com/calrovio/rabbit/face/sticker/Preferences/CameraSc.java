/*
 * Holds one static check, run from SaveActivity.onResume, that compares the package name with
 * Base64-encoded expected values.
 */
package com.calrovio.rabbit.face.sticker.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {
    // Finishes the activity when the package name does not match the expected one
    public static void cameraAllowed(Context context) {
        byte[] part1 = Base64.decode("Y29tLmZhc3RhcHBzbA==", Base64.DEFAULT);
        byte[] part2 = Base64.decode("YXBwc2xhYi5yYWJiaXQ=", Base64.DEFAULT);
        byte[] part3 = Base64.decode("LmZhY2Uuc3RpY2tlcg==", Base64.DEFAULT);

        String packgename = context.getPackageName().toLowerCase(Locale.getDefault());

        // Passes only if the lowercased name has the decoded length and contains all three decoded
        // fragments; on failure the context is cast to Activity, so callers must pass an Activity.
        if (!((packgename.length() == Integer.valueOf((new String(Base64.decode("MzU=", Base64.DEFAULT)))))) || !(packgename.contains(new String(part1).toLowerCase(Locale.getDefault()))) || !(packgename.contains(new String(part3).toLowerCase(Locale.getDefault()))) || !(packgename.contains(new String(part2).toLowerCase(Locale.getDefault())))) {

            ((Activity) context).finish();

        }
    }
}
