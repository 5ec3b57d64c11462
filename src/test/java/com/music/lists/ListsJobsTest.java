/*
 * Robolectric tests that drive the playlist, add-to-playlist, album, artist, queue, search and
 * recently-played screens from their real entry points, using songs inserted into a fake media
 * content provider. Each test seeds the library with addSong or library(). It then opens a screen,
 * either as a fragment inside the bare Host activity through show() or as an activity built from
 * an Intent. It presses views with click(), which drains the main looper so posted work and
 * adapter updates land before the assertions read adapter counts, view visibility and the playlist
 * rows stored through FavouriteUtils. setUp binds a created MusicService so MusicPlaybackManager
 * has a live service, and tearDown clears the static playback and search state that would
 * otherwise carry into the next test.
 */
package com.music.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.fragment.LibraryFragment;
import com.music.fragment.PlayListSongsFragment;
import com.music.fragment.SongsSearchFragment;
import com.music.model.Artist;
import com.music.model.Playlist;
import com.music.model.Song;
import com.music.musicplayer.AddToPlayListActivity;
import com.music.musicplayer.AlbumSongsListsActivity;
import com.music.musicplayer.ArtistSongsListsActivity;
import com.music.musicplayer.CurrentPlayListsActivity;
import com.music.musicplayer.SongsCollectionForPlayListActivity;
import com.music.service.MusicService;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.core.playback.MusicPlaybackManager;
import app.data.media.library.playlist.tools.FavouriteUtils;
import app.core.loader.SongLoader;
import app.db.DatabaseHelper;
import app.menu.sheet.RecentMenuSheet;
import app.player.adapter.songs.SongsAdapter;
import app.stub.media.FakeMediaStoreProvider;
import app.util.MusicUtils;
import app.util.UiUtils;

