/*
 * Robolectric tests of MainActivity's shell, launched as the launcher does. They cover the pager's
 * three titled pages and its start on Download, and the four drawer rows with the intents they
 * start. They also cover the menu key and toolbar item toggling the drawer, and the interstitial
 * shown on turning to Recent downloads. Because the drawer animates, settle advances the looper in
 * steps and draws between them before the drawer state is read.
 */
package com.garteren.instadownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class,
			launcherIntent()).setup().get();
	private final DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
	private final ListView drawerList = activity.findViewById(R.id.drawer_menu_list);
	private final ViewPager pager = activity.findViewById(R.id.viewpager);

	/**
	 * DownloadTest uses this as well, so both start the activity with the same intent.
	 */
	static Intent launcherIntent() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	/** Runs the main looper and draws, in steps, as the drawer's animation needs to settle. */
	private boolean settle() {
		// Ten steps of 100 ms give the animation one second in all.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			activity.getWindow().getDecorView().draw(new Canvas());
		}
		return drawer.isDrawerOpen(drawerList);
	}

	@Test
	public void opensOnDownloadAmongThreeTitledPages() {
		PagerAdapter pages = pager.getAdapter();
		assertEquals(3, pages.getCount());
		assertEquals("Bookmarks Download Recent downloads",
				pages.getPageTitle(0) + " " + pages.getPageTitle(1) + " " + pages.getPageTitle(2));
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void drawerRowsSendTheirIntentsAndCloseTheDrawer() {
		Intent[] sent = new Intent[4];
		for (int row = 0; row < 4; row++) {
			drawer.openDrawer(drawerList);
			assertTrue(settle());
			// Each row is clicked with its position as both position and id. The next started
			// activity is read only after the drawer has closed again.
			drawerList.performItemClick(null, row, row);
			assertFalse(settle());
			sent[row] = shadowOf(activity).getNextStartedActivity();
		}
		assertEquals("market://details?id=com.garteren.instadownloader", sent[0].getDataString());
		// Rows 1 and 2 start an intent that carries the real one in EXTRA_INTENT, as a chooser
		// does.
		Intent feedback = sent[1].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("feedback@example.com", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		Intent share = sent[2].getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("com.garteren.instadownloader"));
		assertEquals("http://www.twitter.com/garteren", sent[3].getDataString());
	}

	@Test
	public void menuKeyAndMenuItemToggleTheDrawer() {
		// One menu key press should open the closed drawer. The toolbar item then closes it and
		// opens it again.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(settle());
		Menu menu = ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
		menu.performIdentifierAction(R.id.ic_menu_drawer, 0);
		assertFalse(settle());
		menu.performIdentifierAction(R.id.ic_menu_drawer, 0);
		assertTrue(settle());
	}

	@Test
	public void turningToRecentShowsTheLoadedInterstitial() {
		// Clearing the log drops entries from setup, so only this turn's interstitials are
		// counted.
		ShadowLog.clear();
		pager.setCurrentItem(2);
		// The InterstitialAd used in these tests logs each show under the AdSdk tag.
		assertEquals(1, ShadowLog.getLogsForTag("AdSdk").size());
	}
}
