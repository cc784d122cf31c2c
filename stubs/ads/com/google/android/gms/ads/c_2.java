// Stand-in for the ad SDK's ad request and its builder (obfuscated names as the app calls them).
package com.google.android.gms.ads;

public class c_2 {

	/** The emulator's test device id. */
	public static final String a = "emulator";

	public static class a_2 {

		/** Adds a test device: the stand-in serves test ads only. */
		public a_2 b(String device) {
			return this;
		}

		/** Builds the request. */
		public c_2 a() {
			return new c_2();
		}
	}
}
