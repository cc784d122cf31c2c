package com.garteren.instadownloader;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.fragment.app.ListFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** The Recent downloads page: the files in the downloads folder, newest first. */
public class RecentDownloadsFragment extends ListFragment {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		load();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The pager makes this page's view while the Download page is shown, so the list is read
		// again each time the page is turned to.
		if (isVisibleToUser && getView() != null)
			load();
	}

	private void load() {
		File[] files = DownloaderService.getDownloadsDir(getContext()).listFiles();
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		List<String> names = new ArrayList<String>();
		for (File file : files)
			names.add(file.getName());
		setListAdapter(new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_list_item_1, names));
	}
}
