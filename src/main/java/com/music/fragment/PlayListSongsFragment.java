/*
 * Shows the songs of one playlist and lets the user select, share, favourite, remove or delete
 * them. onViewCreated reads the Playlist from the fragment arguments, restores its saved sort
 * order, attaches a SongsAdapter and calls reloadSongs. reloadSongs starts a SongsLoadTask that
 * fetches the list through loadSongs off the main thread and, in onPostExecute, hands it to the
 * adapter and switches between the list and the no-data text. setSelectionMode swaps the toolbar
 * for the selection bar, and updateSelectionTitle sets hasSelection, which every action click
 * checks first. Resume, becoming visible, queue, play-state and media-store callbacks all trigger
 * a fresh reload, and the static instance points at the fragment from onViewCreated until
 * onDestroy.
 */
package com.music.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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
import com.music.model.Playlist;
import com.music.model.Song;
import com.music.musicplayer.MainActivity;
import com.music.musicplayer.SongsCollectionForPlayListActivity;
import com.music.ui.bottomsheet.SortOrderBottomSheet;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.data.media.library.playlist.tools.FavouriteUtils;
import app.player.adapter.songs.SongsAdapter;
import app.core.base.BaseFragment;
import app.music.dialog.songs.DeleteSongsDialog;
import app.menu.sheet.RecentMenuSheet;
import app.action.menu.MenuActions;
import app.util.PreferenceStore;
import app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The suppression covers the deprecated platform calls used below: AsyncTask, setUserVisibleHint
 * and Resources.getDrawable(int).
 */
