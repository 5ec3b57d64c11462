/*
 * Hosts the library's tab pager and routes toolbar and selection actions to whichever tab fragment
 * is showing. setupViewPager fills tabs from the stored preferences; each tab pairs a pager
 * position (sort_index) with a content id (index). dispatchToCurrentTab turns currentTabPosition
 * into that id, and dispatchAction reaches the tab's fragment through the static reference that
 * fragment class exposes. The statics currentTabPosition, searchQuery and instance are shared with
 * other classes. lastClickTime limits the search and more menu items to one accepted tap per
 * second.
 */
package com.music.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.fragment.album.AlbumAdapter;
import com.music.fragment.album.AlbumFragment;
import com.music.fragment.artist.ArtistAdapter;
import com.music.fragment.artist.ArtistFragment;
import com.music.fragment.playlist.PlaylistAdapter;
import com.music.fragment.playlist.PlaylistFragment;
import com.music.fragment.songs.SongsFragment;
import com.music.model.LibraryTabs;
import com.music.musicplayer.MainActivity;
import com.music.ui.CustomViewPager;

import app.ui.adapter.LibraryPagerAdapter;
import app.core.base.BaseFragment;

import java.util.ArrayList;

public class LibraryFragment extends BaseFragment {
    /**
     * Holds a pager position, not a tab id. setupViewPager resets it to 0 and onPageSelected
     * updates it, while manageSelection passes it on to the selection title.
     */
    public static int currentTabPosition = 0;
    /**
     * Assigned in initView each time the view is built.
     */
    public static LibraryFragment instance;
    /**
     * Shared by openSearch and the more-menu branch, so a tap on either one blocks both for one
     * second.
     */
    public long lastClickTime = 0L;
    /**
     * Static, so it outlives this instance. openSearch and onDestroy clear it, and the "search"
     * actions pass it to filterSongs.
     */
    public static String searchQuery = "";
    /**
     * dispatchToCurrentTab searches this list by sort_index, but onPageSelected and setupViewPager
     * index it by pager position directly.
     */
    public ArrayList<LibraryTabs> tabs = new ArrayList<>();
    public LibraryPagerAdapter pagerAdapter;

    @BindView(R.id.mViewPager)
    public CustomViewPager mViewPager;

    public LibraryFragment() {
        new Handler();
    }

