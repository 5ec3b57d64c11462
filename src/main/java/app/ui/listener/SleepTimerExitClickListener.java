/*
 * Saves the text of the tapped option in the timer screen's end-action dialog as the after-end
 * setting, shows it on the screen and closes the dialog. It takes the preferences, the label and
 * the dialog from the StopTimerActivity given at construction, so all three must exist before a
 * tap.
 */
package app.ui.listener;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.music.musicplayer.StopTimerActivity;

import app.util.AppPreferences;

public class SleepTimerExitClickListener implements View.OnClickListener {
    private final StopTimerActivity activity;
    private final TextView view;

    public SleepTimerExitClickListener(StopTimerActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        AppPreferences store = activity.preferences;
        // Stores and shows the same trimmed text. apply() returns before the write reaches disk.
        String afterEnd = view.getText().toString().trim();
        SharedPreferences.Editor editor = store.sharedPreferences.edit();
        // The key AppPreferences.getAfterTimerEndText reads, so the choice comes back on later
        // reads.
        editor.putString("sleep_timer_after_end", afterEnd);
        editor.apply();
        activity.tvAfterTimerEnd.setText(view.getText().toString().trim());

        activity.dialog.dismiss();
    }

}