@SuppressWarnings("deprecation")
public class PlayListSongsFragment extends BaseFragment implements MenuActions.SortListener, SongsAdapter.SelectionListener
{
    /**
     * Each bound field is filled by PlayListSongsFragment_ViewBinding when ButterKnife.bind runs
     * in onViewCreated, and is set back to null by its unbind, so none can be used before the view
     * exists.
     */
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_toolbar_title)
    public TextView tv_toolbar_title;
    @BindView(R.id.toolbar)
    public LinearLayout toolbar;
    @BindView(R.id.recycler_view)
    public FastScrollRecyclerView mRecyclerView;
    @BindView(R.id.lnr_bottom)
    public LinearLayout lnrBottom;
    @BindView(R.id.tv_select)
    public TextView tvSelect;
    @BindView(R.id.tv_selectAll)
    public TextView tvSelectAll;
    @BindView(R.id.lnr_manageSelection)
    public LinearLayout lnrManageSelection;
    @BindView(R.id.lnr_layer_container)
    public LinearLayout lnrLayerContainer;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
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
    @BindView(R.id.lnr_add_song)
    public LinearLayout lnrAddSong;
    @BindView(R.id.tv_no_data)
    public TextView tvNoData;
    @BindView(R.id.iv_add_image)
    public ImageView ivAddImage;
    @BindView(R.id.tv_add_title)
    public TextView tvAddTitle;
    @BindView(R.id.iv_addRemove)
    public ImageView ivAddRemove;
    @BindView(R.id.tv_addRemove)
    public TextView tvAddRemove;
    @BindView(R.id.layer_container)
    public FrameLayout mLayerContainer;
    /**
     * Set to true by SongsLoadTask.onPostExecute once a result, even an empty one, has been handed
     * to the adapter.
     */
    public boolean loaded;
    /**
     * Read from the "playlist" argument in onViewCreated; reloadSongs does nothing while it is
     * null.
     */
    public Playlist playlist;
    public SongsAdapter adapter;
    /**
     * Replaced by a new task on every reloadSongs call and set back to null when that task
     * delivers its result.
     */
    public SongsLoadTask loadTask;
    /**
     * Copied into the static SongsAdapter.selectionEnabled each time a load finishes, so rows
     * bound after a reload match the current mode.
     */
    public boolean selectionMode = false;
    /**
     * Gates the send, favourite, remove and delete clicks; set true by updateSelectionTitle for a
     * positive count and false when selection mode is entered or the count drops to zero.
     */
    public boolean hasSelection = false;
    /**
     * Static so other code can reach the fragment on screen; set in onViewCreated and cleared in
     * onDestroy.
     */
    public static PlayListSongsFragment instance;
    /**
     * Index into SortOrderBottomSheet.sortOrders, reported to the adapter through getSortIndex and
     * persisted per playlist.
     */
    public int sortOrder = 0;

    /**
     * Restores the stored sort index under a key built from the playlist's name and id; for a
     * playlist named "Rock" with id 7 the key is "sort_order_playlist_Rock_7". With no stored
     * value the last-added playlist defaults to 2 and every other playlist to 0.
     */
    public final void loadSortOrder()
    {
        try
        {
            // A null playlist or an empty name leaves sortOrder unchanged, and any exception is
            // only logged.
            if (playlist != null && !playlist.name.isEmpty())
            {
                int defValue = 0;
                if (playlist.name.equals(getResources().getString(R.string.playlist_last_added)))
                {
                    defValue = 2;
                }
                // This key must match the one written in onSortOrderSelected, or the chosen order is not
                // restored.
                sortOrder = PreferenceStore.getInstance().sharedPreferences.getInt("sort_order_playlist_" + playlist.name + "_" + playlist.id, defValue);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Switches the screen between normal and selection layout, always telling MainActivity first
     * so its own selection state follows this fragment.
     */
    public void setSelectionMode(boolean enableSelection)
    {
        try
        {
            selectionMode = enableSelection;
            if (MainActivity.activeInstance != null)
            {
                MainActivity.activeInstance.setSelectionMode(selectionMode, 3);
            }
            if (selectionMode)
            {
                toolbar.setVisibility(View.GONE);
                lnrLayerContainer.setVisibility(View.GONE);
                lnrManageSelection.setVisibility(View.VISIBLE);
                lnrBottom.setVisibility(View.VISIBLE);
                tvSelectAll.setText(getString(R.string.select_all));
                tvTitle.setText(getString(R.string.select_songs));
                try
                {
                    // The action bar starts half transparent with hasSelection false, so actions
                    // stay inert until updateSelectionTitle reports a selected song.
                    lnrBottom.setAlpha(.5f);
                    hasSelection = false;
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                try
                {
                    if (adapter != null)
                    {
                        adapter.setSelectionMode(enableSelection, true);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            } else
            {
                // Leaving selection mode restores the toolbar and clears the adapter's selection;
                // the select-all label is reset only on the next entry.
                toolbar.setVisibility(View.VISIBLE);
                lnrLayerContainer.setVisibility(View.VISIBLE);
                lnrManageSelection.setVisibility(View.GONE);
                lnrBottom.setVisibility(View.GONE);
                try
                {
                    if (adapter != null)
                    {
                        adapter.clearSelection();
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds the selection title from the count: 1 gives "1 " + song + " " + selected, 3 gives "3
     * " + songs + " " + selected, and 0 or below shows the select-all text again. A positive count
     * makes the bottom bar fully opaque and sets hasSelection, while zero dims it and clears the
     * flag.
     */
    public void updateSelectionTitle(int selection)
    {
        try
        {
            String txt = getString(R.string.select_all);
            if (selection > 0)
            {
                try
                {
                    lnrBottom.setAlpha(1f);
                    hasSelection = true;
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                String prefix = selection + " ";
                if (selection == 1)
                {
                    prefix += getString(R.string.song);
                } else prefix += getString(R.string.songs);
                txt = prefix + " " + getString(R.string.selected);
            } else
            {
                try
                {
                    lnrBottom.setAlpha(.5f);
                    hasSelection = false;
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            tvTitle.setText(txt);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the same index is chosen again; otherwise stores it under the same
     * per-playlist key loadSortOrder reads and reloads.
     */
    @Override
    public void onSortOrderSelected(int newSortOrder, String sortOrderStr)
    {
        try
        {
            if (sortOrder != newSortOrder)
            {
                sortOrder = newSortOrder;
                // commit writes synchronously, so the value is on disk before reloadSongs starts
                // the next load.
                PreferenceStore.getInstance().sharedPreferences.edit().putInt("sort_order_playlist_" + playlist.name + "_" + playlist.id, sortOrder).commit();
                reloadSongs();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Clears the static instance and forces the activity out of selection mode, so the activity is
     * not left in that state after this fragment is gone.
     */
    @Override
    public void onDestroy()
    {
        try
        {
            instance = null;
            if (MainActivity.activeInstance != null)
            {
                MainActivity.activeInstance.setSelectionMode(false, 3);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Handles every clickable view wired in PlayListSongsFragment_ViewBinding, dispatching on the
     * clicked view's id.
     */
    @OnClick({R.id.iv_back, R.id.tv_select, R.id.tv_selectAll, R.id.tv_cancel, R.id.lnr_send, R.id.lnr_fav, R.id.lnr_add, R.id.lnr_delete, R.id.lnr_add_song, R.id.tv_no_data})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_back:
                if (MainActivity.activeInstance != null)
                    MainActivity.activeInstance.onBackPressed();
                break;
            case R.id.tv_select:
                try
                {
                    // For the recently played list the select button is relabelled "clear" in
                    // onViewCreated, and here it opens a RecentMenuSheet for the playlist instead
                    // of entering selection mode.
                    if (playlist.name.equals(getContext().getString(R.string.playlist_recently_played)))
                    {
                        int[] stringResArray;
                        stringResArray = RecentMenuSheet.labels;
                        Playlist model = this.playlist;
                        RecentMenuSheet sheet = new RecentMenuSheet();
                        sheet.optionIds = stringResArray;
                        sheet.target = model;
                        sheet.show(getChildFragmentManager(), "ringtone_popup_menu");
                    } else
                    {
                        setSelectionMode(true);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_selectAll:
                try
                {
                    // The toggle state lives in the label itself: "select all" selects every song
                    // and turns the label into "undo", and any other text clears the selection and
                    // restores "select all".
                    if (tvSelectAll.getText().toString().trim().equalsIgnoreCase(getString(R.string.select_all)))
                    {
                        tvSelectAll.setText(getString(R.string.undo));
                        try
                        {
                            if (adapter != null)
                            {
                                adapter.selectAll();
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    } else
                    {
                        tvSelectAll.setText(getString(R.string.select_all));
                        try
                        {
                            if (adapter != null)
                            {
                                adapter.clearSelection();
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case R.id.lnr_add_song:
                // Opens the song picker for this playlist, passing its id under the "id" extra;
                // onResume reloads the list when the user comes back.
                Intent i = new Intent(getContext(), SongsCollectionForPlayListActivity.class);
                i.putExtra("id",playlist.id);
                startActivity(i);
                break;
            case R.id.tv_cancel:
                try
                {
                    // Clears the selection before leaving selection mode; setSelectionMode(false)
                    // clears it again through the adapter.
                    if (adapter != null)
                    {
                        adapter.clearSelection();
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                setSelectionMode(false);
                break;
            case R.id.lnr_fav:
                // Adds the selected songs to the favourites playlist looked up through
                // FavouriteUtils; selection mode stays on and the list is not reloaded.
                if (hasSelection)
                {
                    try
                    {
                        ArrayList<Song> sList = adapter.getSelectedSongs();
                        String selectionText = "==" + sList;
                        // An empty selection returns before any work is done, even though
                        // hasSelection was true.
                        if (sList.isEmpty())
                        {
                            return;
                        }
                        FavouriteUtils.addSongsToPlaylist(getActivity(), sList, FavouriteUtils.getFavouritePlaylist(getActivity(), false).id, true);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.lnr_add:
                // Removes the selected songs from this playlist, matching the "remove" label set
                // on this button in onViewCreated, then leaves selection mode and reloads.
                if (hasSelection)
                {
                    try
                    {
                        ArrayList<Song> sList = adapter.getSelectedSongs();
                        String selectionText = "==" + sList;
                        if (sList.isEmpty())
                        {
                            return;
                        }
                        // Selection mode is left only after every song is removed. An exception
                        // stops the loop and keeps selection mode on.
                        for (int i1 = 0; i1 < sList.size(); i1++)
                        {
                            FavouriteUtils.removeSongFromPlaylist(getContext(), sList.get(i1), playlist.id);
                        }
                        setSelectionMode(false);
                        reloadSongs();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.lnr_send:
                if (hasSelection)
                {
                    try
                    {
                        // Shares the selected songs through the system chooser, which gets no
                        // title; selection mode stays on.
                        if (adapter != null)
                        {
                            ArrayList<Song> sList = adapter.getSelectedSongs();
                            String selectionText = "==" + sList;
                            if (sList.isEmpty())
                            {
                                return;
                            }
                            Intent shareIntent = (FavouriteUtils.createShareIntent(sList, getContext()));
                            startActivity(Intent.createChooser(shareIntent, null));
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.lnr_delete:
                // Hands the selected songs to DeleteSongsDialog; this method does not reload the
                // list or leave selection mode afterwards.
                if (hasSelection)
                {
                    try
                    {
                        ArrayList<Song> sList = adapter.getSelectedSongs();
                        String selectionText = "==" + sList;
                        if (sList.isEmpty())
                        {
                            return;
                        }
                        DeleteSongsDialog.newInstance(sList, null).show(getChildFragmentManager(), "DELETE_SONGS");
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Refreshes the rows' play-state display and then reloads the whole list.
     */
    @Override
    public void onPlayStateChanged()
    {
        try
        {
            if (adapter != null)
            {
                adapter.notifyChanged("play_state_changed");
            }
            reloadSongs();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reloads each time the fragment resumes, which picks up songs added in the activity started
     * from the add-song button.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            reloadSongs();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Pausing and stopping need no change to the list.
     */
    @Override
    public void onPlaybackPaused()
    {

    }

    @Override
    public void onPlaybackStopped()
    {

    }

    /**
     * A new song only changes how the rows are drawn, so the adapter is notified without
     * reloading.
     */
    @Override
    public void onSongChanged()
    {
        try
        {
            if (adapter != null)
            {
                adapter.notifyChanged("play_state_changed");
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reloads whenever the fragment becomes visible; before onViewCreated the playlist is still
     * null, so reloadSongs returns at once.
     */
    @Override
    
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
        {
            reloadSongs();
        }
    }

    @Override
    public void onQueueChanged()
    {
        try
        {
            reloadSongs();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds the fragment with the playlist stored under "playlist"; a null playlist leaves the
     * bundle empty and the fragment's playlist field stays null.
     */
    public static PlayListSongsFragment newInstance(Playlist playlist)
    {
        Bundle args = new Bundle();
        if (null != playlist)
        {
            args.putParcelable("playlist", playlist);
        }
        PlayListSongsFragment fragment = new PlayListSongsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Chooses the song source by comparing the playlist name exactly with three localized labels:
     * last added, recently played and top tracks each load from their own FavouriteUtils query.
     * Any other name loads that playlist's songs by id into a new ArrayList.
     */
    public static List loadSongs(Context context, Playlist playlist)
    {
        List songs;
        if (playlist.name.equals(context.getString(R.string.playlist_last_added)))
        {
            songs = FavouriteUtils.getLastAddedSongs(context);
        } else if (playlist.name.equals(context.getString(R.string.playlist_recently_played)))
        {
            songs = FavouriteUtils.getRecentlyPlayedSongs(context);
        } else if (playlist.name.equals(context.getString(R.string.playlist_top_tracks)))
        {
            songs = FavouriteUtils.getTopTracks(context);
        } else
        {
            songs = new ArrayList<>(FavouriteUtils.getPlaylistSongs(context, playlist.id));
        }

        return songs;
    }

    /**
     * Sets the toolbar title, showing the localized favourites label when the name matches
     * favorites_do_not_translate ignoring case, and then starts an asynchronous load.
     */
    public void reloadSongs()
    {
        try
        {
            if (playlist == null)
            {
                return;
            }
            if (playlist.name.equalsIgnoreCase(getString(R.string.favorites_do_not_translate)))
            {
                tv_toolbar_title.setText(getString(R.string.favorites));
            } else
            {
                tv_toolbar_title.setText(playlist.name);
            }
            // A new task is created for each reload because an AsyncTask instance can be executed
            // only once.
            loadTask = new SongsLoadTask(this);
            loadTask.execute();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getSortIndex()
    {
        return sortOrder;
    }

    @Override
    public void onMediaStoreChanged()
    {
        try
        {
            reloadSongs();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        String toolbarText = "connetcted==toolbar==" + toolbar;
    }

    @Override
    public View inflateLayout(LayoutInflater inflater, ViewGroup group)
    {
        return inflater.inflate(R.layout.activity_playlist_songs, group, false);
    }

    /**
     * Static nested task that reaches the fragment only through the reference passed to its
     * constructor.
     */
    public static class SongsLoadTask extends AsyncTask<Void, Void, List<Song>>
    {

        public PlayListSongsFragment fragment;

        public SongsLoadTask(PlayListSongsFragment fragment)
        {
            this.fragment = fragment;
        }

        /**
         * Returns null when the fragment has no Context, which onPostExecute treats like an empty
         * list.
         */
        @Override
        public List<Song> doInBackground(Void... voids)
        {
            List<Song> result = null;
            if (fragment != null && fragment.getContext() != null)
            {
                Playlist playlist = this.fragment.playlist;
                // fragment.sortOrder must be a valid index into SortOrderBottomSheet.sortOrders;
                // the songs themselves come from loadSongs.
                String sortOrder = SortOrderBottomSheet.sortOrders[this.fragment.sortOrder];
                result = loadSongs(fragment.getContext(), playlist);
            }
            return result;
        }

        /**
         * Runs on the main thread, where it updates the adapter and views.
         */
        @Override
        public void onPostExecute(List<Song> songs)
        {
            try
            {
                if (fragment != null)
                {
                    // The adapter's selection flag is static, so it is set from this fragment
                    // before the new songs are bound.
                    SongsAdapter.selectionEnabled = fragment.selectionMode;
                    fragment.adapter.setSongs(songs);
                    fragment.loaded = true;
                    // A null or empty result hides the list and the select button and shows the
                    // songs-not-found text instead.
                    if (songs != null && songs.size() > 0)
                    {
                        fragment.tvSelect.setVisibility(View.VISIBLE);
                        fragment.mRecyclerView.setVisibility(View.VISIBLE);
                        fragment.tvNoData.setVisibility(View.GONE);
                    } else
                    {
                        fragment.tvSelect.setVisibility(View.GONE);
                        fragment.mRecyclerView.setVisibility(View.GONE);
                        fragment.tvNoData.setVisibility(View.VISIBLE);
                        fragment.tvNoData.setText(fragment.getContext().getString(R.string.songs_not_found));
                    }
                    fragment.loadTask = null;
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    
    /**
     * Binds views first, then reads the playlist, restores the sort order, builds the adapter and
     * only then reloads, so the first load uses the stored order. Any exception in this setup is
     * logged, and the steps after it are skipped.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        try
        {
            instance = this;
            Bundle bundle = getArguments();
            if (bundle != null)
            {
                playlist = bundle.getParcelable("playlist");
            }
            ivAddImage.setColorFilter(UiUtils.getAccentColor(getContext()));
            tvAddTitle.setTextColor(UiUtils.getAccentColor(getContext()));
            tvNoData.setTextColor(UiUtils.getAccentColor(getContext()));
            // The generic add button is relabelled and given a remove icon here; its click in
            // onViewClicked removes songs from this playlist.
            ivAddRemove.setImageDrawable(getResources().getDrawable(R.drawable.ic_remove_playlist));
            tvAddRemove.setText(getResources().getString(R.string.remove));
            loadSortOrder();
            adapter = new SongsAdapter(getContext(), false);
            mRecyclerView.setAdapter(adapter);
            adapter.sortListener = this;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            if (playlist.name.equalsIgnoreCase(getString(R.string.favorites_do_not_translate)))
            {
                tv_toolbar_title.setText(getString(R.string.favorites));
            } else
            {
                tv_toolbar_title.setText(playlist.name);
            }
            // The select button stays hidden until a load delivers at least one song.
            tvSelect.setVisibility(View.GONE);
            // Recently played turns select into clear and hides add-song. Favourites, matched by its
            // stored name ignoring case, only hides add-song.
            if (playlist.name.equals(getContext().getString(R.string.playlist_recently_played)))
            {
                tvSelect.setText(getContext().getString(R.string.clear));
                lnrAddSong.setVisibility(View.GONE);
            } else if (playlist.name.equalsIgnoreCase(getString(R.string.favorites_do_not_translate)))
            {
                lnrAddSong.setVisibility(View.GONE);
            } else
            {
                lnrAddSong.setVisibility(View.VISIBLE);
            }
            // Starting in normal mode hides the selection bar and tells MainActivity before the
            // first load.
            setSelectionMode(false);
            reloadSongs();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
