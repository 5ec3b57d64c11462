/*
 * Builds the library ViewPager's pages from the tab list saved in AppPreferences, read once in the
 * constructor. Each position maps through its tab's index to a page: 1 artists, 2 albums, 3
 * playlists, anything else songs. The pager asks getCount for the number of pages and getItem only
 * when a page's fragment doesn't exist yet.
 */
package app.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.music.fragment.album.AlbumFragment;
import com.music.fragment.artist.ArtistFragment;
import com.music.fragment.playlist.PlaylistFragment;
import com.music.fragment.songs.SongsFragment;
import com.music.model.LibraryTabs;

import app.util.AppPreferences;

import java.util.ArrayList;

/**
 * One page per library tab in the saved order. Pages get setUserVisibleHint, so the artist and
 * album grids load when they become visible. Item ids follow the tab id, so a reordered pager
 * finds each tab's fragment again.
 */
public class LibraryPagerAdapter extends FragmentPagerAdapter {
    /**
     * Filled once at construction; a new saved order shows only after this list changes and the
     * pager is notified, or a new adapter is made.
     */
    public final ArrayList<LibraryTabs> tabs = new ArrayList<>();

    @SuppressWarnings("deprecation")
    public LibraryPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        tabs.addAll(new AppPreferences(context).getLibraryTabs());
    }

    @Override
    public Fragment getItem(int position) {
        // Any other index, 0 included, falls through to the songs page.
        switch (tabs.get(position).getIndex()) {
            case 1:
                return new ArtistFragment();
            case 2:
                return new AlbumFragment();
            case 3:
                return new PlaylistFragment();
            default:
                return new SongsFragment();
        }
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags its fragments with this id, so using the tab index instead of
        // the position lets a tab moved from position 0 to 2 keep its tag.
        return tabs.get(position).getIndex();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }
}
