/*
 * Shows every song from SongLoader in a fast-scroll list that can be re-sorted and filtered.
 * initView reads the saved sort index, builds a SongsAdapter, loads the songs in that order and
 * then filters them with LibraryFragment's current search query. A sort choice made through the
 * adapter comes back through onSortOrderSelected, which saves it and reloads the list. Playback,
 * song, media-store and palette callbacks either refresh the adapter or reload its list. The
 * static instance points at this fragment from initView until onDestroyView.
 */
package com.music.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.Song;
import com.music.musicplayer.DriveModeActivty;
import com.music.musicplayer.MainActivity;
import com.music.ui.bottomsheet.SortOrderBottomSheet;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.core.base.BaseFragment;
import app.core.loader.SongLoader;
import app.action.menu.MenuActions;
import app.player.adapter.songs.SongsAdapter;
import app.util.PreferenceStore;
import app.util.ThemeUtils;

import java.util.ArrayList;

public class SongsSearchFragment extends BaseFragment implements MenuActions.SortListener {

    /**
     * Set in initView and cleared in onDestroyView after the adapter is released.
     */
    public static SongsSearchFragment instance = null;
    public SongsAdapter adapter;
    /**
     * Index into SortOrderBottomSheet.sortOrders; reloadSongs and onMediaStoreChanged look the
     * order up by it.
     */
    public int sortIndex = 0;
    @BindView(R.id.recycler_view)
    public FastScrollRecyclerView mRecyclerView;

    @Override
    public void onSortOrderSelected(int index, String title) {
        try {
            // Choosing the order already in use neither writes the preference nor reloads the
            // list.
            if (sortIndex != index) {
                sortIndex = index;
                PreferenceStore.getInstance().setSongsSortOrder(sortIndex);
                reloadSongs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View initView(final View rootView) {


        try {
            instance = this;
            // Read before reloadSongs below, so the first load already uses the saved order.
            sortIndex = PreferenceStore.getInstance().getSongsSortOrder();
            FragmentActivity activity = getActivity();
            adapter = new SongsAdapter(activity, false);
            // The adapter reports sort choices to this fragment through onSortOrderSelected.
            adapter.sortListener = this;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setAdapter(adapter);

            // The list is loaded before the filter runs, so the search query applies to the full,
            // sorted list.
            reloadSongs();
            filterSongs(LibraryFragment.searchQuery);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    public void filterSongs(String text) {
        try {
            if (adapter != null) {
                // Android's Filter does its filtering off the calling thread and publishes the
                // result later, so the list changes after this returns.
                adapter.getFilter().filter(text.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayStateChanged() {
        try {
            if (adapter != null) {
                adapter.notifyChanged("play_state_changed");
                // A play-state change also calls setSearchMode(false) on the active main activity,
                // but only when an adapter exists.
                if (MainActivity.activeInstance != null) {
                    MainActivity.activeInstance.setSearchMode(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSongChanged() {

        try {
            if (adapter != null) {
                // Song changes reuse the play_state_changed tag; the drive mode screen is
                // refreshed even when the adapter is null.
                adapter.notifyChanged("play_state_changed");
            }
            if (DriveModeActivty.activeInstance != null) {
                DriveModeActivty.activeInstance.refreshNowPlaying();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSortIndex() {
        return sortIndex;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_songs;
    }

    @Override
    public void onDestroyView() {

        try {
            adapter.release();
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }


    public final void reloadSongs() {

        try {
            // An index past the end of sortOrders throws here; the exception is printed and the
            // adapter keeps its old list.
            ArrayList<Song> list = SongLoader.getAllSongs(getActivity(), SortOrderBottomSheet.sortOrders[sortIndex]);
            adapter.setSongs(list);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMediaStoreChanged() {

        // Same load as reloadSongs but with no try block, so a failure reaches the caller.
        ArrayList<Song> list = SongLoader.getAllSongs(getActivity(), SortOrderBottomSheet.sortOrders[sortIndex]);
        adapter.setSongs(list);

    }

    @Override
    public void onPaletteChanged() {
        try {
            if (mRecyclerView instanceof FastScrollRecyclerView) {
                int color = ThemeUtils.getPrimaryDarkColor();
                mRecyclerView.setPopupBgColor(color);
                mRecyclerView.setThumbColor(color);
            }

            adapter.notifyChanged("palette_changed");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
