/*
 * Shows the library's artists in a two-column fast-scroll grid and runs bulk actions on the
 * artists selected in the adapter. An AsyncTask queries MusicUtils.getAllArtists off the main
 * thread, then fills the adapter or shows the no-data panel; each new load cancels the one before
 * it. The favourites, share, add-to-playlist and delete actions each flatten the selected artists'
 * songs into one list and hand it on, and do nothing when that list is empty. Tapping an artist
 * opens ArtistSongsListsActivity, sometimes behind a full-screen ad chosen by a click counter
 * shared through AdConfig.
 */
package com.music.fragment.artist;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.FullAdsCustom.FullCustomAdsDailog;
import com.music.fragment.PlayListSongsFragment;
import com.music.model.Artist;
import com.music.model.Song;
import com.music.musicplayer.AddToPlayListActivity;
import com.music.musicplayer.ArtistSongsListsActivity;
import com.music.musicplayer.MainActivity;
import com.music.musicplayer.MyApplication;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.util.MusicUtils;
import musicapp.core.ads.AdCallback;
import musicapp.core.ads.AdConfig;
import musicapp.core.ads.AdManager;
import app.core.base.BaseFragment;

import app.data.media.library.playlist.tools.FavouriteUtils;
import app.music.dialog.songs.DeleteSongsDialog;
import app.util.UiUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ArtistFragment extends BaseFragment implements ArtistAdapter.ArtistSelectionListener {


    /**
     * Static handle to the instance whose initView ran most recently, cleared when its view is
     * destroyed.
     */
    public static ArtistFragment instance;
    /**
     * The three view fields are filled by ArtistFragment_ViewBinding and nulled by its unbind.
     */
    @BindView(R.id.recycler_view)
    public FastScrollRecyclerView mRecyclerView;
    @BindView(R.id.tv_no_data)
    public TextView tvNoData;
    @BindView(R.id.lnr_noData)
    public LinearLayout lnrNoData;
    /**
     * Held in a field so its own button callback can dismiss it.
     */
    public FullCustomAdsDailog adsDialog;
    /**
     * The load in flight, or null once one finishes; loadArtists cancels it before starting
     * another.
     */
    public ArtistLoadTask loadTask;
    public ArtistAdapter adapter;
    /**
     * Follows the last value given to setUserVisibleHint; loadIfVisible refreshes only while it is
     * true.
     */
    public boolean visibleToUser = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_artitst;
    }

    @Override
    public View initView(View root) {
        try {
            instance = this;
            // Two columns per row.
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            mRecyclerView.setPopupBgColor(UiUtils.getAccentColor(getContext()));
            mRecyclerView.setThumbColor(UiUtils.getAccentColor(getContext()));
            // A fresh adapter for each view, with multi-select off so taps open the artist;
            // registering this fragment as listener is what goToThisArtist casts back to.
            adapter = new ArtistAdapter(getActivity(), false);
            adapter.listener = this;
            mRecyclerView.setAdapter(adapter);
            // Started only after the adapter is set, since the task hands its result to
            // fragment.adapter.
            loadArtists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible the list is reloaded from the library.
        if (isVisibleToUser) {
            this.visibleToUser = true;
            loadArtists();

        } else {

            this.visibleToUser = false;

        }
    }

    @Override
    public void onRefresh() {
        loadArtists();
    }


    @Override
    public void loadIfVisible() {
        try {
            if (visibleToUser && adapter != null) {
                // Only rebinds the rows already held; it does not query the library again.
                adapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadArtists() {
        try {
            if (loadTask != null) {
                // cancel(true) may interrupt the running query, and AsyncTask skips onPostExecute
                // for a cancelled task, so an older result never overwrites a newer one.
                loadTask.cancel(true);
            }
            loadTask = new ArtistLoadTask(this);
            // An AsyncTask instance can execute only once, so each load builds a new task.
            loadTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void addToFavourites() {
        try {
            ArrayList<Artist> selectedArtists = adapter.getSelectedArtists();
            if (selectedArtists.isEmpty()) {
                return;
            }

            ArrayList<Song> finalList = new ArrayList<>();
            for (int i = 0; i < selectedArtists.size(); i++) {
                // Songs of all selected artists are joined into one list in selection order.
                finalList.addAll(selectedArtists.get(i).getSongs());
            }

            if (finalList.isEmpty()) {
                return;
            }

            // The songs are added to the playlist whose id comes from getFavouritePlaylist.
            FavouriteUtils.addSongsToPlaylist(getContext(), finalList, FavouriteUtils.getFavouritePlaylist(getContext(), false).id, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareArtists() {
        try {
            if (adapter == null) {
                return;
            }
            ArrayList<Artist> selectedArtists = adapter.getSelectedArtists();
            if (selectedArtists.isEmpty()) {
                return;
            }

            ArrayList<Song> finalList = new ArrayList<>();
            for (int i = 0; i < selectedArtists.size(); i++) {
                finalList.addAll(selectedArtists.get(i).getSongs());
            }

            if (finalList.isEmpty()) {
                return;
            }

            // The share intent is wrapped in a chooser, and request code 222 lets onActivityResult
            // recognise the return.
            Intent intent = Intent.createChooser(FavouriteUtils.createShareIntent(finalList, getContext()), null);
            startActivityForResult(intent, 222);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from sharing, the selection title and select-all label are refreshed from the
        // adapter's current selection.
        if (requestCode == 222) {
            if (MainActivity.activeInstance != null) {
                MainActivity.activeInstance.updateSelectionTitle(adapter.getSelectedArtists().size(), 1);
                MainActivity.activeInstance.setSelectAllText(adapter.getSelectedArtists().size() == adapter.dataList.size());
            }
        }
    }

    public void addSongsToPlaylist() {
        try {
            ArrayList<Artist> selectedArtists = adapter.getSelectedArtists();
            if (selectedArtists.isEmpty()) {
                return;
            }

            ArrayList<Song> finalList = new ArrayList<>();
            for (int i = 0; i < selectedArtists.size(); i++) {
                finalList.addAll(selectedArtists.get(i).getSongs());
            }

            if (finalList.isEmpty()) {
                return;
            }


            Intent newIntent = new Intent(getContext(), AddToPlayListActivity.class);
            // Passed as a parcelable list under the key "songs", which requires Song to be
            // Parcelable.
            newIntent.putParcelableArrayListExtra("songs", finalList);
            startActivity(newIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void deleteSongs() {
        try {
            ArrayList<Artist> selectedArtists = adapter.getSelectedArtists();
            if (selectedArtists.isEmpty()) {
                return;
            }

            ArrayList<Song> finalList = new ArrayList<>();
            for (int i = 0; i < selectedArtists.size(); i++) {
                finalList.addAll(selectedArtists.get(i).getSongs());
            }

            if (finalList.isEmpty()) {
                return;
            }
            // Shown on the child fragment manager so the dialog belongs to this fragment.
            DeleteSongsDialog dlg = DeleteSongsDialog.newInstance(finalList, null);
            dlg.show(getChildFragmentManager(), "DELETE_SONGS");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDataRefresh() {
        try {
            // Reloads the playlist songs screen when one is open.
            if (PlayListSongsFragment.instance != null) {
                PlayListSongsFragment.instance.reloadSongs();

            }
            Objects.requireNonNull(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        try {
            if (loadTask != null) {
                // Cancelled first so no pending result reaches a torn-down view.
                loadTask.cancel(true);
            }
            // Cleared only while it still points at this instance, so a newer fragment's handle
            // survives.
            if (instance == this) {
                instance = null;
            }
            adapter.release();
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goToArtist(final Artist artist) {
        try {

            // With ads off, the artist opens at once.
            if (AdConfig.canShowAds(getActivity())) {

                // A full-screen ad is shown each time the click counter reaches the limit
                if (AdConfig.adClickCount == AdConfig.middleAdInterval) {

                    // Network ads use an interstitial and open the artist when it closes or fails;
                    // otherwise an in-app dialog opens the artist from its button.
                    if (AdConfig.networkAdsEnabled) {

                        AdManager.getInstance().showInterstitial(getActivity(), new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                startActivity(new Intent(getContext(), ArtistSongsListsActivity.class).putExtra("artist", artist));
                            }

                            @Override
                            public void onAdFailed() {
                                startActivity(new Intent(getContext(), ArtistSongsListsActivity.class).putExtra("artist", artist));
                            }
                        });
                    } else {

                        adsDialog = new FullCustomAdsDailog(new FullCustomAdsDailog.OnClickListener() {
                            @Override
                            public void delete() {
                                adsDialog.dismiss();
                                startActivity(new Intent(getContext(), ArtistSongsListsActivity.class).putExtra("artist", artist));
                            }
                        });
                        // Not cancelable, so its button is the only way on to the artist.
                        adsDialog.setCancelable(false);
                        adsDialog.show(getActivity().getSupportFragmentManager(), "");
                    }

                    // Reset once the ad is requested; starting from 0 with middleAdInterval 3,
                    // three clicks raise the counter to 3 and open directly, and the fourth shows
                    // the ad.
                    AdConfig.adClickCount = 0;
                } else {
                    AdConfig.adClickCount = AdConfig.adClickCount + 1;
                    startActivity(new Intent(getContext(), ArtistSongsListsActivity.class).putExtra("artist", artist));

                }
            } else {
                startActivity(new Intent(getContext(), ArtistSongsListsActivity.class).putExtra("artist", artist));

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries the background result; artists stays null if the query throws.
     */
    public static class ArtistLoadResult {

        public List<Artist> artists;
    }

    public class ArtistLoadTask extends AsyncTask<Void, Void, ArtistLoadResult> {

        public boolean cancelled = false;
        /**
         * Weak, so a pending task does not keep a destroyed fragment reachable.
         */
        public WeakReference<ArtistFragment> fragmentRef;

        public ArtistLoadTask(ArtistFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public ArtistLoadResult doInBackground(Void... params) {
            ArtistLoadResult result = new ArtistLoadResult();
            try {
                // The query needs an application context; without one the result is null, which
                // onPostExecute shows as no data.
                if ((MyApplication.getInstance() != null ? MyApplication.getInstance().getApplicationContext() : null) != null) {
                    result.artists = MusicUtils.getAllArtists(MyApplication.getInstance());
                } else {
                    result = null;
                }
            } catch (Exception e) {
                // On an exception the result is still returned, with artists left null.
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(ArtistLoadResult result) {
            try {
                if (!cancelled) {
                    final ArtistFragment fragment = fragmentRef.get();
                    // A fragment that has been collected or detached gets no update.
                    if (fragment == null || fragment.isDetached()) {
                        return;
                    }
                    // An empty or failed result leaves the adapter's earlier data in place; only
                    // the panel visibility changes.
                    if (result != null && result.artists != null && !result.artists.isEmpty())
                        fragment.adapter.setData(result.artists);

                    if (result == null || result.artists == null || result.artists.isEmpty()) {
                        lnrNoData.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        tvNoData.setText(getResources().getString(R.string.artists_not_found));
                    } else {
                        lnrNoData.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }

                    // Clearing the field marks that no load is in flight, so the next loadArtists
                    // has nothing to cancel.
                    fragment.loadTask = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
