/*
 * Holds the play queue and a PlaybackControl and moves through the queue according to playMode,
 * which is kept in shared preferences. Screens reach it through MusicBinder or
 * MusicPlaybackManager.musicService and learn of changes through MusicPlaybackManager.notifyEvent.
 * load sets the data source; play starts it, records the first real start of each loaded song in
 * DatabaseHelper and raises the foreground notification; the completion listener set in onCreate
 * calls onSongCompleted to choose what comes next. position indexes queue and is -1 when it is
 * empty. The quit actions set flags so that quit runs at once when idle, or when the current song
 * ends.
 */
package com.music.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.Song;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import app.core.base.PlayerController;
import app.core.loader.SongLoader;
import app.core.playback.MusicPlaybackManager;
import app.core.playback.PlaybackControl;
import app.db.DatabaseHelper;

/**
 * Foreground service that owns the play queue and the player. The play mode decides what plays
 * when a song ends; every song that starts is recorded for the recently played and top tracks
 * lists.
 */
public class MusicService extends Service {
    public static final String ACTION_QUIT = "com.music.musicplayer.pendingquitservice";
    public static final String ACTION_QUIT_EXIT = "com.music.musicplayer.pendingquitservice_exitapp";
    public static final String ACTION_NOTIFICATION_CLICK = "com.music.musicplayer.on_click_notification";

    public static final String REPEAT_MODE_NONE = "REPEAT_MODE_NONE";
    public static final String SHUFFLE_MODE_NONE = "SHUFFLE_MODE_NONE";
    public static final String REPEAT_MODE_THIS = "REPEAT_MODE_THIS";
    public static final String REPEAT_MODE_ALL = "REPEAT_MODE_ALL";
    public static final String SHUFFLE_MODE_SHUFFLE = "SHUFFLE_MODE_SHUFFLE";

    public static final String CHANNEL_ID = "music_playback";
    public static final int NOTIFICATION_ID = 1001;
    public static final String PREF_PLAY_MODE = "play_mode";

