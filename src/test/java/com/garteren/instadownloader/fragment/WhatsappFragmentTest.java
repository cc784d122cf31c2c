/*
 * Robolectric tests of WhatsappFragment hosted in a plain FragmentActivity. They check that the
 * banner frame is visible with an AdView inside. They also check that each of eleven tiles opens
 * its screen, with the expected type extra, after exactly one interstitial. Interstitials are
 * counted through AdSdk log lines. The last check clears Ads's private interstitial field by
 * reflection to show that a tile still opens its screen when no ad is loaded.
 */
package com.garteren.instadownloader.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.garteren.instadownloader.R;
import com.garteren.instadownloader.utils.Ads;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WhatsappFragmentTest {

	private final FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
	private final WhatsappFragment fragment = new WhatsappFragment();

	{
		// commitNow attaches the fragment and builds its view before any test reads getView.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
				.commitNow();
	}

	/** Taps a tile; returns the screen it opened after the given number of interstitials. */
	private Intent tap(int tile, int interstitials) {
		// The count therefore covers only the interstitials shown by this click.
		ShadowLog.clear();
		fragment.getView().findViewById(tile).performClick();
		assertEquals(interstitials, ShadowLog.getLogsForTag("AdSdk").size());
		return shadowOf(host).getNextStartedActivity();
	}

	@Test
	public void bannerShowsInItsFrame() {
		View frame = fragment.getView().findViewById(R.id.test);
		assertEquals(View.VISIBLE, frame.getVisibility());
		assertTrue(((ViewGroup) frame.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void eachTileOpensItsScreenAfterTheInterstitial() throws Exception {
		int[] tiles = { R.id.whatsapp, R.id.bawhatsapp, R.id.gbwhatsapp, R.id.pawhatsapp, R.id.noname,
				R.id.stylishfont, R.id.textrepeat, R.id.cleanerwa, R.id.quickreplay, R.id.instaimage,
				R.id.instadp };
		String[] screens = { "activity.WaActivity wa", "activity.WaActivity bu",
				"activity.WaActivity gb", "activity.WaActivity pa", "wa.NoNameActivity null",
				"wa.Texttoemoji null", "wa.TextRepeaterActivity null", "wa.CleanerActivity null",
				"wa.QuickReplayActivity null", "wa.InstaPicsDownload null", "wa.DPdownloaderActivity null" };
		for (int i = 0; i < tiles.length; i++) {
			Intent intent = tap(tiles[i], 1);
			// Each expected string is the short class name relative to the package, a space, then
			// the type extra, e.g. ".activity.WaActivity wa". A null means the screen was started
			// without that extra.
			assertEquals("." + screens[i],
					intent.getComponent().getShortClassName() + " " + intent.getStringExtra("type"));
		}
		// With no interstitial loaded, the tile opens its screen at once.
		Field interstitialAd = Ads.class.getDeclaredField("interstitialAd");
		interstitialAd.setAccessible(true);
		// The field is static, so the instance argument is null. The next tap is expected to log
		// no interstitial and still open its screen.
		interstitialAd.set(null, null);
		assertEquals("wa", tap(R.id.whatsapp, 0).getStringExtra("type"));
	}
}
