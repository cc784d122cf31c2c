package com.garteren.instadownloader.utils;

/** What a click does once its interstitial is closed, or at once when none is loaded. */
public interface Adclick {

    void onclicl();
}
