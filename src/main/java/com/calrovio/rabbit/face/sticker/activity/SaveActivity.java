/*
 * Shows a saved picture read from a path extra and offers share, Instagram, rate, home and back
 * actions, mostly dispatched by view id in myActions. onCreate decodes the file and shows either
 * the banner or the no-ads layout, depending on connectivity. onResume initializes mobile ads and
 * runs the package check. Back handling in showdialog depends on the static rate_type and on
 * is_return_to_activity, which onPause sets while is_ads_loaded is false. Sharing first inserts
 * the bitmap into the media store to get a URI.
 */
package com.calrovio.rabbit.face.sticker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calrovio.rabbit.face.sticker.Preferences.CameraSc;
import com.calrovio.rabbit.face.sticker.R;
import com.calrovio.rabbit.face.sticker.app.Ads;
import com.calrovio.rabbit.face.sticker.app.CalledClass;
import com.calrovio.rabbit.face.sticker.permission.PermissionUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class SaveActivity extends BaseActivity {
    Bitmap bitmap;
    LinearLayout ads_banner;
    LinearLayout noAds;
    /**
     * Static, so shared across instances; when -1, the next back resets it to 1 and goes through
     * the interstitial helper.
     */
    public static int rate_type = 1;
    private Ads ads;
    /**
     * Views whose ids are not listed below are ignored.
     */
    public void myActions(View view) {
        switch (view.getId()) {
            case R.id.instagram_btn:
                instagram(view);
                break;
            case R.id.activity_save_back_img:
                finish();
                break;
            case R.id.activity_save_save_content_imageV:
                // Nothing is written here; the toast refers to the file already loaded from
                // picture_path, and an interstitial load begins.
                Toast.makeText(this, getResources().getString(R.string.picture_saved), Toast.LENGTH_SHORT).show();
                showInterstitialAd();
                break;
            case R.id.activity_save_rate_app_imageV:
                try {
                    // Errors from the rate dialog are swallowed, so the button then does nothing.
                    CalledClass.showRateMe(this);
                } catch (Exception ignored) {
                }
                break;
            case R.id.activity_save_share_content_imageV:
                // Shares only a decoded bitmap; a null URI from the media store is ignored by
                // shareImage.
                if (bitmap != null) shareImage(getImageUri(this, bitmap));
                break;
            case R.id.activity_save_home_img:
                startActivity(new Intent(this, MainActivity.class));
                break;

        }
    }
    private InterstitialAd mInterstitialAd;
    ImageView picture;
    /**
     * Once true, back goes straight to MainActivity instead of showing the rate dialog.
     */
    private Boolean is_return_to_activity = false;
    private Boolean is_ads_loaded = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        checkForConsent(SaveActivity.this, 0,null);
        picture = (ImageView) findViewById(R.id.picture);
        Intent intent = getIntent();
        ads = new Ads(SaveActivity.this);

        noAds = (LinearLayout) findViewById(R.id.no_ads);
        ads_banner = (LinearLayout) findViewById(R.id.ads_banner);

        // Any active network shows the banner container; with none, the no-ads view shows instead.
        if (isNetworkConnected()) {
            noAds.setVisibility(View.GONE);
            ads_banner.setVisibility(View.VISIBLE);
        } else {
            noAds.setVisibility(View.VISIBLE);
            ads_banner.setVisibility(View.GONE);
        }

        // A missing file leaves the image view empty and disables sharing.
        bitmap = setImage(intent.getStringExtra("picture_path"));
        if (bitmap != null) picture.setImageBitmap(bitmap);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    private void shareImage(Uri uri) {
        if (uri != null) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sharingIntent.setType("image/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sharingIntent, "Share Image Using"));
        }
    }
    /**
     * Builds a new interstitial on each call and shows it as soon as it loads; a failed load
     * requests again from the listener, so loading repeats until one succeeds.
     */
    public void showInterstitialAd() {
        mInterstitialAd = new InterstitialAd(SaveActivity.this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
    }

    /**
     * Inserts the bitmap into the media store as a new image and returns its URI, or null when the
     * insert gives no path.
     */
    private Uri getImageUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Image", null);
        if (path != null && !path.isEmpty()) return Uri.parse(path);
        return null;
    }

    /**
     * Decodes at full size; a nonexistent path gives null.
     */
    private Bitmap setImage(String path) {
        File file = new File(path);
        if (file.exists()) return BitmapFactory.decodeFile(file.getAbsolutePath());
        return null;
    }

    public void back(View view) {
        showdialog();

    }

    /**
     * The hardware back key and the back button both use showdialog.
     */
    @Override
    public void onBackPressed() {
        showdialog();
    }
    @Override
    public void onResume() {
        super.onResume();
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // Runs on every resume; a failed check finishes this activity.
        CameraSc.cameraAllowed(SaveActivity.this);
        Log.e(getClass().getSimpleName(), "onResume()");
        PermissionUtils.verifyPermission(this);
        mTypeBanner = 0;
    }
    @Override
    public void onPause() {
        super.onPause();
        // A pause before any ad has loaded marks that the user left; after that, back leaves
        // without the rate dialog.
        if (!is_ads_loaded) {
            is_return_to_activity = true;
        }
    }
    private void showdialog() {


        // Back shows the rate dialog once; after it, or once the user has left, back goes to
        // MainActivity.
        if (rate_type == -1) {
            rate_type = 1;
            // Unlike the other branches, this one does not finish the activity.
            ads.showInterstitial(MainActivity.class);
        }else{
            if(!is_return_to_activity){
                // Set before the dialog, so a second back leaves.
                is_return_to_activity = true;
                try {
                    CalledClass.showRateMe(this);
                } catch (Exception ignored) {
                    // If the rate dialog throws, back goes to MainActivity at once.
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }

    }

    /**
     * Shares only when the Instagram launch intent exists, a bitmap is loaded and the intent
     * resolves; if the app is present but no bitmap is loaded, nothing happens.
     */
    public void instagram(View view) {
        Intent instagramIntent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
        PackageManager packageManager = context.getPackageManager();
        if (instagramIntent != null) {
            if (bitmap != null && instagramIntent.resolveActivity(packageManager) != null) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setPackage("com.instagram.android");
                // Each share makes a new media store entry, and the URI may be null.
                share.putExtra(Intent.EXTRA_STREAM, getImageUri(getApplicationContext(), bitmap));
                share.setType("image/jpeg");
                startActivity(share);
            }
        } else Toast.makeText(this, "You Must Install Instagram App", Toast.LENGTH_LONG).show();
    }
}
