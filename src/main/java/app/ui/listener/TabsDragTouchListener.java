/*
 * Starts dragging a tab row in the tab-management list as soon as a finger touches the view, using
 * the activity's ItemTouchHelper.
 */
package app.ui.listener;

import android.view.MotionEvent;
import android.view.View;

import com.music.musicplayer.ManageMusicTabsActivity;

public class TabsDragTouchListener implements View.OnTouchListener {
    private final ManageMusicTabsActivity.ManageTabsAdapter owner;
    private final ManageMusicTabsActivity.ManageTabsAdapter.TabViewHolder holder;

    public TabsDragTouchListener(ManageMusicTabsActivity.ManageTabsAdapter owner, ManageMusicTabsActivity.ManageTabsAdapter.TabViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((ManageMusicTabsActivity) owner.listener).itemTouchHelper.startDrag(holder);
        }
        // Returning false leaves the touch unconsumed, so the view's other touch handling still
        // runs.
        return false;
    }
}
