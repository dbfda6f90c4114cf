/*
 * Checks under Robolectric that AISPreference creates an aisPreferece folder in the app's external
 * files directory. It also checks that bitmap serialisation round-trips pixel for pixel and
 * returns null for null input, and that remove and clear delete the key.txt files in that folder.
 */
package com.calrovio.rabbit.face.sticker.Preferences;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AISPreferenceTest {

    @Test
    public void storesBitmapsAndRemovesAndClearsKeyFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AISPreference preference = AISPreference.getInstance(app);
        File folder = new File(app.getExternalFilesDir(null), "aisPreferece");
        assertTrue(folder.isDirectory());

        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(1, 1, Color.RED);
        // The first four bytes are the PNG signature, so the serialised form is a PNG encoding.
        byte[] bytes = preference.serializeBitmap(bitmap);
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(bytes, 4));
        Bitmap back = preference.deserializeBitmap(bytes);
        // sameAs compares size, config and every pixel, so the red pixel at (1, 1) must survive
        // the round trip.
        assertTrue(bitmap.sameAs(back));
        assertNull(preference.deserializeBitmap(null));

        for (String key : new String[]{"a", "b", "c"}) {
            assertTrue(new File(folder, key + ".txt").createNewFile());
        }
        // A key with no file, here missing, must not make remove fail, and b must stay.
        preference.remove("a", "c", "missing");
        assertFalse(new File(folder, "a.txt").exists());
        assertFalse(new File(folder, "c.txt").exists());
        assertTrue(new File(folder, "b.txt").exists());

        preference.clear();
        // clear leaves the folder in place but empties it.
        assertEquals(0, folder.listFiles().length);
    }
}
