/*
 * Inflates the Download page; each click on its button passes the link box's trimmed text to
 * MainActivity.showDownloaderDialog.
 */
package com.garteren.instadownloader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

/** The Download page: a post link and the button that downloads it. */
public class DownloadFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_download, container, false);
		final EditText url = view.findViewById(R.id.url);
		view.findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
			// The text is read when the button is clicked, not when the view is built. The cast
			// requires the host activity to be MainActivity.
			public void onClick(View v) {
				((MainActivity) getActivity()).showDownloaderDialog(url.getText().toString().trim());
			}
		});
		return view;
	}
}
