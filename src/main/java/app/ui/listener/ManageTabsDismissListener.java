/*
 * Click handler that closes the tab-management dialog but leaves the activity open, unlike the
 * done handler, which also finishes it.
 */
package app.ui.listener;

import android.view.View;

import com.music.musicplayer.ManageMusicTabsActivity;

public class ManageTabsDismissListener implements View.OnClickListener {
    private final ManageMusicTabsActivity activity;

    public ManageTabsDismissListener(ManageMusicTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }

}
