/*
 * Exercises SaveActivity under Robolectric; each test first saves a 30 by 20 bitmap through
 * EditActivity, so the intent carries a real picture_path file. The tests check that the picture
 * is shown, and that opening the screen finishes it and asks for storage permission. They also
 * check that the consent dialog appears only until it is answered, that the banner depends on an
 * active network, and what share, Instagram, rate, home, save, back and close do. Several tests
 * reset the shadow's finishing flag and started-activity queue after setup, so later assertions
 * see only what the tapped action did.
 */
package com.calrovio.rabbit.face.sticker.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.calrovio.rabbit.face.sticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

    private static Intent savedPicture() {
        // EditActivity reads the shared bitmap in onCreate, so the bitmap must be set before that
        // activity is built.
        BaseActivity.setFinalCropedImage(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        edit.findViewById(R.id.edit_save_btn).performClick();
        return shadowOf(edit).getNextStartedActivity();
    }

    private static SaveActivity open(Intent intent) {
        return Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
    }

    private static String nextStarted(SaveActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A started intent may name a component or only an action; either way the helper returns
        // one string to compare.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void editSaveWritesThePictureThatSaveActivityShows() {
        Intent intent = savedPicture();
        assertEquals(SaveActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(new File(intent.getStringExtra("picture_path")).isFile());

        SaveActivity activity = open(intent);
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.picture)).getDrawable()).getBitmap();
        // A size of 30 by 20 matches the bitmap saved in savedPicture, so the shown image is
        // decoded from the saved file.
        assertEquals(30, shown.getWidth());
        assertEquals(20, shown.getHeight());
    }

    @Test
    public void resumeFinishesOnThisPackageAndAsksForStorage() {
        SaveActivity activity = open(savedPicture());
        // The activity finishes right after setup; write storage is not granted by default, so it
        // is the first permission requested.
        assertTrue(activity.isFinishing());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = open(savedPicture());
        // Once the permission is granted, a new instance requests nothing.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void consentIsAskedOnceAndKept() {
        open(savedPicture());
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Answering No still stores an answer, which is what keeps the dialog from coming back.
        consent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Counts the dialogs shown so far; opening another SaveActivity must add none.
        int shown = ShadowDialog.getShownDialogs().size();
        open(savedPicture());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void adsBannerShowsOnlyWithANetwork() {
        SaveActivity online = open(savedPicture());
        assertEquals(View.VISIBLE, online.findViewById(R.id.ads_banner).getVisibility());
        assertEquals(View.GONE, online.findViewById(R.id.no_ads).getVisibility());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the banner is hidden and the no_ads view is shown instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        SaveActivity offline = open(savedPicture());
        assertEquals(View.GONE, offline.findViewById(R.id.ads_banner).getVisibility());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.no_ads).getVisibility());
    }

    @Test
    public void actionsBehindThePackageCheck() {
        SaveActivity activity = open(savedPicture());
        // Opening the activity already finishes it and starts activities, so both records are
        // cleared before the taps.
        shadowOf(activity).resetIsFinishing();
        shadowOf(activity).clearNextStartedActivities();

        activity.findViewById(R.id.activity_save_share_content_imageV).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri copy = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The share target receives a content URI, not a file URI.
        assertEquals(ContentResolver.SCHEME_CONTENT, copy.getScheme());

        activity.findViewById(R.id.instagram_btn).performClick();
        // No Instagram app is installed in the test environment, so this button only shows the
        // toast.
        assertEquals("You Must Install Instagram App", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.activity_save_rate_app_imageV).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The store URI is built from the package name, here com.calrovio.rabbit.face.sticker.
        assertEquals(Uri.parse("market://details?id=com.calrovio.rabbit.face.sticker"), store.getData());

        activity.findViewById(R.id.activity_save_home_img).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(activity));

        activity.findViewById(R.id.activity_save_save_content_imageV).performClick();
        assertEquals(activity.getString(R.string.picture_saved), ShadowToast.getTextOfLatestToast());

        Dialog before = ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        // The first back press shows a new dialog.
        assertNotSame(before, ShadowDialog.getLatestDialog());
        // With rate_type set to -1, back goes straight to MainActivity, sets rate_type back to 1
        // and does not finish the activity.
        SaveActivity.rate_type = -1;
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertEquals(1, SaveActivity.rate_type);
        assertFalse(activity.isFinishing());

        // Unlike that back press, the back image finishes the activity.
        activity.findViewById(R.id.activity_save_back_img).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesAfterTheRateDialogOrAfterTheUserLeft() {
        SaveActivity asked = open(savedPicture());
        shadowOf(asked).resetIsFinishing();
        shadowOf(asked).clearNextStartedActivities();
        asked.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        // A second back press while the rate dialog is up shows no new dialog; instead it opens
        // MainActivity and finishes.
        asked.onBackPressed();
        assertSame(rate, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextStarted(asked));
        assertTrue(asked.isFinishing());

        // After a pause and resume, a single back press opens MainActivity and finishes without
        // showing another dialog.
        SaveActivity left = Robolectric.buildActivity(SaveActivity.class, savedPicture()).setup().pause().resume().get();
        shadowOf(left).resetIsFinishing();
        shadowOf(left).clearNextStartedActivities();
        Dialog consent = ShadowDialog.getLatestDialog();
        left.onBackPressed();
        assertSame(consent, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextStarted(left));
        assertTrue(left.isFinishing());
    }
}
