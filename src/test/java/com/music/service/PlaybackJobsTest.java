/*
 * Checks MusicService's playback rules through the static MusicPlaybackManager: play-order
 * cycling, what follows a finished song, wrap-around of next and previous, and the quit actions.
 * It also covers opening a URI before any service is connected, the notification, play history and
 * search. setUp creates the service without starting it, makes bindService return its binder and
 * hands it to the manager, so tests call the manager and observe the service's state. Songs are
 * built in memory with paths registered in ShadowMediaPlayer, and finishSong fires the player's
 * completion listener to end a song without moving the clock. HostActivity and HookFragment record
 * the callbacks their PlayerController and BaseFragment bases deliver, so tests can see that
 * screens follow the service.
 */
package com.music.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.Song;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.base.BaseFragment;
import app.core.base.PlayerController;
import app.core.playback.MusicPlaybackManager;
import app.db.DatabaseHelper;
import app.stub.media.FakeMediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest {
    private Application app;
    /**
     * Kept so tests can send start commands with intents to the same service.
     */
    private ServiceController<MusicService> serviceController;
    private MusicService service;

    /** A screen built on PlayerController, with a fragment built on BaseFragment and the layer. */
    public static class HostActivity extends PlayerController {
        /**
         * Callback names in the order they arrive.
         */
        public final List<String> hooks = new ArrayList<>();

        @Override
        public int getLayoutId() {
            // isb_indicator is used only for its indicator_container view, which becomes
            // playerLayer.
            return R.layout.isb_indicator;
        }

        @Override
        public void initViews(Bundle savedInstanceState) {
            playerLayer = findViewById(R.id.indicator_container);
            // initPlayerLayer runs after playerLayer is assigned; the test later reads the
            // resulting layerFragment.
            initPlayerLayer();
            // commitNow adds the fragment synchronously, so it can be found by the tag "hooks" as
            // soon as setup returns.
            getSupportFragmentManager().beginTransaction().add(new HookFragment(), "hooks").commitNow();
        }

        @Override
        public void onPlayerConnected() {
            hooks.add("connected");
        }

        @Override
        public void onSongChanged() {
            hooks.add("song");
        }
    }

    public static class HookFragment extends BaseFragment {
        public final List<String> hooks = new ArrayList<>();

        @Override
        public View inflateLayout(android.view.LayoutInflater inflater, android.view.ViewGroup container) {
            // A bare view is enough, since the fragment only records callbacks.
            return new View(inflater.getContext());
        }

        @Override
        public void onPlayStateChanged() {
            hooks.add("play_state");
        }

        @Override
        public void onQueueChanged() {
            hooks.add("queue");
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FakeMediaStoreProvider.class, "media");
        serviceController = Robolectric.buildService(MusicService.class).create();
        service = serviceController.get();
        // bindService calls from screens such as HostActivity connect to this same instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
        // The manager gets the service directly, so calls work before any screen binds.
        MusicPlaybackManager.setService(service);
    }

    @After
    public void tearDown() {
        // Static manager state is cleared, including any URI or queue left pending while no
        // service was set.
        MusicPlaybackManager.musicService = null;
        MusicPlaybackManager.pendingUri = null;
        MusicPlaybackManager.pendingQueue = null;
    }

    private static Song song(int id) {
        String path = "/music/song" + id + ".mp3";
        // The path is registered as 180000 ms with no preparation delay before the Song is built,
        // so the shadow player can prepare it when it plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(180000, 0));
        return new Song(id, "Song " + id, 0, 0, 180000, path, 0, 1, "Album", 1, "Artist");
    }

    private ArrayList<Song> queue(int... ids) {
        // Builds a new list of new Song objects on each call, so every playAll gets a fresh queue.
        ArrayList<Song> songs = new ArrayList<>();
        for (int id : ids) {
            songs.add(song(id));
        }
        return songs;
    }

    private void finishSong() {
        // Fires the current player's completion listener directly, as if the song had reached its
        // end, without advancing the clock.
        shadowOf(service.playback.getMediaPlayer()).invokeCompletionListener();
    }

    private void setMode(String mode) {
        // The cycle has four modes, so five steps reach any of them; the assert after the loop
        // fails if the mode never comes up.
        for (int i = 0; i < 5 && !mode.equals(MusicPlaybackManager.getPlayMode()); i++) {
            MusicPlaybackManager.cyclePlayMode();
        }
        assertEquals(mode, MusicPlaybackManager.getPlayMode());
    }

    @Test
    public void playOrderCyclesNormalRepeatOneRepeatAllShuffle() {
        String first = MusicPlaybackManager.getPlayMode();
        // A new service starts in REPEAT_MODE_NONE.
        assertEquals(MusicService.REPEAT_MODE_NONE, first);
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            MusicPlaybackManager.cyclePlayMode();
            seen.add(MusicPlaybackManager.getPlayMode());
        }
        // Four steps in order: repeat one, repeat all, shuffle, then SHUFFLE_MODE_NONE.
        assertEquals(List.of(MusicService.REPEAT_MODE_THIS, MusicService.REPEAT_MODE_ALL,
                MusicService.SHUFFLE_MODE_SHUFFLE, MusicService.SHUFFLE_MODE_NONE), seen);
    }

    @Test
    public void whatPlaysWhenASongEndsUnderEachPlayOrder() {
        // Index 1 starts song 2; normal order moves on to 3, then stops on 3 when the last song
        // ends.
        MusicPlaybackManager.playAll(queue(1, 2, 3), 1, true);
        assertTrue(MusicPlaybackManager.isPlaying());

        // normal: the next song, and the queue stops after its last song
        finishSong();
        assertEquals(3, MusicPlaybackManager.getCurrentSong().id);
        assertTrue(MusicPlaybackManager.isPlaying());
        finishSong();
        assertEquals(3, MusicPlaybackManager.getCurrentSong().id);
        assertFalse(MusicPlaybackManager.isPlaying());

        // The mode set here stays for the following playAll calls; under repeat-one, ending song 2
        // starts song 2 again.
        setMode(MusicService.REPEAT_MODE_THIS);
        MusicPlaybackManager.playAll(queue(1, 2, 3), 1, true);
        finishSong();
        assertEquals(2, MusicPlaybackManager.getCurrentSong().id);
        assertTrue(MusicPlaybackManager.isPlaying());

        setMode(MusicService.REPEAT_MODE_ALL);
        // Repeat-all from index 2, song 3, wraps to song 1.
        MusicPlaybackManager.playAll(queue(1, 2, 3), 2, true);
        finishSong();
        assertEquals(1, MusicPlaybackManager.getCurrentSong().id);
        assertTrue(MusicPlaybackManager.isPlaying());

        setMode(MusicService.SHUFFLE_MODE_SHUFFLE);
        // With three songs, each of ten finished songs is followed by a different one and playback
        // goes on.
        for (int i = 0; i < 10; i++) {
            int before = MusicPlaybackManager.getCurrentSong().id;
            finishSong();
            assertNotEquals(before, MusicPlaybackManager.getCurrentSong().id);
            assertTrue(MusicPlaybackManager.isPlaying());
        }
    }

    @Test
    public void nextAndPreviousAtTheQueueEnds() {
        // false queues the list at index 0 without starting it.
        MusicPlaybackManager.playAll(queue(1, 2, 3), 0, false);
        assertEquals(1, MusicPlaybackManager.getCurrentSong().id);
        assertFalse("queued, not started", MusicPlaybackManager.isPlaying());

        // A forced previous from the first song wraps to the last and starts it; next from the
        // last wraps to the first.
        service.playPrevious(true);
        assertEquals(3, MusicPlaybackManager.getCurrentSong().id);
        assertTrue(MusicPlaybackManager.isPlaying());
        MusicPlaybackManager.playNext();
        assertEquals(1, MusicPlaybackManager.getCurrentSong().id);

        // after 3 s, previous without force restarts the song
        shadowOf(service.playback.getMediaPlayer()).setCurrentPosition(5000);
        service.playPrevious(false);
        ShadowLooper.idleMainLooper();
        assertEquals(1, MusicPlaybackManager.getCurrentSong().id);
        assertTrue(MusicPlaybackManager.getPosition() < 3000);
    }

    @Test
    public void quitActionStopsAfterTheCurrentSong() {
        MusicPlaybackManager.playAll(queue(1, 2), 0, true);
        // startCommand delivers the intent as startService would, with flags 0 and start id 1.
        serviceController.withIntent(new Intent(MusicService.ACTION_QUIT)).startCommand(0, 1);
        assertTrue("the song plays on", MusicPlaybackManager.isPlaying());
        finishSong();
        assertFalse(MusicPlaybackManager.isPlaying());
        // The queue does not move on to song 2, and the service has called stopSelf.
        assertEquals(1, MusicPlaybackManager.getCurrentSong().id);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void quitAndExitActionClosesTheScreensAfterTheSong() {
        // The screen is up before the quit, so it can be seen closing.
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        MusicPlaybackManager.playAll(queue(1, 2), 0, true);
        serviceController.withIntent(new Intent(MusicService.ACTION_QUIT_EXIT)).startCommand(0, 1);
        // Nothing closes while the song plays; finishing it closes the screen and stops the
        // service.
        assertFalse(controller.get().isFinishing());
        finishSong();
        assertTrue(controller.get().isFinishing());
        assertTrue(shadowOf(service).isStoppedBySelf());

        // with nothing playing the quit happens at once
        ServiceController<MusicService> idle = Robolectric.buildService(MusicService.class).create();
        // This separate service has never played anything.
        idle.withIntent(new Intent(MusicService.ACTION_QUIT)).startCommand(0, 1);
        assertTrue(shadowOf(idle.get()).isStoppedBySelf());
    }

    @Test
    public void openUriBeforeTheServiceConnectsPlaysTheFile() {
        // With no service set, openUri has nothing to call; the URI is held until the screen's
        // bind connects, then played.
        MusicPlaybackManager.musicService = null;
        String path = "/sdcard/Download/shared.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MusicPlaybackManager.openUri(Uri.fromFile(new File(path)));

        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        // Idling lets the bind to the registered binder complete and the connected hook fire.
        ShadowLooper.idleMainLooper();
        HostActivity activity = controller.get();
        assertTrue(activity.hooks.contains("connected"));
        assertTrue(MusicPlaybackManager.isPlaying());
        assertEquals(path, MusicPlaybackManager.getCurrentSong().data);
        // The current song comes from the file path itself, with the 60000 ms registered for it.
        assertEquals(60000, MusicPlaybackManager.getDuration());

        // the screen, its fragment and the now-playing layer follow the service
        HookFragment fragment = (HookFragment) activity.getSupportFragmentManager().findFragmentByTag("hooks");
        // Index 1 plays song 8; the activity hears a song change, and the fragment hears queue and
        // play-state changes.
        MusicPlaybackManager.playAll(queue(7, 8), 1, true);
        assertTrue(activity.hooks.contains("song"));
        assertTrue(fragment.hooks.contains("queue"));
        assertTrue(fragment.hooks.contains("play_state"));
        Fragment layer = activity.layerFragment;
        // The layer's views follow the service: the title shows Song 8, play pauses, and previous
        // goes back to song 7.
        TextView title = layer.getView().findViewById(R.id.tv_layer_title);
        assertEquals("Song 8", title.getText().toString());
        layer.getView().findViewById(R.id.iv_layer_play).performClick();
        assertFalse(MusicPlaybackManager.isPlaying());
        layer.getView().findViewById(R.id.iv_layer_previous).performClick();
        assertEquals(7, MusicPlaybackManager.getCurrentSong().id);
    }

    @Test
    public void notificationTapOpensMainActivity() {
        MusicPlaybackManager.playAll(queue(1), 0, true);
        // The last foreground notification's content intent targets MainActivity with the
        // on_click_notification action, and its title is the playing song.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.music.musicplayer.on_click_notification", intent.getAction());
        assertEquals("com.music.musicplayer.MainActivity", intent.getComponent().getClassName());
        assertEquals("Song 1", shadowOf(notification).getContentTitle().toString());
    }

    @Test
    public void playedSongsAreRecordedForRecentAndTopTracks() {
        // Repeat-one makes finishing song 5 start it again, and playNext then moves to 6; song 5
        // has started twice and 6 once, and top tracks list 5 then 6.
        setMode(MusicService.REPEAT_MODE_THIS);
        MusicPlaybackManager.playAll(queue(5, 6), 0, true);
        finishSong();
        MusicPlaybackManager.playNext();
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        assertEquals(List.of(5, 6), db.getTopTrackIds());
        assertTrue(db.getRecentlyPlayedIds().containsAll(List.of(5, 6)));

        // a song only queued is not recorded
        MusicPlaybackManager.playAll(queue(9), 0, false);
        assertFalse(db.getRecentlyPlayedIds().contains(9));
    }

    @Test
    public void searchSongFindsLibrarySongsByTitleOrArtist() {
        // "blue" matches one title and one artist regardless of case, but not the third row.
        insert("Blue Moon", "Nina");
        insert("Red Sky", "Blue Band");
        insert("Green", "Other");
        List<Song> found = service.searchSong("blue");
        assertEquals(2, found.size());
        assertTrue(service.searchSong("zzz").isEmpty());
    }

    private void insert(String title, String artist) {
        // The rows carry no DATE_ADDED, and each path is built from its title.
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media.TITLE, title);
        v.put(MediaStore.Audio.Media.ARTIST, artist);
        v.put(MediaStore.Audio.Media.ALBUM, "Album");
        v.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/" + title + ".mp3");
        v.put(MediaStore.Audio.Media.DURATION, 1000);
        v.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
    }
}
