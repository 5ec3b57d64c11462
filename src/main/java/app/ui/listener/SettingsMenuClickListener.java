/*
 * Click handler for a MainActivity popup entry; it keeps the activity passed at construction for
 * both the dismiss and the tab switch.
 */
package app.ui.listener;

import android.view.View;

import com.music.musicplayer.MainActivity;

public class SettingsMenuClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public SettingsMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the popup before switching to tab 7.
        MainActivity.dismissPopup(activity);
        activity.navigateToTab(7);
    }
}
