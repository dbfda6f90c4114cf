/*
 * Shows the bitmap that an earlier screen stored with setFinalCropedImage. On the save button it
 * writes that bitmap as a PNG into the app's private files directory and passes the file's
 * absolute path to SaveActivity as the picture_path extra. If writing fails, a toast shows the
 * error message and SaveActivity is not opened.
 */
package com.calrovio.rabbit.face.sticker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.calrovio.rabbit.face.sticker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the cropped picture; its save button writes it to a file and opens SaveActivity.
 */
public class EditActivity extends BaseActivity {

    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        // The bitmap is read once in onCreate; a later change to the shared bitmap does not update
        // this screen.
        bitmap = getFinalCropedImage();
        ((ImageView) findViewById(R.id.edit_picture)).setImageBitmap(bitmap);

        findViewById(R.id.edit_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The millisecond timestamp gives each save its own name, so repeated saves do not
                // overwrite one another unless two fall in the same millisecond.
                File file = new File(getFilesDir(), "picture_" + System.currentTimeMillis() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    Toast.makeText(EditActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(EditActivity.this, SaveActivity.class);
                intent.putExtra("picture_path", file.getAbsolutePath());
                startActivity(intent);
            }
        });
    }
}
