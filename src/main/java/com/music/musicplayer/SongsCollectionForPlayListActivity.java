/*
 * Lets the user pick songs for a playlist. The songs come from SongLoader in the saved sort order,
 * and those already in the playlist are removed. initViews reads the playlist id from the intent
 * and the sort index from PreferenceStore, then builds a PlaylistSongAdapter in selection mode. It
 * dims and disables the add bar until updateSelectionTitle reports a count above zero. loadSongs
 * runs again whenever the sort order or the media store changes. sortOrder and playlistId are the
 * state those reloads share. The add action writes the selection into the playlist and closes the
 * screen; back and cancel close it without writing.
 */
package com.music.musicplayer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.Song;
import com.music.ui.bottomsheet.SortOrderBottomSheet;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.data.media.library.playlist.tools.FavouriteUtils;
import app.core.base.PlayerController;
import app.music.ui.adapter.PlaylistSongAdapter;
import app.player.adapter.songs.SongsAdapter;
import app.action.menu.MenuActions;
import app.core.loader.SongLoader;
import app.util.PreferenceStore;
import app.util.ThemeUtils;

import java.util.ArrayList;

/**
 * Lets the user pick songs that are not in the list FavouriteUtils.getPlaylistSongs returns for
 * playlistId, then passes the selection to FavouriteUtils.addSongsToPlaylist.
 */
public class SongsCollectionForPlayListActivity extends PlayerController implements MenuActions.SortListener, SongsAdapter.SelectionListener {

