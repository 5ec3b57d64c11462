/*
 * Click handler that only dismisses the settings activity's current dialog, leaving preferences
 * and the activity unchanged.
 */
package app.ui.listener;

import android.view.View;

import com.music.musicplayer.SettingActivity;

public class SettingDismissClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    public SettingDismissClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
