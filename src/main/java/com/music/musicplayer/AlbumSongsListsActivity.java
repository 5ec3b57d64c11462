/*
 * Shows the songs of an artist passed as the "artist" parcelable extra, under a header for the
 * current song with artwork, a play/pause button and a play-mode toggle. initViews sets up the
 * list's layout manager and SongsAdapter, then starts ArtworkLoadTask. The task looks for the
 * artist's artwork file off the main thread. Back on the main thread it loads that file, draws the
 * play-mode and play/pause views, fills the adapter and, on first completion, runs onQueueChanged
 * and onPlayStateChanged. Later player callbacks redraw the adapter or rebuild the header through
 * updateArtistHeader and updateNowPlaying, with all playback state read and changed through
 * MusicPlaybackManager's static methods.
 */
package com.music.musicplayer;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import musicapp.core.ads.AdBanner;
import app.core.base.PlayerController;
import app.ui.listener.AlbumBitmapRequestListener;
import app.ui.listener.AlbumListUpdateRunnable;
import app.core.loader.SongLoader;
import app.core.playback.MusicPlaybackManager;
import app.player.adapter.songs.SongsAdapter;
import app.util.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jrg.app.music.audio.jassplayerapp.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.music.fragment.LibraryFragment;
import com.music.model.Artist;
import com.music.model.Song;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.util.MusicUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumSongsListsActivity extends PlayerController {

    /**
     * Static handle to this screen, set in initViews and cleared in onDestroy.
     */
    public static AlbumSongsListsActivity instance;
    @BindView(R.id.iv_logo)
    public RoundedImageView ivLogo;


    @BindView(R.id.iv_play)
    public ImageView ivPlayPause;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;

    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.tv_songTitle)
    public TextView tvSongTitle;
    @BindView(R.id.tv_songYear)
    public TextView tvAlbumName;

    @BindView(R.id.iv_playMode)
    public ImageView ivPlayMode;
    @BindView(R.id.tv_playMode)
    public TextView tvPlayMode;
    @BindView(R.id.lnr_playMode)
    public LinearLayout lnrPlayMode;

    @BindView(R.id.progressbar)
    public ProgressBar progressbar;


    /**
     * Starts empty and is replaced by whatever artist.getSongs returns when the extra is present.
     */
    public ArrayList<Song> songs = new ArrayList<>();
    public Artist artist;
    public SongsAdapter songAdapter;
    /**
     * skipResume makes onPlayerConnected skip one header rebuild and then resets; initialized
     * keeps the first-run queue and play-state sync in ArtworkLoadTask to a single pass.
     */
    public boolean skipResume = false, initialized = false;



    @Override
    public int getLayoutId() {
        return R.layout.activity_album_songs_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }



    @Override
    public void initViews(Bundle saveInstance) {
        try {

            instance = this;

            FrameLayout fl_ad = findViewById(R.id.fl_adplaceholdersmall);
            AdBanner.loadBanner(this, fl_ad);

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle b = new Bundle();
            b.putString(FirebaseAnalytics.Param.ITEM_ID, "CurrentPlayListsActivity");
            mFirebaseAnalytics.logEvent("CurrentPlayListsActivity", b);

            // Empties the list before the extra is read, so without an artist the screen keeps an
            // empty song list.
            songs.clear();

            final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

            mRecyclerView.setLayoutManager(layoutManager);

            this.songAdapter = new SongsAdapter(this);

            mRecyclerView.setNestedScrollingEnabled(true);


            // Without the extra, artist stays null, and updateArtistHeader and ArtworkLoadTask
            // skip their artist work.
            if (getIntent().hasExtra("artist")) {
                artist = getIntent().getParcelableExtra("artist");
                this.songs = artist.getSongs();
                int size = this.songs.size();
            }
            System.gc();
            // The task is started last so the songs and artist it reads are already in place.
            new ArtworkLoadTask().execute(new Void[0]);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        instance = null;

    }

    public void updateArtistHeader() {
        try {

            // Nothing is updated until an artist has arrived through the intent.
            if (artist == null)
                return;

            toolbarTitle.setText(artist.getName());
            try {
                if (artist != null) {
                    // updateNowPlaying catches its own errors, so setSongs still runs when the
                    // header update fails.
                    updateNowPlaying();
                    if (songAdapter != null)
                        songAdapter.setSongs(songs);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPlayStateChanged() {
        try {
            if (songAdapter != null)
                songAdapter.notifyChanged("play_state_changed");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSongChanged() {
        try {
            // A song change sends the same play_state_changed notice that onPlayStateChanged
            // sends.
            if (songAdapter != null)
                songAdapter.notifyChanged("play_state_changed");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQueueChanged() {

        try {
            // This puts the artist's songs back in the list. An empty list hides it completely.
            List currentPlaylist = songs;
            try {
                // A null adapter also hides the list, even when songs holds entries.
                if (currentPlaylist != null && songAdapter != null && currentPlaylist.size() > 0) {
                    songAdapter.setSongs(currentPlaylist);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else
                    mRecyclerView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRepeatModeChanged() {

    }

    @Override
    public void onPaletteChanged() {
        try {
            if (songAdapter != null)
                songAdapter.notifyChanged("palette_changed");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayerDisconnected() {

    }

    @Override
    public void onMediaStoreChanged() {
        try {

            // A media store change rebuilds the header and list from the artist held since
            // initViews; the songs are not reloaded.
            updateArtistHeader();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPlayerConnected() {
        // When skipResume is set, this one connection is ignored and the flag is cleared, so the
        // next connection rebuilds the header.
        if (!skipResume)
            updateArtistHeader();
        else
            skipResume = false;
    }

    /**
     * Loads the artist image into ivLogo when the file from MusicUtils.getArtworkFile(artist) exists, then syncs play
     * mode, queue, play state and the song list.
     */
    public class ArtworkLoadTask extends AsyncTask {
        public String tag = ArtworkLoadTask.class.getSimpleName();
        public AlbumSongsListsActivity activity = AlbumSongsListsActivity.this;
        public File artworkFile;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The progress shown here is closed by UiUtils.dismissDialogs at the end of
            // onPostExecute.
            UiUtils.showProgress(AlbumSongsListsActivity.this);

        }

        @Override
        public Object doInBackground(Object[] params) {



            // Reads the artist once; a null artist leaves artworkFile null and the image load is
            // skipped.
            Artist artist = activity.artist;

            if (artist != null) {
                try {
                    File outputFile = MusicUtils.getArtworkFile(artist);
                    // A missing file is not an error: artworkFile stays null and ivLogo keeps what
                    // it already shows.
                    if (outputFile.exists()) {
                        artworkFile = outputFile;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The empty string is only a marker; onPostExecute casts it to String and ignores its
            // value.
            return "";
        }

        @Override
        public void onProgressUpdate(Object[] objs) {
            super.onProgressUpdate((Integer[]) objs);
        }


        @Override
        public void onPostExecute(Object obj) {
            super.onPostExecute((String) obj);
            // Glide and the views are used here, on the main thread.
            if (artworkFile != null) {
                try {
                    AlbumBitmapRequestListener listener = new AlbumBitmapRequestListener(activity, artworkFile);
                    // Glide caches both source and decoded bitmap on disk, shows the launcher icon
                    // until the bitmap is ready, and reports the outcome to
                    // AlbumBitmapRequestListener.
                    Glide.with(activity).asBitmap().load(artworkFile).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.ic_launcher)
                            .addListener(listener).into(activity.ivLogo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The play-mode row is drawn whether or not artwork was found.
            updatePlayModeView();

            try {
                // The queue and play-state sync runs only on the first completion; later runs of
                // the task skip it.
                if (!initialized) {


                    initialized = true;
                    onQueueChanged();
                    onPlayStateChanged();


                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            updatePlayPauseView();

            // The adapter receives the artist's songs here, after any first-run onQueueChanged.
            activity.songAdapter.setSongs(activity.songs);

            UiUtils.dismissDialogs();
            Handler handler = new Handler();
            Runnable runnable = new AlbumListUpdateRunnable(this);
            // The Handler is created on the main thread, where onPostExecute runs, so the runnable
            // executes in a later loop pass after this method returns.
            handler.postDelayed(runnable, 1);

        }
    }


    @OnClick({R.id.iv_play, R.id.iv_back, R.id.iv_search, R.id.lnr_playMode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                try {
                    // Toggles through MusicPlaybackManager, then redraws the button and the rows
                    // from the new state without waiting for a callback.
                    MusicPlaybackManager.togglePlayPause();
                    updatePlayPauseView();
                    if (songAdapter != null)
                        songAdapter.notifyChanged("play_state_changed");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                // Search opens in the library screen if one exists; this screen closes in either
                // case.
                if (LibraryFragment.instance != null)
                    LibraryFragment.instance.openSearch();
                finish();
                break;
            case R.id.lnr_playMode:
                try {
                    // cyclePlayMode changes the mode inside MusicPlaybackManager, and the row is
                    // then redrawn from getPlayMode.
                    MusicPlaybackManager.cyclePlayMode();
                    updatePlayModeView();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Turns the mode string from MusicPlaybackManager.getPlayMode into an icon and label. A string
     * not in the first switch keeps playbackMode at -1, so icon and text stay as they were, while
     * the primary color filter is still applied.
     */
    public final void updatePlayModeView() {
        try {
            int playbackMode = -1;

            String currentPlayMode = MusicPlaybackManager.getPlayMode();
            switch (currentPlayMode) {

                case "SHUFFLE_MODE_NONE":
                    playbackMode = 0;
                    break;
                case "REPEAT_MODE_NONE":
                    playbackMode = 1;
                    break;
                case "REPEAT_MODE_THIS":
                    playbackMode = 2;
                    break;
                case "REPEAT_MODE_ALL":
                    playbackMode = 3;
                    break;

                case "SHUFFLE_MODE_SHUFFLE":
                    playbackMode = 4;
                    break;
            }
            switch (playbackMode) {

                // SHUFFLE_MODE_NONE falls through to the normal icon and text, the same as
                // REPEAT_MODE_NONE.
                case 0:


                case 1:
                    ivPlayMode.setImageResource(R.drawable.ic_normal);
                    tvPlayMode.setText(getResources().getText(R.string.normal));
                    break;

                case 2:
                    ivPlayMode.setImageResource(R.drawable.ic_repeat_one);
                    tvPlayMode.setText(getResources().getText(R.string.repeat_it_again));
                    break;

                case 3:
                    ivPlayMode.setImageResource(R.drawable.ic_repeat);
                    tvPlayMode.setText(getResources().getText(R.string.repeat_all));
                    break;

                case 4:
                    ivPlayMode.setImageDrawable(getResources().getDrawable(R.drawable.ic_shuffle));
                    tvPlayMode.setText(getResources().getText(R.string.shuffle));
                    break;
            }
            ivPlayMode.setColorFilter(getResources().getColor(R.color.colorPrimary));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updatePlayPauseView() {
        try {
            if (MusicPlaybackManager.isPlaying()) {
                ivPlayPause.setImageResource(R.drawable.ic_pause_round_light);
            } else
                ivPlayPause.setImageResource(R.drawable.ic_play_round_light);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the now-playing header from MusicPlaybackManager.getCurrentSong. With no current song,
     * or one with id -1, it instead starts playing all songs from SongLoader, newest added first,
     * at index 0, and leaves the header untouched; with an empty library it does nothing.
     */
    public void updateNowPlaying() {
        try {
            Song song = MusicPlaybackManager.getCurrentSong();

            if (song == null || song.id == -1) {
                ArrayList<Song> songsList = SongLoader.getAllSongs(this, "date_added DESC");
                if (songsList.isEmpty())
                    return;
                MusicPlaybackManager.playAll(songsList, 0, false);
            } else {

                String artistName;
                // Names that are null, blank or equal to <unknown> in any letter case get a fixed
                // fallback, so an artist name of "<UNKNOWN>" shows as Unknown artist.
                if (song.artistName != null && !song.artistName.trim().isEmpty() && !song.artistName.equalsIgnoreCase("<unknown>"))
                    artistName = song.artistName;
                else
                    artistName = "Unknown artist";

                String albumName;
                if (song.albumName != null && !song.albumName.trim().isEmpty() && !song.albumName.equalsIgnoreCase("<unknown>"))
                    albumName = song.albumName;
                else
                    albumName = "Unknown album";

                // The title row reads title, the middle_dot string and the artist, separated by
                // single spaces; the album name goes to tvAlbumName.
                tvSongTitle.setText(String.format("%s %s %s", song.title, getString(R.string.middle_dot), artistName));
                tvAlbumName.setText(String.format("%s", albumName));

                // When MusicUtils.getAlbumArtUri returns null, the default thumbnail is loaded directly instead of
                // trying the album art.
                Uri uri = MusicUtils.getAlbumArtUri(song.albumId);
                if (uri != null) {
                    RequestCreator request = Picasso.get().load(uri);
                    // OFFLINE keeps Picasso from using the network for this request.
                    request.networkPolicy(NetworkPolicy.OFFLINE);

                    request.placeholder(R.drawable.album_thumb);

                    request.into(ivLogo, new Callback() {

                        @Override
                        public void onError(Exception e) {
                            // Album art could not be loaded, fall back to the default thumbnail
                            RequestCreator request = Picasso.get().load(R.drawable.album_thumb);
                            request.networkPolicy(NetworkPolicy.OFFLINE);

                            request.placeholder(R.drawable.album_thumb);
                            request.error(R.drawable.album_thumb);
                            request.into(ivLogo, null);

                        }

                        @Override
                        public void onSuccess() {

                        }

                    });

                } else {

                    // The same resource serves as source, placeholder and error image, so ivLogo
                    // ends on the default thumbnail either way.
                    RequestCreator request = Picasso.get().load(R.drawable.album_thumb);
                    request.networkPolicy(NetworkPolicy.OFFLINE);

                    request.placeholder(R.drawable.album_thumb);

                    request.error(R.drawable.album_thumb);

                    request.into(ivLogo, null);

                }


                // These run only in the branch with a current song; starting playback of all songs
                // skips them.
                updatePlayModeView();
                updatePlayPauseView();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
