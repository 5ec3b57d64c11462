/*
 * Click handler for a MainActivity popup entry, holding the activity passed at construction and
 * using it for the dismiss and the tab switch.
 */
package app.ui.listener;

import android.view.View;

import com.music.musicplayer.MainActivity;

public class DriveModeMenuClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public DriveModeMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the popup before switching to tab 4.
        MainActivity.dismissPopup(activity);
        activity.navigateToTab(4);
    }
}
