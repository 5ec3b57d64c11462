/*
 * Reads and writes a private preferences file that holds string entries, such as the cached
 * promoted-apps JSON, and a set of clicked package names. All writes are applied asynchronously.
 */
package com.music.FullAdsCustom;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * House-ad storage: the cached promoted-apps JSON and the packages the user has clicked.
 */
public class PrefManager {
    private static final String PREF_NAME = "custom_ads_prefs";

    private static final String KEY_CLICKED_APPS = "clicked_apps_history";

    private final SharedPreferences preferences;

    public PrefManager(Context context) {
        this.preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key gives an empty string, never null.
        return preferences.getString(key, "");
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public Collection<String> getClickedAppsHistory() {
        // The stored set is copied into a new list, so callers can change the result without
        // touching the preferences.
        return new ArrayList<>(preferences.getStringSet(KEY_CLICKED_APPS, new HashSet<>()));
    }

    public void saveClickedApp(String pkg) {
        // The stored set is copied before adding, because the set that getStringSet returns must
        // not be modified. Adding a package that is already saved changes nothing.
        Set<String> clicked = new HashSet<>(preferences.getStringSet(KEY_CLICKED_APPS, new HashSet<>()));
        clicked.add(pkg);
        preferences.edit().putStringSet(KEY_CLICKED_APPS, clicked).apply();
    }
}
