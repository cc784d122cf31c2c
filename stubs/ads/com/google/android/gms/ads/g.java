// Stand-in for the ad SDK's interstitial ad (obfuscated names as the app calls them): a load
// succeeds at once; show logs, closes at once and tells the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class g {

	private a_2 listener;
	private boolean loaded;

	public g(Context context) {
	}

	/** Sets the ad unit id. */
	public void a(String adUnitId) {
	}

	/** Sets the listener. */
	public void a(a_2 listener) {
		this.listener = listener;
	}

	/** Loads the request. */
	public void a(c_2 request) {
		loaded = true;
	}

	/** Is an ad loaded. */
	public boolean a() {
		return loaded;
	}

	/** Shows the loaded ad. */
	public void b() {
		Log.i("AdSdk", "interstitial shown");
		loaded = false;
		if (listener != null)
			listener.c();
	}
}
