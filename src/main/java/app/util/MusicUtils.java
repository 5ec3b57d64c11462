/*
 * Reads the media store and the app's favourites to build data for the library screens. Playlist
 * rows are queried with queryPlaylists and turned into Playlist objects by getPlaylists, which
 * counts each one's songs through FavouriteUtils; getPlaylistsTab puts three fixed rows in front.
 * Artists are formed by grouping all songs by artist id. The favourite test and toggle look up the
 * favourites playlist on each call, and the rest are small stateless conversions.
 */
package app.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.Artist;
import com.music.model.Playlist;
import com.music.model.Song;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.loader.SongLoader;
import app.data.media.library.playlist.tools.FavouriteUtils;

/**
 * The app's own music helpers that have no twin in FavouriteUtils: the playlists and artists of
 * the media store, the favourite test and toggle, artwork and album art, dp to px and info strings.
 */
public class MusicUtils {
    /**
     * Base uri for album art; appending an album id gives that album's image.
     */
    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    /**
     * The Playlists tab: recently played, favourites and the "create" row first, then the other
     * playlists of the media store.
     */
    public static ArrayList<Playlist> getPlaylistsTab(Context context) {
        ArrayList<Playlist> playlists = new ArrayList<>();
        // These three rows take positions 0 to 2, which the playlist selection skips. The fixed
        // rows built here carry ids -2 and -1, with the create row's count always 0.
        playlists.add(new Playlist(-2, context.getString(R.string.playlist_recently_played),
                FavouriteUtils.getRecentlyPlayedSongs(context).size()));
        Playlist favourites = FavouriteUtils.getFavouritePlaylist(context, false);
        playlists.add(favourites);
        playlists.add(new Playlist(-1, context.getString(R.string.new_playlist_title), 0));
        // Null selection and args query every playlist; the favourites one is skipped below
        // because it is already the second row.
        for (Playlist playlist : getPlaylists(context, queryPlaylists(context, null, null))) {
            if (playlist.id != favourites.id) {
                playlists.add(playlist);
            }
        }
        return playlists;
    }

    /**
     * The media store's playlists (_id, name) matching the selection, by name.
     */
    public static Cursor queryPlaylists(Context context, String selection, String[] selectionArgs) {
        try {
            // Only _id and name are fetched, in the store's default playlist order.
            return context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME},
                    selection, selectionArgs, MediaStore.Audio.Playlists.DEFAULT_SORT_ORDER);
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * One Playlist with its song count per row of the cursor, which is closed.
     */
    public static ArrayList<Playlist> getPlaylists(Context context, Cursor cursor) {
        ArrayList<Playlist> playlists = new ArrayList<>();
        if (cursor == null) {
            return playlists;
        }
        // finally closes the cursor even when getColumnIndexOrThrow throws, so callers must not
        // use it afterwards.
        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists._ID));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.NAME));
                // Each playlist costs one more song query to get its count.
                playlists.add(new Playlist(id, name, FavouriteUtils.getPlaylistSongs(context, id).size()));
            }
        } finally {
            cursor.close();
        }
        return playlists;
    }

    /**
     * Every artist with its songs, in artist order.
     */
    public static ArrayList<Artist> getAllArtists(Context context) {
        // LinkedHashMap keeps first-seen order, which follows the query's artist sort; two artists
        // with the same name but different ids stay separate groups.
        Map<Integer, ArrayList<Song>> groups = new LinkedHashMap<>();
        for (Song song : SongLoader.getAllSongs(context,
                MediaStore.Audio.Media.ARTIST + " COLLATE NOCASE, " + MediaStore.Audio.Media.TITLE + " COLLATE NOCASE")) {
            ArrayList<Song> songs = groups.get(song.artistId);
            if (songs == null) {
                songs = new ArrayList<>();
                groups.put(song.artistId, songs);
            }
            songs.add(song);
        }
        ArrayList<Artist> artists = new ArrayList<>();
        for (ArrayList<Song> songs : groups.values()) {
            // No group is empty, since a list is created only for a song that is then added to it.
            artists.add(new Artist(songs));
        }
        return artists;
    }

    /**
     * Whether the song is in the favourites playlist.
     */
    public static boolean isFavourite(Context context, Song song) {
        // Compares by song id, so a different Song object with the same id counts as a favourite.
        int id = FavouriteUtils.getFavouritePlaylist(context, false).id;
        for (Song s : FavouriteUtils.getPlaylistSongs(context, id)) {
            if (s.id == song.id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the song to the favourites, or takes it out when it is there.
     */
    public static void toggleFavourite(Context context, Song song) {
        int id = FavouriteUtils.getFavouritePlaylist(context, false).id;
        if (isFavourite(context, song)) {
            FavouriteUtils.removeSongFromPlaylist(context, song, id);
        } else {
            ArrayList<Song> songs = new ArrayList<>();
            songs.add(song);
            // addSongsToPlaylist takes a list, so the single song is wrapped in one; false is
            // passed as given.
            FavouriteUtils.addSongsToPlaylist(context, songs, id, false);
        }
    }

    /**
     * Where the artwork of the artist (or album) is cached; callers load it only when it exists.
     */
    public static File getArtworkFile(Artist artist) {
        // Named by artist name plus ".jpg" in a MusicArtwork folder at the root of external
        // storage; e.g. an artist named "Band" maps to MusicArtwork/Band.jpg.
        File dir = new File(Environment.getExternalStorageDirectory(), "MusicArtwork");
        return new File(dir, artist.getName() + ".jpg");
    }

    /**
     * The album art uri of the album.
     */
    public static Uri getAlbumArtUri(int albumId) {
        return ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
    }

    /**
     * The album art of the first song, or null when it has none; the two flags are not used.
     */
    public static Bitmap getAlbumArt(Context context, List<Song> songs, boolean b, boolean b2) {
        if (songs == null || songs.isEmpty()) {
            return null;
        }
        // Only the first song's album is used; try-with-resources closes the stream, and any
        // failure returns null.
        try (InputStream in = context.getContentResolver().openInputStream(getAlbumArtUri(songs.get(0).albumId))) {
            // openInputStream can return null, which is passed on as null rather than decoded.
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * dp to px.
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel; e.g. 10dp at density 2.625 gives
        // 26.25 + 0.5 = 26.75, cast to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Joins two info strings with " • ", leaving out an empty one.
     */
    public static String joinInfo(String first, String second) {
        if (first == null || first.isEmpty()) {
            // An empty first gives the second as it is, with null turned into ""; e.g. ("", "3
            // songs") gives "3 songs".
            return second == null ? "" : second;
        }
        if (second == null || second.isEmpty()) {
            return first;
        }
        // E.g. "Album" and "12 songs" join into one line with the bullet between them.
        return first + " \u2022 " + second;
    }
}
