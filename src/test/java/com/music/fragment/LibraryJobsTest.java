/*
 * Robolectric tests that launch MainActivity over FakeMediaStoreProvider, registered under the
 * "media" authority and seeded with three songs, then drive the Songs, Artists, Albums and
 * Playlists tabs through their sheets, dialogs and row taps. setUp binds a real MusicService
 * through the shadow application and hands it to MusicPlaybackManager, and it resets static state
 * that the tests share: the ButterKnife debounce flag, SongsAdapter.selectionEnabled, and the
 * fragments' static instance fields read after startMain. Work posted to the main looper runs only
 * after idle(). Lists that load off the main thread are polled up to 200 times, 10 ms apart. row
 * lays a list out so its holders exist, and tapSheetRow clicks a sheet row by its text.
 */
package com.music.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.fragment.album.AlbumFragment;
import com.music.fragment.artist.ArtistFragment;
import com.music.fragment.playlist.PlaylistAdapter;
import com.music.fragment.playlist.PlaylistFragment;
import com.music.fragment.songs.SongsFragment;
import com.music.model.LibraryTabs;
import com.music.model.Playlist;
import com.music.model.Song;
import com.music.musicplayer.AlbumSongsListsActivity;
import com.music.musicplayer.ArtistSongsListsActivity;
import com.music.musicplayer.FoldersListActivity;
import com.music.musicplayer.MainActivity;
import com.music.service.MusicService;
import com.music.ui.bottomsheet.SortOrderBottomSheet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.action.menu.MenuActions;
import app.core.loader.SongLoader;
import app.core.playback.MusicPlaybackManager;
import app.data.media.library.playlist.tools.FavouriteUtils;
import app.menu.sheet.DeletePlaylistSheet;
import app.menu.sheet.MediaMenuSheet;
import app.menu.sheet.SortMenuSheet;
import app.music.dialog.songs.DeleteSongsDialog;
import app.player.adapter.songs.SongsAdapter;
import app.stub.media.FakeMediaScanner;
import app.stub.media.FakeMediaStoreProvider;
import app.util.AppPreferences;
import app.util.PreferenceStore;

