package com.calrovio.rabbit.face.sticker.app;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows an interstitial before opening the next screen, when one has loaded.
 */
public class Ads {

    private Context context;
    private InterstitialAd interstitialAd;

    public Ads(Context context) {
        this.context = context;
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // This is the only load request; showInterstitial never asks for another ad.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Starts intent when the interstitial closes, or at once when none has loaded.
     */
    public void showInterstitial(final Intent intent) {
        if (interstitialAd.isLoaded()) {
            // Once an ad is shown, the next screen opens only when onAdClosed fires.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    context.startActivity(intent);
                }
            });
            interstitialAd.show();
        } else {
            context.startActivity(intent);
        }
    }

    public void showInterstitial(Class<?> activity) {
        showInterstitial(new Intent(context, activity));
    }
}
