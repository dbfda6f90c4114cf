package com.calrovio.rabbit.face.sticker.constants;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Values shared by the app's screens.
 */
public class Constants {

    /**
     * How Universal Image Loader loads the photo to crop: turned by its EXIF data, full colour.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();
}
