/*
 * Shows an indeterminate progress dialog for one link and starts that link's download. onCreate
 * registers this fragment as the service's dialog and starts the service. The service later calls
 * onDownloadEnd on the main thread, which dismisses this dialog and asks MainActivity for the
 * completion or error dialog. The link is kept in the fragment arguments, so it is still there
 * when the fragment is recreated.
 */
package com.garteren.instadownloader;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

/** Shows that a link is downloading, and the completion or error dialog when it ends. */
public class DownloaderDialogFragment extends DialogFragment {

	private static final String ARG_INSTA_URL = "instaUrl";

	public static DownloaderDialogFragment newInstance(String instaUrl) {
		DownloaderDialogFragment fragment = new DownloaderDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_INSTA_URL, instaUrl);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This also runs when the fragment is recreated. start does nothing while the link is
		// still in the service's download set.
		DownloaderService.dialog = this;
		DownloaderService.start(getActivity(), getArguments().getString(ARG_INSTA_URL));
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setIndeterminate(true);
		dialog.setMessage(getString(R.string.downloading) + "\n"
				+ getArguments().getString(ARG_INSTA_URL));
		return dialog;
	}

	void onDownloadEnd(DownloaderService.Download download, Throwable error) {
		// An ending is ignored when this fragment is detached or when it belongs to a link other
		// than this dialog's.
		if (!isAdded() || !TextUtils.equals(download.instaUrl, getArguments().getString(ARG_INSTA_URL)))
			return;
		MainActivity activity = (MainActivity) getActivity();
		// Dismissing with state loss allowed lets this run even when the download ends after the
		// activity has saved its state.
		dismissAllowingStateLoss();
		if (error == null)
			activity.showDownloadCompleteDialog(download);
		else
			activity.showDownloadErrorDialog(download, error);
	}
}
