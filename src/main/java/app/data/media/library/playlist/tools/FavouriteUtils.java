/*
 * Playlist access over MediaStore.Audio.Playlists and its Members table through ContentResolver,
 * plus two lists taken from the app's own DatabaseHelper. Every song list is built the same way:
 * collect ids (playlist members in PLAY_ORDER, or recent and top ids from the database), then map
 * them to Song objects in songsByIds. songsByIds loads all songs once through SongLoader.
 * Playlists are found by name with getPlaylistId, -1 means "no playlist" throughout, and every
 * cursor is closed in a finally block.
 */
package app.data.media.library.playlist.tools;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.Playlist;
import com.music.model.Song;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.loader.SongLoader;
import app.db.DatabaseHelper;

/**
 * Playlist helpers over the device's media store: the favourites playlist, adding and removing
 * songs, the built-in lists (last added, recently played, top tracks) and the share intent.
 */
public class FavouriteUtils {
    /**
     * The favourites playlist, stored in the media store under the untranslated name
     * favorites_do_not_translate and created the first time it is asked for.
     */
    public static Playlist getFavouritePlaylist(Context context, boolean notify) {
        String name = context.getString(R.string.favorites_do_not_translate);
        // The lookup is by the localized string's value, so the first call inserts the playlist
        // row as a side effect and later calls find it.
        int id = getPlaylistId(context, name);
        if (id == -1) {
            id = createPlaylist(context, name);
        }
        // The count is the number of resolved songs, so member rows whose songs have left the
        // media store are not counted.
        return new Playlist(id, name, getPlaylistSongs(context, id).size());
    }

    /**
     * The id of the playlist with this name (ignoring case), or -1.
     */
    private static int getPlaylistId(Context context, String name) {
        // COLLATE NOCASE makes "Rock" and "rock" the same name. If several rows match, the first
        // one returned is used.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID}, MediaStore.Audio.Playlists.NAME + " = ? COLLATE NOCASE",
                new String[]{name}, null);
        // A null cursor is treated the same as no matching row.
        if (cursor == null) {
            return -1;
        }
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Creates a media-store playlist and returns its id, or -1 when it could not be made.
     */
    public static int createPlaylist(Context context, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        Uri uri = context.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
        // The inserted row's URI ends in its new id, e.g. a URI ending in /42 gives 42. A null URI
        // means the insert failed.
        return uri == null ? -1 : Integer.parseInt(uri.getLastPathSegment());
    }

    public static boolean playlistExists(Context context, String name) {
        // This uses getPlaylistId's case-insensitive match, so AddToPlaylistDialog refuses a name
        // that differs from an existing one only in case.
        return getPlaylistId(context, name) != -1;
    }

