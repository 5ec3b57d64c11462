/*
 * Click handler holding the MainActivity given at construction, which it hands to the static
 * dismissPopup when its view is tapped.
 */
package app.ui.listener;

import android.view.View;

import com.music.musicplayer.MainActivity;

public class MenuCloseClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public MenuCloseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only closes the popup. No tab changes.
        MainActivity.dismissPopup(activity);
    }
}
