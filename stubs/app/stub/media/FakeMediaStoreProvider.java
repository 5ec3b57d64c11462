/*
 * Stand-in for the device's media store (MediaStore, the "media" content provider). Robolectric has
 * none, so tests and the start example register this one:
 *     Robolectric.setupContentProvider(FakeMediaStoreProvider.class, "media");
 * It keeps MediaStore.Audio rows in SQLite (in memory): media (songs), playlists and playlist
 * members.
 * query / insert / update / delete as the real provider takes them, with change notification.
 */
package app.stub.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FakeMediaStoreProvider extends ContentProvider {
    private static final int MEDIA = 1;
    private static final int MEDIA_ID = 2;
    private static final int PLAYLISTS = 3;
    private static final int MEMBERS = 4;

    private static final String AUDIO_COLUMNS = "_data, _display_name, _size, mime_type, title, title_key, "
            + "artist, artist_id, artist_key, album, album_id, album_key, album_artist, composer, duration, track, "
            + "year, date_added, date_modified, is_music, is_ringtone, is_alarm, is_notification, is_podcast";

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Any volume name matches, and all volumes share one set of tables, unlike the platform
        // store, which keeps internal and external content apart.
        MATCHER.addURI("media", "*/audio/media", MEDIA);
        MATCHER.addURI("media", "*/audio/media/#", MEDIA_ID);
        MATCHER.addURI("media", "*/audio/playlists", PLAYLISTS);
        MATCHER.addURI("media", "*/audio/playlists/#/members", MEMBERS);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // With no database name the tables live in memory only, so every row is gone when the
        // provider instance is dropped, while the platform store persists them.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, "
                        + "_size INTEGER, mime_type TEXT, title TEXT, title_key TEXT, artist TEXT, artist_id INTEGER, "
                        + "artist_key TEXT, album TEXT, album_id INTEGER, album_key TEXT, album_artist TEXT, composer TEXT, "
                        + "duration INTEGER, track INTEGER, year INTEGER, date_added INTEGER, date_modified INTEGER, "
                        + "is_music INTEGER DEFAULT 1, is_ringtone INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0, "
                        + "is_notification INTEGER DEFAULT 0, is_podcast INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, _data TEXT, "
                        + "date_added INTEGER, date_modified INTEGER)");
                db.execSQL("CREATE TABLE audio_playlists_map (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "playlist_id INTEGER NOT NULL, audio_id INTEGER NOT NULL, play_order INTEGER)");
                db.execSQL("CREATE VIEW audio_playlists_members AS SELECT m._id AS _id, m.playlist_id AS playlist_id, "
                        + "m.audio_id AS audio_id, m.play_order AS play_order, " + prefixed("a.", AUDIO_COLUMNS)
                        + " FROM audio_playlists_map m JOIN audio a ON a._id = m.audio_id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String prefixed(String prefix, String columns) {
        StringBuilder sb = new StringBuilder();
        for (String column : columns.split(", ")) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(prefix).append(column).append(" AS ").append(column);
        }
        return sb.toString();
    }

    /**
     * Table or view, plus the where-part the uri itself fixes (its ids), as selection and args.
     */
    private static final class Target {
        String table;
        String where;
        List<String> args = new ArrayList<>();
    }

    private static Target target(Uri uri) {
        Target t = new Target();
        List<String> segments = uri.getPathSegments();
        switch (MATCHER.match(uri)) {
            case MEDIA_ID:
                t.where = "_id = ?";
                t.args.add(segments.get(3));
            case MEDIA:
                t.table = "audio";
                break;
            case PLAYLISTS:
                t.table = "playlists";
                break;
            case MEMBERS:
                t.where = "playlist_id = ?";
                t.args.add(segments.get(3));
                t.table = "audio_playlists_map";
                break;
            default:
                // Only these four audio paths are served; the platform store also answers for
                // images, video, files, albums, artists and genres.
                throw new IllegalArgumentException("Unknown media uri " + uri);
        }
        return t;
    }

    private static String selection(Target t, String selection) {
        if (t.where == null) {
            return selection;
        }
        return selection == null || selection.isEmpty() ? t.where : "(" + t.where + ") AND (" + selection + ")";
    }

    private static String[] selectionArgs(Target t, String[] selectionArgs) {
        List<String> args = new ArrayList<>(t.args);
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Target t = target(uri);
        String table = t.table.equals("audio_playlists_map") ? "audio_playlists_members" : t.table;
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table);
        Cursor cursor = builder.query(helper.getReadableDatabase(), projection, selection(t, selection),
                selectionArgs(t, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case MEDIA:
            case MEMBERS:
                return "vnd.android.cursor.dir/audio";
            case MEDIA_ID:
                return "vnd.android.cursor.item/audio";
            case PLAYLISTS:
                return "vnd.android.cursor.dir/playlist";
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues(values);
        long now = System.currentTimeMillis() / 1000;
        long id;
        switch (MATCHER.match(uri)) {
            case MEDIA:
                // As the real store, a song without artist or album gets "<unknown>".
                if (row.getAsString(MediaStore.Audio.Media.ALBUM) == null) {
                    row.put(MediaStore.Audio.Media.ALBUM, MediaStore.UNKNOWN_STRING);
                }
                if (row.getAsString(MediaStore.Audio.Media.ARTIST) == null) {
                    row.put(MediaStore.Audio.Media.ARTIST, MediaStore.UNKNOWN_STRING);
                }
                if (!row.containsKey(MediaStore.Audio.Media.ALBUM_ID)) {
                    row.put(MediaStore.Audio.Media.ALBUM_ID, groupId(db, "album", row.getAsString(MediaStore.Audio.Media.ALBUM)));
                }
                if (!row.containsKey(MediaStore.Audio.Media.ARTIST_ID)) {
                    row.put(MediaStore.Audio.Media.ARTIST_ID, groupId(db, "artist", row.getAsString(MediaStore.Audio.Media.ARTIST)));
                }
                if (!row.containsKey(MediaStore.Audio.Media.DATE_ADDED)) {
                    row.put(MediaStore.Audio.Media.DATE_ADDED, now);
                }
                if (!row.containsKey(MediaStore.Audio.Media.DATE_MODIFIED)) {
                    row.put(MediaStore.Audio.Media.DATE_MODIFIED, row.getAsLong(MediaStore.Audio.Media.DATE_ADDED));
                }
                id = db.insertOrThrow("audio", null, row);
                break;
            case PLAYLISTS:
                if (!row.containsKey(MediaStore.Audio.Playlists.DATE_ADDED)) {
                    row.put(MediaStore.Audio.Playlists.DATE_ADDED, now);
                }
                id = db.insertOrThrow("playlists", null, row);
                break;
            case MEMBERS:
                row.put(MediaStore.Audio.Playlists.Members.PLAYLIST_ID, Long.parseLong(uri.getPathSegments().get(3)));
                id = db.insertOrThrow("audio_playlists_map", null, row);
                break;
            default:
                throw new UnsupportedOperationException("Cannot insert into " + uri);
        }
        Uri result = ContentUris.withAppendedId(uri, id);
        notifyChange(uri);
        return result;
    }

    /**
     * The real store derives album and artist ids from the names: the same name gets the same id.
     */
    private static long groupId(SQLiteDatabase db, String column, String name) {
        Cursor c = db.rawQuery("SELECT " + column + "_id FROM audio WHERE " + column + " = ? LIMIT 1", new String[]{name});
        try {
            if (c.moveToFirst()) {
                return c.getLong(0);
            }
        } finally {
            c.close();
        }
        // No albums or artists collection exists here, so these ids point at no row that can be
        // queried, unlike the platform's Audio.Albums and Audio.Artists.
        c = db.rawQuery("SELECT COALESCE(MAX(" + column + "_id), 0) + 1 FROM audio", null);
        try {
            c.moveToFirst();
            return c.getLong(0);
        } finally {
            c.close();
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Target t = target(uri);
        int count = helper.getWritableDatabase().update(t.table, values, selection(t, selection), selectionArgs(t, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Target t = target(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = db.delete(t.table, selection(t, selection), selectionArgs(t, selectionArgs));
        // Members follow their song and their playlist, as in the real store.
        if (t.table.equals("audio")) {
            db.execSQL("DELETE FROM audio_playlists_map WHERE audio_id NOT IN (SELECT _id FROM audio)");
        } else if (t.table.equals("playlists")) {
            db.execSQL("DELETE FROM audio_playlists_map WHERE playlist_id NOT IN (SELECT _id FROM playlists)");
        }
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
