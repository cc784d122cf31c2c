/*
 * Static helpers around one shared interstitial ad, plus banner views. showInd shows the
 * interstitial if it is loaded and runs the click when the ad closes; otherwise it runs the click
 * at once. In both cases it then loads a fresh interstitial for the next click. Interstitialload
 * must have run once before showInd can show anything.
 */
package com.garteren.instadownloader.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {

    static InterstitialAd interstitialAd = null;

    public static void Interstitialload(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
    }

    /**
     * Adds a new banner to the given layout, requests an ad for it and makes the surrounding
     * layout visible.
     */
    public static void BannerAd(Context context, LinearLayout linearLayout, RelativeLayout relativeLayout) {
        AdView adView = new AdView(context);
        linearLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
        relativeLayout.setVisibility(View.VISIBLE);
    }

    public static void showInd(Context context, final Adclick adclick, String label) {
        Log.d("Ads", label);
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    adclick.onclicl();
                }
            });
            interstitialAd.show();
        } else {
            adclick.onclicl();
        }
        // This replaces the shared interstitial. The listener set above stays on the old instance,
        // which is the one just shown.
        Interstitialload(context);
    }
}
