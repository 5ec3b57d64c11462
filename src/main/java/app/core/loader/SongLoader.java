/*
 * Reads the device's music from MediaStore with a fixed column list. getAllSongs queries the
 * external audio table for music rows with a title, and readSongs turns each row into a Song and
 * closes the cursor. A query refused for lack of permission yields an empty list instead of an
 * exception.
 */
package app.core.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.music.model.Song;

import java.util.ArrayList;

/**
 * Loads the device's music from MediaStore.Audio.Media.
 */
public class SongLoader {
    /**
     * getSong looks up columns by name, so the order here does not matter, but every name it reads
     * must be listed here.
     */
    private static final String[] PROJECTION = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.TRACK,
            MediaStore.Audio.Media.YEAR,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DATE_MODIFIED,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.ARTIST
    };
    /**
     * Leaves out rows not flagged as music, such as ringtones or notifications, and rows whose
     * title is an empty string.
     */
    private static final String MUSIC_SELECTION =
            MediaStore.Audio.Media.IS_MUSIC + " != 0 AND " + MediaStore.Audio.Media.TITLE + " != ''";

    /**
     * All music of the device in the given ORDER BY, e.g. "title ASC" or "date_added DESC". An
     * unavailable media store gives an empty list.
     */
    public static ArrayList<Song> getAllSongs(Context context, String sortOrder) {
        // The order string goes straight into the query's ORDER BY; null leaves the provider's
        // default order.
        return readSongs(query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MUSIC_SELECTION, null, sortOrder));
    }

    /**
     * Only SecurityException is caught and turned into null; other failures propagate. The
     * resolver may also return null on its own, and readSongs handles both cases alike.
     */
    public static Cursor query(Context context, Uri uri, String selection, String[] selectionArgs, String sortOrder) {
        try {
            return context.getContentResolver().query(uri, PROJECTION, selection, selectionArgs, sortOrder);
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads every row of the cursor (with PROJECTION's columns) and closes it.
     */
    public static ArrayList<Song> readSongs(Cursor cursor) {
        ArrayList<Song> songs = new ArrayList<>();
        // A null cursor from a refused or failed query gives an empty list.
        if (cursor == null) {
            return songs;
        }
        try {
            while (cursor.moveToNext()) {
                songs.add(getSong(cursor));
            }
        } finally {
            // Closed in finally, so a row that throws still releases the cursor.
            cursor.close();
        }
        return songs;
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for a cursor queried without these
     * columns, so only cursors built from PROJECTION fit here.
     */
    private static Song getSong(Cursor cursor) {
        return new Song(
                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)),
                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TRACK)),
                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.YEAR)),
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)),
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)),
                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)),
                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
    }
}
