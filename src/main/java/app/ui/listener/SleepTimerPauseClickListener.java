/*
 * Saves the tapped dialog option's text as the sleep timer's after-end action, copies it to the
 * timer screen's label and closes the dialog. Preferences, label and dialog all come from the
 * StopTimerActivity given at construction, which must have set them before a tap.
 */
package app.ui.listener;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.music.musicplayer.StopTimerActivity;

import app.util.AppPreferences;

public class SleepTimerPauseClickListener implements View.OnClickListener {
    private final StopTimerActivity activity;
    private final TextView view;

    public SleepTimerPauseClickListener(StopTimerActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        AppPreferences store = activity.preferences;
        // The same trimmed text is stored and shown, so the label matches the saved setting.
        // apply() writes asynchronously.
        String afterEnd = view.getText().toString().trim();
        SharedPreferences.Editor editor = store.sharedPreferences.edit();
        // The key that AppPreferences.getAfterTimerEndText reads back.
        editor.putString("sleep_timer_after_end", afterEnd);
        editor.apply();
        activity.tvAfterTimerEnd.setText(view.getText().toString().trim());
        activity.dialog.dismiss();
    }

}
