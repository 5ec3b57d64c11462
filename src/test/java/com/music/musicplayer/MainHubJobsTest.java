/*
 * Robolectric tests that run MainActivity against two songs inserted into a registered media
 * provider, with a MusicService created directly and handed out through the shadow bindService.
 * They cover the library and bottom tabs, selection mode, the tools popup and its ad pacing,
 * search and recent searches, and Back to the exit screen. They also cover the background rules:
 * the sleep-timer end, headset unplug, phone calls, shake to skip, and audio opened from outside.
 * Several behaviours hang on static fields (timer minutes, ad counters, playback manager, fragment
 * instances), so setUp and tearDown reset them. Time-based steps advance the paused main looper's
 * clock with idle(ms).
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
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.fragment.LibraryFragment;
import com.music.fragment.PlayListSongsFragment;
import com.music.fragment.SongsSearchFragment;
import com.music.service.MusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

import app.core.loader.SongLoader;
import butterknife.internal.DebouncingOnClickListener;
import app.core.playback.MusicPlaybackManager;
import app.stub.media.FakeMediaStoreProvider;
import musicapp.core.ads.AdConfig;

/**
 * The hub screen as a user reaches it: the library at launch, bottom tabs, the tools popup,
 * search with recent searches, Back to the exit screen, and the background rules it runs
 * (sleep-timer end, headset unplug, phone call, shake, open-with).
 */
@RunWith(RobolectricTestRunner.class)
public class MainHubJobsTest {
    /**
     * The Robolectric application, used for content inserts, broadcasts and the shadow service
     * queue.
     */
    private Application app;
    private MusicService service;
    private ActivityController<MainActivity> controller;
    /**
     * The content URI that the insert returned for "Night Drive", used to open and play it.
     */
    private Uri firstSong;

    @Before
    public void setUp() throws Exception {
        // ButterKnife's click debounce is a static flag re-set by a posted message; a test that
        // ended before the looper ran it leaves every later click ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        app = RuntimeEnvironment.getApplication();
        // The provider must be registered before the inserts below, which go to the external audio
        // URI under the "media" authority.
        Robolectric.setupContentProvider(FakeMediaStoreProvider.class, "media");
        firstSong = addSong("Night Drive", "Blue Roads");
        addSong("Morning Light", "The Fields");
        service = Robolectric.buildService(MusicService.class).create().get();
        // Any bindService to the MusicService component now gets this instance's binder, so the
        // activity and the tests share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
        // The tools-popup ad counter is static; resetting it makes pacing counts start from 0 in
        // every test.
        AdConfig.adClickCount = 0;
    }

    @After
    public void tearDown() {
        // Clears static state that a test may leave behind, such as a set service, timer minutes,
        // a running-timer flag or a pending resume after a call, so it cannot leak into the next
        // test.
        MusicPlaybackManager.musicService = null;
        StopTimerActivity.sleepMinutes = 0;
        StopTimerActivity.timerChanged = false;
        MainActivity.isSleepTimerRunning = false;
        MainActivity.resumePlayAfterCall = false;
    }

