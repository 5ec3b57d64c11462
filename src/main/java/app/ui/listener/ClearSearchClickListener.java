/*
 * Click handler in the settings dialog that clears saved search suggestions, closes the dialog and
 * then shows a confirmation toast.
 */
package app.ui.listener;

import android.view.View;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.musicplayer.SettingActivity;

import app.util.AppPreferences;
import app.util.UiUtils;

public class ClearSearchClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    public ClearSearchClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppPreferences preferences = activity.preferences;
        // Suggestions are cleared by storing an empty string under the searchSuggestion key, which
        // is committed before the dialog closes.
        preferences.editor.putString("searchSuggestion", "");
        preferences.editor.commit();
        activity.dialog.dismiss();
        UiUtils.showToast(activity, activity.getString(R.string.search_cleared));
    }
}
