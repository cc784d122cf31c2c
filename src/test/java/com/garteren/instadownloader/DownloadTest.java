/*
 * Robolectric tests of the path from the Download page to a download's outcome. Each test serves
 * files from a temporary folder through PostServer on a free port and enters a link as the user
 * does. It then runs the started DownloaderService intent by hand and idles the main looper so the
 * posted ending reaches the dialogs. The tests check the saved bytes, the completion dialog and
 * the intent its button starts, the notification of a download left without a dialog, and the
 * error messages for bad links.
 */
package com.garteren.instadownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import stub.PostServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(
			MainActivity.class, MainActivityTest.launcherIntent()).setup();
	private final MainActivity activity = controller.get();

	@After
	public void stop() {
		// Every test calls serve first, so server is set by the time it is stopped here.
		server.stop(0);
	}

	private String serve(byte[] clip) throws Exception {
		Files.write(folder.newFile("clip.mp4").toPath(), clip);
		// Port 0 lets the system choose a free port, which is read back from the server's address.
		server = PostServer.start(0, folder.getRoot());
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Enters a link on the Download page, as the user does; returns the service it started. */
	private Intent enter(String link) {
		((EditText) activity.findViewById(R.id.url)).setText(link);
		activity.findViewById(R.id.download).performClick();
		return started();
	}

	private Intent started() {
		// Idling runs the click's pending work before the started service is read. A null result
		// means no service was started.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity.getApplication()).getNextStartedService();
	}

	private FragmentManager fragments() {
		return activity.getSupportFragmentManager();
	}

	/** Does the system's part. */
	private static void run(Intent service) {
		// Robolectric only records started services, so the test creates the IntentService and
		// hands it the intent itself.
		Robolectric.buildIntentService(DownloaderService.class, service).create().handleIntent();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void linkSavesTheMediaThatTheCompletionDialogOpens() throws Exception {
		byte[] clip = { 1, 2, 3 };
		String link = serve(clip) + "/p/clip/";
		Intent service = enter(link);
		// Opening the progress action again for a link that is still pending must start no second
		// service and must keep the downloader dialog.
		controller.newIntent(new Intent("com.garteren.instadownloader.action.progress").putExtra(
				"com.garteren.instadownloader.extra.instagram.url", link));
		assertNull(started());
		assertNotNull(fragments().findFragmentByTag("downloader-dialog"));
		run(service);
		File file = new File(DownloaderService.getDownloadsDir(activity), "clip.mp4");
		assertArrayEquals(clip, Files.readAllBytes(file.toPath()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Download completed", shadowOf(dialog).getMessage());
		// The notification is expected to be gone once the dialog has shown the result.
		assertTrue(shadowOf(activity.getSystemService(NotificationManager.class))
				.getAllNotifications().isEmpty());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(file), open.getData());
	}

	@Test
	public void notificationOfADownloadLeftWithoutDialogTurnsToRecent() throws Exception {
		Intent service = enter(serve(new byte[1]) + "/p/clip/");
		((DialogFragment) fragments().findFragmentByTag("downloader-dialog")).dismiss();
		run(service);
		Notification done = shadowOf(activity.getSystemService(NotificationManager.class))
				.getAllNotifications().get(0);
		// Reopening with the notification's saved intent should turn the pager to page 2, Recent
		// downloads, where clip.mp4 is listed.
		controller.newIntent(shadowOf(done.contentIntent).getSavedIntent());
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
		ListFragment recent = (ListFragment) fragments().findFragmentByTag(
				"android:switcher:" + R.id.viewpager + ":2");
		assertEquals("clip.mp4", recent.getListAdapter().getItem(0));
	}

	@Test
	public void badLinksEndInTheErrorDialog() throws Exception {
		String site = serve(new byte[0]);
		// The second link fetches the empty clip itself, a page with no og tags, so save throws
		// its no-media error. The third has no file named none.*, so PostServer answers 404 and
		// open throws.
		for (String link : new String[] { "not a link", site + "/clip.mp4", site + "/p/none/" }) {
			run(enter(link));
			// Adding "" turns a null message into "null", so the assertion fails with that message
			// instead of throwing.
			String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() + "";
			assertTrue(message, message.contains(link));
		}
	}
}
