/*
 * Stores equalizer effects in a SQLite table, five band levels per effect. onCreate makes the
 * table and inserts the Custom effect followed by the presets, so insert order decides both ids
 * and list order. getInstance keeps one helper per application context and reads the effects at
 * once, which opens the database and fills the static effectNames.
 */
package app.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.EQEffect;

import java.util.ArrayList;

/**
 * The saved equalizer effects: table "equalizer" (eq_id, name, string_id, b1..b5 in millibels).
 * Row 1 is the user's "Custom" effect, followed by the preset effects it starts with.
 */
public class EqualizerDatabase extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "equalizer.db";
    /**
     * At version 1 onUpgrade has nothing to migrate.
     */
    public static final int DATABASE_VERSION = 1;

    public static EqualizerDatabase instance;
    /**
     * Names of all saved effects, refilled whenever the effects are read.
     */
    public static ArrayList<String> effectNames = new ArrayList<>();

    public Context context;

    public EqualizerDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Compares by identity with the application context. A different application closes the old
     * helper before a new one is made, and the read right after creating it creates the database
     * on first use.
     */
    public static synchronized EqualizerDatabase getInstance(Context context) {
        // Rebuilt when the application changes (a new process, or a new test application).
        if (instance == null || instance.context != context.getApplicationContext()) {
            if (instance != null) {
                instance.close();
            }
            instance = new EqualizerDatabase(context.getApplicationContext());
            instance.getAllEffects();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids start at 1, so Custom, inserted first, gets eq_id 1 and the presets
        // follow in insert order.
        db.execSQL("CREATE TABLE equalizer (eq_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, string_id TEXT,"
                + " b1 INTEGER, b2 INTEGER, b3 INTEGER, b4 INTEGER, b5 INTEGER)");
        // The name is the localized string at creation time and stays stored as it is; string_id
        // is the fixed key. Values are millibels, so for example -200 in eq_classical's third band
        // is -2 dB.
        insertEffect(db, R.string.custom, "custom", 0, 0, 0, 0, 0);
        insertEffect(db, R.string.eq_normal, "eq_normal", 300, 0, 0, 0, 300);
        insertEffect(db, R.string.eq_classical, "eq_classical", 500, 300, -200, 400, 400);
        insertEffect(db, R.string.eq_dance, "eq_dance", 600, 0, 200, 400, 100);
        insertEffect(db, R.string.eq_flat, "eq_flat", 0, 0, 0, 0, 0);
        insertEffect(db, R.string.eq_folk, "eq_folk", 300, 0, 0, 200, -100);
        insertEffect(db, R.string.eq_heavy_metal, "eq_heavy_metal", 400, 100, 900, 300, 0);
        insertEffect(db, R.string.eq_hip_hop, "eq_hip_hop", 500, 300, 0, 100, 300);
        insertEffect(db, R.string.eq_jazz, "eq_jazz", 400, 200, -200, 200, 500);
        insertEffect(db, R.string.eq_pop, "eq_pop", -100, 200, 500, 100, -200);
        insertEffect(db, R.string.eq_rock, "eq_rock", 500, 300, -100, 300, 500);
    }

    private void insertEffect(SQLiteDatabase db, int nameId, String stringId, int b1, int b2, int b3, int b4, int b5) {
        ContentValues values = new ContentValues();
        values.put("name", context.getString(nameId));
        values.put("string_id", stringId);
        values.put("b1", b1);
        values.put("b2", b2);
        values.put("b3", b3);
        values.put("b4", b4);
        values.put("b5", b5);
        db.insert("equalizer", null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * All effects in the order they were saved, the Custom effect first.
     */
    public synchronized ArrayList<EQEffect> getAllEffects() {
        ArrayList<EQEffect> effects = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // Sorting by eq_id keeps Custom first and the presets in insert order.
        Cursor cursor = getReadableDatabase().query("equalizer",
                new String[]{"eq_id", "name", "string_id", "b1", "b2", "b3", "b4", "b5"},
                null, null, null, null, "eq_id ASC");
        try {
            while (cursor.moveToNext()) {
                int[] bands = new int[5];
                for (int b = 0; b < 5; b++) {
                    // Band b reads column 3 + b of the projection; for example b = 0 reads column
                    // 3, b1, and b = 4 reads column 7, b5.
                    bands[b] = cursor.getInt(3 + b);
                }
                EQEffect effect = new EQEffect(cursor.getString(1), cursor.getString(2), bands);
                effect.setId(cursor.getInt(0));
                effects.add(effect);
                names.add(effect.getEqName());
            }
        } finally {
            // Closed in finally, so the cursor is released even if building an effect throws.
            cursor.close();
        }
        effectNames = names;
        return effects;
    }
}
