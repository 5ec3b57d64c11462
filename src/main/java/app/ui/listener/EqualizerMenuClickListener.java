/*
 * Click handler for a MainActivity popup entry, bound to the activity given at construction; on
 * click it opens tab 1 and then dismisses the popup.
 */
package app.ui.listener;

import android.view.View;

import com.music.musicplayer.MainActivity;

public class EqualizerMenuClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public EqualizerMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This one navigates before dismissing. The other tab entries dismiss first.
        activity.navigateToTab(1);
        MainActivity.dismissPopup(activity);
    }
}
