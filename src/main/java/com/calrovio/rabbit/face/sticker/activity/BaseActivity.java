/*
 * Holds the cropped bitmap in a static field so one screen can set it and a later one can read it,
 * and runs a one-time dialog asking whether ads may be personalised. The answer lives in the
 * default SharedPreferences under a single key. Once that key exists, checkForConsent skips the
 * dialog and starts the given intent at once; otherwise the intent starts only after the user taps
 * Yes or No.
 */
package com.calrovio.rabbit.face.sticker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.calrovio.rabbit.face.sticker.R;

/**
 * Base of the app's screens: keeps the cropped picture between screens and asks for ad consent.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String PERSONALIZED_ADS = "personalized_ads";
    /**
     * Static, so it outlives any one activity instance and is shared by every subclass; it stays
     * null until setFinalCropedImage is called.
     */
    private static Bitmap finalCropedImage;

    public Context context;
    public int mTypeBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses use context as this activity; it is null until onCreate has run.
        context = this;
    }

    public static void setFinalCropedImage(Bitmap bitmap) {
        finalCropedImage = bitmap;
    }

    public static Bitmap getFinalCropedImage() {
        return finalCropedImage;
    }

    /**
     * Asks once whether ads may be personalised and keeps the answer; once it is known, starts
     * intent if one is given.
     */
    public void checkForConsent(final Activity activity, int type, final Intent intent) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Either button stores a value, so the presence of the key, not its value, marks consent
        // as already asked.
        if (preferences.contains(PERSONALIZED_ADS)) {
            if (intent != null) activity.startActivity(intent);
            return;
        }
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button stores true; the negative button stores false.
                preferences.edit().putBoolean(PERSONALIZED_ADS, which == DialogInterface.BUTTON_POSITIVE).apply();
                if (intent != null) activity.startActivity(intent);
            }
        };
        // The dialog is not cancelable, so it closes only through a button, and the answer is
        // always stored before intent starts.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.consent_message)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, answer)
                .setNegativeButton(R.string.no, answer)
                .show();
    }
}
