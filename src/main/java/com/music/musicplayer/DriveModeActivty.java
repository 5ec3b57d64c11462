/*
 * Runs a simplified player screen showing the current song's title, artist and album, a progress
 * bar, and buttons for previous, play or pause, next, favourite, play mode and the queue screen.
 * Player events from the base controller (song, queue and play-state changes and connection),
 * along with onResume, all lead into refreshNowPlaying or updateSongInfo. Those methods read
 * MusicPlaybackManager and redraw the views. The progress bar is advanced by a self-rescheduling
 * runnable posted on the bar. Opening the queue screen goes through a static click counter that
 * inserts a full-screen ad at a set interval. A static field points at the live instance from
 * initViews until onDestroy.
 */
package com.music.musicplayer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.FullAdsCustom.FullCustomAdsDailog;
import com.music.model.Song;
import com.music.service.MusicService;

import app.core.base.PlayerController;
import app.core.loader.SongLoader;
import app.core.playback.MusicPlaybackManager;
import app.util.MusicUtils;
import musicapp.core.ads.AdBanner;
import musicapp.core.ads.AdCallback;
import musicapp.core.ads.AdConfig;
import musicapp.core.ads.AdManager;

import java.util.ArrayList;

public class DriveModeActivty extends PlayerController {

    /**
     * Set in initViews and cleared in onDestroy, so it is null when no instance of this screen is
     * live.
     */
    public static DriveModeActivty activeInstance;
    public FullCustomAdsDailog adDialog;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_fav)
    public ImageView ivFav;
    @BindView(R.id.iv_next)
    public ImageView ivNext;
    @BindView(R.id.iv_play)
    public ImageView ivPlay;
    @BindView(R.id.iv_playMode)
    public ImageView ivPlayMode;
    @BindView(R.id.iv_playlist)
    public ImageView ivPlaylist;
    @BindView(R.id.iv_previous)
    public ImageView ivPrevious;

    @BindView(R.id.progressbar)
    public ProgressBar progressbar;
    @BindView(R.id.tv_album)
    public TextView bigAlbum;
    @BindView(R.id.tv_title)
    public TextView bigTitle;
    /**
     * When true, the progress runnable stops rescheduling itself; nothing in this class sets it.
     */
    public boolean isSeeking = false;
    /**
     * Guard counter for the progress runnable. Each run subtracts one and reschedules only when
     * the result is negative, adding the one back, so a single chain during playback leaves it at
     * zero between runs.
     */
    public int progressTicks = 0;

    // Updates the progress bar and reschedules itself while the song is playing
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                long position = MusicPlaybackManager.getPosition();
                if (progressbar != null) {
                    progressbar.setProgress((int) position);
                }

                progressTicks--;

                if (MusicPlaybackManager.isPlaying()) {
                    // The delay aims the next tick about 50 ms past the next hundred-millisecond
                    // boundary of the position and stays between 51 and 150 ms. Example: position
                    // 1234 gives 1234 % 100 = 34 and a delay of 116 ms, so the next tick lands
                    // near 1350.
                    int delay = (int) (150L - (position % 100L));
                    if (progressTicks < 0 && !isSeeking) {
                        progressTicks++;
                        progressbar.postDelayed(progressUpdater, delay);
                    }
                }

                // Song finished: reset and refresh once the next one has started
                if (MusicPlaybackManager.getPosition() >= MusicPlaybackManager.getDuration()) {
                    progressbar.removeCallbacks(progressUpdater);
                    progressbar.setProgress(0);
                    updatePlayPauseIcon();

                    // new Handler() binds to the calling thread's looper, which is the main thread
                    // here because this runnable runs from the progress bar's message queue.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshNowPlaying();
                        }
                    }, 300L);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Called by the base controller during setup. It loads the small banner into its placeholder,
     * logs an analytics event under the class name, and opens the drive-mode info screen unless
     * the isDriveInfoShow preference is true. Any failure is printed and doesn't stop the
     * activity.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        try {
            activeInstance = this;
            AdBanner.loadBanner(this, (FrameLayout) findViewById(R.id.fl_adplaceholdersmall));
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "DriveModeActivty");
            firebaseAnalytics.logEvent("DriveModeActivty", bundle);
            if (!preferences.sharedPreferences.getBoolean("isDriveInfoShow", false)) {
                startActivity(new Intent(this, DriveModeInfoActivty.class));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Dispatches all seven bound views by id. Back is handled in the outer switch and every other
     * id in the inner one, with each case returning on its own.
     */
    @OnClick({R.id.iv_back, R.id.iv_previous, R.id.iv_play, R.id.iv_next, R.id.iv_fav, R.id.iv_playlist, R.id.iv_playMode})
    public void onViewClicked(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                return;
            default:
                switch (id) {
                    case R.id.iv_fav:
                        try {
                            Song song = MusicPlaybackManager.getCurrentSong();
                            // An id of -1 marks no real song, so there is nothing to toggle.
                            if (song == null || song.id == -1) {
                                return;
                            }
                            MusicUtils.toggleFavourite(this, song);
                            // The icon is set from MusicUtils.isFavourite after the call, not from the previous
                            // state.
                            if (MusicUtils.isFavourite(this, song)) {
                                this.ivFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_fill));
                            } else {
                                this.ivFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav));
                            }
                            return;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            return;
                        }
                    case R.id.iv_next:
                        try {
                            MusicPlaybackManager.playNext();
                            // The running progress chain is removed before refreshNowPlaying posts
                            // a new one, so a skip doesn't leave two chains running. Previous does
                            // the same below.
                            progressbar.removeCallbacks(progressUpdater);
                            refreshNowPlaying();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    case R.id.iv_play:
                        try {
                            MusicPlaybackManager.togglePlayPause();
                            updatePlayPauseIcon();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    case R.id.iv_playMode:
                        try {
                            MusicPlaybackManager.cyclePlayMode();
                            updatePlayModeIcon();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    case R.id.iv_playlist:
                        // An interstitial is shown once the click counter reaches the threshold
                        if (AdConfig.canShowAds(this)) {
                            // Example with middleAdInterval 3 and a counter at 0: the first three
                            // taps open the queue screen and raise the counter to 3, and the
                            // fourth shows an ad and sets it back to 0. The counter is a static
                            // field of AdConfig, shared by any code that reads or changes it.
                            if (!(AdConfig.adClickCount == AdConfig.middleAdInterval)) {
                                AdConfig.adClickCount++;
                                openPlaylistScreen();
                                return;
                            } else {
                                if (AdConfig.networkAdsEnabled) {
                                    // The closed and failed callbacks both open the queue screen,
                                    // so the tap leads there whichever way the ad ends.
                                    AdManager.getInstance().showInterstitial(this, new AdCallback() {
                                        @Override
                                        public void onAdClosed() {
                                            DriveModeActivty.this.openPlaylistScreen();
                                        }

                                        @Override
                                        public void onAdFailed() {
                                            DriveModeActivty.this.openPlaylistScreen();
                                        }
                                    });
                                } else {
                                    // Custom full-screen ad used when network ads are off. It
                                    // can't be cancelled, so its delete callback is the way
                                    // forward; that callback dismisses the dialog and then opens
                                    // the queue screen.
                                    this.adDialog = new FullCustomAdsDailog(new FullCustomAdsDailog.OnClickListener() {
                                        @Override
                                        public void delete() {
                                            DriveModeActivty.this.adDialog.dismiss();
                                            DriveModeActivty.this.openPlaylistScreen();
                                        }
                                    });
                                    this.adDialog.setCancelable(false);
                                    this.adDialog.show(getSupportFragmentManager(), "");
                                }
                                // Reset as soon as the ad is requested, before either callback has
                                // run.
                                AdConfig.adClickCount = 0;
                                return;
                            }
                        } else {
                            openPlaylistScreen();
                            return;
                        }
                    case R.id.iv_previous:
                        try {
                            // Previous goes through the service directly and is skipped when the
                            // service isn't connected; the screen is refreshed either way.
                            MusicService musicService = MusicPlaybackManager.musicService;
                            if (musicService != null) {
                                musicService.playPrevious(true);
                            }
                            progressbar.removeCallbacks(progressUpdater);
                            refreshNowPlaying();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    default:
                        return;
                }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drive_mode;
    }

    public void openPlaylistScreen() {
        Intent intent = new Intent(this, CurrentPlayListsActivity.class);
        startActivity(intent);
    }

    /**
     * Maps the play mode string to an icon. No-shuffle and no-repeat both show the normal icon,
     * repeat-this and repeat-all show their own icons, and shuffle shows the shuffle icon. Any
     * other string leaves the icon unchanged, and a null mode throws in the string switch and is
     * caught below.
     */
    public final void updatePlayModeIcon() {
        try {
            char modeIndex;
            String playMode = MusicPlaybackManager.getPlayMode();
            switch (playMode) {
                case "SHUFFLE_MODE_NONE":
                    modeIndex = 0;
                    break;
                case "REPEAT_MODE_NONE":
                    modeIndex = 1;
                    break;
                case "REPEAT_MODE_THIS":
                    modeIndex = 2;
                    break;
                case "REPEAT_MODE_ALL":
                    modeIndex = 3;
                    break;
                case "SHUFFLE_MODE_SHUFFLE":
                    modeIndex = 4;
                    break;
                default:
                    modeIndex = 65535;
                    break;
            }
            if (modeIndex == 0 || modeIndex == 1) {
                this.ivPlayMode.setImageResource(R.drawable.ic_normal);
            } else if (modeIndex == 2) {
                this.ivPlayMode.setImageResource(R.drawable.ic_repeat_one);
            } else if (modeIndex == 3) {
                this.ivPlayMode.setImageResource(R.drawable.ic_repeat);
            } else {
                if (modeIndex != 4) {
                    return;
                }
                this.ivPlayMode.setImageDrawable(getResources().getDrawable(R.drawable.ic_shuffle));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
    /**
     * setSelected(true) is what lets a TextView using marquee ellipsizing scroll its text; song
     * details and the play icon are then redrawn.
     */
    public void refreshNowPlaying() {
        try {
            bigTitle.setSelected(true);
            updateSongInfo();
            updatePlayPauseIcon();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
    /**
     * Chooses the pause icon while playing and the play icon otherwise, so the button shows the
     * action a tap would take.
     */
    public void updatePlayPauseIcon() {
        try {
            if (MusicPlaybackManager.isPlaying()) {
                this.ivPlay.setImageResource(R.drawable.ic_pause_color);
            } else {
                this.ivPlay.setImageResource(R.drawable.ic_play_color);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Draws the current song and starts a progress chain. When no song is loaded, it instead
     * queues every song sorted newest-added first, starts from index 0 and returns without drawing
     * anything.
     */
    public final void updateSongInfo() {
        try {
            Song currentSong = MusicPlaybackManager.getCurrentSong();

            // Nothing playing yet: queue all songs, newest first
            if (currentSong == null || currentSong.id == -1) {
                // An empty library leaves nothing to queue, so the method returns with the views
                // untouched.
                ArrayList<Song> all = SongLoader.getAllSongs(this, "date_added DESC");
                if (all.isEmpty()) return;
                MusicPlaybackManager.playAll(all, 0, false);
                return;
            }

            // Missing, blank or <unknown> artist and album names are shown as fixed fallback text
            // instead.
            String artist = (currentSong.artistName == null || currentSong.artistName.trim().isEmpty() || currentSong.artistName.equalsIgnoreCase("<unknown>"))
                    ? "Unknown artist" : currentSong.artistName;

            String album = (currentSong.albumName == null || currentSong.albumName.trim().isEmpty() || currentSong.albumName.equalsIgnoreCase("<unknown>"))
                    ? "Unknown album" : currentSong.albumName;

            // Title and artist are joined with the middle-dot string resource between them, each
            // separated by a space.
            bigTitle.setText(String.format("%s %s %s", currentSong.title, getString(R.string.middle_dot), artist));
            bigAlbum.setText(String.format("%s", album));

            String path = currentSong.data;
            long duration = currentSong.duration;

            // The bar's maximum is updated only for a song with a positive duration and a file
            // path; otherwise the previous maximum and progress stay.
            if (duration > 0 && path != null && !path.isEmpty()) {
                progressbar.setMax((int) duration);
                progressbar.setProgress(MusicPlaybackManager.getPosition());
            }

            // Starts a progress chain 10 ms later. Callers that skip tracks remove the old chain
            // first.
            progressbar.postDelayed(progressUpdater, 10);

            if (MusicUtils.isFavourite(this, currentSong)) {
                ivFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_fill));
            } else {
                ivFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav));
            }

            updatePlayModeIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onSongChanged() {
        try {
            updateSongInfo();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {
        // Removing the callbacks stops the runnable from touching the bar after destruction, and
        // clearing activeInstance keeps the static field from holding the destroyed activity.
        super.onDestroy();
        try {
            activeInstance = null;
            this.progressbar.removeCallbacks(this.progressUpdater);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Redraws on every return to the screen, since the song or play state may have changed while
     * it was hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            refreshNowPlaying();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
    /**
     * Restarts progress updates on a play-state change, because a run while paused doesn't
     * reschedule itself.
     */
    @Override
    public void onPlayStateChanged() {
        try {
            updatePlayPauseIcon();
            progressbar.postDelayed(progressUpdater, 10L);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
    /**
     * A queue change can change the current song, so the whole screen is redrawn.
     */
    @Override
    public void onQueueChanged() {
        try {
            refreshNowPlaying();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
    /**
     * Once the player is connected its real state can be read, so the whole screen is redrawn.
     */
    @Override
    public void onPlayerConnected() {
        try {
            refreshNowPlaying();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
