/*
 * Shows every song on the device in a fast-scroll list and runs actions on the songs the user has
 * selected. initView builds the adapter, reads the saved sort order and calls loadSongs, which
 * fetches songs through SongLoader, updates the count label and switches between the list and the
 * empty placeholder. Later callbacks either reload the list (media store, play state, sort change,
 * pull to refresh) or only redraw rows, and some also notify other screens through their static
 * instances. initView must run before the other methods, because they use the adapter and views it
 * sets up.
 */
package com.music.fragment.songs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.player.adapter.songs.SongsAdapter;
import app.action.menu.MenuActions;
import app.core.base.BaseFragment;
import app.core.loader.SongLoader;
import app.data.media.library.playlist.tools.FavouriteUtils;
import app.music.dialog.songs.DeleteSongsDialog;
import app.util.PreferenceStore;
import app.util.ThemeUtils;
import app.util.UiUtils;

import butterknife.BindView;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.Song;
import com.music.musicplayer.AddToPlayListActivity;
import com.music.musicplayer.AlbumSongsListsActivity;
import com.music.musicplayer.CurrentPlayListsActivity;
import com.music.musicplayer.DriveModeActivty;
import com.music.musicplayer.MainActivity;
import com.music.refresh.RecyclerRefreshLayout;
import com.music.ui.bottomsheet.SortOrderBottomSheet;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

