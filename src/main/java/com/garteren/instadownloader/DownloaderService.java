/*
 * Downloads a post's media in a background IntentService. start records the link in a set kept on
 * the main thread and starts the service only if the link was not already there. onHandleIntent
 * fetches the page and takes the og:video content, or else og:image. It saves that file in the
 * app's external downloads folder and updates one notification per download to show progress,
 * completion or the error. Finally it posts to the main thread, which drops the link from the set
 * and tells the registered dialog how the download ended.
 */
package com.garteren.instadownloader;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Saves the file that a post's og:video (else og:image) meta tag names in the downloads folder. */
public class DownloaderService extends IntentService {

	static final String EXTRA_INSTAGRAM_URL = "com.garteren.instadownloader.extra.instagram.url";
	private static final String CHANNEL = "downloads";

	/** The links started and not ended, read and written on the main thread. */
	private static final HashSet<String> downloads = new HashSet<String>();
	private static int lastNotificationId = 0;
	/** The last downloader dialog shown, told on the main thread when a download ends. */
	static DownloaderDialogFragment dialog = null;

	public static class Download {

		final String instaUrl;
		/**
		 * Each Download takes the next id (1, 2, ...). The id serves as both the notification id
		 * and the PendingIntent request code, so each download gets its own notification and
		 * content intent.
		 */
		private final int notificationId = ++lastNotificationId;
		private String filePath = null;

		Download(String instaUrl) {
			this.instaUrl = instaUrl;
		}

		public String getFilePath() {
			return filePath;
		}

		public int getNotificationId() {
			return notificationId;
		}
	}

	public DownloaderService() {
		super("DownloaderService");
	}

	static File getDownloadsDir(Context context) {
		return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
	}

	/** Starts the download of a link, unless that link is downloading already. */
	static void start(Context context, String instaUrl) {
		// HashSet.add returns false for a link that is already present. A second tap, or a
		// recreated dialog, for a running link therefore starts no second service.
		if (downloads.add(instaUrl))
			context.startService(new Intent(context, DownloaderService.class).putExtra(
					EXTRA_INSTAGRAM_URL, instaUrl));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// IntentService calls this on its worker thread, one intent at a time.
		final Download download = new Download(intent.getStringExtra(EXTRA_INSTAGRAM_URL));
		String progress = "com.garteren.instadownloader.action.progress";
		notify(download, progress, getString(R.string.downloading));
		Throwable error = null;
		try {
			download.filePath = save(download.instaUrl);
			notify(download, "com.garteren.instadownloader.action.complete",
					getString(R.string.download_completed));
		} catch (Exception e) {
			error = e;
			// On failure the notification keeps the progress action and shows the exception's
			// message as its text.
			notify(download, progress, e.getMessage());
		}
		final Throwable throwable = error;
		// The set and the dialog field are used only on the main thread, so the ending is posted
		// there rather than handled on the worker thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				downloads.remove(download.instaUrl);
				if (dialog != null)
					dialog.onDownloadEnd(download, throwable);
			}
		});
	}

	private void notify(Download download, String action, String text) {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Notification channels exist from Android O onward. Creating the same channel again adds
		// no duplicate, so this can run before every notification.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			manager.createNotificationChannel(new NotificationChannel(CHANNEL,
					getString(R.string.download), NotificationManager.IMPORTANCE_LOW));
		Intent intent = new Intent(this, MainActivity.class).setAction(action).putExtra(
				EXTRA_INSTAGRAM_URL, download.instaUrl);
		// Reusing the download's id replaces its earlier notification. One notification per
		// download therefore moves from progress to complete or error.
		manager.notify(download.notificationId, new NotificationCompat.Builder(this, CHANNEL)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(download.instaUrl)
				.setContentText(text)
				.setContentIntent(PendingIntent.getActivity(this, download.notificationId, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.build());
	}

	/** Returns the path of the saved media. */
	private String save(String instaUrl) throws IOException {
		URL pageUrl = new URL(instaUrl);
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		copy(open(pageUrl), page);
		String html = page.toString("UTF-8");
		String media = meta(html, "video");
		if (media == null)
			media = meta(html, "image");
		if (media == null)
			throw new IOException("No video or image found at " + instaUrl);
		URL mediaUrl = new URL(pageUrl, media.replace("&amp;", "&"));
		// The file name is the last segment of the media URL's path, e.g. clip.mp4. An existing
		// file with that name is overwritten.
		File file = new File(getDownloadsDir(this), new File(mediaUrl.getPath()).getName());
		copy(open(mediaUrl), new FileOutputStream(file));
		return file.getPath();
	}

	private static String meta(String html, String property) {
		// The tag matches only when property comes before content, with whitespace between them
		// and double quotes around both values. The first match wins, and an empty content value
		// never matches.
		Matcher matcher = Pattern.compile(
				"<meta\\s+property=\"og:" + property + "\"\\s+content=\"([^\"]+)\"").matcher(html);
		return matcher.find() ? matcher.group(1) : null;
	}

	private static InputStream open(URL url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// Any status other than 200 raises an IOException that names the status code and the URL.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			throw new IOException("HTTP " + connection.getResponseCode() + " at " + url);
		return connection.getInputStream();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		// Copies in chunks of 8192 bytes until read returns -1, then closes both streams.
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;)
			out.write(buffer, 0, n);
		in.close();
		out.close();
	}
}
