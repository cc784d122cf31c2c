/*
 * Hosts the app's main screen: a three-page ViewPager (bookmarks, download, recent downloads), a
 * navigation drawer with four actions, a banner ad and an interstitial ad. Intents delivered at
 * launch or to the running instance go through handleIntent: a progress action opens the
 * downloader dialog for the URL extra, and a complete action jumps to the recent-downloads page.
 * Selecting that page, or closing the download-complete dialog, shows the interstitial only if one
 * is loaded, and the ad listener reloads it after a failure or a close so the next show has an ad
 * ready. The complete and error dialogs both cancel the download's notification by its id. The
 * drawer toggle and interstitial are created in onCreate, so onPostCreate, onConfigurationChanged
 * and showInterstitial depend on it having run first.
 */
package com.garteren.instadownloader;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener,
		AdapterView.OnItemClickListener {

	/**
	 * Log tag for the warnings written when a drawer action cannot start.
	 */
	private static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * Assigned in onCreate; onItemClick, onKeyDown and onOptionsItemSelected use it to open or
	 * close the drawer holding drawerList.
	 */
	private DrawerLayout drawerLayout = null;
	private ListView drawerList = null;
	private ActionBarDrawerToggle drawerToggle = null;

	/**
	 * Paused, resumed and destroyed along with the activity; the lifecycle methods check for null
	 * before each call.
	 */
	private AdView adView = null;
	/**
	 * Dereferenced without a null check in showInterstitial, so that method relies on onCreate
	 * having created this.
	 */
	private InterstitialAd interstitialAd = null;

	/**
	 * Action names are compared ignoring case; a null or unrecognised action does nothing, because
	 * equalsIgnoreCase on the literal returns false for null.
	 */
	private void handleIntent(Intent intent) {
		String action = intent.getAction();
		if ("com.garteren.instadownloader.action.progress".equalsIgnoreCase(action)) {
			String instaUrl = intent
					.getStringExtra("com.garteren.instadownloader.extra.instagram.url");
			// The URL extra is passed through unchecked and may be null if the sender did not set
			// it.
			showDownloaderDialog(instaUrl);
		} else if ("com.garteren.instadownloader.action.complete".equalsIgnoreCase(action)) {
			ViewPager viewPager = findViewById(R.id.viewpager);
			// Page 2 is RecentDownloadsFragment; when this changes the page, onPageSelected(2)
			// fires and tries to show the interstitial.
			viewPager.setCurrentItem(2, true);
		}
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Only the recent-downloads page triggers the interstitial.
		if (position == 2)
			showInterstitial();
	}

	/**
	 * Positions follow the order of the drawer_menu array and match the icons DrawerMenuAdapter
	 * sets: rate, feedback, share, social profile.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.garteren.instadownloader"));
			// startActivity throws when no installed app handles the market scheme; the failure is
			// only logged.
			try {
				startActivity(intent);
			} catch (Exception e) {
				Log.w(TAG, e);
			}
		} else if (position == 1) {
			try {
				// Reads the feedback address from the application's manifest meta-data;
				// NameNotFoundException can only come from looking up this app's own package.
				String email = getPackageManager()
						.getApplicationInfo(getPackageName(),
								PackageManager.GET_META_DATA).metaData
						.getString("feedback_email");
				Intent intent = new Intent(Intent.ACTION_SEND);
				// The message/rfc822 type steers the chooser toward email apps.
				intent.setType("message/rfc822");
				intent.putExtra(Intent.EXTRA_EMAIL,
						new String[] { email });
				startActivity(Intent
						.createChooser(intent,
								getString(R.string.send_your_feedback)));
			} catch (PackageManager.NameNotFoundException e) {
				Log.w(TAG, e);
			}
		} else if (position == 2) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(
					Intent.EXTRA_TEXT,
					"Get Instagram Downloader and download your favourite Instagram videos & pictures"
							+ "https://play.google.com/store/apps/details?id="
							+ "com.garteren.instadownloader");
			startActivity(Intent.createChooser(intent,
					getString(R.string.share_app)));
		} else if (position == 3) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Drops the first character of the twitter string resource and appends the rest to the
			// profile base URL.
			intent.setData(Uri.parse("http://www.twitter.com/"
					+ getString(R.string.twitter).substring(1)));
			startActivity(intent);
		}
		// Runs after every position, including ones with no matching branch.
		drawerLayout.closeDrawers();
	}

	public void setupActionBar() {
		// On Honeycomb and later, shows the title and enables home-as-up so the drawer toggle icon
		// in the action bar responds to taps.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}
	}

	public void showDownloaderDialog(String instaUrl) {
		// Any dialog already shown under this tag is removed first, so a second progress intent
		// replaces the open downloader dialog rather than stacking another.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(
				"downloader-dialog");
		if (fragment != null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.remove(fragment);
			transaction
					.commit();
		}
		DownloaderDialogFragment.newInstance(instaUrl).show(
				getSupportFragmentManager(),
				"downloader-dialog");
	}

	/**
	 * The parameter is final because both button listeners read it after this method returns.
	 */
	public void showDownloadCompleteDialog(final DownloaderService.Download download) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.download_completed);
		builder.setNegativeButton(R.string.later,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						showInterstitial();
					}
				});
		builder.setPositiveButton(R.string.open,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						Intent intent = new Intent(
								Intent.ACTION_VIEW);
						// Builds a file URI from the download's path, typed as any video, and
						// wraps it in a chooser so the user picks the player.
						intent.setDataAndType(Uri.fromFile(new File(
								download.getFilePath())), "video/*");
						intent = Intent.createChooser(intent,
								getString(R.string.open_with));
						startActivity(intent);
						showInterstitial();
					}
				});
		// The dialog is shown first, then the download's notification is removed, since the dialog
		// now reports the result.
		builder.show();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
				.cancel(download.getNotificationId());
	}

	public void showDownloadErrorDialog(DownloaderService.Download download, Throwable throwable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(throwable.getMessage());
		builder.show();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
				.cancel(download.getNotificationId());
	}

	public void showInterstitial() {
		// When no ad has finished loading, nothing is shown and the request is not queued.
		if (interstitialAd.isLoaded())
			interstitialAd.show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Lets the drawer toggle update its indicator for the new configuration.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		ViewPager viewPager = findViewById(R.id.viewpager);
		viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
		// Starts on the middle page, so bookmarks sit to the left and recent downloads to the
		// right.
		viewPager.setCurrentItem(1);
		viewPager.setOnPageChangeListener(this);

		PagerTabStrip pagerTabStrip = findViewById(R.id.pagerTabStrip);
		pagerTabStrip.setDrawFullUnderline(true);
		pagerTabStrip.setTabIndicatorColorResource(R.color.blue);

		drawerLayout = findViewById(R.id.drawer_layout);
		drawerList = findViewById(R.id.drawer_menu_list);
		drawerList.setAdapter(new DrawerMenuAdapter(this,
				android.R.layout.simple_list_item_1, getResources()
						.getStringArray(R.array.drawer_menu)));
		drawerList.setOnItemClickListener(this);
		// The two zero arguments are the open and close description string resources.
		drawerToggle = new ActionBarDrawerToggle(this,
				drawerLayout, R.drawable.ic_drawer, 0, 0);
		drawerLayout.setDrawerListener(drawerToggle);
		setupActionBar();

		adView = findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Reload the interstitial after it fails to load or is dismissed
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				interstitialAd.loadAd(new AdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
			}

			@Override
			public void onAdClosed() {
				interstitialAd.loadAd(new AdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
			}
		});
		// The listener is set before the first load, so a failure on this initial request also
		// triggers a retry.
		interstitialAd.loadAd(new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());

		// Called last because handleIntent looks up the ViewPager and uses the fragment manager,
		// both ready only after the steps above.
		handleIntent(getIntent());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (adView != null)
			adView.destroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware menu key toggles the drawer the same way as the action-bar menu item, and
		// consumes the event.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (drawerLayout.isDrawerOpen(drawerList))
				drawerLayout.closeDrawers();
			else
				drawerLayout.openDrawer(drawerList);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Handles intents delivered to this existing instance, for example from a download
		// notification.
		handleIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.ic_menu_drawer) {
			if (drawerLayout.isDrawerOpen(drawerList))
				drawerLayout.closeDrawers();
			else
				drawerLayout.openDrawer(drawerList);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (adView != null)
			adView.pause();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the toggle indicator after restored state is applied, so it matches whether the
		// drawer is open.
		drawerToggle.syncState();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (adView != null)
			adView.resume();

		if (interstitialAd != null && interstitialAd.isLoaded()) {
		}
	}

	/**
	 * Uses the platform's simple list item row and adds a left icon for positions 0 to 3; other
	 * positions keep the plain row.
	 */
	class DrawerMenuAdapter extends ArrayAdapter<String> {

		public DrawerMenuAdapter(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			if (view instanceof TextView) {
				TextView textView = (TextView) view;
				// Gap in pixels between the icon and the text.
				textView.setCompoundDrawablePadding(4);
				switch (position) {
				case 0:
					textView.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.ic_rating_half_important, 0, 0, 0);
					break;
				case 1:
					textView.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.ic_content_email, 0, 0, 0);
					break;
				case 2:
					textView.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.ic_social_share, 0, 0, 0);
					break;
				case 3:
					textView.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.bird_blue, 0, 0, 0);
				default:
					break;
				}
			}
			return view;
		}

	}

	/**
	 * The count of 3 must match the positions handled in getItem(int) and getPageTitle(int); other positions yield
	 * null.
	 */
	class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when it holds no fragment for the position yet;
			// positions outside 0 to 2 return null.
			return position == 0 ? new BookmarksFragment() : (position == 1 ? new DownloadFragment()
					: (position == 2 ? new RecentDownloadsFragment() : null));
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles appear in the PagerTabStrip above the pages, in the same order as getItem.
			return position == 0 ? getString(R.string.bookmarks)
					: (position == 1 ? getString(R.string.download)
							: (position == 2 ? getString(R.string.recent_downloads)
									: null));
		}

	}

}