    private Uri addSong(String title, String artist) {
        // The same path is the DATA column and the shadow player's data source, so opening the
        // song finds media info of 180000 ms with no preparation delay.
        String path = "/sdcard/Music/" + title + ".mp3";
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media.TITLE, title);
        v.put(MediaStore.Audio.Media.ARTIST, artist);
        v.put(MediaStore.Audio.Media.ALBUM, "Album " + artist);
        v.put(MediaStore.Audio.Media.DATA, path);
        v.put(MediaStore.Audio.Media.DURATION, 180000);
        v.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(180000, 0));
        return app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
    }

    private MainActivity startMain(Intent intent) {
        // setup() runs the activity through create, start and resume; the 1500 ms idle then lets
        // the startup work that was posted with a delay run.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle(1500);
        return controller.get();
    }

    private static void idle(long ms) {
        // idleFor advances the looper clock by ms and runs every task that falls due in that span,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private SharedPreferences prefs() {
        // The preferences file named after the package, opened with mode 0 (MODE_PRIVATE).
        return app.getSharedPreferences(app.getPackageName(), 0);
    }

    private void playFirstSong() {
        MusicPlaybackManager.openUri(firstSong);
        idle(100);
        assertTrue(MusicPlaybackManager.isPlaying());
    }

    private String startedActivity(MainActivity main) {
        // Takes the start off the shadow queue, so each call reports only the starts made since
        // the previous call, or null if there were none.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launchShowsTheLibraryAndBottomTabsSwitchItsPageWithTheTitle() {
        MainActivity main = startMain(null);
        assertNotNull(LibraryFragment.instance);
        assertTrue(LibraryFragment.instance.isAdded());
        assertEquals(4, main.mBottomNavigation.getMenu().size());
        assertEquals("Songs", main.tvToolbarTitle.getText().toString());

        // The bottom items' ids match the pager positions, so id 2 shows page 2.
        main.mBottomNavigation.setSelectedItemId(2);
        idle(100);
        assertEquals(2, LibraryFragment.instance.mViewPager.getCurrentItem());
        assertEquals("Albums", main.tvToolbarTitle.getText().toString());
        assertTrue(main.mBottomNavigation.getMenu().getItem(2).isChecked());
        // a tab is a library page, not a tools screen
        assertNull(startedActivity(main));

        idle(1100);
        main.mBottomNavigation.setSelectedItemId(3);
        idle(100);
        assertEquals("Playlists", main.tvToolbarTitle.getText().toString());
    }

    @Test
    public void selectionTitleAndActionsFollowTheTabOnThePageAfterTheTabsAreReordered() {
        // sort_index orders the stored tabs, so albums (index 2) comes first and sits on page 0;
        // the title at launch must therefore read Albums.
        prefs().edit().putString("MyTabs", "[{\"index\":2,\"sort_index\":0,\"tags\":\"albums\"},"
                + "{\"index\":0,\"sort_index\":1,\"tags\":\"songs\"},{\"index\":1,\"sort_index\":2,\"tags\":\"artists\"},"
                + "{\"index\":3,\"sort_index\":3,\"tags\":\"playlist\"}]").commit();
        MainActivity main = startMain(null);
        assertEquals("Albums", main.tvToolbarTitle.getText().toString());
        main.setSelectionMode(true, 2);
        assertEquals(View.VISIBLE, main.lnrManageSelection.getVisibility());
        main.updateSelectionTitle(2, 2);
        // With a count of 2 the title reads the count, the albums label, then the "selected"
        // label, naming the tab on the page and not the default songs tab.
        assertEquals("2 " + main.getString(R.string.albums) + " " + main.getString(R.string.selected), main.tvTitle.getText().toString());
        assertTrue(main.lnrAdd.isClickable());
        assertEquals(1f, main.lnrBottom.getAlpha(), 0f);
        // Back while selecting only leaves selection mode; the screen stays open.
        main.onBackPressed();
        assertEquals(View.GONE, main.lnrManageSelection.getVisibility());
    }

    private View openTools(MainActivity main) {
        // The drawer icon opens a PopupWindow whose content view holds the tools items.
        main.ivdrawer.performClick();
        idle(10);
        assertTrue(main.popupWindow.isShowing());
        return main.popupWindow.getContentView();
    }

    @Test
    public void eachToolsItemOpensItsScreen() {
        // An interval of 100 keeps the counter below it for every click here, so each item opens
        // its screen straight away.
        AdConfig.middleAdInterval = 100;
        MainActivity main = startMain(null);
        int[] items = {R.id.lnr_equalizer, R.id.lnr_sleep_timer, R.id.lnr_drive_mode, R.id.lnr_audioCutter, R.id.lnr_setting};
        Class<?>[] screens = {EquilizerActivity.class, StopTimerActivity.class, DriveModeActivty.class,
                SongsCollectionForEditActivity.class, SettingActivity.class};
        for (int i = 0; i < items.length; i++) {
            openTools(main).findViewById(items[i]).performClick();
            idle(10);
            assertEquals(screens[i].getName(), startedActivity(main));
            // Choosing any item also closes the popup.
            assertFalse(main.popupWindow.isShowing());
        }

        openTools(main).findViewById(R.id.lnr_favourite).performClick();
        idle(100);
        // Favourites does not start a screen; it puts the playlist fragment into
        // nav_host_fragment1, and Back removes it again.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment1) instanceof PlayListSongsFragment);
        assertEquals(app.getString(R.string.favorites_do_not_translate), PlayListSongsFragment.instance.playlist.name);
        main.onBackPressed();
        idle(100);
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment1));

        View tools = openTools(main);
        // One tap on the order item sets single loop, shown in the label and in the service play
        // mode.
        tools.findViewById(R.id.lnr_order_list).performClick();
        assertEquals(main.getString(R.string.single_loop), ((android.widget.TextView) tools.findViewById(R.id.tv_order_list)).getText().toString());
        assertEquals(MusicService.REPEAT_MODE_THIS, MusicPlaybackManager.getPlayMode());
        tools.findViewById(R.id.iv_close).performClick();
        assertFalse(main.popupWindow.isShowing());
        AdConfig.middleAdInterval = 3;
    }

    @Test
    public void toolsAdPacingShowsTheSlotEveryIntervalAndStillOpensTheScreen() {
        // Trace with interval 1: the first click raises the count from 0 to 1 and opens Settings
        // directly; the second finds the count equal to the interval, runs the ad slot, resets the
        // count to 0 and still opens Settings.
        AdConfig.middleAdInterval = 1;
        MainActivity main = startMain(null);
        openTools(main).findViewById(R.id.lnr_setting).performClick();
        idle(10);
        assertEquals(1, AdConfig.adClickCount);
        assertEquals(SettingActivity.class.getName(), startedActivity(main));
        // the count equals the interval: the ad slot (no fill from the stand-in) runs, then the screen opens
        openTools(main).findViewById(R.id.lnr_setting).performClick();
        idle(100);
        assertEquals(0, AdConfig.adClickCount);
        assertEquals(SettingActivity.class.getName(), startedActivity(main));
        AdConfig.middleAdInterval = 3;
    }

    @Test
    public void searchListsMatchesSaysNoResultAndOffersRecentSearches() {
        MainActivity main = startMain(null);
        main.ivSearch.performClick();
        // The 400 ms idle lets the swap from the toolbar to the search bar finish.
        idle(400);
        assertEquals(View.VISIBLE, main.toolbarSearch.getVisibility());
        assertEquals(View.GONE, main.toolbar.getVisibility());

        // Passing false only changes the text; it does not submit.
        main.searchView.setQuery("zzz", false);
        idle(100);
        assertEquals(main.getString(R.string.no_result), ShadowToast.getTextOfLatestToast());
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment1));

        // Typing builds the query one character at a time; the back stack ends with a single
        // entry, so the search fragment is added once and then reused.
        for (String typed : new String[]{"n", "ni", "night"}) {
            main.searchView.setQuery(typed, false);
            idle(100);
        }
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        // Only "Night Drive" matches "night", so the match ignores case.
        assertEquals(1, SongsSearchFragment.instance.adapter.items.size());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment1) instanceof SongsSearchFragment);
        assertEquals("night", LibraryFragment.searchQuery);

        main.tvCancelSearch.performClick();
        idle(400);
        assertEquals(View.VISIBLE, main.toolbar.getVisibility());
        assertEquals(View.GONE, main.toolbarSearch.getVisibility());
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment1));

        // the last search is offered as a suggestion next time
        idle(1100);
        main.ivSearch.performClick();
        idle(400);
        assertEquals(1, main.searchView.getSuggestionsAdapter().getCount());
        assertEquals("night", main.recentSearches.get(0));
        // Leaving search mode and entering it again reloads the suggestions from the stored key.
        main.setSearchMode(false);

        // Settings' "clear search history" empties the same key
        prefs().edit().putString("searchSuggestion", "").commit();
        main.setSearchMode(true);
        assertEquals(0, main.searchView.getSuggestionsAdapter().getCount());
    }

    @Test
    public void backAtHomeGoesThroughTheExitAdSlotToTheExitScreen() {
        MainActivity main = startMain(null);
        main.onBackPressed();
        idle(100);
        // Back at home starts CustomAdsActivity and finishes the hub.
        assertEquals(CustomAdsActivity.class.getName(), startedActivity(main));
        assertTrue(main.isFinishing());
    }

    private void runSleepTimerToTheEnd(MainActivity main) {
        // Setting timerChanged and then pausing and resuming the screen makes onResume start a
        // one-minute timer; 61 s of idle carries it past its end.
        StopTimerActivity.sleepMinutes = 1;
        StopTimerActivity.timerChanged = true;
        controller.pause().resume();
        assertTrue(MainActivity.isSleepTimerRunning);
        idle(61000);
    }

    @Test
    public void aTimerChangedAfterTheScreenIsMadeAgainReplacesTheRunningOneWithoutTheTimerLabel() {
        // With no label set, the timer must run without writing a countdown.
        MainActivity.sleepTimerText = null;
        startMain(null);
        // This first timer starts even though timerChanged is not set, as the next assertion
        // shows.
        StopTimerActivity.sleepMinutes = 1;
        controller.pause().resume();
        assertTrue(MainActivity.isSleepTimerRunning);
        // made again (language change), then the timer is changed
        startMain(null);
        StopTimerActivity.sleepMinutes = 2;
        StopTimerActivity.timerChanged = true;
        controller.pause().resume();
        assertTrue(MainActivity.isSleepTimerRunning);
        idle(61000);
        // A timer that ends sets sleepMinutes to 0, as the next test shows; after 61 s the value
        // is still 2, so the earlier one-minute timer was dropped and the two-minute one has not
        // yet ended.
        assertEquals(2, StopTimerActivity.sleepMinutes);
    }

    @Test
    public void sleepTimerEndPausesOrHandsTheEndActionToTheService() {
        MainActivity main = startMain(null);
        MainActivity.sleepTimerText = new android.widget.TextView(main);
        playFirstSong();
        StopTimerActivity.sleepMinutes = 1;
        StopTimerActivity.timerChanged = true;
        controller.pause().resume();
        idle(30000);
        // the countdown shows in the tools popup's timer label
        assertTrue(MainActivity.sleepTimerText.getText().toString().matches("00:[23]\\d"));
        idle(31000);
        assertFalse(MusicPlaybackManager.isPlaying());
        assertEquals(main.getString(R.string.sleep_timer), MainActivity.sleepTimerText.getText().toString());
        // At the end, without play-to-end, the hub pauses playback itself, puts the label back to
        // its title and resets the minutes to 0.
        assertEquals(0, StopTimerActivity.sleepMinutes);

        // "play to end": the service gets the end action, quit or exit
        prefs().edit().putBoolean("sleep_timer_play_to_end", true)
                .putString("sleep_timer_after_end", main.getString(R.string.exit_player)).commit();
        playFirstSong();
        // getNextStartedService pops one start per call; the empty loop drains earlier starts so
        // the next read is the timer's.
        while (shadowOf(app).getNextStartedService() != null) {
            // drop earlier starts
        }
        runSleepTimerToTheEnd(main);
        // With play-to-end on and the exit choice, the timer end starts the service with the
        // exitapp action.
        assertEquals("com.music.musicplayer.pendingquitservice_exitapp", shadowOf(app).getNextStartedService().getAction());

        prefs().edit().putString("sleep_timer_after_end", main.getString(R.string.pause_player)).commit();
        runSleepTimerToTheEnd(main);
        assertEquals("com.music.musicplayer.pendingquitservice", shadowOf(app).getNextStartedService().getAction());
        // The pause choice sends the plain action and the hub does not pause, so playback
        // continues until the service acts.
        assertTrue(MusicPlaybackManager.isPlaying());
    }

    @Test
    public void headsetUnplugPausesOnlyWithTheSettingAndNotOnTheStickyState() {
        prefs().edit().putBoolean("isPauseOnUnPlug", true).commit();
        // headphones were already out before the screen came up
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        MainActivity main = startMain(null);
        playFirstSong();
        controller.pause().resume();
        assertTrue(MusicPlaybackManager.isPlaying());

        // Plugging in (state 1) never pauses; only a live state 0 does, and only while the setting
        // is on.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle(10);
        assertTrue(MusicPlaybackManager.isPlaying());
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle(10);
        assertFalse(MusicPlaybackManager.isPlaying());
        // turned off in Settings: unplugging no longer pauses
        prefs().edit().putBoolean("isPauseOnUnPlug", false).commit();
        // The screen is cycled after the setting changes before the next unplug is tested.
        controller.pause().resume();
        playFirstSong();
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle(10);
        assertTrue(MusicPlaybackManager.isPlaying());
    }

    @Test
    public void aCallPausesAndPlaybackResumesAfterItWithTheSetting() {
        prefs().edit().putBoolean("isAutoPlayAfterCall", true).commit();
        startMain(null);
        playFirstSong();
        // RINGING pauses playback; IDLE resumes it because the resume-after-call setting is on,
        // and then clears the resumePlayAfterCall flag.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra("state", TelephonyManager.EXTRA_STATE_RINGING));
        idle(10);
        assertFalse(MusicPlaybackManager.isPlaying());
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra("state", TelephonyManager.EXTRA_STATE_IDLE));
        idle(10);
        assertTrue(MusicPlaybackManager.isPlaying());
        assertFalse(MainActivity.resumePlayAfterCall);
    }

    @Test
    public void shakeSkipsToTheNextSongOnlyWithTheSetting() {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE));
        // Adds an accelerometer to the shadow sensor manager so the screen has a sensor to listen
        // to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        MainActivity main = startMain(null);
        // Queues every loaded song starting at position 0, so a skip moves service.position to 1.
        service.openQueue(SongLoader.getAllSongs(app, null), 0, true);
        idle(10);
        SensorEvent shake = SensorEventBuilder.newBuilder(accelerometer, new float[]{25f, 0f, 0f}).build();
        sensors.sendSensorEventToListeners(shake);
        // With the setting off, the shake leaves the position unchanged.
        assertEquals(0, service.position);

        prefs().edit().putBoolean("isChangeOnShake", true).commit();
        // The baseline is set by hand so the next reading, a magnitude of 25, is measured against
        // a resting reading of about 9.81 and not against what the first event left.
        main.shakeAcceleration = 0f;
        main.currentAcceleration = SensorManager.GRAVITY_EARTH;
        sensors.sendSensorEventToListeners(shake);
        idle(10);
        assertEquals(1, service.position);
    }

    @Test
    public void anAudioFileOpenedWithTheAppPlaysAndTheNotificationTapIsHandled() {
        Intent open = new Intent(Intent.ACTION_VIEW).setDataAndType(firstSong, "audio/mpeg");
        open.setClass(app, MainActivity.class);
        MainActivity main = startMain(open);
        assertTrue(MusicPlaybackManager.isPlaying());
        assertEquals("Night Drive", MusicPlaybackManager.getCurrentSong().title);
        // the now-playing layer in layer_container shows it
        assertEquals("Night Drive", ((android.widget.TextView) main.layerContainer.findViewById(R.id.tv_layer_title)).getText().toString());
        // handled once: the intent is replaced
        assertNull(main.getIntent().getData());

        Intent tap = new Intent(MusicService.ACTION_NOTIFICATION_CLICK).setClass(app, MainActivity.class);
        MainActivity second = startMain(tap);
        // The notification tap is consumed in the same way, leaving the intent with no action.
        assertNull(second.getIntent().getAction());
    }
}
