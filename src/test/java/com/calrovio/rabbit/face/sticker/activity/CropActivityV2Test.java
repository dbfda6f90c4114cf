/*
 * Drives CropActivityV2 under Robolectric from an imageuri extra that is either a file path or a
 * content URI whose stream is registered with the shadow content resolver. The tests tap rows of
 * the bottom menu, read the crop view's output and check where save and close lead. Save stores a
 * cropped bitmap through BaseActivity and opens EditActivity, while close or a null crop finish
 * without editing. The main looper is run until idle after setup and after each tap, so that
 * queued main-thread work has run before layout or images are read.
 */
package com.calrovio.rabbit.face.sticker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calrovio.rabbit.face.sticker.R;
import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropActivityV2Test {

    /** The loader is a process-wide singleton that keeps the first application it is given. */
    @After
    public void destroyImageLoader() {
        // Destroying the loader after each test lets the next test's activity set it up again with
        // its own application.
        ImageLoader.getInstance().destroy();
    }

    /**
     * Encodes a blank width-by-height bitmap as PNG bytes, so each test controls the picture's
     * aspect ratio.
     */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static CropActivityV2 open(String imageUri) {
        CropActivityV2 activity = Robolectric.buildActivity(CropActivityV2.class,
                new Intent().putExtra("imageuri", imageUri)).setup().get();
        // Runs queued main-thread work so the image is loaded and laid out before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View tap(CropActivityV2 activity, int position) {
        RecyclerView menu = (RecyclerView) activity.findViewById(R.id.BottomMenuRecycleView);
        // Scrolling comes first because findViewHolderForAdapterPosition returns null for a row
        // that is not laid out.
        menu.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View item = menu.findViewHolderForAdapterPosition(position).itemView;
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return item;
    }

    @Test
    public void photoFileIsCroppedToTheChosenShapeAndHandedToEditActivity() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(png(200, 100));
        }
        CropActivityV2 activity = open(photo.getAbsolutePath());

        // The 200 by 100 photo is shown at the full width of main_layout and keeps its own 2:1
        // ratio, so the view is twice as wide as it is high.
        assertEquals(View.VISIBLE, activity.rl_cropper_layout.getVisibility());
        assertEquals(activity.main_layout.getWidth(), activity.iv_cropimage.getWidth());
        assertEquals(activity.iv_cropimage.getWidth(), 2 * activity.iv_cropimage.getHeight());

        // Row 1 is the 1:1 shape, so the kept crop must be square.
        tap(activity, 1);
        activity.findViewById(R.id.saveBtn).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        Bitmap kept = BaseActivity.getFinalCropedImage();
        assertEquals(kept.getWidth(), kept.getHeight());
        // Save also finishes this screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachShapeSetsTheFrameRatio() {
        Uri uri = Uri.parse("content://gallery/photos/3");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png(300, 100)));
        CropActivityV2 activity = open(uri.toString());

        // The labels must match the menu in order, and ratios holds width over height for each;
        // Free takes the 300 by 100 picture's own ratio of 3.
        String[] labels = {"Free", "1:1", "2:1", "3:2", "2:3", "4:3", "5:4", "4:5", "7:5", "5:7", "16:9", "9:16"};
        float[] ratios = {3f, 1f, 2f, 3f / 2, 2f / 3, 4f / 3, 5f / 4, 4f / 5, 7f / 5, 5f / 7, 16f / 9, 9f / 16};
        assertEquals(labels.length, ((RecyclerView) activity.findViewById(R.id.BottomMenuRecycleView)).getAdapter().getItemCount());
        // Free (the picture's own 3:1) comes last, so it has to free the frame that the others locked.
        for (int i = labels.length - 1; i >= 0; i--) {
            assertEquals(labels[i], ((TextView) tap(activity, i)).getText().toString());
            Bitmap crop = activity.iv_cropimage.getCroppedImage();
            // The 2% tolerance allows for rounding to whole pixels; for 16:9 the ratio of about
            // 1.778 may be off by about 0.036.
            assertEquals(labels[i], ratios[i], crop.getWidth() / (float) crop.getHeight(), ratios[i] * 0.02f);
        }

        // After tapping row 5, that row is centred in its parent: its centre equals half the
        // parent's width.
        View item = tap(activity, 5);
        assertEquals(((View) item.getParent()).getWidth() / 2, item.getLeft() + item.getWidth() / 2);
    }

    @Test
    public void closeAndAMissingCropLeaveWithoutEditing() {
        // The path points to no file, and close must still finish the activity.
        CropActivityV2 activity = open("/no/such/photo.png");
        activity.findViewById(R.id.closeBtn).performClick();
        assertTrue(activity.isFinishing());

        activity = open("/no/such/photo.png");
        // Replacing the field with a view whose getCroppedImage returns null checks that save then
        // finishes without starting EditActivity, which relies on the activity reading the field
        // at click time.
        activity.iv_cropimage = new CropImageView(activity) {
            @Override
            public Bitmap getCroppedImage() {
                return null;
            }
        };
        activity.findViewById(R.id.saveBtn).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