/** The lists jobs from their entry points, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ListsJobsTest {
    private Application app;
    /**
     * Holds the created MusicService; its binder is what any bindService call for the MusicService
     * component receives, so screens that bind connect to this same instance.
     */
    private ServiceController<MusicService> serviceController;

    /**
     * A bare themed activity used only as a container for fragments under test, so a fragment can
     * be tested without the activity that normally hosts it.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so AppCompat views inflated by the hosted
            // fragments resolve their theme attributes from the app theme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A debounced click that another test left un-idled keeps ButterKnife's clicks off.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is static, so setBoolean receives null as its target object; setAccessible is
        // needed because the field is not public.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Registers the fake provider under the "media" authority, so MediaStore URIs written by
        // addSong and read by SongLoader, FavouriteUtils and MusicUtils all go to the same
        // in-memory store.
        Robolectric.setupContentProvider(FakeMediaStoreProvider.class, "media");
        // Picasso takes its context from PicassoProvider, so adapters that load artwork need this
        // provider registered first.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // AsyncTasks run inline on the calling thread, so background loads started by a screen
        // have finished by the time idle() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Only create() is run on the service; the binder from onBind(null) is then registered
        // with the application shadow for the service's component name.
        serviceController = Robolectric.buildService(MusicService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                serviceController.get().onBind(null));
        // Gives the static manager the service directly, so playAll and getPlayingQueue work at
        // once without waiting for a service connection.
        MusicPlaybackManager.setService(serviceController.get());
    }

    @After
    public void tearDown() {
        // These fields are static and would outlive the test; clearing them keeps a queue or
        // search string from one test out of the next.
        MusicPlaybackManager.musicService = null;
        MusicPlaybackManager.pendingQueue = null;
        LibraryFragment.searchQuery = "";
    }

    /**
     * Inserts one music row into the fake store and registers media info for the same file path
     * with ShadowMediaPlayer, so the service's player can set and prepare that file. The path is
     * built from the title, so titles passed here should differ.
     */
    private void addSong(String title, String artist, String album, long dateAdded) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media.TITLE, title);
        v.put(MediaStore.Audio.Media.ARTIST, artist);
        v.put(MediaStore.Audio.Media.ALBUM, album);
        v.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/" + title + ".mp3");
        // Every song lasts 180000 ms, matching the duration given to ShadowMediaPlayer below.
        v.put(MediaStore.Audio.Media.DURATION, 180000);
        v.put(MediaStore.Audio.Media.DATE_ADDED, dateAdded);
        v.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
        // MediaInfo(180000, 0) gives the shadow player that duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/" + title + ".mp3"),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
    }

    /** Three songs: two by Blue Band on album Sky, one by Red Band. */
    private ArrayList<Song> library() {
        addSong("Rock On", "Blue Band", "Sky", 100);
        addSong("Slow Rain", "Blue Band", "Sky", 200);
        addSong("Rock Star", "Red Band", "Sun", 300);
        // Sorted by title, the list is Rock On (index 0), Rock Star (index 1), Slow Rain (index
        // 2); later tests pick songs by these indexes.
        return SongLoader.getAllSongs(app, "title ASC");
    }

    /**
     * Drains the main looper 50 times with a 5 ms sleep between rounds, so work finishing on other
     * threads can post back and be run. An interrupt ends the loop early, and the last idle runs
     * anything posted during the final sleep.
     */
    private static void idle() {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Measures and lays out the view at an exact 1080x1920. A RecyclerView creates no child rows
     * until it is laid out, so getChildAt and findViewHolderForAdapterPosition depend on this.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /**
     * Clicks, then drains the looper so the click's posted effects are visible to the next
     * assertion.
     */
    private static void click(View v) {
        v.performClick();
        idle();
    }

    /**
     * Each call builds a fresh Host; commitNow attaches the fragment synchronously, so its views
     * exist before idle() runs pending loads.
     */
    private <F extends Fragment> F show(F fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /**
     * Creates a named playlist, adds the songs in list order and returns a Playlist whose count is
     * songs.size(), without reading it back from the store.
     */
    private Playlist playlist(String name, ArrayList<Song> songs) {
        int id = FavouriteUtils.createPlaylist(app, name);
        FavouriteUtils.addSongsToPlaylist(app, songs, id, false);
        return new Playlist(id, name, songs.size());
    }

    // Job 13: the playlist's songs; "Remove" takes the selected songs out of this playlist only.
    @Test
    public void playlistSongsListAndRemoveFromThisPlaylist() {
        ArrayList<Song> songs = library();
        // Both playlists get the same three songs, so a removal from Road can be checked against
        // Other, which must keep all three.
        Playlist road = playlist("Road", songs);
        Playlist other = playlist("Other", songs);
        PlayListSongsFragment f = show(PlayListSongsFragment.newInstance(road));

        assertEquals("Road", f.tv_toolbar_title.getText().toString());
        assertEquals(3, f.adapter.getItemCount());
        assertEquals(View.VISIBLE, f.lnrAddSong.getVisibility());

        // Entering selection mode shows the bottom action bar; the row is then selected through
        // the adapter rather than by a tap.
        click(f.tvSelect);
        assertEquals(View.VISIBLE, f.lnrBottom.getVisibility());
        f.adapter.onItemClick(0);
        assertTrue(f.hasSelection);
        // The song is read before the action, because the adapter's list shrinks once the song is
        // taken out.
        Song removed = f.adapter.items.get(0);
        click(f.lnrAdd);

        // Road goes from 3 songs to 2 while Other still reports 3, and the bar hides again as
        // selection mode ends.
        List<Song> left = FavouriteUtils.getPlaylistSongs(app, road.id);
        assertEquals(2, left.size());
        assertFalse(left.contains(removed));
        assertEquals(2, f.adapter.getItemCount());
        assertEquals(3, FavouriteUtils.getPlaylistSongs(app, other.id).size());
        assertEquals(View.GONE, f.lnrBottom.getVisibility());
    }

    // Job 13 rule: the stored favourites playlist shows the localized title and no add-songs row.
    @Test
    public void favouritesPlaylistHidesAddSongs() {
        ArrayList<Song> songs = library();
        // The favourites playlist is fetched rather than created here; its id is what the fragment
        // is given.
        Playlist fav = FavouriteUtils.getFavouritePlaylist(app, false);
        FavouriteUtils.addSongsToPlaylist(app, songs, fav.id, false);
        PlayListSongsFragment f = show(PlayListSongsFragment.newInstance(fav));
        assertEquals(app.getString(R.string.favorites), f.tv_toolbar_title.getText().toString());
        assertEquals(View.GONE, f.lnrAddSong.getVisibility());
        assertEquals(3, f.adapter.getItemCount());
    }

    // Job 13: "add songs" picks only songs not yet in the playlist and adds the chosen ones.
    @Test
    public void songPickerOffersMissingSongsAndAddsThem() {
        ArrayList<Song> songs = library();
        // By title order this is Rock On only, so the picker should offer Rock Star and Slow Rain.
        ArrayList<Song> first = new ArrayList<>(songs.subList(0, 1));
        Playlist road = playlist("Road", first);
        // The "id" extra tells the picker which playlist's songs to leave out.
        SongsCollectionForPlayListActivity a = Robolectric.buildActivity(SongsCollectionForPlayListActivity.class,
                new Intent(app, SongsCollectionForPlayListActivity.class).putExtra("id", road.id)).setup().get();
        idle();
        // 3 library songs minus the 1 already in Road leaves 2.
        assertEquals(2, a.songAdapter.getItemCount());
        assertFalse(a.songAdapter.items.contains(songs.get(0)));

        click(a.tvSelectAll);
        // With 2 rows selected, the title reads the count, then the songs string, then the
        // selected string, separated by single spaces.
        assertEquals("2 " + app.getString(R.string.songs) + " " + app.getString(R.string.selected), a.tvTitle.getText().toString());
        click(a.lnrAdd);
        // 1 song already there plus the 2 picked gives 3, and the picker closes itself.
        assertEquals(3, FavouriteUtils.getPlaylistSongs(app, road.id).size());
        assertTrue(a.isFinishing());
    }

    @Test
    public void songPickerBackArrowCloses() {
        // The id 5 was never created here; the back arrow must close the screen regardless of the
        // playlist.
        SongsCollectionForPlayListActivity a = Robolectric.buildActivity(SongsCollectionForPlayListActivity.class,
                new Intent(app, SongsCollectionForPlayListActivity.class).putExtra("id", 5)).setup().get();
        click(a.ivBack);
        assertTrue(a.isFinishing());
    }

    /**
     * Opens the add-to-playlist screen with the songs as a parcelable list under "songs", and lays
     * out its list so row() can find children.
     */
    private AddToPlayListActivity openAddToPlaylist(ArrayList<Song> songs) {
        AddToPlayListActivity a = Robolectric.buildActivity(AddToPlayListActivity.class,
                new Intent(app, AddToPlayListActivity.class).putParcelableArrayListExtra("songs", songs)).setup().get();
        idle();
        layout(a.recyclerView);
        return a;
    }

    /**
     * Searches only the rows attached to the laid-out RecyclerView, matching on the R.id.title
     * text; if none matches it throws, failing the test.
     */
    private View row(RecyclerView rv, String title) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.title);
            if (title.equals(t.getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    // Job 14: picking a playlist adds the songs to it and closes the screen.
    @Test
    public void addToExistingPlaylist() {
        ArrayList<Song> songs = library();
        // Road starts empty, so after the tap it must hold exactly the 2 passed songs.
        Playlist road = playlist("Road", new ArrayList<Song>());
        AddToPlayListActivity a = openAddToPlaylist(new ArrayList<>(songs.subList(0, 2)));
        // The screen appends its "new playlist" entry as the last item of its playlists list.
        assertEquals(app.getString(R.string.new_playlist_title), a.playlists.get(a.playlists.size() - 1).name);

        click(row(a.recyclerView, "Road"));
        assertEquals(2, FavouriteUtils.getPlaylistSongs(app, road.id).size());
        assertTrue(a.isFinishing());
    }

    // Job 14: "new playlist" asks a name; empty and existing names are refused, a new one is made.
    @Test
    public void addToNewPlaylistRefusesEmptyAndDuplicateNames() {
        ArrayList<Song> songs = library();
        // Road exists beforehand, so typing that name must be refused as a duplicate.
        playlist("Road", new ArrayList<Song>());
        AddToPlayListActivity a = openAddToPlaylist(songs);
        // Tapping the "new playlist" row opens a name dialog; ShadowDialog returns the most recent
        // one.
        click(row(a.recyclerView, app.getString(R.string.new_playlist_title)));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        EditText name = dialog.findViewById(R.id.edt_playListName);
        Button save = dialog.findViewById(R.id.btn_save);

        // An empty name gives the empty-name toast and leaves the dialog open for another try.
        save.performClick();
        idle();
        assertEquals(app.getString(R.string.playlist_name_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        name.setText("Road");
        save.performClick();
        idle();
        // The duplicate toast is the format string filled with the typed name, and no second Road
        // is made.
        assertEquals(app.getString(R.string.playlist_exists, "Road"), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(1, countPlaylists("Road"));

        name.setText("Trip");
        save.performClick();
        idle();
        // A new name closes the dialog, creates the playlist and closes the screen.
        assertFalse(dialog.isShowing());
        assertTrue(FavouriteUtils.playlistExists(app, "Trip"));
        assertEquals(1, countPlaylists("Trip"));
        assertTrue(a.isFinishing());
        // The id is found by scanning all playlists by name; if Trip were missing, -1 would remain
        // and the size check would fail.
        int tripId = -1;
        for (Playlist p : MusicUtils.getPlaylists(app, MusicUtils.queryPlaylists(app, null, null))) {
            if ("Trip".equals(p.name)) tripId = p.id;
        }
        // All three songs given to the screen were added to the new playlist.
        assertEquals(3, FavouriteUtils.getPlaylistSongs(app, tripId).size());
    }

    /**
     * Counts stored playlists with exactly this name, over a query with no selection, so
     * duplicates would show as a count above 1.
     */
    private int countPlaylists(String name) {
        int n = 0;
        for (Playlist p : MusicUtils.getPlaylists(app, MusicUtils.queryPlaylists(app, null, null))) {
            if (name.equals(p.name)) n++;
        }
        return n;
    }

    // Job 17: the album screen lists the album's songs (not the queue it starts when nothing plays).
    @Test
    public void albumScreenListsItsSongs() {
        ArrayList<Song> songs = library();
        ArrayList<Song> sky = new ArrayList<>();
        // Keeps Rock On and Slow Rain, the two songs on album Sky.
        for (Song s : songs) if ("Sky".equals(s.albumName)) sky.add(s);
        AlbumSongsListsActivity a = Robolectric.buildActivity(AlbumSongsListsActivity.class,
                new Intent(app, AlbumSongsListsActivity.class).putExtra("artist", new Artist(sky))).setup().get();
        idle();
        assertEquals("Blue Band", a.toolbarTitle.getText().toString());
        assertEquals(View.GONE, a.progressbar.getVisibility());
        assertTrue(a.mRecyclerView.getAdapter() == a.songAdapter);
        assertEquals(2, a.songAdapter.getItemCount());
        // The playing queue holds all three library songs while the adapter lists two, so the list
        // shown is not read from the queue.
        assertEquals(3, MusicPlaybackManager.getPlayingQueue().size());

        // One tap on the play-mode row sets REPEAT_MODE_THIS, and the label text follows the mode.
        click(a.lnrPlayMode);
        assertEquals("REPEAT_MODE_THIS", MusicPlaybackManager.getPlayMode());
        assertEquals(app.getString(R.string.repeat_it_again), a.tvPlayMode.getText().toString());
    }

    // Job 18: the queue screen lists the playing queue with the current song marked.
    @Test
    public void queueShowsCurrentSongMarked() {
        ArrayList<Song> songs = library();
        // Starts the three songs at index 1, Rock Star, so row 1 is the one drawn in the accent
        // color.
        MusicPlaybackManager.playAll(songs, 1, false);
        idle();
        CurrentPlayListsActivity a = Robolectric.buildActivity(CurrentPlayListsActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, a.lnrNoData.getVisibility());
        assertEquals(3, a.songsAdapter.getItemCount());
        // Layout creates the view holders read below; without it findViewHolderForAdapterPosition
        // returns null.
        layout(a.mRecyclerView);
        int accent = UiUtils.getAccentColor(a);
        for (int i = 0; i < 3; i++) {
            TextView title = a.mRecyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title);
            if (i == 1) assertEquals(accent, title.getCurrentTextColor());
            else assertNotEquals(accent, title.getCurrentTextColor());
        }
        click(a.tvCancel);
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyQueueShowsNoData() {
        // No playAll here, so the queue is empty and the screen shows its no-data view in place of
        // the list.
        CurrentPlayListsActivity a = Robolectric.buildActivity(CurrentPlayListsActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, a.lnrNoData.getVisibility());
        assertEquals(View.GONE, a.mRecyclerView.getVisibility());
    }

    // Job 4/17: the search results list shows only the songs matching LibraryFragment.searchQuery.
    @Test
    public void searchListsTheMatches() {
        library();
        // A lower-case query matches Rock On and Rock Star but not Slow Rain, so the expected
        // count of 2 relies on matching that ignores case.
        LibraryFragment.searchQuery = "rock";
        SongsSearchFragment f = show(new SongsSearchFragment());
        idle();
        SongsAdapter adapter = f.adapter;
        assertEquals(2, adapter.getItemCount());
        for (Song s : adapter.items) assertTrue(s.title.startsWith("Rock"));
    }

    // Job 16: recently played lists the played songs; its "Clear" sheet clears the history.
    @Test
    public void recentlyPlayedClearAll() {
        ArrayList<Song> songs = library();
        // Records plays of Rock On and Slow Rain, so the recently-played list has 2 rows.
        DatabaseHelper.getInstance(app).addPlayedSong(songs.get(0).id);
        DatabaseHelper.getInstance(app).addPlayedSong(songs.get(2).id);
        // A Playlist with id -2 and the recently-played title is passed; the count given here is
        // 0, while the list shown comes from the played-song history.
        PlayListSongsFragment f = show(PlayListSongsFragment.newInstance(
                new Playlist(-2, app.getString(R.string.playlist_recently_played), 0)));
        assertEquals(2, f.adapter.getItemCount());
        // On this list the select view reads "Clear" and opens a menu sheet in place of selection
        // mode.
        assertEquals(app.getString(R.string.clear), f.tvSelect.getText().toString());

        click(f.tvSelect);
        // The sheet is found in the fragment's child manager under the tag "ringtone_popup_menu",
        // as the fragment adds it.
        RecentMenuSheet sheet = (RecentMenuSheet) f.getChildFragmentManager().findFragmentByTag("ringtone_popup_menu");
        assertNotNull(sheet);
        View clearAll = null;
        // Finds the option by its text; if none matches, clearAll stays null and the click below
        // fails with a NullPointerException.
        for (View v : sheet.optionViews) {
            if (v instanceof TextView && app.getString(R.string.clear_all_recently_played).equals(((TextView) v).getText().toString())) {
                clearAll = v;
            }
        }
        click(clearAll);
        // Clearing empties the stored history, the adapter and shows the no-data text.
        assertTrue(FavouriteUtils.getRecentlyPlayedSongs(app).isEmpty());
        assertEquals(0, f.adapter.getItemCount());
        assertEquals(View.VISIBLE, f.tvNoData.getVisibility());
    }

    // Job 17: the artist screen lists the artist's songs; a tap on an album of its strip lists that album.
    @Test
    public void artistScreenAlbumStrip() {
        // Blue Band gets three songs on two albums, Sky twice and Sea once, so the strip should
        // show 2 albums.
        addSong("Blue One", "Blue Band", "Sky", 100);
        addSong("Blue Two", "Blue Band", "Sea", 200);
        addSong("Blue Three", "Blue Band", "Sky", 300);
        Artist blue = null;
        // Takes the artist as the loader builds it; blue stays null if no artist matches the name.
        for (Artist artist : MusicUtils.getAllArtists(app)) if ("Blue Band".equals(artist.getName())) blue = artist;
        ArtistSongsListsActivity a = Robolectric.buildActivity(ArtistSongsListsActivity.class,
                new Intent(app, ArtistSongsListsActivity.class).putExtra("artist", blue)).setup().get();
        idle();
        assertEquals("Blue Band", a.songsFragment.tv_toolbar_title.getText().toString());
        assertEquals(View.GONE, a.progressbar.getVisibility());
        assertEquals(3, a.songsAdapter.getItemCount());
        assertEquals(2, a.albumAdapter.getItemCount());

        // The album strip must be laid out before its chips exist as children.
        layout(a.rvAlbums);
        for (int i = 0; i < a.rvAlbums.getChildCount(); i++) {
            View chip = a.rvAlbums.getChildAt(i);
            // Tapping the Sea chip narrows the song list to that album's one song, Blue Two.
            if ("Sea".equals(((TextView) chip.findViewById(R.id.tv_album)).getText().toString())) click(chip);
        }
        assertEquals(1, a.songsAdapter.getItemCount());
        assertEquals("Blue Two", a.songsAdapter.items.get(0).title);

        // The back arrow belongs to the embedded songs fragment, but it closes the whole artist
        // activity.
        click(a.songsFragment.ivBack);
        assertTrue(a.isFinishing());
    }

    // Job 17: leaving the artist screen's selection turns its rows back into plain rows.
    @Test
    public void artistScreenSelectionCancelled() {
        library();
        Artist blue = null;
        for (Artist artist : MusicUtils.getAllArtists(app)) if ("Blue Band".equals(artist.getName())) blue = artist;
        ArtistSongsListsActivity a = Robolectric.buildActivity(ArtistSongsListsActivity.class,
                new Intent(app, ArtistSongsListsActivity.class).putExtra("artist", blue)).setup().get();
        idle();
        RecyclerView list = a.songsFragment.mRecyclerView;
        // The select view is looked up through the activity because it sits inside the embedded
        // fragment's layout.
        click(a.findViewById(R.id.tv_select));
        // Layout after the mode change rebinds the rows, so row 0 shows its checkbox in selection
        // mode.
        layout(list);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.chb_selected).getVisibility());
        click(a.songsFragment.tvCancel);
        // After cancel, a new layout rebinds the rows and the checkbox is hidden again.
        layout(list);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.chb_selected).getVisibility());
    }
}