    /**
     * The playlist's name, or "" when there is no such playlist.
     */
    public static String getPlaylistName(Context context, long id) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists.NAME}, MediaStore.Audio.Playlists._ID + " = ?",
                new String[]{String.valueOf(id)}, null);
        if (cursor == null) {
            return "";
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    /**
     * Adds the songs that are not in the playlist yet, after its last song.
     */
    public static void addSongsToPlaylist(Context context, ArrayList<Song> songs, long playlistId, boolean showToast) {
        ContentResolver resolver = context.getContentResolver();
        Uri membersUri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        // Holds the member audio ids, then also the ids added in this call. Songs already in the
        // playlist are skipped, and so are repeats within the songs argument.
        Set<Integer> present = new HashSet<>();
        // Ends as the highest existing PLAY_ORDER, or 0 for an empty playlist. New songs take the
        // following numbers, e.g. existing orders 1, 2, 5 give new songs 6 and 7.
        int playOrder = 0;
        Cursor cursor = resolver.query(membersUri, new String[]{MediaStore.Audio.Playlists.Members.AUDIO_ID,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER}, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    present.add(cursor.getInt(0));
                    playOrder = Math.max(playOrder, cursor.getInt(1));
                }
            } finally {
                cursor.close();
            }
        }
        int added = 0;
        for (Song song : songs) {
            // HashSet.add returns false for an id already seen, so that song is neither inserted
            // nor counted.
            if (present.add(song.id)) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, song.id);
                // The number is taken before the insert, so a failed insert leaves a gap in play
                // order but is not counted in added.
                values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, ++playOrder);
                if (resolver.insert(membersUri, values) != null) {
                    added++;
                }
            }
        }
        // The toast reports only inserted songs: adding three songs when one is already present
        // shows 2.
        if (showToast) {
            Toast.makeText(context, context.getString(R.string.songs_added_to_playlist, added), Toast.LENGTH_SHORT).show();
        }
    }

    public static void removeSongFromPlaylist(Context context, Song song, long playlistId) {
        // The match is on AUDIO_ID alone, so every member row of this song in the playlist is
        // deleted.
        context.getContentResolver().delete(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                MediaStore.Audio.Playlists.Members.AUDIO_ID + " = ?", new String[]{String.valueOf(song.id)});
    }

    /**
     * The playlist's songs in play order.
     */
    public static List<Song> getPlaylistSongs(Context context, long playlistId) {
        List<Integer> ids = new ArrayList<>();
        // The PLAY_ORDER sort in this query is what orders the result, because songsByIds keeps
        // the order of the ids it is given.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                new String[]{MediaStore.Audio.Playlists.Members.AUDIO_ID}, null, null,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getInt(0));
                }
            } finally {
                cursor.close();
            }
        }
        return songsByIds(context, ids);
    }

    /**
     * All songs, the most recently added first.
     */
    public static List<Song> getLastAddedSongs(Context context) {
        // DATE_ADDED DESC is passed to SongLoader as the sort order, so the newest songs come
        // first.
        return SongLoader.getAllSongs(context, MediaStore.Audio.Media.DATE_ADDED + " DESC");
    }

    public static List<Song> getRecentlyPlayedSongs(Context context) {
        // The ids arrive newest first from recent_history. songsByIds keeps that order and drops
        // ids whose songs have left the media store.
        return songsByIds(context, DatabaseHelper.getInstance(context).getRecentlyPlayedIds());
    }

    public static List<Song> getTopTracks(Context context) {
        // The ids arrive most played first. Songs deleted from the media store are dropped, and
        // the ids after them keep their order.
        return songsByIds(context, DatabaseHelper.getInstance(context).getTopTrackIds());
    }

    /**
     * The songs of the media store with these ids, in the order of the ids; ids no longer in the
     * store are skipped.
     */
    private static List<Song> songsByIds(Context context, List<Integer> ids) {
        List<Song> result = new ArrayList<>();
        // An empty id list returns at once, skipping the full song load.
        if (ids.isEmpty()) {
            return result;
        }
        Map<Integer, Song> byId = new HashMap<>();
        // One full load builds the lookup, so each call costs a scan of all songs whatever the
        // number of ids. A duplicate id in the input yields that song twice.
        for (Song song : SongLoader.getAllSongs(context, null)) {
            byId.put(song.id, song);
        }
        for (Integer id : ids) {
            Song song = byId.get(id);
            if (song != null) {
                result.add(song);
            }
        }
        return result;
    }

    /**
     * Shares the songs' files as audio through the app's FileProvider.
     */
    public static Intent createShareIntent(ArrayList<Song> songs, Context context) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Song song : songs) {
            // Each path becomes a content URI whose authority is the package name.
            // FileProvider.getUriForFile throws unless a provider with that authority covers the
            // file's directory.
            uris.add(FileProvider.getUriForFile(context, context.getPackageName(), new File(song.data)));
        }
        Intent intent;
        // One song uses ACTION_SEND with a single stream. Zero or several songs use
        // ACTION_SEND_MULTIPLE with the list, so an empty list gives a multiple send with no
        // streams.
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType("audio/*");
        // The read grant is what lets the receiving app open the content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
