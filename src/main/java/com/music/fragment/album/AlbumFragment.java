/*
 * Shows the artists returned by MusicUtils.getAllArtists in a two-column fast-scroll grid backed
 * by AlbumAdapter, and acts on taps and selections. initView builds the grid, registers this
 * fragment as the adapter's listener and starts LoadArtistsTask. That task loads off the main
 * thread and then fills the adapter or shows the empty state. The playlist, delete, share and
 * favourites actions each gather all songs of the selected artists before handing them on.
 * openArtistSongs shares AdConfig's static click counter to decide when an ad comes before
 * AlbumSongsListsActivity opens.
 */
package com.music.fragment.album;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.FullAdsCustom.FullCustomAdsDailog;
import com.music.model.Artist;
import com.music.model.Song;
import com.music.musicplayer.AddToPlayListActivity;
import com.music.musicplayer.AlbumSongsListsActivity;
import com.music.musicplayer.MainActivity;
import com.music.musicplayer.MyApplication;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.core.base.BaseFragment;
import app.data.media.library.playlist.tools.FavouriteUtils;
import app.music.dialog.songs.DeleteSongsDialog;
import app.util.UiUtils;

import app.util.MusicUtils;

import musicapp.core.ads.AdCallback;
import musicapp.core.ads.AdConfig;
import musicapp.core.ads.AdManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AlbumFragment extends BaseFragment implements AlbumAdapter.AlbumClickListener {
    /**
     * Set in initView, so it refers to the fragment whose view was initialised last.
     */
    public static AlbumFragment instance;
    public AlbumAdapter adapter;
    public FullCustomAdsDailog adsDialog;
    /**
     * Mirrors the last visibility hint. loadIfVisible refreshes the adapter only while it is true.
     */
    public boolean isVisibleToUser = false;
    /**
     * Task currently loading. loadAlbums cancels it before replacing it, onPostExecute clears it,
     * and onDestroyView cancels it.
     */
    public LoadArtistsTask loadTask;
    @BindView(R.id.recycler_view)
    public FastScrollRecyclerView mRecyclerView;
    @BindView(R.id.lnr_noData)
    public LinearLayout lnrNoData;
    @BindView(R.id.tv_no_data)
    public TextView tvNoData;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_artitst;
    }

    @Override
    public View initView(View view) {
        try {
            instance = this;
            this.mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            this.mRecyclerView.setPopupBgColor(UiUtils.getAccentColor(getContext()));
            this.mRecyclerView.setThumbColor(UiUtils.getAccentColor(getContext()));
            // The activity becomes the adapter's context, and the adapter's popup and long-press
            // menus only work when that is an AppCompatActivity.
            this.adapter = new AlbumAdapter(getActivity());
            // Must be set before any row is tapped, because the row click casts this listener to
            // AlbumFragment.
            this.adapter.listener = this;
            this.mRecyclerView.setAdapter(this.adapter);
            // The adapter is in place before loading starts, since onPostExecute calls
            // fragment.adapter.setData.
            loadAlbums();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDataRefresh() {
        try {
            if (this.adapter == null) {
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadIfVisible() {
        try {
            // Only redraws the current data. It does not start a new load.
            if (this.isVisibleToUser && this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, a fresh load starts. Becoming hidden only clears
        // the flag.
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            loadAlbums();
            return;
        }
        this.isVisibleToUser = false;
    }

    @Override
    public void onRefresh() {
        loadAlbums();
    }

    @Override
    public void onBackPressed() {
    }

    public void addSongsToPlaylist() {
        try {
            // Selected artists are read from the adapter's filterData by selection key, in
            // ascending key order.
            ArrayList<Artist> artists = this.adapter.getSelectedArtists();
            if (artists.isEmpty()) {
                return;
            }
            ArrayList<Song> songs = new ArrayList<>();
            for (int i = 0; i < artists.size(); i++) {
                // Songs are concatenated artist by artist, and duplicates are kept.
                songs.addAll(artists.get(i).getSongs());
            }
            if (songs.isEmpty()) {
                return;
            }
            // The songs travel as a parcelable list under the key "songs".
            startActivity(new Intent(getContext(), AddToPlayListActivity.class).putParcelableArrayListExtra("songs", songs));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteSongs() {
        try {
            ArrayList<Artist> artists = this.adapter.getSelectedArtists();
            if (artists.isEmpty()) {
                return;
            }
            ArrayList<Song> songs = new ArrayList<>();
            for (int i = 0; i < artists.size(); i++) {
                songs.addAll(artists.get(i).getSongs());
            }
            if (songs.isEmpty()) {
                return;
            }
            DeleteSongsDialog fragment = DeleteSongsDialog.newInstance(songs, null);
            fragment.show(getChildFragmentManager(), "DELETE_SONGS");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareSongs() {
        try {
            if (this.adapter != null) {
                ArrayList<Artist> artists = this.adapter.getSelectedArtists();
                if (artists.isEmpty()) {
                    return;
                }
                ArrayList<Song> songs = new ArrayList<>();
                for (int i = 0; i < artists.size(); i++) {
                    songs.addAll(artists.get(i).getSongs());
                }
                if (songs.isEmpty()) {
                    return;
                }
                Intent shareIntent = FavouriteUtils.createShareIntent(songs, getContext());
                // Request code 222 is what onActivityResult matches to refresh the selection title
                // after the chooser closes.
                startActivityForResult(Intent.createChooser(shareIntent, null), 222);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same collection as addSongsToPlaylist. Nothing is added for an empty selection or an empty song
     * list.
     */
    public void addToFavourites() {
        try {
            ArrayList<Artist> artists = this.adapter.getSelectedArtists();
            if (artists.isEmpty()) {
                return;
            }
            ArrayList<Song> songs = new ArrayList<>();
            for (int i = 0; i < artists.size(); i++) {
                songs.addAll(artists.get(i).getSongs());
            }
            if (songs.isEmpty()) {
                return;
            }
            FavouriteUtils.addSongsToPlaylist(getContext(), songs, FavouriteUtils.getFavouritePlaylist(getContext(), false).id, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 222 is handled, whatever the result code. The select-all text compares
        // the selected artist count with dataList size.
        if (requestCode == 222) {
            if (MainActivity.activeInstance != null) {
                MainActivity.activeInstance.updateSelectionTitle(this.adapter.getSelectedArtists().size(), 2);
                MainActivity.activeInstance.setSelectAllText(this.adapter.getSelectedArtists().size() == this.adapter.dataList.size());
            }
        }
    }

    public final void loadAlbums() {
        try {
            if (this.loadTask != null) {
                // AsyncTask does not call onPostExecute for a task cancelled before it finishes,
                // so only the newest load updates the grid.
                this.loadTask.cancel(true);
            }
            this.loadTask = new LoadArtistsTask(this);
            this.loadTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openArtistSongs(Artist artist) {
        Intent intent;
        try {
            // When ads are not allowed, the album opens directly and the shared counter is left
            // unchanged.
            if (AdConfig.canShowAds(getActivity())) {
                // Every few openings an interstitial is shown before the album opens
                if (AdConfig.adClickCount == AdConfig.middleAdInterval) {
                    if (AdConfig.networkAdsEnabled) {
                        // The album opens whether the interstitial closes or fails, so the tap
                        // always leads somewhere.
                        AdManager.getInstance().showInterstitial(getActivity(), new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                AlbumFragment.this.startActivity(new Intent(AlbumFragment.this.getContext(), AlbumSongsListsActivity.class).putExtra("artist", artist));
                            }

                            @Override
                            public void onAdFailed() {
                                AlbumFragment.this.startActivity(new Intent(AlbumFragment.this.getContext(), AlbumSongsListsActivity.class).putExtra("artist", artist));
                            }
                        });
                    } else {
                        // Without network ads, a non-cancelable dialog is shown instead, and the
                        // album opens only from its delete callback.
                        this.adsDialog = new FullCustomAdsDailog(new FullCustomAdsDailog.OnClickListener() {
                            @Override
                            public void delete() {
                                AlbumFragment.this.adsDialog.dismiss();
                                AlbumFragment.this.startActivity(new Intent(AlbumFragment.this.getContext(), AlbumSongsListsActivity.class).putExtra("artist", artist));
                            }
                        });
                        this.adsDialog.setCancelable(false);
                        this.adsDialog.show(getActivity().getSupportFragmentManager(), "");
                    }
                    // The counter resets as soon as the ad is scheduled, before the user closes
                    // it.
                    AdConfig.adClickCount = 0;
                    return;
                }
                // With middleAdInterval 3 and adClickCount 0, openings one to three go straight through
                // and raise the count to 3. The fourth shows an ad and resets it to 0.
                AdConfig.adClickCount++;
                intent = new Intent(getContext(), AlbumSongsListsActivity.class).putExtra("artist", artist);
            } else {
                intent = new Intent(getContext(), AlbumSongsListsActivity.class).putExtra("artist", artist);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ArtistData {
        public List<Artist> artists;

        public ArtistData() {
        }
    }

    public class LoadArtistsTask extends AsyncTask<Void, Void, ArtistData> {
        public boolean cancelled = false;
        /**
         * A weak reference lets a finished or destroyed fragment be collected while the task is
         * still running.
         */
        public WeakReference<AlbumFragment> fragmentRef;

        public LoadArtistsTask(AlbumFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public ArtistData doInBackground(Void... arg) {
            ArtistData data = new ArtistData();
            // With no application context the result is null, which onPostExecute treats the same
            // as an empty list.
            if ((MyApplication.getInstance() != null ? MyApplication.getInstance().getApplicationContext() : null) != null) {
                data.artists = MusicUtils.getAllArtists(MyApplication.getInstance());
                return data;
            }
            return null;
        }

        @Override
        public void onPostExecute(ArtistData data) {
            // A task whose cancelled flag is set delivers nothing.
            if (!this.cancelled) {
                try {
                    AlbumFragment fragment = this.fragmentRef.get();
                    // A result arriving after the fragment is gone or detached is dropped.
                    if (fragment != null && !fragment.isDetached()) {
                        if (data != null && data.artists != null && !data.artists.isEmpty()) {
                            // An empty result leaves the adapter's previous data in place, but the
                            // grid is hidden below.
                            fragment.adapter.setData(data.artists);
                        }
                        if (data == null || data.artists == null || data.artists.isEmpty()) {
                            AlbumFragment.this.lnrNoData.setVisibility(View.VISIBLE);
                            AlbumFragment.this.mRecyclerView.setVisibility(View.GONE);
                            AlbumFragment.this.tvNoData.setText(AlbumFragment.this.getResources().getString(R.string.albums_not_found));
                        } else {
                            AlbumFragment.this.lnrNoData.setVisibility(View.GONE);
                            AlbumFragment.this.mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        // Clearing the field shows no load is in progress, so the next loadAlbums
                        // has nothing to cancel.
                        fragment.loadTask = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPageSelected() {
    }

    @Override
    public void onPageUnselected() {
    }

    @Override
    public void onDestroyView() {
        try {
            if (this.loadTask != null) {
                this.loadTask.cancel(true);
            }
            // If adapter is null, the exception is printed and super.onDestroyView still runs
            // after the try.
            this.adapter.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }
}