    public final IBinder binder = new MusicBinder();
    public PlaybackControl playback;
    public final ArrayList<Song> queue = new ArrayList<>();
    /**
     * -1 means no current song; otherwise an index into queue.
     */
    public int position = -1;
    public String playMode = REPEAT_MODE_NONE;
    /**
     * Cleared by load and set once per loaded song, when playback has actually started.
     */
    public boolean currentRecorded = false;
    /**
     * Set by the quit actions; while set, onSongCompleted quits instead of moving on.
     */
    public boolean quitAfterSong = false;
    public boolean exitAfterSong = false;
    /**
     * True once startForeground has succeeded; updateNotification does nothing until then.
     */
    public boolean foreground = false;
    public Random random = new Random();

    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.playback = new PlaybackControl(this);
        // Every song that plays to its end goes through onSongCompleted.
        this.playback.completionListener = mp -> onSongCompleted();
        // A stored mode that matches none of the switch cases behaves as normal mode.
        this.playMode = getPrefs().getString(PREF_PLAY_MODE, REPEAT_MODE_NONE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started with startForegroundService, so the notification goes up at once.
        showNotification();
        // A null intent is handled as having no action.
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_QUIT.equals(action) || ACTION_QUIT_EXIT.equals(action)) {
            this.quitAfterSong = true;
            this.exitAfterSong = ACTION_QUIT_EXIT.equals(action);
            // With nothing playing, quit runs now; otherwise it runs when the current song ends.
            if (!isPlaying()) {
                quit();
            }
        }
        // The system is not asked to recreate the service after it has been killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.playback.release();
        // Clears the shared reference only while it still points at this service.
        if (MusicPlaybackManager.musicService == this) {
            MusicPlaybackManager.musicService = null;
        }
    }

    public SharedPreferences getPrefs() {
        // The preferences file is named after the package.
        return getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
    }

    // ---- queue and transport ----

    public void openQueue(List<Song> songs, int startIndex, boolean startPlaying) {
        this.queue.clear();
        if (songs != null) {
            this.queue.addAll(songs);
        }
        if (this.queue.isEmpty()) {
            this.position = -1;
            MusicPlaybackManager.notifyEvent(PlayerController.EVENT_QUEUE);
            return;
        }
        // startIndex is clamped into the queue: 10 with 3 songs gives 2, and a negative index
        // gives 0.
        int index = Math.max(0, Math.min(startIndex, this.queue.size() - 1));
        // The song is loaded before the events are sent, so listeners see the new current song.
        load(index);
        MusicPlaybackManager.notifyEvent(PlayerController.EVENT_QUEUE);
        MusicPlaybackManager.notifyEvent(PlayerController.EVENT_SONG);
        if (startPlaying) {
            play();
        }
    }

    /**
     * Plays a file or content uri from another app: the matching library song when there is one,
     * otherwise a song made from the uri.
     */
    public void openUri(Uri uri) {
        Song song = null;
        // A media store uri is resolved by querying it; the first row found is used.
        if ("content".equals(uri.getScheme()) && MediaStore.AUTHORITY.equals(uri.getAuthority())) {
            ArrayList<Song> found = SongLoader.readSongs(SongLoader.query(this, uri, null, null, null));
            if (!found.isEmpty()) {
                song = found.get(0);
            }
        } else {
            // Only a file uri or one with no scheme gives a path; any other scheme keeps the uri's
            // text as the song's data.
            String path = "file".equals(uri.getScheme()) || uri.getScheme() == null ? uri.getPath() : null;
            if (path != null) {
                // Scans the whole library for a song with the same path.
                for (Song s : SongLoader.getAllSongs(this, null)) {
                    if (path.equals(s.data)) {
                        song = s;
                        break;
                    }
                }
            }
            if (song == null) {
                String title = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : uri.toString();
                // The made-up song has id 0, so play does not record it in the played history.
                song = new Song(0, title, 0, 0, 0, path != null ? path : uri.toString(), 0, 0, "", 0, "");
            }
        }
        // Reached only when the media store query found nothing.
        if (song == null) {
            return;
        }
        ArrayList<Song> songs = new ArrayList<>();
        songs.add(song);
        openQueue(songs, 0, true);
    }

    public void load(int index) {
        this.position = index;
        this.currentRecorded = false;
        // The song's data, a path or a uri string, is handed to the player.
        this.playback.setDataSource(this.queue.get(index).data);
    }

    public void playAt(int index) {
        load(index);
        MusicPlaybackManager.notifyEvent(PlayerController.EVENT_SONG);
        play();
    }

    public void play() {
        if (this.position < 0 || this.position >= this.queue.size()) {
            return;
        }
        // An unprepared player reloads the current song, which also clears currentRecorded.
        if (!this.playback.isPrepared()) {
            load(this.position);
        }
        this.playback.start();
        // A song counts once per load and only when start left the player playing; songs with id 0
        // or below are not recorded, and a database error is printed and ignored so playback
        // carries on.
        if (!this.currentRecorded && this.playback.isPlaying()) {
            this.currentRecorded = true;
            Song song = getCurrentSong();
            if (song.id > 0) {
                try {
                    DatabaseHelper.getInstance(this).addPlayedSong(song.id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Each play refreshes the foreground notification.
        showNotification();
        MusicPlaybackManager.notifyEvent(PlayerController.EVENT_PLAY_STATE);
    }

    public void pause() {
        this.playback.pause();
        updateNotification();
        MusicPlaybackManager.notifyEvent(PlayerController.EVENT_PAUSED);
        MusicPlaybackManager.notifyEvent(PlayerController.EVENT_PLAY_STATE);
    }

    public void togglePlayPause() {
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    public void resumePlayback() {
        if (!isPlaying()) {
            play();
        }
    }

    /**
     * The user's next: the following song, from the last one back to the first (shuffle picks
     * another song at random).
     */
    public void playNext() {
        if (this.queue.isEmpty()) {
            return;
        }
        // Wraps round: at position 4 of 5 songs, next plays index 0.
        playAt(SHUFFLE_MODE_SHUFFLE.equals(this.playMode) ? randomIndex() : (this.position + 1) % this.queue.size());
    }

    /**
     * The user's previous: after 3 s of play it restarts the song unless forced; otherwise the
     * song before, from the first one back to the last.
     */
    public void playPrevious(boolean force) {
        if (this.queue.isEmpty()) {
            return;
        }
        // getPosition is in milliseconds, so 3000 is 3 s into the song.
        if (!force && getPosition() > 3000) {
            seekTo(0);
            return;
        }
        // From the first song, previous goes to the last.
        playAt(this.position > 0 ? this.position - 1 : this.queue.size() - 1);
    }

    /**
     * A song played to its end: a pending quit stops here; otherwise the play mode picks what
     * comes next. In normal mode the queue stops after its last song.
     */
    public void onSongCompleted() {
        if (this.quitAfterSong) {
            quit();
            return;
        }
        if (this.queue.isEmpty()) {
            return;
        }
        // Any mode not named below, SHUFFLE_MODE_NONE included, takes the default branch.
        switch (this.playMode) {
            case REPEAT_MODE_THIS:
                playAt(this.position);
                break;
            case REPEAT_MODE_ALL:
                playAt((this.position + 1) % this.queue.size());
                break;
            case SHUFFLE_MODE_SHUFFLE:
                playAt(randomIndex());
                break;
            default:
                // In normal mode the last song rewinds to its start and stays stopped, and
                // listeners are told playback ended.
                if (this.position + 1 < this.queue.size()) {
                    playAt(this.position + 1);
                } else {
                    this.playback.seekTo(0);
                    updateNotification();
                    MusicPlaybackManager.notifyEvent(PlayerController.EVENT_STOPPED);
                    MusicPlaybackManager.notifyEvent(PlayerController.EVENT_PLAY_STATE);
                }
                break;
        }
    }

    public int randomIndex() {
        if (this.queue.size() < 2) {
            // With 0 or 1 songs the only choice is 0.
            return 0;
        }
        // Draws from size - 1 values and moves those at or above the current index up one, so the
        // current song is never picked: 4 songs, position 1, a draw of 1 gives 2 and a draw of 0
        // gives 0.
        int index = this.random.nextInt(this.queue.size() - 1);
        return index >= this.position ? index + 1 : index;
    }

    /**
     * Stops playback and the service; with the exit action the app's screens close too.
     */
    public void quit() {
        // Cleared first so a later completion advances as usual.
        this.quitAfterSong = false;
        this.playback.pause();
        MusicPlaybackManager.notifyEvent(PlayerController.EVENT_STOPPED);
        MusicPlaybackManager.notifyEvent(PlayerController.EVENT_PLAY_STATE);
        // Leaving the foreground also removes the notification.
        stopForeground(true);
        this.foreground = false;
        if (this.exitAfterSong) {
            this.exitAfterSong = false;
            // Iterates over a copy, so changes to the shared list while screens finish do not
            // disturb the loop.
            for (PlayerController controller : new ArrayList<>(PlayerController.controllers)) {
                controller.finishAffinity();
            }
        }
        stopSelf();
    }

    public void seekTo(int ms) {
        this.playback.seekTo(ms);
    }

    // ---- state ----

    public boolean isPlaying() {
        return this.playback.isPlaying();
    }

    public Song getCurrentSong() {
        if (this.position < 0 || this.position >= this.queue.size()) {
            // Returns EMPTY_SONG rather than null when there is no current song.
            return Song.EMPTY_SONG;
        }
        return this.queue.get(this.position);
    }

    public List<Song> getPlayingQueue() {
        // The live queue is returned, so a caller that changes it changes the queue itself.
        return this.queue;
    }

    public int getPosition() {
        return this.playback.getPosition();
    }

    public int getDuration() {
        return this.playback.getDuration();
    }

    public String getPlayMode() {
        return this.playMode;
    }

    /**
     * Normal -> repeat this -> repeat all -> shuffle -> normal.
     */
    public void cyclePlayMode() {
        switch (this.playMode) {
            case REPEAT_MODE_THIS:
                this.playMode = REPEAT_MODE_ALL;
                break;
            case REPEAT_MODE_ALL:
                this.playMode = SHUFFLE_MODE_SHUFFLE;
                break;
            case SHUFFLE_MODE_SHUFFLE:
                this.playMode = SHUFFLE_MODE_NONE;
                break;
            default:
                this.playMode = REPEAT_MODE_THIS;
                break;
        }
        // Saved at once, so the next onCreate starts in the same mode.
        getPrefs().edit().putString(PREF_PLAY_MODE, this.playMode).apply();
        MusicPlaybackManager.notifyEvent(PlayerController.EVENT_MODE);
    }

    /**
     * Library songs whose title, artist or album contains the query, ignoring case.
     */
    public List<Song> searchSong(String query) {
        ArrayList<Song> result = new ArrayList<>();
        // The query is trimmed and lowercased like each field, so an empty query matches every
        // song with at least one non-null field.
        String q = query.trim().toLowerCase(Locale.getDefault());
        for (Song song : SongLoader.getAllSongs(this, null)) {
            if (contains(song.title, q) || contains(song.artistName, q) || contains(song.albumName, q)) {
                result.add(song);
            }
        }
        return result;
    }

    public static boolean contains(String text, String q) {
        return text != null && text.toLowerCase(Locale.getDefault()).contains(q);
    }

    // ---- notification ----

    public Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created on API 26 and later, and only when it does not exist yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.playback_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(ACTION_NOTIFICATION_CLICK);
        // Tapping opens MainActivity by class name with ACTION_NOTIFICATION_CLICK.
        intent.setClassName(this, "com.music.musicplayer.MainActivity");
        // FLAG_IMMUTABLE is added on API 23 and later.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, flags);
        Song song = getCurrentSong();
        // A song with id -1 shows the app name and no artist.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_playback)
                .setContentTitle(song.id != -1 ? song.title : getString(R.string.app_name))
                .setContentText(song.id != -1 ? song.artistName : "")
                .setContentIntent(contentIntent)
                .setOngoing(isPlaying())
                .setOnlyAlertOnce(true)
                .build();
    }

    public void showNotification() {
        try {
            if (!this.foreground) {
                // Started as well as bound, so playback outlives the screens that bound it.
                startService(new Intent(this, MusicService.class));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On API 29 and later the service is declared as media playback.
                startForeground(NOTIFICATION_ID, buildNotification(), android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else {
                startForeground(NOTIFICATION_ID, buildNotification());
            }
            this.foreground = true;
        } catch (Exception e) {
            // A failure is only printed, and foreground stays false.
            e.printStackTrace();
        }
    }

    public void updateNotification() {
        if (!this.foreground) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(NOTIFICATION_ID, buildNotification());
        }
    }
}