    /* Dispatch an action to the fragment of the given tab (0 songs, 1 artists, 2 albums, 3 playlists) */
    public void dispatchAction(String action, int tabId) {
        // An id outside 0 to 3, or an action a tab lacks, does nothing. Each tab reads its
        // fragment's static reference, so nothing happens while that fragment is null. Exceptions
        // are printed and swallowed, so a failed action never reaches the caller.
        switch (tabId) {
            case 2: {
                AlbumFragment f = AlbumFragment.instance;
                String str = "" + f;
                try {
                    if (f != null) {
                        switch (action) {
                            case "deleteSongs": {
                                f.deleteSongs();
                                break;
                            }
                            case "addToPlayList":{
                                f.addSongsToPlaylist();
                                break;
                            }
                            case "manageSelection": {
                                // Sets selectionActive on the pager before the adapter enters
                                // selection mode. clearSelection sets it back to false.
                                setPagerSwipeEnabled(true);
                                MainActivity.activeInstance.updateSelectionTitle(0, currentTabPosition);
                                if (f.adapter != null) {
                                    AlbumAdapter adapter = f.adapter;
                                    // notifyDataSetChanged makes the bound rows redraw with the
                                    // new mode. Without it, visible rows keep their old look.
                                    adapter.selectionMode = true;
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            }
                            case "clearSelection": {
                                setPagerSwipeEnabled(false);
                                if (f.adapter != null) {
                                    AlbumAdapter adapter = f.adapter;
                                    adapter.selectionMode = false;
                                    // Selections are cleared before the notify call, so the redraw
                                    // shows no rows as selected.
                                    adapter.clearSelection();
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            }
                            case "undo": {
                                // Unlike clearSelection, undo leaves selection mode and the pager
                                // flag unchanged and only empties the selection.
                                if (f.adapter != null)
                                    f.adapter.clearSelection();
                                break;
                            }
                            case "selectAll": {
                                if (f.adapter != null)
                                    f.adapter.selectAll();
                                break;
                            }
                            case "openMoreMenu": {
                                String adapterStr = "==" + f.adapter;
                                if (f.adapter != null)
                                    f.adapter.showPopupMenu();
                                break;
                            }
                            case "addToFav": {
                                f.addToFavourites();
                                // This goes back through the current-tab lookup, so it clears the
                                // selection on the tab at currentTabPosition, which may not be
                                // this album tab.
                                dispatchToCurrentTab("clearSelection");
                                break;
                            }
                            case "sendSongs": {
                                f.shareSongs();
                                break;
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 1: {
                ArtistFragment f = ArtistFragment.instance;
                String str = "" + f;
                try {
                    if (f != null) {
                        switch (action) {
                            case "deleteSongs": {
                                f.deleteSongs();
                                break;
                            }
                            case "addToPlayList":{
                                f.addSongsToPlaylist();
                                break;
                            }
                            case "manageSelection": {
                                setPagerSwipeEnabled(true);
                                MainActivity.activeInstance.updateSelectionTitle(0, currentTabPosition);
                                if (f.adapter != null) {
                                    ArtistAdapter adapter = f.adapter;
                                    // The artist adapter keeps its mode in multiSelect and clears
                                    // with clearSelections, unlike the album and playlist
                                    // adapters.
                                    adapter.multiSelect = true;
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            }
                            case "clearSelection": {
                                setPagerSwipeEnabled(false);
                                if (f.adapter != null) {
                                    ArtistAdapter adapter = f.adapter;
                                    adapter.multiSelect = false;
                                    adapter.clearSelections();
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            }
                            case "undo": {
                                if (f.adapter != null)
                                    f.adapter.clearSelections();
                                break;
                            }
                            case "selectAll": {
                                if (f.adapter != null)
                                    f.adapter.selectAll();
                                break;
                            }
                            case "openMoreMenu": {
                                String adapterStr = "==" + f.adapter;
                                if (f.adapter != null)
                                    f.adapter.showPopupMenu();
                                break;
                            }
                            case "addToFav": {
                                f.addToFavourites();
                                dispatchToCurrentTab("clearSelection");
                                break;
                            }
                            case "sendSongs": {
                                // For artists, "sendSongs" shares through shareArtists.
                                f.shareArtists();
                                break;
                            }
                            case "search": {
                                // The artist tab's search filters the songs fragment, not the
                                // artist list. If SongsFragment.instance is null, the exception
                                // lands in the catch below.
                                SongsFragment.instance.filterSongs(searchQuery);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 3: {
                // The playlist fragment is reached through its static current field. This tab has
                // no addToPlayList, addToFav, sendSongs or search case.
                PlaylistFragment f = PlaylistFragment.current;
                try {
                    if (f != null) {
                        switch (action) {
                            case "deleteSongs": {
                                if (f.adapter != null)
                                    f.adapter.showDeletePlaylistSheet();
                                break;
                            }
                            case "manageSelection": {
                                setPagerSwipeEnabled(true);
                                MainActivity.activeInstance.updateSelectionTitle(0, currentTabPosition);
                                if (f.adapter != null) {
                                    PlaylistAdapter adapter = f.adapter;
                                    adapter.selectionMode = true;
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            }
                            case "clearSelection": {
                                setPagerSwipeEnabled(false);
                                // Leaving selection mode is handed to the fragment itself rather
                                // than done through its adapter here.
                                f.exitSelectionMode();
                                break;
                            }
                            case "undo": {
                                if (f.adapter != null)
                                    f.adapter.clearSelection();
                                break;
                            }
                            case "selectAll": {
                                if (f.adapter != null)
                                    f.adapter.selectAll();
                                break;
                            }
                            case "openMoreMenu": {
                                String adapterStr = "==" + f.adapter;
                                if (f.adapter != null)
                                    f.adapter.showPopupMenu();
                                break;
                            }
                            case "renamePlaylist":{
                                // Only the playlist tab handles renamePlaylist.
                                if (f.adapter != null)
                                    f.adapter.renameSelected();
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 0: {
                SongsFragment f = SongsFragment.instance;
                String str = "" + f;
                try {
                    if (f != null) {
                        switch (action) {
                            case "deleteSongs": {
                                f.deleteSongs();
                                break;
                            }
                            case "addToPlayList":{
                                f.addToPlaylist();
                                break;
                            }
                            case "manageSelection": {
                                setPagerSwipeEnabled(true);
                                MainActivity.activeInstance.updateSelectionTitle(0, currentTabPosition);
                                if (f.adapter != null)
                                    f.adapter.setSelectionMode(true, true);
                                break;
                            }
                            case "clearSelection": {
                                setPagerSwipeEnabled(false);
                                if (f.adapter != null)
                                    f.adapter.exitSelectionMode();
                                break;
                            }
                            case "undo": {
                                if (f.adapter != null)
                                    f.adapter.clearSelection();
                                break;
                            }
                            case "selectAll": {
                                if (f.adapter != null)
                                    f.adapter.selectAll();
                                break;
                            }
                            case "openMoreMenu": {
                                String adapterStr = "==" + f.adapter;
                                if (f.adapter != null)
                                    f.adapter.showPopupMenu();
                                break;
                            }
                            case "addToFav": {
                                f.addToFavourites();
                                dispatchToCurrentTab("clearSelection");
                                break;
                            }
                            case "sendSongs": {
                                f.shareSongs();
                                break;
                            }
                            case "search": {
                                // Filters with the shared static query, which openSearch clears
                                // when search mode starts.
                                f.filterSongs(searchQuery);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }

    }

    public void openSearch() {
        // Example: if lastClickTime is 5000 ms, a tap at 5600 gives 600 < 1000 and is ignored,
        // while a tap at 6100 gives 1100 and proceeds, setting lastClickTime to 6100.
        if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        try {
            if (MainActivity.activeInstance != null)
                MainActivity.activeInstance.setSearchMode(true);
            // The query is cleared as search mode opens, so a later "search" dispatch does not
            // reuse old text.
            searchQuery = "";
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*Find the current tab's id and dispatch the action to it*/
    public void dispatchToCurrentTab(String action) {
        try {
            // Example: with tabs [{index 0, sort_index 1}, {index 2, sort_index 0}] and
            // currentTabPosition 0, the second entry matches and the action goes to tab id 2
            // (albums). If no entry matches, nothing is dispatched.
            for (int i = 0; i < tabs.size(); i++) {
                if (currentTabPosition == tabs.get(i).getSort_index()) {
                    dispatchAction(action, tabs.get(i).getIndex());
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Setup view pager with the library tabs */
    public void setupViewPager() {
        try {
            // Clearing first keeps a repeated setup from duplicating tabs. Resetting the position
            // matches the pager, which starts on page 0.
            tabs.clear();
            currentTabPosition = 0;
            ArrayList<LibraryTabs> list = appPreferences.getLibraryTabs();
            tabs.addAll(list);
            pagerAdapter = new LibraryPagerAdapter(getContext(), getChildFragmentManager());
            mViewPager.setAdapter(pagerAdapter);
            // ViewPager keeps up to four pages on each side of the current one attached, so the
            // tab fragments that dispatchAction reaches stay alive while the user swipes.
            mViewPager.setOffscreenPageLimit(4);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageSelected(int position) {
                    String str = "===" + MainActivity.activeInstance;
                    if (MainActivity.activeInstance != null)
                        MainActivity.activeInstance.updateToolbarTitle(position, tabs.get(position).getTags());

                    try {
                        currentTabPosition = position;
                        // Songs reload every time the page of the songs tab (id 0) is selected.
                        if (tabs.get(position).getIndex() == 0) {
                            if (SongsFragment.instance != null) {
                                SongsFragment.instance.loadSongs();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // ViewPager does not call onPageSelected for its first page, so the first title is set
            // here. An empty tab list throws at tabs.get(0), and the catch below handles it.
            if (MainActivity.activeInstance != null)
                MainActivity.activeInstance.updateToolbarTitle(0, tabs.get(0).getTags());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mViewPager is null before binding and after unbind, hence the check.
     */
    public final void setPagerSwipeEnabled(boolean val) {
        try {
            if (mViewPager != null)
                mViewPager.selectionActive = val ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        // LibraryFragment_ViewBinding requires this layout to contain a CustomViewPager with id
        // mViewPager.
        return R.layout.fragment_library;
    }


    @Override
    public View initView(View rootView) {
        // setupViewPager calls mViewPager.setAdapter, so the view must be bound by this point. If
        // it is not, the error is printed and swallowed there.
        instance = this;
        setupViewPager();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // searchQuery is static, so without this it would carry over into the next
            // LibraryFragment.
            searchQuery = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_search: {
                // openSearch applies its own one-second throttle.
                openSearch();
                break;
            }
            case R.id.menu_more: {

                // The same one-second throttle as openSearch, sharing lastClickTime. Returning
                // true still consumes the ignored tap.
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                    return true;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                try {
                    dispatchToCurrentTab("openMoreMenu");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns true for every item, including ids this switch does not handle.
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