/**
 * The library tabs as MainActivity shows them, over the media-store stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A debounced click that another test left un-idled keeps ButterKnife's clicks off.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so setBoolean takes null as the receiver.
        enabled.setBoolean(null, true);
        // The provider must be registered before addSong, because addSong inserts through the
        // content resolver.
        Robolectric.setupContentProvider(FakeMediaStoreProvider.class, "media");
        // Each artist (Zed, Yan, Xu) gets exactly one song and one album. Date-added order
        // (Charlie 1, Bravo 2, Alpha 3) differs from title order, so sort tests can tell the two
        // apart.
        addSong("/sdcard/Music/Bravo.mp3", "Bravo", "Zed", 2);
        addSong("/sdcard/Music/Alpha.mp3", "Alpha", "Yan", 3);
        addSong("/sdcard/Music/Charlie.mp3", "Charlie", "Xu", 1);
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // Any bindService call for MusicService receives this instance's binder, so the activity
        // and MusicPlaybackManager share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
        MusicPlaybackManager.setService(service);
        // A previous test may have left this static flag on, which would turn row taps into
        // selection.
        SongsAdapter.selectionEnabled = false;
    }

    @After
    public void tearDown() {
        // Clears the static reference so the next test does not use a service built for this one.
        MusicPlaybackManager.musicService = null;
    }

    /**
     * The album is "Album " plus the artist, which gives three albums. DATE_ADDED is 1700000000
     * plus the offset, e.g. 2 gives 1700000002. The path is also registered with ShadowMediaPlayer
     * with a 180000 ms duration so the player can prepare it.
     */
    private void addSong(String path, String title, String artist, long added) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media.TITLE, title);
        v.put(MediaStore.Audio.Media.ARTIST, artist);
        v.put(MediaStore.Audio.Media.ALBUM, "Album " + artist);
        v.put(MediaStore.Audio.Media.DATA, path);
        v.put(MediaStore.Audio.Media.DURATION, 180000);
        v.put(MediaStore.Audio.Media.DATE_ADDED, 1700000000L + added);
        v.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(180000, 0));
    }

    private MainActivity startMain() {
        // setup() drives create, start and resume; the idle then runs the loads the tabs post.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Every title is followed by a comma, e.g. "Alpha,Bravo,", so expected strings end with a
     * comma and an empty list gives "".
     */
    private static String titles(ArrayList<Song> songs) {
        StringBuilder b = new StringBuilder();
        for (Song s : songs) {
            b.append(s.title).append(',');
        }
        return b.toString();
    }

    /* Taps the row of a code-built sheet (or any view tree) whose text is the given string */
    private static boolean clickText(View view, String text) {
        // Depth-first search that clicks only the first TextView whose text matches and then
        // idles; contentEquals compares characters, so a styled CharSequence still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
            idle();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Idles first so a sheet shown by the previous click has been added to the FragmentManager
     * before the tag lookup. The assertion message is the row text, which names a missing row.
     */
    private void tapSheetRow(FragmentManager fm, String tag, int textId) {
        idle();
        Fragment sheet = fm.findFragmentByTag(tag);
        assertNotNull("sheet " + tag, sheet);
        assertTrue(app.getString(textId), clickText(sheet.getView(), app.getString(textId)));
    }

    /**
     * A fixed 1080x1920 measure and layout makes the adapter bind the rows that fit. A position
     * outside that area has no holder, and the null result fails on itemView.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void songsTabShowsTheMediaStoreSongsInTheSavedOrder() {
        // The order is saved before launch so the tab uses it on its first load; order 1 yields
        // Charlie, Bravo, Alpha and the section name "C".
        PreferenceStore.getInstance().setSongsSortOrder(1);
        startMain();
        SongsFragment songs = SongsFragment.instance;
        assertEquals("Charlie,Bravo,Alpha,", titles(songs.adapter.items));
        assertEquals("C", songs.adapter.getSectionName(0));
        assertEquals("3 " + app.getString(R.string.songs), songs.tvRefreshCount.getText().toString());
    }

    @Test
    public void aTapPlaysTheSongWithTheListAsQueue() {
        startMain();
        SongsFragment songs = SongsFragment.instance;
        // In the default order row 1 is Bravo; the tap plays it with all three songs as the queue.
        row(songs.mRecyclerView, 1).performClick();
        idle();
        assertEquals("Bravo", MusicPlaybackManager.getCurrentSong().title);
        assertEquals(3, MusicPlaybackManager.getPlayingQueue().size());
        assertTrue(MusicPlaybackManager.isPlaying());
    }

    @Test
    public void sortOrderChosenFromTheMoreSheetIsSavedAndApplied() {
        MainActivity main = startMain();
        // The string is routed to the fragment on the current page, which is Songs in the default
        // tab order.
        LibraryFragment.instance.dispatchToCurrentTab("openMoreMenu");
        tapSheetRow(main.getSupportFragmentManager(), "song_popup_menu", R.string.select_sorting_method);
        tapSheetRow(main.getSupportFragmentManager(), "sort_order", R.string.sort_date_added);
        // Date added sets order 4, and the list becomes Alpha (3), Bravo (2), Charlie (1), highest
        // DATE_ADDED first.
        assertEquals(4, PreferenceStore.getInstance().getSongsSortOrder());
        assertEquals("Alpha,Bravo,Charlie,", titles(SongsFragment.instance.adapter.items));
    }

    @Test
    public void manageEntersSelectionModeAndTicksCountInTheTitle() throws Exception {
        // A user playlist holding all songs, so the Playlists tab has a real row at position 3
        // after the three fixed rows.
        int road = FavouriteUtils.createPlaylist(app, "Road");
        FavouriteUtils.addSongsToPlaylist(app, SongLoader.getAllSongs(app, "title ASC"), road, false);
        MainActivity main = startMain();
        LibraryFragment.instance.dispatchToCurrentTab("openMoreMenu");
        tapSheetRow(main.getSupportFragmentManager(), "song_popup_menu", R.string.manage_songs);
        assertEquals(View.VISIBLE, main.lnrManageSelection.getVisibility());
        assertTrue(LibraryFragment.instance.mViewPager.selectionActive);
        assertTrue(SongsAdapter.selectionEnabled);
        // In selection mode a tap ticks the row instead of playing it, and the title shows the
        // count.
        row(SongsFragment.instance.mRecyclerView, 0).performClick();
        assertEquals(1, SongsFragment.instance.adapter.getSelectedSongs().size());
        assertTrue(main.tvTitle.getText().toString().startsWith("1 "));

        // Leaving selection mode must clear the pager flag, the static adapter flag and the ticked
        // songs together.
        main.setSelectionMode(false, 0);
        assertFalse(LibraryFragment.instance.mViewPager.selectionActive);
        assertFalse(SongsAdapter.selectionEnabled);
        assertTrue(SongsFragment.instance.adapter.getSelectedSongs().isEmpty());

        // A playlist's own selection, cancelled and closed, leaves the Songs tab playing on a tap
        openPlaylistsTab(main);
        // The "over" view of row 3 opens the Road playlist into nav_host_fragment1.
        row(PlaylistFragment.current.mRecyclerView, 3).findViewById(R.id.over).performClick();
        idle();
        PlayListSongsFragment playlist = (PlayListSongsFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment1);
        // The playlist's songs load off the main thread, so this waits up to about 2 s for the
        // adapter to fill.
        for (int i = 0; i < 200 && playlist.adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        playlist.tvSelect.performClick();
        idle();
        row(playlist.mRecyclerView, 0).performClick();
        assertEquals(1, playlist.adapter.getSelectedSongs().size());
        playlist.tvCancel.performClick();
        idle();
        playlist.ivBack.performClick();
        idle();
        // The Songs row must show no checkbox and play on a tap, so the playlist's cancelled
        // selection has not reached this tab.
        LibraryFragment.instance.mViewPager.setCurrentItem(0);
        idle();
        View first = row(SongsFragment.instance.mRecyclerView, 0);
        assertEquals(View.GONE, first.findViewById(R.id.chb_selected).getVisibility());
        first.performClick();
        assertTrue(MusicPlaybackManager.isPlaying());

        // The artist screen's selection ends with the screen: the main screen comes back as it was
        LibraryFragment.instance.mViewPager.setCurrentItem(1);
        idle();
        for (int i = 0; i < 200 && ArtistFragment.instance.adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        row(ArtistFragment.instance.mRecyclerView, 0).performClick();
        idle();
        // The Intent started by the artist row is used to build the artist screen, so it receives
        // the same extras.
        org.robolectric.android.controller.ActivityController<ArtistSongsListsActivity> artist =
                Robolectric.buildActivity(ArtistSongsListsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        artist.get().findViewById(R.id.tv_select).performClick();
        idle();
        artist.get().songsFragment.ivBack.performClick();
        // Destroying the artist screen while its selection is active must give MainActivity its
        // toolbar and bottom navigation back.
        artist.pause().stop().destroy();
        idle();
        assertEquals(View.GONE, main.lnrManageSelection.getVisibility());
        assertEquals(View.VISIBLE, main.toolbar.getVisibility());
        assertEquals(View.VISIBLE, main.mBottomNavigation.getVisibility());
        assertFalse(LibraryFragment.instance.mViewPager.selectionActive);
    }

    /**
     * Page 3 is Playlists in the default tab order.
     */
    private PlaylistAdapter openPlaylistsTab(MainActivity main) {
        LibraryFragment.instance.mViewPager.setCurrentItem(3);
        idle();
        return PlaylistFragment.current.adapter;
    }

    /**
     * Opens Manage playlist from the more sheet, then ticks the row's checkbox.
     */
    private void selectPlaylistRow(MainActivity main, int position) {
        LibraryFragment.instance.dispatchToCurrentTab("openMoreMenu");
        tapSheetRow(main.getSupportFragmentManager(), "song_popup_menu", R.string.manage_playlist);
        PlaylistAdapter adapter = PlaylistFragment.current.adapter;
        assertTrue(adapter.selectionMode);
        row(PlaylistFragment.current.mRecyclerView, position).findViewById(R.id.chb_selected).performClick();
    }

    @Test
    public void aPlaylistIsCreatedRenamedAndDeletedFromThePlaylistsTab() {
        MainActivity main = startMain();
        PlaylistAdapter adapter = openPlaylistsTab(main);
        // Three fixed rows exist before any user playlist is made.
        assertEquals(3, adapter.playlists.size());

        // The "over" view of row 2 opens the create dialog, tagged "ADD_TO_PLAYLIST".
        row(PlaylistFragment.current.mRecyclerView, 2).findViewById(R.id.over).performClick();
        idle();
        DialogFragment create = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ADD_TO_PLAYLIST");
        ((EditText) create.getDialog().findViewById(R.id.edt_playListName)).setText("Road");
        // The toast count is taken before saving so the next assertion can show that saving adds
        // no toast.
        int toasts = ShadowToast.shownToastCount();
        create.getDialog().findViewById(R.id.btn_save).performClick();
        idle();
        assertFalse(main.isFinishing());
        // no songs were given, so nothing is added and no "0 songs added" toast shows
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("Road", adapter.playlists.get(3).name);
        row(PlaylistFragment.current.mRecyclerView, 3).findViewById(R.id.over).performClick();
        idle();
        assertEquals("Road", ((PlayListSongsFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment1)).playlist.name);
        // Back closes the playlist screen and returns to the tabs before selection starts.
        main.onBackPressed();
        idle();

        selectPlaylistRow(main, 3);
        main.findViewById(R.id.lnr_rename).performClick();
        idle();
        DialogFragment rename = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("RENAME_PLAYLIST");
        ((EditText) rename.getDialog().findViewById(R.id.edt_playListName)).setText("Road Trip");
        rename.getDialog().findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals("Road Trip", adapter.playlists.get(3).name);
        assertFalse(LibraryFragment.instance.mViewPager.selectionActive);

        selectPlaylistRow(main, 3);
        main.findViewById(R.id.lnr_delete).performClick();
        // the only user playlist is selected, so the sheet offers to delete them all
        tapSheetRow(main.getSupportFragmentManager(), "ringtone_popup_menu", R.string.delete_all_playlist);
        // Deleting the only user playlist leaves the three fixed rows.
        assertEquals(3, adapter.playlists.size());
        assertFalse(FavouriteUtils.playlistExists(app, "Road Trip"));
        assertEquals(View.GONE, main.lnrManageSelection.getVisibility());
    }

    @Test
    @Config(shadows = FakeMediaScanner.class)
    public void scanningTheChosenFoldersReaches100PercentAndTheSongsTabCountsTheNewFile() throws Exception {
        MainActivity main = startMain();
        File folder = new File(app.getFilesDir(), "Music");
        folder.mkdirs();
        for (String name : new String[]{"one.mp3", "three.flac", "notes.txt"}) {
            java.nio.file.Files.write(new File(folder, name).toPath(), new byte[]{1, 2, 3});
        }
        new File(folder, "empty.ogg").createNewFile();
        // one.mp3 is in the store before the scan, so afterwards it must still appear only once.
        addSong(new File(folder, "one.mp3").getAbsolutePath(), "One", "Yan", 4);
        FoldersListActivity scan = Robolectric.buildActivity(FoldersListActivity.class).setup().get();
        // The scan button stays disabled until a folder row is picked.
        assertFalse(scan.btnScan.isEnabled());
        int index = scan.adapter.folders.indexOf(folder.getAbsolutePath());
        row(scan.mRecyclerView, index).performClick();
        assertTrue(scan.btnScan.isEnabled());
        scan.btnScan.performClick();

        assertEquals(3, scan.scanListener.files.length);
        // The scan reports progress off the main thread; this waits up to about 2 s for "100%".
        for (int i = 0; i < 200 && !"100%".contentEquals(scan.tvPercent.getText()); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("100%", scan.tvPercent.getText().toString());
        assertEquals(app.getString(R.string.scan_again), scan.btnScan.getText().toString());
        // The segment bar's progress equals the number of files handled, 3.
        assertEquals(3f, scan.circleSegmentBar.progress, 0f);
        assertEquals(2, scan.scanListener.successCount);
        assertEquals(1, scan.scanListener.failCount);
        // the new file is in the store once (the known one is left as it is), and the tab counts it
        assertEquals("Alpha,Bravo,Charlie,One,three,", titles(SongsFragment.instance.adapter.items));
        assertEquals("5 " + app.getString(R.string.songs), SongsFragment.instance.tvRefreshCount.getText().toString());
    }

    @Test
    public void albumsTabOpensTheAlbumScreenAndItsLongPressSheetAddsToFavourites() throws Exception {
        MainActivity main = startMain();
        LibraryFragment.instance.mViewPager.setCurrentItem(2);
        idle();
        AlbumFragment albums = AlbumFragment.instance;
        for (int i = 0; i < 200 && albums.adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(3, albums.adapter.getItemCount());
        assertTrue(row(albums.mRecyclerView, 0).performLongClick());
        tapSheetRow(main.getSupportFragmentManager(), "artist_option", R.string.add_to_favourites);
        assertEquals(1, FavouriteUtils.getPlaylistSongs(app, FavouriteUtils.getFavouritePlaylist(app, false).id).size());

        row(albums.mRecyclerView, 1).performClick();
        android.content.Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumSongsListsActivity.class.getName(), next.getComponent().getClassName());
        // The album screen receives the album under the "artist" extra, as an Artist parcelable.
        assertEquals(albums.adapter.dataList.get(1).getName(), ((com.music.model.Artist) next.getParcelableExtra("artist")).getName());
    }

    @Test
    public void artistsTabShowsSongCountsAndOpensTheArtistScreen() throws Exception {
        MainActivity main = startMain();
        LibraryFragment.instance.mViewPager.setCurrentItem(1);
        idle();
        ArtistFragment artists = ArtistFragment.instance;
        for (int i = 0; i < 200 && artists.adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(3, artists.adapter.getItemCount());
        // A one-element array, because the anonymous observer can only capture an effectively
        // final local.
        final int[] changed = {0};
        artists.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0]++;
            }
        });
        // Marking the tab visible and loading again must notify the adapter exactly once.
        artists.visibleToUser = true;
        artists.loadIfVisible();
        assertEquals(1, changed[0]);
        View cell = row(artists.mRecyclerView, 0);
        // Every artist has one song, so the count reads "1 " plus the songs string.
        assertEquals("1 " + app.getString(R.string.songs), ((TextView) cell.findViewById(R.id.count)).getText().toString());
        cell.performClick();
        idle();
        android.content.Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ArtistSongsListsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(artists.adapter.dataList.get(0).getName(), ((com.music.model.Artist) next.getParcelableExtra("artist")).getName());
    }

    @Test
    public void menuSheetsShownAgainOrRebuiltWithTheActivityDoNotCrash() {
        // A bare AppCompatActivity hosts the sheets, so no MainActivity state is involved.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        idle();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        // The same instance is shown, dismissed and shown again under one tag to check that a
        // reused sheet still works.
        SortMenuSheet sort = SortMenuSheet.newInstance(app, new int[]{R.string.empty, R.string.scan_local_songs, R.string.cancel}, null);
        sort.show(fm, "again");
        idle();
        sort.dismiss();
        idle();
        sort.show(fm, "again");
        tapSheetRow(fm, "again", R.string.cancel);
        assertNull(fm.findFragmentByTag("again"));

        // The sheet's fields are set directly, so after recreation the rebuilt copy has none of
        // them.
        DeletePlaylistSheet delete = new DeletePlaylistSheet();
        delete.optionIds = DeletePlaylistSheet.labels;
        delete.playlists = new ArrayList<>(Arrays.asList(new Playlist(9, "Mine", 0)));
        delete.show(fm, "delete");
        MediaMenuSheet.newInstance(MenuActions.ARTIST_OPTIONS, new Playlist(9, "Mine", 0)).show(fm, "item");
        idle();
        // recreate() rebuilds the fragments from saved state, and their fields are not restored.
        controller.recreate();
        idle();
        // the rebuilt sheets have none of their fields, so they close
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("delete"));
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("item"));
    }

    // ---- rules under the jobs ----

    @Test
    public void actionsGoToTheTabOnTheCurrentPageAfterTheTabsAreReordered() {
        ArrayList<LibraryTabs> tabs = new ArrayList<>(Arrays.asList(
                new LibraryTabs(2, 0, "Albums", "albums"), new LibraryTabs(0, 1, "Songs", "songs"),
                new LibraryTabs(1, 2, "Artists", "artists"), new LibraryTabs(3, 3, "Playlists", "playlist")));
        // The tab order is stored as JSON under "MyTabs" with commit(), a synchronous write, so
        // MainActivity reads it at startup and page 0 holds Albums.
        new AppPreferences(app).sharedPreferences.edit().putString("MyTabs", new com.google.gson.Gson().toJson(tabs)).commit();
        MainActivity main = startMain();
        assertTrue(LibraryFragment.instance.pagerAdapter.getItem(0) instanceof AlbumFragment);
        LibraryFragment.instance.dispatchToCurrentTab("openMoreMenu");
        // The action must reach the Albums tab on page 0, and the Songs adapter must stay out of
        // selection.
        tapSheetRow(main.getSupportFragmentManager(), "song_popup_menu", R.string.manage_albums);
        assertTrue(AlbumFragment.instance.adapter.selectionMode);
        assertFalse(SongsAdapter.selectionEnabled);
    }

    @Test
    public void theSearchFilterMatchesTitleOrArtistIgnoringCase() {
        startMain();
        SongsFragment songs = SongsFragment.instance;
        // "YAN" matches the artist Yan whatever the case, so only Alpha remains; an empty filter
        // restores all three.
        songs.filterSongs("YAN");
        idle();
        assertEquals("Alpha,", titles(songs.adapter.items));
        songs.filterSongs("");
        idle();
        assertEquals(3, songs.adapter.items.size());
    }

    @Test
    public void pullingTheListDownReloadsIt() {
        startMain();
        SongsFragment songs = SongsFragment.instance;
        // Delta is added after launch, so only a reload can bring the count to 4.
        addSong("/sdcard/Music/Delta.mp3", "Delta", "Wu", 5);
        View layout = songs.mRecyclerRefreshLayout;
        long t = SystemClock.uptimeMillis();
        // A 390 px downward drag (y 10 to 400) over 150 ms, then release, starts a refresh. By the
        // assertions the reload and the end of refreshing are done before the next line.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
        assertEquals(4, songs.adapter.items.size());
        assertFalse(songs.mRecyclerRefreshLayout.refreshing);
    }

    @Test
    public void deletingSongsRemovesTheirRowsAndFilesThenTellsTheListener() throws Exception {
        MainActivity main = startMain();
        // A real file, so the dialog has something to delete from disk.
        File file = new File(app.getFilesDir(), "gone.mp3");
        file.createNewFile();
        addSong(file.getAbsolutePath(), "Gone", "Vee", 6);
        ArrayList<Song> doomed = new ArrayList<>();
        // Picks out only the row titled Gone; the sort order just lets the loader list the songs.
        for (Song s : SongLoader.getAllSongs(app, SortOrderBottomSheet.sortOrders[0])) {
            if (s.title.equals("Gone")) {
                doomed.add(s);
            }
        }
        final ArrayList<Song> told = new ArrayList<>();
        // The listener collects the deleted songs so the test can check what it was told.
        DeleteSongsDialog.newInstance(doomed, told::addAll).show(main.getSupportFragmentManager(), "DELETE_SONGS");
        idle();
        DeleteSongsDialog dialog = (DeleteSongsDialog) main.getSupportFragmentManager().findFragmentByTag("DELETE_SONGS");
        androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) dialog.getDialog();
        // both buttons in the accent colour, readable on the dialog's grey
        assertEquals(main.getColor(R.color.colorAccent), alert.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).getCurrentTextColor());
        assertEquals(main.getColor(R.color.colorAccent), alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Only the three seeded songs remain in the store.
        assertEquals(3, SongLoader.getAllSongs(app, SortOrderBottomSheet.sortOrders[0]).size());
        assertFalse(file.exists());
        assertEquals("Gone", told.get(0).title);
    }

    @Test
    public void selectAllOnThePlaylistsTabSkipsTheFixedRows() {
        // One user playlist; it sits at position 3 after the fixed rows.
        FavouriteUtils.createPlaylist(app, "Mine");
        MainActivity main = startMain();
        PlaylistAdapter adapter = openPlaylistsTab(main);
        LibraryFragment.instance.dispatchToCurrentTab("openMoreMenu");
        tapSheetRow(main.getSupportFragmentManager(), "song_popup_menu", R.string.manage_playlist);
        LibraryFragment.instance.dispatchToCurrentTab("selectAll");
        // Select all ticks only position 3, yet isAllSelected is true, so the fixed rows are left
        // out of both.
        assertEquals(Arrays.asList(3), adapter.getSelectedPositions());
        assertTrue(adapter.isAllSelected());
        LibraryFragment.instance.dispatchToCurrentTab("undo");
        assertTrue(adapter.getSelectedPositions().isEmpty());
    }
}