public class SongsFragment extends BaseFragment 
implements MenuActions.SortListener {
    /**
     * Created in initView and null before it; the selection actions below call it without a null
     * check, so their catch blocks print any failure that comes from that.
     */
    public SongsAdapter adapter;
    /**
     * Set in initView and cleared when that fragment's view is destroyed.
     */
    public static SongsFragment instance;
    @BindView(R.id.recycler_view)
    public FastScrollRecyclerView mRecyclerView;
    @BindView(R.id.lnr_noData)
    public LinearLayout lnrNoData;
    @BindView(R.id.tv_no_data)
    public TextView tvNoData;
    @BindView(R.id.refresh_layout)
    public RecyclerRefreshLayout mRecyclerRefreshLayout;
    @BindView(R.id.tv_refreshCount)
    public TextView tvRefreshCount;
    /**
     * Index into SortOrderBottomSheet.sortOrders. It is read from PreferenceStore in initView and
     * written back only when onSortOrderSelected receives a different value.
     */
    public int sortIndex=0;
    /**
     * One listener instance is kept, so the same object is handed to the refresh layout each time
     * initView runs.
     */
    public final RefreshListener refreshListener = new RefreshListener();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_songs;
    }

    @Override
    public View initView(View rootView) {

        // If binding the list fails, the outer catch prints the trace and the root view is still
        // returned, possibly without an adapter.
        try {
            instance = this;

            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            // The popup and thumb start in the accent colour; onPaletteChanged later switches both
            // to the primary dark colour.
            mRecyclerView.setPopupBgColor(UiUtils.getAccentColor(getContext()));
            mRecyclerView.setThumbColor(UiUtils.getAccentColor(getContext()));

            // This has to be read before loadSongs, because loadSongs uses it to pick the order.
            sortIndex= PreferenceStore.getInstance().getSongsSortOrder();
            adapter = new SongsAdapter(getActivity(),false);
            adapter.sortListener = this;
            mRecyclerView.setAdapter(adapter);
            // Runs only after the adapter is attached, because loadSongs hands the list straight
            // to it.
            loadSongs();

            //Refresh Listener
            try {
                // This has its own try, so a failure while setting up pull to refresh is printed
                // here and the list set up above stays in place.
                if (mRecyclerRefreshLayout != null) {
                    mRecyclerRefreshLayout.setNestedScrollingEnabled(true);
                    mRecyclerRefreshLayout.setOnRefreshListener(this.refreshListener);
                }
            }catch (Exception e ){
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return rootView;

    }

    @Override
    public void onSongChanged() {
        // Only redraws the rows with the play-state payload, without reloading. It then tells the
        // current-playlist, album-songs and drive-mode screens, but only those whose static
        // instance is set.
        try {
            if (this.adapter != null) {
                this.adapter.notifyChanged("play_state_changed");
            }

            if (CurrentPlayListsActivity.instance != null) {
                CurrentPlayListsActivity.instance.refreshPlayState();
            }

            if (AlbumSongsListsActivity.instance != null) {
                AlbumSongsListsActivity.instance.updateNowPlaying();
            }

            if (DriveModeActivty.activeInstance != null) {
                DriveModeActivty.activeInstance.refreshNowPlaying();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //add slected songs to playlist
    public void addToPlaylist() {
        try {
            ArrayList<Song> list = adapter.getSelectedSongs();

            // With nothing selected the method returns without starting any screen.
            if (list.isEmpty())
                return;

            // The selected songs travel as a parcelable list under the "songs" key.
            Intent intent = new Intent(getContext(), AddToPlayListActivity.class)
                    .putParcelableArrayListExtra("songs", list);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //add selected songs to the favourites playlist
    public void addToFavourites(){
        try {
            ArrayList<Song> list = adapter.getSelectedSongs();
            if (list.isEmpty())
                return;

            // Adds the selection to the favourites playlist by that playlist's id, which is looked
            // up on every call.
            FavouriteUtils.addSongsToPlaylist(getContext(), list, FavouriteUtils.getFavouritePlaylist(getContext(), false).id, true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void deleteSongs() {
        try {
            ArrayList<Song> list = adapter.getSelectedSongs();
            if (list.isEmpty())
                return;

            // The dialog is shown on the child fragment manager with the tag "DELETE_SONGS", so
            // its lifetime is tied to this fragment.
            DeleteSongsDialog.newInstance(list, null).show(getChildFragmentManager(), "DELETE_SONGS");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    //share selected songs
    public void shareSongs() {
        try {
            if (adapter != null) {
                ArrayList<Song> list = adapter.getSelectedSongs();
                if (list.isEmpty())
                    return;
                Intent intent = Intent.createChooser(FavouriteUtils.createShareIntent(list, getContext()), null);
                // Request code 222 is what onActivityResult matches to refresh the selection
                // header after sharing.
                startActivityForResult(intent, 222);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any result code, including a cancelled chooser. For example, 3 of 3 rows
        // selected sets the title to 3 and passes true to setSelectAllText.
        if (requestCode == 222) {
            if (MainActivity.activeInstance != null) {
                MainActivity.activeInstance.updateSelectionTitle(adapter.getSelectedSongs().size(), 0);
                MainActivity.activeInstance.setSelectAllText(adapter.getSelectedSongs().size() == adapter.items.size());
            }
        }
    }

    //load songs
    public void loadSongs(){
        try {
            // If the songs or sort order cannot be fetched, the catch below prints the error and
            // the adapter keeps its previous rows.
            ArrayList<Song> list = SongLoader.getAllSongs(getActivity(), SortOrderBottomSheet.sortOrders[sortIndex]);

            // For example, 42 songs shows "42 " followed by the localized songs label.
            tvRefreshCount.setText(list.size() + " " + getResources().getString(R.string.songs));

            adapter.setSongs(list);

            // An empty result hides the list and shows the placeholder with the not-found text; a
            // non-empty one does the reverse.
            if (list.isEmpty()) {
                lnrNoData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                tvNoData.setText(getResources().getString(R.string.songs_not_found));
            } else {
                lnrNoData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //filter songs
    public void filterSongs(String query) {
        try {
            // A null query is ignored. Filter.filter does its work asynchronously, so the rows
            // change after this returns.
            if (adapter != null && query != null) {
                adapter.getFilter().filter(query);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
   public void onMediaStoreChanged(){
        // Rows, count and empty state, as the tab's own load
        loadSongs();
   }

    @Override
    public void onSortOrderSelected(int sortOrder, String dialogTag) {
        try {
            // Choosing the current order again neither saves anything nor reloads.
            if (sortIndex != sortOrder) {

                sortIndex = sortOrder;

                // Saved before reloading, so the next initView starts with the same order.
                PreferenceStore.getInstance().setSongsSortOrder(sortIndex);

                loadSongs();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //set visibility of refreshcount
    public void setRefreshCountVisible(boolean visible) {
        try {
            // GONE frees the label's space in the layout, unlike INVISIBLE.
            if (visible) {
                tvRefreshCount.setVisibility(View.VISIBLE);
            } else {
                tvRefreshCount.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPaletteChanged() {
       try {
           // Whenever the field is set this check passes, so the colours are only skipped when the
           // view is not bound.
           if (mRecyclerView instanceof FastScrollRecyclerView) {
               int primaryDarkColor = ThemeUtils.getPrimaryDarkColor();
               mRecyclerView.setPopupBgColor(primaryDarkColor);
               mRecyclerView.setThumbColor(primaryDarkColor);

           }
           // The "palette_changed" payload lets the adapter restyle the rows it already has.
           this.adapter.notifyChanged("palette_changed");
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    @Override
    public void onPlayStateChanged() {
        try {
            loadSongs();
            if (adapter != null) {
                adapter.notifyChanged("play_state_changed");
            }
            if (CurrentPlayListsActivity.instance != null) {
                CurrentPlayListsActivity.instance.refreshPlayState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSortIndex() {
        return sortIndex;
    }


    // pull to refresh reloads the list
    public class RefreshListener implements RecyclerRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // loadSongs runs synchronously, so the spinner is stopped only after the new list is
            // in the adapter.
            loadSongs();
            mRecyclerRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When attach happens before initView the adapter is still null and nothing is updated; a
        // kept adapter gets the new context.
        if (this.adapter != null) {
            this.adapter.context = context;
        }

    }

    @Override
    public void onDestroyView() {
        // Cleared only while the static field still points here, so a newer fragment that has
        // already set it keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
