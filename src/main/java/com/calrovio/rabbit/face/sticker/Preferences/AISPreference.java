/*
 * Keeps a directory under the app-specific external files dir, offers PNG round-tripping of
 * bitmaps, and deletes files in that directory. The constructor and getInstance share the static
 * context and directory fields. getInstance reuses one instance but resets both fields and
 * recreates the directory on every call, so the directory follows the latest context. remove maps
 * each key to key.txt inside the directory, and clear deletes each file listed there.
 */
package com.calrovio.rabbit.face.sticker.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference {

    private static Context context;
    static File prefFile;
    static AISPreference aisPreference;


    public AISPreference(Context context) {
        this.context = context;
        prefFile = new File(this.context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
    }

    public static AISPreference getInstance(Context context) {
        AISPreference.context = context;
        if (aisPreference == null) {
            aisPreference = new AISPreference(context);
        }
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
        return aisPreference;

    }

    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();

    }

    public Bitmap deserializeBitmap(byte[] data) {

        if (data != null) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } else {
            return null;
        }

    }


    public void remove(String... key) {

        for (String str : key) {
            File file = new File(prefFile, str + ".txt");
            if (file.exists()) {
                file.delete();
            }
        }

    }


    public void clear() {

        File[] files = prefFile.listFiles();

        for (File f : files) {
            f.delete();
        }

    }


}
