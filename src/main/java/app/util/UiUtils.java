/*
 * Static helpers that need no shared state, except one: the progress dialog. showProgress and
 * dismissDialogs share a single static ProgressDialog, so at most one is tracked at a time. The
 * tab helpers form a pair. getDefaultTabs hands out the four library tabs with fixed tags, and
 * getTitleForTag maps those same tags back to localized titles. Both must change together when a
 * tab is added or renamed.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.LibraryTabs;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Small UI helpers: colours, toasts, keyboard, progress, locale and the default library tabs.
 */
public class UiUtils {
    /**
     * The only progress dialog this class knows about. showProgress replaces it and dismissDialogs
     * clears it.
     */
    private static ProgressDialog progressDialog;

    public static int getAccentColor(Context context) {
        return ContextCompat.getColor(context, R.color.colorAccent);
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showProgress(Activity activity) {
        // Any earlier dialog is closed first, so a second showProgress call never leaves an
        // untracked dialog on screen.
        dismissDialogs();
        progressDialog = new ProgressDialog(activity);
        // The dialog cannot be cancelled by the user, so it stays until dismissDialogs is called.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissDialogs() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The field is cleared even when the dialog was no longer showing, so the next
            // showProgress starts fresh.
            progressDialog = null;
        }
    }

    /**
     * Sets the font from the app's assets.
     */
    public static void setFontFromAsset(TextView textView, String assetPath) {
        textView.setTypeface(Typeface.createFromAsset(textView.getContext().getAssets(), assetPath));
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token is used so the keyboard can still be
        // hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void toggleKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED with HIDE_IMPLICIT_ONLY makes this a toggle: it shows the keyboard when
        // hidden and hides it when shown.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Applies the language to the context's resources; an empty language (none saved) keeps the
     * device's.
     */
    public static void setLocale(Locale locale, Context context) {
        if (locale.getLanguage().isEmpty()) {
            return;
        }
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // The current configuration is copied before the locale is changed, so the live
        // Configuration object is not edited in place.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Songs, Artists, Albums, Playlists: index = library page, tags as MainActivity matches them.
     */
    public static ArrayList<LibraryTabs> getDefaultTabs(Context context) {
        ArrayList<LibraryTabs> tabs = new ArrayList<>();
        // The first two arguments are the same index for each tab. The tag strings must match the
        // ones getTitleForTag tests.
        tabs.add(new LibraryTabs(0, 0, context.getString(R.string.songs), "songs"));
        tabs.add(new LibraryTabs(1, 1, context.getString(R.string.artists), "artists"));
        tabs.add(new LibraryTabs(2, 2, context.getString(R.string.albums), "albums"));
        // The tag is the singular "playlist" while the title is the plural string; getTitleForTag
        // checks for the same singular tag.
        tabs.add(new LibraryTabs(3, 3, context.getString(R.string.playlists), "playlist"));
        return tabs;
    }

    /**
     * The localized title of a tab tag, or null for an unknown tag.
     */
    public static String getTitleForTag(Context context, String tag) {
        // Matching ignores case, so "Songs" and "SONGS" both match. A null tag matches nothing and
        // gives null.
        if ("songs".equalsIgnoreCase(tag)) {
            return context.getString(R.string.songs);
        } else if ("artists".equalsIgnoreCase(tag)) {
            return context.getString(R.string.artists);
        } else if ("albums".equalsIgnoreCase(tag)) {
            return context.getString(R.string.albums);
        } else if ("playlist".equalsIgnoreCase(tag)) {
            return context.getString(R.string.playlists);
        }
        return null;
    }

    public static void tintSwitch(SwitchCompat switchCompat, Context context) {
        int accent = getAccentColor(context);
        // States are tried in order. The checked state comes first, and the empty array matches
        // every other state, so it acts as the fallback.
        int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}};
        switchCompat.setThumbTintList(new ColorStateList(states, new int[]{accent, Color.LTGRAY}));
        // The mask keeps the accent's RGB and caps alpha at 0x80. For example, an opaque
        // 0xFFFF4081 becomes 0x80FF4081, a half-transparent track when checked.
        switchCompat.setTrackTintList(new ColorStateList(states, new int[]{accent & 0x80FFFFFF, Color.GRAY}));
    }
}
