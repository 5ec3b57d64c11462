/*
 * Static front to the MusicService that the PlayerController screens bind. Every call checks
 * musicService first: without it the getters return defaults, and the controls do nothing. The
 * only exceptions are playAll and openUri, which store their request in the pending fields.
 * setService plays whatever is waiting once a connection arrives, and notifyEvent passes service
 * events to every live screen.
 */
package app.core.playback;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;

import com.music.model.Song;
import com.music.service.MusicService;

import java.util.ArrayList;
import java.util.List;

import app.core.base.PlayerController;

/**
 * Static access to the bound MusicService. Before the service is connected the getters answer
 * "nothing playing", and a queue or uri to play waits until it connects.
 */
public class MusicPlaybackManager {
    /**
     * Set and cleared by PlayerController's connection callbacks, and shared by all screens.
     */
    public static MusicService musicService;

    /**
     * Only one waiting request of each kind is kept; a second playAll or openUri before connection
     * replaces the first.
     */
    public static List<Song> pendingQueue;
    public static int pendingIndex;
    public static boolean pendingStart;
    public static Uri pendingUri;

    public static boolean bindToService(Context context, ServiceConnection connection) {
        // BIND_AUTO_CREATE starts the service if needed; false means the binding could not be
        // made.
        return context.bindService(new Intent(context, MusicService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Called when a screen's connection to the service is made; plays what was waiting.
     */
    public static void setService(MusicService service) {
        musicService = service;
        // A null service only clears the field and keeps the waiting requests for the next
        // connection.
        if (service == null) {
            return;
        }
        if (pendingQueue != null) {
            List<Song> songs = pendingQueue;
            // Each pending field is cleared before its call, so a later connection does not replay
            // it. When both are waiting, the queue is opened before the uri.
            pendingQueue = null;
            service.openQueue(songs, pendingIndex, pendingStart);
        }
        if (pendingUri != null) {
            Uri uri = pendingUri;
            pendingUri = null;
            service.openUri(uri);
        }
    }

    /**
     * Passes a service event to every screen that extends PlayerController (and its fragments).
     */
    public static void notifyEvent(int event) {
        // Loops over a copy, so screens created or destroyed during dispatch do not break the
        // loop.
        for (PlayerController controller : new ArrayList<>(PlayerController.controllers)) {
            controller.dispatchEvent(event);
        }
    }

    public static boolean isPlaying() {
        return musicService != null && musicService.isPlaying();
    }

    public static void pause() {
        if (musicService != null) {
            musicService.pause();
        }
    }

    public static void togglePlayPause() {
        if (musicService != null) {
            musicService.togglePlayPause();
        }
    }

    public static void playNext() {
        if (musicService != null) {
            musicService.playNext();
        }
    }

    public static Song getCurrentSong() {
        // Returns Song.EMPTY_SONG instead of null, so callers can read fields without a null
        // check.
        return musicService != null ? musicService.getCurrentSong() : Song.EMPTY_SONG;
    }

    public static int getPosition() {
        return musicService != null ? musicService.getPosition() : 0;
    }

    public static int getDuration() {
        return musicService != null ? musicService.getDuration() : 0;
    }

    public static String getPlayMode() {
        return musicService != null ? musicService.getPlayMode() : MusicService.REPEAT_MODE_NONE;
    }

    public static void cyclePlayMode() {
        if (musicService != null) {
            musicService.cyclePlayMode();
        }
    }

    public static void playAll(List<Song> songs, int startIndex, boolean startPlaying) {
        if (musicService != null) {
            musicService.openQueue(songs, startIndex, startPlaying);
        } else {
            // The songs are copied, so later changes to the caller's list do not change the
            // waiting queue.
            pendingQueue = new ArrayList<>(songs);
            pendingIndex = startIndex;
            pendingStart = startPlaying;
        }
    }

    public static List<Song> getPlayingQueue() {
        return musicService != null ? musicService.getPlayingQueue() : new ArrayList<>();
    }

    public static void openUri(Uri uri) {
        if (musicService != null) {
            musicService.openUri(uri);
        } else {
            pendingUri = uri;
        }
    }

    public static PlaybackControl getPlayer() {
        // Null while no service is connected.
        return musicService != null ? musicService.playback : null;
    }

    public static boolean isPlayerReady() {
        return musicService != null && musicService.playback.isPrepared();
    }
}
