package com.garteren.instadownloader;

import androidx.fragment.app.Fragment;

/** The Bookmarks page: nothing in this program makes a bookmark. */
public final class BookmarksFragment extends Fragment {
}
