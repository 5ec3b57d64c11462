/*
 * Tests the library rules through the app's own helpers, with FakeMediaStoreProvider registered
 * under the media store's authority. Each test inserts audio rows through the ContentResolver and
 * reads them back through SongLoader, MusicUtils, FavouriteUtils and DatabaseHelper. Robolectric
 * gives each test a new application, so every test starts from an empty store and registers the
 * provider again in setUp.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.Playlist;
import com.music.model.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.loader.SongLoader;
import app.data.media.library.playlist.tools.FavouriteUtils;
import app.db.DatabaseHelper;
import app.stub.media.FakeMediaStoreProvider;
import app.util.MusicUtils;

/**
 * The library's data rules through the app's helpers, against the media-store stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DataMediaStoreTest {
    private Application ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // MediaStore URIs resolve under the "media" authority, so registering the provider there
        // sends every MediaStore query and insert in these tests to it.
        Robolectric.setupContentProvider(FakeMediaStoreProvider.class, "media");
    }

    /**
     * Inserts one audio row and returns the Song that SongLoader builds for it, matched on the id
     * taken from the returned URI. It returns null when the loader leaves that row out, as it does
     * with the non-music and empty-title rows in the first test.
     */
    private Song addSong(String title, String artist, long dateAdded, int isMusic) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media.TITLE, title);
        v.put(MediaStore.Audio.Media.ARTIST, artist);
        v.put(MediaStore.Audio.Media.ALBUM, artist + " album");
        v.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/" + title + ".mp3");
        v.put(MediaStore.Audio.Media.DURATION, 1000);
        v.put(MediaStore.Audio.Media.DATE_ADDED, dateAdded);
        v.put(MediaStore.Audio.Media.IS_MUSIC, isMusic);
        Uri uri = ctx.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
        int id = Integer.parseInt(uri.getLastPathSegment());
        for (Song s : SongLoader.getAllSongs(ctx, null)) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song s : songs) {
            titles.add(s.title);
        }
        return titles;
    }

    private ArrayList<Song> list(Song... songs) {
        return new ArrayList<>(Arrays.asList(songs));
    }

    @Test
    public void songsComeInTheGivenSortOrderAndOnlyMusic() {
        addSong("beta", "Y", 300, 1);
        addSong("Alpha", "Z", 100, 1);
        addSong("gamma", "X", 200, 1);
        addSong("ringtone", "X", 400, 0);
        // The ringtone row (IS_MUSIC 0) and the row with an empty title must both be left out;
        // only the three titled music rows are expected below.
        addSong("", "X", 500, 1);

        // Traced: by title, "Alpha" < "beta" < "gamma". By date_added descending, 300 (beta), 200
        // (gamma), 100 (Alpha). By artist, X (gamma), Y (beta), Z (Alpha).
        assertEquals(Arrays.asList("Alpha", "beta", "gamma"), titles(SongLoader.getAllSongs(ctx, "title ASC")));
        assertEquals(Arrays.asList("beta", "gamma", "Alpha"), titles(SongLoader.getAllSongs(ctx, "date_added DESC")));
        assertEquals(Arrays.asList("gamma", "beta", "Alpha"), titles(SongLoader.getAllSongs(ctx, "artist")));

        // Artists group their songs; the same artist name gets one artist id.
        addSong("delta", "Y", 600, 1);
        // With delta added there are still only the artists X, Y and Z. Y sits at index 1 and
        // holds beta and delta, so its count is 2.
        assertEquals(3, MusicUtils.getAllArtists(ctx).size());
        assertEquals("Y", MusicUtils.getAllArtists(ctx).get(1).getName());
        assertEquals(2, MusicUtils.getAllArtists(ctx).get(1).getSongCount());
    }

    @Test
    public void favouritesAreCreatedOnceAndAddedTo() {
        Song a = addSong("a", "X", 1, 1);
        Song b = addSong("b", "X", 2, 1);

        Playlist fav = FavouriteUtils.getFavouritePlaylist(ctx, false);
        // A second call returns the same id, and the query below finds exactly one playlist row,
        // so favourites are created only on the first call.
        assertEquals(fav.id, FavouriteUtils.getFavouritePlaylist(ctx, false).id);
        Cursor c = MusicUtils.queryPlaylists(ctx, null, null);
        assertEquals(1, c.getCount());
        c.close();
        assertEquals(ctx.getString(R.string.favorites_do_not_translate), fav.name);

        FavouriteUtils.addSongsToPlaylist(ctx, list(a), fav.id, true);
        // a is passed in both calls but appears only once below, so a song already in the playlist
        // is not added again.
        FavouriteUtils.addSongsToPlaylist(ctx, list(a, b), fav.id, false);
        assertEquals(Arrays.asList("a", "b"), titles(FavouriteUtils.getPlaylistSongs(ctx, fav.id)));
        assertTrue(MusicUtils.isFavourite(ctx, b));

        // Each toggle flips membership: the first removes b from favourites and the second puts it
        // back.
        MusicUtils.toggleFavourite(ctx, b);
        assertFalse(MusicUtils.isFavourite(ctx, b));
        MusicUtils.toggleFavourite(ctx, b);
        assertTrue(MusicUtils.isFavourite(ctx, b));

        // The Playlists tab: recently played, favourites (with its count), create, then the others.
        FavouriteUtils.createPlaylist(ctx, "Road");
        ArrayList<Playlist> tab = MusicUtils.getPlaylistsTab(ctx);
        assertEquals(ctx.getString(R.string.playlist_recently_played), tab.get(0).name);
        assertEquals(fav.id, tab.get(1).id);
        assertEquals(2, tab.get(1).count);
        assertEquals(ctx.getString(R.string.new_playlist_title), tab.get(2).name);
        // The favourites entry shows its song count (a and b). The "new playlist" entry is a tab
        // row placed before user playlists. The total of 4 shows that favourites are not listed
        // again among the others.
        assertEquals(4, tab.size());
        assertEquals("Road", tab.get(3).name);
    }

    @Test
    public void playlistsAddRemoveRenameExist() {
        Song a = addSong("a", "X", 1, 1);
        Song b = addSong("b", "X", 2, 1);
        Song c = addSong("c", "X", 3, 1);
        int road = FavouriteUtils.createPlaylist(ctx, "Road");
        assertNotEquals(-1, road);
        // The lookup ignores case: "road" matches the playlist created as "Road".
        assertTrue(FavouriteUtils.playlistExists(ctx, "road"));
        assertFalse(FavouriteUtils.playlistExists(ctx, "Home"));

        FavouriteUtils.addSongsToPlaylist(ctx, list(c, a), road, false);
        FavouriteUtils.addSongsToPlaylist(ctx, list(b), road, false);
        // Songs keep the order they were added in, across calls: c and a, then b.
        assertEquals(Arrays.asList("c", "a", "b"), titles(FavouriteUtils.getPlaylistSongs(ctx, road)));

        FavouriteUtils.removeSongFromPlaylist(ctx, a, road);
        assertEquals(Arrays.asList("c", "b"), titles(FavouriteUtils.getPlaylistSongs(ctx, road)));
        // Road is the only playlist, so it comes first, and its count follows the removal of a.
        assertEquals(2, MusicUtils.getPlaylists(ctx, MusicUtils.queryPlaylists(ctx, null, null)).get(0).count);

        // Rename as RenamePlaylistDialog does it.
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Playlists.NAME, "Trip");
        ctx.getContentResolver().update(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, v,
                MediaStore.Audio.Playlists._ID + " = ?", new String[]{String.valueOf(road)});
        assertEquals("Trip", FavouriteUtils.getPlaylistName(ctx, road));
        assertFalse(FavouriteUtils.playlistExists(ctx, "Road"));
        // An unknown playlist id gives an empty name rather than null.
        assertEquals("", FavouriteUtils.getPlaylistName(ctx, 999));

        // A deleted song leaves its playlists.
        ctx.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media._ID + " = ?", new String[]{String.valueOf(c.id)});
        // c is deleted only from the media table, and the playlist no longer returns it.
        assertEquals(Arrays.asList("b"), titles(FavouriteUtils.getPlaylistSongs(ctx, road)));
    }

    @Test
    public void autoListsFollowAddedPlayedAndCounted() {
        Song a = addSong("a", "X", 100, 1);
        Song b = addSong("b", "X", 300, 1);
        Song c = addSong("c", "X", 200, 1);
        // Last-added orders by date_added, newest first: 300 (b), 200 (c), 100 (a).
        assertEquals(Arrays.asList("b", "c", "a"), titles(FavouriteUtils.getLastAddedSongs(ctx)));

        DatabaseHelper db = DatabaseHelper.getInstance(ctx);
        db.addPlayedSong(b.id);
        db.addPlayedSong(a.id);
        db.addPlayedSong(b.id);
        db.addPlayedSong(b.id);
        // The plays run b, a, b, b. Recently played lists each song once, most recent first: b,
        // then a. Top tracks ranks by play count: b with 3, a with 1.
        assertEquals(Arrays.asList("b", "a"), titles(FavouriteUtils.getRecentlyPlayedSongs(ctx)));
        assertEquals(Arrays.asList("b", "a"), titles(FavouriteUtils.getTopTracks(ctx)));
        db.addPlayedSong(a.id);
        db.addPlayedSong(a.id);
        db.addPlayedSong(a.id);
        // Three more plays bring a to 4 against b's 3, so a moves ahead.
        assertEquals(Arrays.asList("a", "b"), titles(FavouriteUtils.getTopTracks(ctx)));
    }

    @Test
    public void shareIntentSendsTheSongFilesThroughTheFileProvider() {
        Song a = addSong("a", "X", 1, 1);
        Song b = addSong("b", "X", 2, 1);

        Intent one = FavouriteUtils.createShareIntent(list(a), ctx);
        assertEquals(Intent.ACTION_SEND, one.getAction());
        assertEquals("audio/*", one.getType());
        // The receiving app needs the read grant to open the content URI.
        assertTrue((one.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = one.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority equals the package name, and the path ends with the song's DATA path, so
        // the file is shared by its path through the app's FileProvider.
        assertEquals(ctx.getPackageName(), uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/sdcard/Music/a.mp3"));

        Intent two = FavouriteUtils.createShareIntent(list(a, b), ctx);
        // More than one song switches to ACTION_SEND_MULTIPLE, with one stream URI per song.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, two.getAction());
        assertEquals(2, two.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }
}
