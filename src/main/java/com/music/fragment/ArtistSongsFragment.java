/*
 * Shows one artist's songs and lets the user select several of them to share, favourite, add to a
 * playlist or delete. onViewCreated reads the "artist" Parcelable from the arguments and takes its
 * song list. It then attaches a SongsAdapter to the RecyclerView and installs a static listener
 * that strips deleted songs from that list. setSelectionMode swaps between the toolbar layout and
 * the selection bar and reports the mode to MainActivity.activeInstance with code 3.
 * updateSelectionTitle enables the bottom actions once at least one song is selected. Player
 * callbacks refresh the adapter, and ignoreNextUpdate lets one media-store change after a deletion
 * pass without reloading the list.
 */
package com.music.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.Artist;
import com.music.model.Song;
import com.music.musicplayer.AddToPlayListActivity;
import com.music.musicplayer.MainActivity;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.data.media.library.playlist.tools.FavouriteUtils;
import app.core.base.BaseFragment;
import app.player.adapter.songs.SongsAdapter;
import app.music.dialog.songs.DeleteSongsDialog;

import java.util.ArrayList;

public class ArtistSongsFragment extends BaseFragment {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_toolbar_title)
    public TextView tv_toolbar_title;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.toolbar)
    public LinearLayout toolbar;

    @BindView(R.id.recycler_view)
    public FastScrollRecyclerView mRecyclerView;

    @BindView(R.id.lnr_send)
    public LinearLayout lnrSend;
    @BindView(R.id.tv_fav)
    public TextView tvFav;
    @BindView(R.id.lnr_fav)
    public LinearLayout lnrFav;
    @BindView(R.id.lnr_add)
    public LinearLayout lnrAdd;
    @BindView(R.id.lnr_delete)
    public LinearLayout lnrDelete;

    @BindView(R.id.lnr_bottom)
    public LinearLayout lnrBottom;
    @BindView(R.id.layer_container)
    public FrameLayout mLayerContainer;
    /**
     * Starts empty and is replaced in onViewCreated by whatever list artist.getSongs() returns.
     * The removal listener edits this list in place.
     */
    public ArrayList<Song> songs = new ArrayList<>();
    public Artist artist;
    public SongsAdapter songsAdapter;
    @BindView(R.id.tv_selectAll)
    public TextView tvSelectAll;

    /**
     * Points at the most recently created fragment. onDestroy compares against it before releasing
     * the static listener.
     */
    public static ArtistSongsFragment instance;
    /**
     * Set by the removal listener. The next onMediaStoreChanged skips updateToolbar and clears the
     * flag, so exactly one change is ignored per deletion.
     */
    public boolean ignoreNextUpdate = false;
    /**
     * Static, and replaced by every onViewCreated, so it always edits the list of the most
     * recently created fragment; cleared in onDestroy.
     */
    public static DeleteSongsDialog.OnSongsRemovedListener songsRemovedListener;

    @BindView(R.id.lnr_manageSelection)
    public LinearLayout lnrManageSelection;

    @BindView(R.id.lnr_layer_container)
    public LinearLayout lnrLayerContainer;

    @Override
    public View inflateLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_playlist_songs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(ArtistSongsFragment.this, view);
        try {
            instance = ArtistSongsFragment.this;
            Bundle bundle = getArguments();
            if (bundle != null) {
                artist = bundle.getParcelable("artist");
                songs.clear();
                songs = artist.getSongs();
            }

            // The adapter starts without songs; updateToolbar just below hands it the list.
            songsAdapter = new SongsAdapter(getContext());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setAdapter(songsAdapter);
            tv_toolbar_title.setText("");

            // Entering the screen outside selection mode also tells MainActivity to leave
            // selection mode and clears any adapter selection.
            setSelectionMode(false);
            updateToolbar();

            // For each removed song the listener drops the first entry in songs with the same id.
            // After the last removed song it resets selection and pushes the list to the adapter.
            // Example: songs ids [4,7,9] and removed [7,9] give i=0 → [4,9] and i=1 → [4], and
            // then the adapter shows one song.
            songsRemovedListener = new DeleteSongsDialog.OnSongsRemovedListener() {
                @Override
                public void onSongsRemoved(ArrayList<Song> removedSongs) {
                    // Raised before the list changes so that the media-store change caused by the
                    // deletion does not reapply the list through updateToolbar.
                    ignoreNextUpdate = true;
                    try {
                        String summary = "====" + removedSongs;
                        if (removedSongs != null && !removedSongs.isEmpty()) {
                            for (int i = 0; i < removedSongs.size(); i++) {
                                if (songs != null && songs.size() > 0) {
                                    int songSize = songs.size();

                                    for (int j = 0; j < songs.size(); j++) {

                                        int id = removedSongs.get(i).id;
                                        int id1 = songs.get(j).id;
                                        if (removedSongs.get(i).id == songs.get(j).id) {
                                            // The break right after the removal stops the inner
                                            // loop before the shifted indexes matter, and it also
                                            // limits each removed song to one match.
                                            songs.remove(j);
                                            break;
                                        }
                                    }
                                }

                                // The refresh runs once, on the last removed song, whether or not
                                // that song matched anything.
                                if (i == removedSongs.size() - 1) {
                                    int songSize = songs.size();

                                    clearSelection();
                                    setSelectionMode(false);

                                    songsAdapter.setSongs(songs);
                                    songsAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Once the player connection is up, re-applies the artist name and song list.
     */
    @Override
    public void onPlayerConnected() {
        try {
            updateToolbar();
        }catch (Exception e){
            e.printStackTrace();
        }
        String summary = "connetcted==toolbar==" + toolbar;
    }

    @Override
    public void onPlaybackStopped(){

    }
    @Override
    public void onPlaybackPaused(){
    }
    @Override
    public void onQueueChanged(){
        try {
            // Queue changes and play-state changes both send the same "play_state_changed" notice
            // to the adapter.
            songsAdapter.notifyChanged("play_state_changed");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onPlayStateChanged(){
        try {
            songsAdapter.notifyChanged("play_state_changed");
        }catch (Exception e){
            e.printStackTrace();
        }
    }@Override
    public void onMediaStoreChanged(){
        if(!ignoreNextUpdate) {
            updateToolbar();
        }else{
            ignoreNextUpdate = false;
        }
    }

    /**
     * In both modes the adapter gets the mode with true as its second argument. Turning the mode
     * on hides the toolbar, resets the select-all label and title, and disables the bottom actions
     * until updateSelectionTitle sees a selection. Turning it off restores the toolbar and clears
     * the selection.
     */
    public void setSelectionMode(boolean mode) {
        try {
            if (MainActivity.activeInstance != null)
                MainActivity.activeInstance.setSelectionMode(mode, 3);

            if (mode) {

                toolbar.setVisibility(View.GONE);
                lnrLayerContainer.setVisibility(View.GONE);

                lnrManageSelection.setVisibility(View.VISIBLE);
                lnrBottom.setVisibility(View.VISIBLE);
                tvSelectAll.setText(getString(R.string.select_all));
                tvTitle.setText(getString(R.string.select_songs));
                disableBottomButtons();
                try {
                    if (songsAdapter != null)
                        songsAdapter.setSelectionMode(mode, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                toolbar.setVisibility(View.VISIBLE);
                lnrLayerContainer.setVisibility(View.VISIBLE);

                lnrManageSelection.setVisibility(View.GONE);
                lnrBottom.setVisibility(View.GONE);
                clearSelection();
                if (songsAdapter != null)
                    songsAdapter.setSelectionMode(mode, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: 1 gives "1 " + song + " " + selected, and 3 uses the plural songs string. A count
     * of 0 or less keeps the select_all text as the title and disables the actions.
     */
    public void updateSelectionTitle(int selectedSongs) {
        try {
            String selectedtext = getString(R.string.select_all);

            if (selectedSongs > 0) {
                try {
                    lnrBottom.setAlpha(1.0f);
                    lnrAdd.setClickable(true);
                    lnrSend.setClickable(true);
                    lnrFav.setClickable(true);
                    lnrDelete.setClickable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selectedtext = selectedSongs + " ";
                if (selectedSongs == 1)
                    selectedtext += getString(R.string.song);
                else
                    selectedtext += getString(R.string.songs);

                selectedtext += " " + getString(R.string.selected);
            } else {
                disableBottomButtons();
            }
            tvTitle.setText(selectedtext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Half alpha shows the four actions as inactive, and setClickable(false) stops them from
     * taking taps.
     */
    public final void disableBottomButtons() {
        try {
            lnrBottom.setAlpha(.5f);
            lnrAdd.setClickable(false);
            lnrSend.setClickable(false);
            lnrFav.setClickable(false);
            lnrDelete.setClickable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while artist is null. Otherwise it sets the title and hands the current songs
     * list to the adapter, which undoes any pending adapter-only changes.
     */
    public void updateToolbar() {
        try {
            if (artist != null) {
                tv_toolbar_title.setText(artist.getName());

                try {
                    if (artist != null)
                        songsAdapter.setSongs(songs);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        try {
            // The listener is let go unless a newer screen has put its own.
            if (instance == this)
                songsRemovedListener = null;
            instance = null;
            // The main screen's selection, turned on by setSelectionMode, ends with this screen.
            if (MainActivity.activeInstance != null)
                MainActivity.activeInstance.setSelectionMode(false, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void clearSelection() {
        try {
            if (songsAdapter != null)
                songsAdapter.clearSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every id here reaches this handler through the debounced listeners in
     * ArtistSongsFragment_ViewBinding.
     */
    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_select,R.id.lnr_send, R.id.lnr_fav, R.id.lnr_add, R.id.lnr_delete, R.id.tv_selectAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (getActivity() != null)
                    getActivity().onBackPressed();
                break;
            case R.id.tv_cancel:
                clearSelection();
                setSelectionMode(false);
                break;
            case R.id.tv_select:
                setSelectionMode(true);
                break;
            case R.id.tv_selectAll:
                try {
                    String text = tvSelectAll.getText().toString().trim();
                    // The label's own text decides the toggle. While it reads select_all, a tap
                    // selects everything and the label switches to undo; any other text clears the
                    // selection and restores select_all.
                    if (text.equalsIgnoreCase(getString(R.string.select_all))) {
                        tvSelectAll.setText(getString(R.string.undo));
                        try {
                            if (songsAdapter != null)
                                songsAdapter.selectAll();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        tvSelectAll.setText(getString(R.string.select_all));
                        try {
                            if (songsAdapter != null)
                                songsAdapter.clearSelection();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lnr_send:
                try {
                    if (songsAdapter != null) {
                        // With a non-empty selection, opens the system chooser over the share
                        // intent built by FavouriteUtils; an empty selection does nothing.
                        ArrayList<Song> selected = songsAdapter.getSelectedSongs();
                        String summary = "==" + selected;
                        if (!selected.isEmpty())
                            startActivity(Intent.createChooser(FavouriteUtils.createShareIntent(selected, getContext()), null));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lnr_fav:
                try {
                    ArrayList<Song> selected = songsAdapter.getSelectedSongs();
                    String summary = "==" + selected;
                    if (!selected.isEmpty())
                        FavouriteUtils.addSongsToPlaylist(getActivity(), selected, FavouriteUtils.getFavouritePlaylist(getActivity(), false).id, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lnr_add:
                try {
                    ArrayList<Song> selected = songsAdapter.getSelectedSongs();
                    String summary = "==" + selected;
                    if (!selected.isEmpty())
                        startActivity(new Intent(getContext(), AddToPlayListActivity.class)
                                .putParcelableArrayListExtra("songs", selected));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lnr_delete:
                try {
                    ArrayList<Song> selected = songsAdapter.getSelectedSongs();
                    String summary = "==" + selected;
                    if (!selected.isEmpty()) {
                        // The dialog receives the static listener, which is the one installed by
                        // the most recently created fragment.
                        DeleteSongsDialog.newInstance(selected, songsRemovedListener).show(getChildFragmentManager(), "DELETE_SONGS");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Back is performed after every delete tap, whether or not a dialog was shown.
                ivBack.performClick();
                break;
        }
    }
}
