/*
 * SQLite store behind the recently played and top tracks lists. addPlayedSong writes both tables
 * in one transaction, and the two getters return song ids that FavouriteUtils turns into songs.
 * One shared instance is kept per application context. Any version change drops both tables,
 * losing history and counts.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own database: recently played songs (recent_history) and play counts (top tracks).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "music_history.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_RECENT_HISTORY = "recent_history";
    private static final String TABLE_PLAY_COUNT = "song_play_count";
    private static final String SONG_ID = "song_id";
    private static final String TIME_PLAYED = "time_played";
    private static final String PLAY_COUNT = "play_count";

    private static DatabaseHelper instance;
    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Comparing application contexts lets any Activity or Service reuse the same helper. A new
        // one is made only when the application context itself differs.
        if (instance == null || instance.context != app) {
            instance = new DatabaseHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SONG_ID is UNIQUE, so each song has one history row. AUTOINCREMENT gives newer rows
        // larger _id values, which serve as a tie-breaker when reading.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_RECENT_HISTORY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + SONG_ID + " INTEGER UNIQUE, "
                + TIME_PLAYED + " INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PLAY_COUNT + " (" + SONG_ID + " INTEGER PRIMARY KEY, "
                + PLAY_COUNT + " INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENT_HISTORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAY_COUNT);
        onCreate(db);
    }

    /**
     * Records that a song started playing: it moves to the top of recently played and its play
     * count goes up by one.
     */
    public void addPlayedSong(int songId) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(SONG_ID, songId);
            values.put(TIME_PLAYED, System.currentTimeMillis());
            // On a repeat play, CONFLICT_REPLACE deletes the song's old row and inserts a new one
            // with the current time and a fresh _id, which moves the song to the top.
            db.insertWithOnConflict(TABLE_RECENT_HISTORY, null, values, SQLiteDatabase.CONFLICT_REPLACE);

            String[] args = new String[]{String.valueOf(songId)};
            // INSERT OR IGNORE adds a row at 0 only on a first play, so the UPDATE always finds a
            // row: a first play ends at 1, and a song at 4 goes to 5.
            db.execSQL("INSERT OR IGNORE INTO " + TABLE_PLAY_COUNT + " (" + SONG_ID + ", " + PLAY_COUNT + ") VALUES (?, 0)", args);
            db.execSQL("UPDATE " + TABLE_PLAY_COUNT + " SET " + PLAY_COUNT + " = " + PLAY_COUNT + " + 1 WHERE " + SONG_ID + " = ?", args);
            // Without this mark endTransaction rolls back, so an exception in any step leaves both
            // tables unchanged.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Song ids of recently played songs, the latest first.
     */
    public List<Integer> getRecentlyPlayedIds() {
        // Two plays in the same millisecond tie on time_played, and the later _id then comes
        // first.
        return readIds(getReadableDatabase().query(TABLE_RECENT_HISTORY, new String[]{SONG_ID},
                null, null, null, null, TIME_PLAYED + " DESC, _id DESC"));
    }

    /**
     * Song ids by play count, the most played first.
     */
    public List<Integer> getTopTrackIds() {
        // addPlayedSong leaves every row at 1 or more, so the filter keeps them all. Rows with
        // equal counts come back in no fixed order.
        return readIds(getReadableDatabase().query(TABLE_PLAY_COUNT, new String[]{SONG_ID},
                PLAY_COUNT + " > 0", null, null, null, PLAY_COUNT + " DESC"));
    }

    private static List<Integer> readIds(Cursor cursor) {
        List<Integer> ids = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }
}
