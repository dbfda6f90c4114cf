/*
 * Checks the launcher's round trip. The pick button starts ACTION_PICK on the external images URI.
 * Returning RESULT_OK with a content URI then starts CropActivityV2 carrying that URI as the
 * imageuri string.
 */
package com.calrovio.rabbit.face.sticker.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.calrovio.rabbit.face.sticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pickedPhotoOpensCropActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.pick_photo_btn).performClick();

        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // receiveResult delivers the result to onActivityResult with the request code of the
        // recorded pick intent, so the PICK_IMAGE check matches.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropActivityV2.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo.toString(), crop.getStringExtra("imageuri"));
    }
}
