/*
 * Click handler for a MainActivity popup entry; the activity passed at construction is used for
 * both the popup dismiss and the navigation.
 */
package app.ui.listener;

import android.view.View;

import com.music.musicplayer.MainActivity;

public class FavouritesMenuClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public FavouritesMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the popup before switching to tab 2.
        MainActivity.dismissPopup(activity);
        activity.navigateToTab(2);
    }
}
