/*
 * Wraps the app's private SharedPreferences, opened per instance along with one editor that
 * saveRecentEQ reuses. Structured settings are stored as Gson JSON strings: the library tab list
 * and the last equalizer effect. Reads fall back to defaults when a key is missing or parses to
 * nothing. The sleep-timer end action is a plain string that the timer screen's listeners write
 * directly through sharedPreferences.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.EQEffect;
import com.music.model.LibraryTabs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The app's settings, kept in the preferences file named after the package.
 */
public class AppPreferences {
    private static final String KEY_TABS = "MyTabs";
    private static final String KEY_RECENT_EQ = "recentEQ";
    private static final String KEY_TIMER_END = "sleep_timer_after_end";

    private final Context context;
    /**
     * Public so other classes can write keys directly; they must use the same key strings as this
     * class.
     */
    public SharedPreferences sharedPreferences;
    /**
     * One editor made in the constructor; a commit through it writes every pending put made on it,
     * including any by outside callers.
     */
    public SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        this.editor = sharedPreferences.edit();
    }

    /**
     * The library tabs in their saved order (sort_index), or the default tabs when none are saved.
     */
    public ArrayList<LibraryTabs> getLibraryTabs() {
        ArrayList<LibraryTabs> tabs = null;
        String json = sharedPreferences.getString(KEY_TABS, null);
        if (json != null) {
            tabs = new Gson().fromJson(json, new TypeToken<ArrayList<LibraryTabs>>() {
            }.getType());
        }
        // A missing key, or JSON that yields null or an empty list, falls back to the default
        // tabs.
        if (tabs == null || tabs.isEmpty()) {
            return UiUtils.getDefaultTabs(context);
        }
        // Sorted by sort_index on every read, so the stored array order doesn't matter; e.g.
        // indices 2, 0, 1 come back as 0, 1, 2. The defaults above are returned as UiUtils gives
        // them.
        Collections.sort(tabs, new Comparator<LibraryTabs>() {
            @Override
            public int compare(LibraryTabs a, LibraryTabs b) {
                return Integer.compare(a.getSort_index(), b.getSort_index());
            }
        });
        return tabs;
    }

    public ArrayList<String> getLibraryTabNames() {
        ArrayList<String> names = new ArrayList<>();
        for (LibraryTabs tab : getLibraryTabs()) {
            names.add(tab.getTabTitle());
        }
        return names;
    }

    /**
     * What happens when the sleep timer ends, as the text chosen on the timer screen.
     */
    public String getAfterTimerEndText() {
        // Falls back to the pause label from resources until a choice has been saved.
        return sharedPreferences.getString(KEY_TIMER_END, context.getString(R.string.pause_player));
    }

    /**
     * The equalizer effect last used; an empty custom effect when none was saved.
     */
    public EQEffect getRecentEQ() {
        String json = sharedPreferences.getString(KEY_RECENT_EQ, null);
        EQEffect effect = null;
        if (json != null) {
            effect = new Gson().fromJson(json, EQEffect.class);
        }
        // The fallback has five zero bands, the same length as EqualizerState.bands.
        return effect != null ? effect : new EQEffect("", "", new int[5]);
    }

    public void saveRecentEQ(EQEffect effect) {
        editor.putString(KEY_RECENT_EQ, new Gson().toJson(effect));
        // commit writes synchronously and blocks the calling thread until saved, unlike the apply
        // used by the timer listeners.
        editor.commit();
    }
}
