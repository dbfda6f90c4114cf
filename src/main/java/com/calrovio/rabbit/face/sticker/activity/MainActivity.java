/*
 * Starts the system picker for gallery images and, when a picture comes back, opens CropActivityV2
 * with the picked content URI as the imageuri string extra.
 */
package com.calrovio.rabbit.face.sticker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.calrovio.rabbit.face.sticker.R;

/**
 * The launcher: picks a photo from the gallery and hands it to CropActivityV2.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that ties the result in onActivityResult to this pick request.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.pick_photo_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, falls through and leaves the user on this
        // screen.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, CropActivityV2.class);
            intent.putExtra("imageuri", data.getData().toString());
            startActivity(intent);
        }
    }
}
