package com.garteren.instadownloader.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;

public class Ads {

    static g interstitialAd = null;

    public static void Interstitialload(Context context) {
        interstitialAd = new g(context);
        interstitialAd.a("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.a(new c_2.a_2().b(c_2.a).a());
    }

    public static void BannerAd(Context context, LinearLayout linearLayout, RelativeLayout relativeLayout) {
        AdView adView = new AdView(context);
        linearLayout.addView(adView);
        adView.a(new c_2.a_2().b(c_2.a).a());
        relativeLayout.setVisibility(View.VISIBLE);
    }

    public static void showInd(Context context, final Adclick adclick, String label) {
        Log.d("Ads", label);
        if (interstitialAd != null && interstitialAd.a()) {
            interstitialAd.a(new a_2() {
                @Override
                public void c() {
                    adclick.onclicl();
                }
            });
            interstitialAd.b();
        } else {
            adclick.onclicl();
        }
        Interstitialload(context);
    }
}
