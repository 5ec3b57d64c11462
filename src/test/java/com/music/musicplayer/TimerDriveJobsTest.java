/*
 * Drives the sleep timer screen and the drive-mode screen through their views on Robolectric. They
 * run against a real MusicService bound in-process and three one-hour songs in a fake media store.
 * Each test starts playback through MusicPlaybackManager, which reaches the service handed to it
 * in setUp, then clicks views and advances the main looper's clock so timers fire. Timer state
 * lives in static fields of StopTimerActivity and MainActivity, so setUp and tearDown reset them
 * around every test. The chosen minutes are read from StopTimerActivity.sleepMinutes once the back
 * button closes the timer screen, and the countdown is only observed after MainActivity has been
 * built.
 */
package com.music.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.Song;
import com.music.service.MusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

import app.core.loader.SongLoader;
import app.core.playback.MusicPlaybackManager;
import app.stub.media.FakeMediaStoreProvider;
import app.util.AppPreferences;
import app.util.MusicUtils;

/**
 * Sleep timer and drive mode, run from their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerDriveJobsTest {
    private Application app;
    private MusicService service;
    /**
     * Loaded in date_added ascending order, so index 0 is Song 1 and index 2 is Song 3.
     */
    private ArrayList<Song> songs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A debounced click that another test left un-idled keeps ButterKnife's clicks off.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so setBoolean takes a null receiver and the change holds for every
        // listener in the process.
        enabled.setBoolean(null, true);
        // Registers the fake provider under the media authority, so MediaStore inserts and the
        // SongLoader query both reach it.
        Robolectric.setupContentProvider(FakeMediaStoreProvider.class, "media");
        // Each row lasts 3600000 ms, one hour, long enough that no song ends inside the 10 or 20
        // minute timers tested below.
        for (int i = 1; i <= 3; i++) {
            String path = "/sdcard/Music/song" + i + ".mp3";
            ContentValues v = new ContentValues();
            v.put(MediaStore.Audio.Media.TITLE, "Song " + i);
            v.put(MediaStore.Audio.Media.ARTIST, "Artist");
            v.put(MediaStore.Audio.Media.ALBUM, "Album");
            v.put(MediaStore.Audio.Media.DATA, path);
            v.put(MediaStore.Audio.Media.DURATION, 3600000);
            // DATE_ADDED grows with i, so Song 3 is the newest row; the drive test relies on this
            // for its newest-first queue.
            v.put(MediaStore.Audio.Media.DATE_ADDED, 1700000000L + i);
            v.put(MediaStore.Audio.Media.IS_MUSIC, 1);
            app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
            // Each path also gets a ShadowMediaPlayer entry with the same duration and no
            // preparation delay; without it the shadow player has no media to prepare for that
            // path.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        }
        songs = SongLoader.getAllSongs(app, "date_added ASC");
        service = Robolectric.buildService(MusicService.class).create().get();
        // bindService calls for MusicService then connect to this same instance, so screens that
        // bind see the service the test drives.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
        // Hands the service to the static manager directly, so playAll works before any screen has
        // bound.
        MusicPlaybackManager.setService(service);
        // These statics outlive a test, so clearing them keeps one test's timer from leaking into
        // the next.
        StopTimerActivity.sleepMinutes = 0;
        StopTimerActivity.timerChanged = false;
        MainActivity.isSleepTimerRunning = false;
    }

    @After
    public void tearDown() {
        // Dropping the static service reference keeps the next test from calling into this test's
        // service.
        MusicPlaybackManager.musicService = null;
        StopTimerActivity.sleepMinutes = 0;
        StopTimerActivity.timerChanged = false;
    }

    private StopTimerActivity openTimer() {
        // setup() takes the screen through create, start, resume and becoming visible, so its
        // views are bound and clickable.
        return Robolectric.buildActivity(StopTimerActivity.class).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs what the click posted to the main looper, such as a dialog showing or the
        // debounce re-enabling clicks, before the test asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void timerSetInTheTimerScreenPausesPlaybackAtItsEnd() {
        // The third argument starts playback at once; index 0 is Song 1.
        MusicPlaybackManager.playAll(songs, 0, true);
        assertTrue(MusicPlaybackManager.isPlaying());

        StopTimerActivity timer = openTimer();
        // Opens the end-action dialog; choosing pause closes it and writes the label both to the
        // screen and to AppPreferences.
        click(timer.lnrAfterTimerEnd);
        AlertDialog dialog = timer.dialog;
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.tv_pause_player));
        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.pause_player), timer.tvAfterTimerEnd.getText().toString());
        assertEquals(app.getString(R.string.pause_player), new AppPreferences(app).getAfterTimerEndText());

        // The radio click is not idled; the back click that follows does the idling and closes the
        // screen, which stores 10 in sleepMinutes and shows a toast with the minutes.
        timer.rbMin10.performClick();
        click(timer.ivBack);
        assertTrue(timer.isFinishing());
        assertEquals(10, StopTimerActivity.sleepMinutes);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("10"));

        // Building MainActivity is what lets the countdown be observed; the clock then moves 9
        // minutes, one short of the timer.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertTrue(MusicPlaybackManager.isPlaying());
        // Another 1 minute 2 seconds passes the 10 minute mark with slack: playback is paused and
        // sleepMinutes is back to 0.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(2));
        assertFalse(MusicPlaybackManager.isPlaying());
        assertEquals(0, StopTimerActivity.sleepMinutes);
    }

    @Test
    public void playToEndHandsTheChosenEndActionToTheService() {
        MusicPlaybackManager.playAll(songs, 0, true);
        StopTimerActivity timer = openTimer();
        // Endless is switched on, exit is the end action and the timer is 20 minutes; closing the
        // screen stores the play-to-end flag in shared preferences.
        timer.switchEndless.setChecked(true);
        click(timer.lnrAfterTimerEnd);
        click(timer.dialog.findViewById(R.id.tv_exit_player));
        timer.rbMin20.performClick();
        click(timer.ivBack);
        assertTrue(new AppPreferences(app).sharedPreferences.getBoolean("sleep_timer_play_to_end", false));

        Robolectric.buildActivity(MainActivity.class).setup();
        // 20 minutes 2 seconds is well inside the 60 minute song, so the song is still mid-way
        // when the timer ends.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(20).plusSeconds(2));
        Intent started = shadowOf(app).getNextStartedService();
        // Started services form a queue; other intents are drained until one with ACTION_QUIT_EXIT
        // comes up, and the result is null if none does.
        while (started != null && !MusicService.ACTION_QUIT_EXIT.equals(started.getAction())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull(started);
        // The song goes on to its end.
        assertTrue(MusicPlaybackManager.isPlaying());
    }

    @Test
    public void customMinutesAreTakenAndCanBeChangedWhileCustomIsChosen() {
        StopTimerActivity timer = openTimer();
        // Typing into the custom field alone selects the custom radio button and clears the
        // close-sleep-mode one.
        timer.edtCustom.setText("45");
        assertTrue(timer.rbMinCustom.isChecked());
        assertFalse(timer.rbCloseSleepMode.isChecked());
        click(timer.ivBack);
        assertEquals(45, StopTimerActivity.sleepMinutes);

        // A fresh screen restores the custom choice and its text, then accepts 50 while custom
        // stays chosen.
        timer = openTimer();
        assertTrue(timer.rbMinCustom.isChecked());
        assertEquals("45", timer.edtCustom.getText().toString());
        timer.edtCustom.setText("50");
        click(timer.ivBack);
        assertEquals(50, StopTimerActivity.sleepMinutes);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("50"));

        timer = openTimer();
        // Picking a preset unchecks custom, and back stores the preset's 30.
        timer.rbMin30.performClick();
        assertFalse(timer.rbMinCustom.isChecked());
        click(timer.ivBack);
        assertEquals(30, StopTimerActivity.sleepMinutes);
    }

    @Test
    public void emptyOrZeroCustomMinutesAreRefusedAndTheScreenStays() {
        StopTimerActivity timer = openTimer();
        // Zero is refused: the screen does not finish, a wrong-input toast shows and sleepMinutes
        // keeps its 0; an empty field is refused the same way.
        timer.edtCustom.setText("0");
        click(timer.ivBack);
        assertFalse(timer.isFinishing());
        assertEquals(app.getString(R.string.your_input_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(0, StopTimerActivity.sleepMinutes);
        timer.edtCustom.setText("");
        click(timer.ivBack);
        assertFalse(timer.isFinishing());
    }

    @Test
    public void driveModeControlsDriveTheServiceAndToggleTheFavourite() {
        // A static ad counter, reset before the screen is built so its value does not carry in
        // from other tests.
        musicapp.core.ads.AdConfig.adClickCount = 0;
        ActivityController<DriveModeActivty> controller = Robolectric.buildActivity(DriveModeActivty.class).setup();
        ShadowLooper.idleMainLooper();
        DriveModeActivty drive = controller.get();
        // activeInstance is a static reference to the live screen, checked again after destroy.
        assertEquals(drive, DriveModeActivty.activeInstance);

        // The first visit shows the info screen, which then is not shown again.
        Intent info = shadowOf(drive).getNextStartedActivity();
        assertEquals(DriveModeInfoActivty.class.getName(), info.getComponent().getClassName());
        // Building the info screen from the recorded intent sets isDriveInfoShow, which keeps it
        // from opening on later visits.
        Robolectric.buildActivity(DriveModeInfoActivty.class, info).setup();
        assertTrue(new AppPreferences(app).sharedPreferences.getBoolean("isDriveInfoShow", false));

        // With nothing playing, every song is queued newest first and shown.
        Song first = MusicPlaybackManager.getCurrentSong();
        // Newest first means date_added descending: Song 3, with the largest DATE_ADDED, leads,
        // then Song 2.
        assertEquals("Song 3", first.title);
        assertTrue(drive.bigTitle.getText().toString().startsWith("Song 3"));
        assertEquals("Album", drive.bigAlbum.getText().toString());

        // The play button toggles: the first click starts playback, the second pauses it.
        click(drive.ivPlay);
        assertTrue(MusicPlaybackManager.isPlaying());
        click(drive.ivPlay);
        assertFalse(MusicPlaybackManager.isPlaying());

        // Next moves along the newest-first queue to Song 2 and the big title follows; previous
        // returns to Song 3.
        click(drive.ivNext);
        assertEquals("Song 2", MusicPlaybackManager.getCurrentSong().title);
        assertTrue(drive.bigTitle.getText().toString().startsWith("Song 2"));
        click(drive.ivPrevious);
        assertEquals("Song 3", MusicPlaybackManager.getCurrentSong().title);

        // From the default order one click gives repeat-one, shown with the ic_repeat_one icon.
        click(drive.ivPlayMode);
        assertEquals(MusicService.REPEAT_MODE_THIS, MusicPlaybackManager.getPlayMode());
        assertEquals(R.drawable.ic_repeat_one, shadowOf(drive.ivPlayMode.getDrawable()).getCreatedFromResId());

        Song current = MusicPlaybackManager.getCurrentSong();
        // The favourite button toggles both the stored favourite for the current song and the
        // filled icon.
        click(drive.ivFav);
        assertTrue(MusicUtils.isFavourite(drive, current));
        assertEquals(R.drawable.ic_fav_fill, shadowOf(drive.ivFav.getDrawable()).getCreatedFromResId());
        click(drive.ivFav);
        assertFalse(MusicUtils.isFavourite(drive, current));

        click(drive.ivPlaylist);
        assertEquals(CurrentPlayListsActivity.class.getName(), shadowOf(drive).getNextStartedActivity().getComponent().getClassName());

        // Destroying clears activeInstance; a second build must not open the info screen again,
        // which is checked through the application's started-activity queue.
        controller.pause().stop().destroy();
        assertNull(DriveModeActivty.activeInstance);
        Robolectric.buildActivity(DriveModeActivty.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
