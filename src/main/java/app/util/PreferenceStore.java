/*
 * Stores the songs sort order and the sound balance in the private preferences file named after
 * the package. One shared instance is used. getInstance builds it from MyApplication's context,
 * and rebuilds it whenever that context object is not the one the instance holds.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.music.musicplayer.MyApplication;

/**
 * Sort orders and sound balance, in the same preferences file as AppPreferences.
 */
public class PreferenceStore {
    private static final String KEY_SONGS_SORT_ORDER = "songs_sort_order";
    private static final String KEY_BALANCE = "balance_value";

    private static PreferenceStore instance;

    private final Context context;
    public SharedPreferences sharedPreferences;

    private PreferenceStore(Context context) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance() {
        Context app = MyApplication.getInstance();
        // The check is by identity, so a different application object always gets a fresh store.
        // Being synchronized keeps two threads from building two stores at once.
        if (instance == null || instance.context != app) {
            instance = new PreferenceStore(app);
        }
        return instance;
    }

    /**
     * Index into SortOrderBottomSheet.sortOrders for the songs lists.
     */
    public int getSongsSortOrder() {
        return sharedPreferences.getInt(KEY_SONGS_SORT_ORDER, 0);
    }

    public void setSongsSortOrder(int sortOrder) {
        sharedPreferences.edit().putInt(KEY_SONGS_SORT_ORDER, sortOrder).apply();
    }

    public float getBalance() {
        return sharedPreferences.getFloat(KEY_BALANCE, 0.5f);
    }
}