    /**
     * Set in initViews and reset to null in onDestroy whatever screen it points to.
     */
    public static SongsCollectionForPlayListActivity instance = null;
    public PlaylistSongAdapter songAdapter;
    @BindView(R.id.recycler_view)
    public FastScrollRecyclerView mRecyclerView;
    @BindView(R.id.tv_no_data)
    public TextView tvNoData;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvToolbarTitle;
    @BindView(R.id.tv_select)
    public TextView tvSelect;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_selectAll)
    public TextView tvSelectAll;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.toolbar)
    public LinearLayout toolbar;
    @BindView(R.id.lnr_manageSelection)
    public LinearLayout lnrManageSelection;
    @BindView(R.id.lnr_main_toolbar)
    public LinearLayout lnrMainToolbar;
    @BindView(R.id.tv_add_title)
    public TextView title;
    @BindView(R.id.lnr_send)
    public LinearLayout lnrSend;
    @BindView(R.id.lnr_add)
    public LinearLayout lnrAdd;
    @BindView(R.id.lnr_remove)
    public LinearLayout lnrRemove;
    @BindView(R.id.lnr_delete)
    public LinearLayout lnrDelete;
    @BindView(R.id.lnr_bottom)
    public LinearLayout lnrBottom;
    @BindView(R.id.lnr_fav)
    public LinearLayout lnrFav;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    /**
     * Stays 0 when the intent has no "id" extra.
     */
    public int playlistId = 0;
    /**
     * Index into SortOrderBottomSheet.sortOrders, read from PreferenceStore in initViews.
     */
    public int sortOrder = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_playlist_songs;
    }

    @Override
    public void onPaletteChanged() {
        try {
            // The field's type already makes this true for any bound view, so the check only
            // guards against a null mRecyclerView.
            if (mRecyclerView instanceof FastScrollRecyclerView) {
                ThemeUtils.getInstance();
                mRecyclerView.setPopupBgColor(-16768629);
                mRecyclerView.setThumbColor(-16768629);
            }
            // If songAdapter is still null, the exception is caught here and
            // super.onPaletteChanged still runs.
            songAdapter.notifyChanged("palette_changed");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPaletteChanged();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        try {
            instance = this;

            tvToolbarTitle.setText(getResources().getString(R.string.add_to_playlist));
            if (getIntent() != null && getIntent().hasExtra("id")) {
                // Falls back to -1 only if the extra holds something other than an int.
                playlistId = getIntent().getIntExtra("id", -1);
            }
            // An index outside sortOrders makes loadSongs throw inside its own catch, leaving the
            // list unfilled.
            sortOrder = PreferenceStore.getInstance().getSongsSortOrder();
            songAdapter = new PlaylistSongAdapter(this, true);
            // Makes this screen the adapter's sort listener, whose callbacks here are getSortIndex
            // and onSortOrderSelected.
            songAdapter.sortListener = this;
            songAdapter.clearSelection();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setAdapter(songAdapter);
            lnrBottom.setVisibility(View.VISIBLE);
            // Delete, send and favourite are hidden from the bottom bar; add and remove stay
            // visible.
            lnrDelete.setVisibility(View.GONE);
            lnrSend.setVisibility(View.GONE);
            lnrFav.setVisibility(View.GONE);

            try {
                // Starts dimmed and unclickable because nothing is selected yet;
                // updateSelectionTitle switches it on when the count is above zero.
                lnrBottom.setAlpha(0.5f);
                lnrAdd.setClickable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadSongs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadSongs() {
        try {
            // Returns every song in the chosen order. Songs that match the playlist are then
            // removed from this list in place.
            ArrayList<Song> songs = SongLoader.getAllSongs(this, SortOrderBottomSheet.sortOrders[sortOrder]);

            // Exclude existing songs
            ArrayList<Song> existingSongs = new ArrayList<>(FavouriteUtils.getPlaylistSongs(this, playlistId));
            if(existingSongs.size() > 0) {
                for (int i = 0; i < existingSongs.size(); i++) {
                    // A song counts as already in the playlist only when both id and title match.
                    // remove(j) is followed by break, so the shifting indices are never read. Each
                    // playlist entry removes at most one match. For a playlist holding id 5 titled
                    // "A", the first song with id 5 and title "A" is dropped; a song with id 5 and
                    // another title stays.
                    for (int j = 0; j < songs.size(); j++) {
                        if ((songs.get(j).id == existingSongs.get(i).id) && songs.get(j).title.equals(existingSongs.get(i).title)) {
                            songs.remove(j);
                            break;
                        }
                    }
                }
            }

            songAdapter.setSongs(songs);
            // An empty result hides the list, select-all and the bottom bar and shows the no-data
            // text. The else branch restores all four.
            if (songs.isEmpty()) {
                tvNoData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                tvSelectAll.setVisibility(View.GONE);
                lnrBottom.setVisibility(View.GONE);
            } else {
                tvNoData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                tvSelectAll.setVisibility(View.VISIBLE);
                lnrBottom.setVisibility(View.VISIBLE);
            }
            songAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick method only after super.onCreate has
        // returned, so the layout must already be set by then.
        ButterKnife.bind(this);
    }


    @Override
    public void onDestroy() {
        try {
            // If songAdapter is null the exception skips the reset of instance, but
            // super.onDestroy still runs.
            songAdapter.release();
            instance = null;
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Builds the header from string resources. For count 1 it is "1 " + song + " " + selected; for
     * count 3 it is "3 " + songs + " " + selected. Zero or less shows the select_all text and dims
     * the add bar again.
     */
    public void updateSelectionTitle(int count) {
        try {
            String s = getString(R.string.select_all);
            if (count > 0) {
                try {
                    lnrBottom.setAlpha(1.0f);
                    lnrAdd.setClickable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String sCount = count + " ";
                if (count == 1) {
                    sCount += getString(R.string.song);
                } else {
                    sCount += getString(R.string.songs);
                }
                sCount = sCount + " " + getString(R.string.selected);
                s = sCount;
            } else {
                try {
                    lnrBottom.setAlpha(0.5f);
                    lnrAdd.setClickable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            tvTitle.setText(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSortIndex() {
        return sortOrder;
    }

    @Override
    public void onSortOrderSelected(int position, String sort) {
        try {
            // Choosing the current position does nothing. Otherwise the new index is saved to
            // PreferenceStore and the list is reloaded and filtered again.
            if (sortOrder != position) {
                sortOrder = position;
                PreferenceStore.getInstance().setSongsSortOrder(sortOrder);
                loadSongs();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onMediaStoreChanged() {
        try {
            // Reloading also filters against the playlist again, so songs added to it elsewhere
            // drop out of the list.
            loadSongs();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayStateChanged() {
        try {
            if (songAdapter != null) {
                songAdapter.notifyChanged("play_state_changed");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onQueueChanged() {
        try {
            if (songAdapter != null) {
                // Uses the same "play_state_changed" payload as onPlayStateChanged.
                songAdapter.notifyChanged("play_state_changed");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * tv_no_data is listed here but has no case in the switch, so its clicks do nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_selectAll, R.id.tv_cancel, R.id.lnr_add, R.id.tv_no_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_selectAll:
                try {
                    // The label itself holds the toggle state. While it reads select_all (compared
                    // ignoring case), a click selects everything and changes the label to undo.
                    // Otherwise the click clears the selection and restores the label.
                    if (tvSelectAll.getText().toString().trim().equalsIgnoreCase(getString(R.string.select_all))) {
                        tvSelectAll.setText(getString(R.string.undo));
                        try {
                            if (songAdapter != null) {
                                songAdapter.selectAll();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        tvSelectAll.setText(getString(R.string.select_all));
                        try {
                            if (songAdapter != null) {
                                songAdapter.clearSelection();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_back:
            // Both close the screen without adding anything.
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.lnr_add:
                try {
                    // With nothing selected the click does nothing and the screen stays open.
                    ArrayList<Song> songs = songAdapter.getSelectedSongs();
                    if(!songs.isEmpty()) {
                        FavouriteUtils.addSongsToPlaylist(this, songs, playlistId, true);
                        finish();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

        }
    }
}
