/*
 * Click handler that closes the tab-management dialog and then finishes the activity, so the
 * dialog goes away before its activity ends.
 */
package app.ui.listener;

import android.view.View;

import com.music.musicplayer.ManageMusicTabsActivity;

public class ManageTabsDoneClickListener implements View.OnClickListener {
    private final ManageMusicTabsActivity activity;

    public ManageTabsDoneClickListener(ManageMusicTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.finish();
    }

}
