package app.ui.listener;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.music.musicplayer.ManageMusicTabsActivity;

import app.ui.drag.DragHost;

public class TabsDragTouchListener implements View.OnTouchListener {
    private final ManageMusicTabsActivity.ManageTabsAdapter owner;
    private final ManageMusicTabsActivity.ManageTabsAdapter.TabViewHolder holder;

    public TabsDragTouchListener(ManageMusicTabsActivity.ManageTabsAdapter owner, ManageMusicTabsActivity.ManageTabsAdapter.TabViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Drag starts only on ACTION_DOWN. The method always returns false, so touches still reach
        // other handlers.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            DragHost host = owner.listener;
            RecyclerView.c0 viewHolder = holder;
            // Throws ClassCastException if the listener is a DragHost other than
            // ManageMusicTabsActivity.
            b.w.e.n touchHelper = ((ManageMusicTabsActivity) host).itemTouchHelper;
            String message;
            // Starts dragging only when the callback allows drag movement for this holder
            if ((touchHelper.w.d(touchHelper.B, viewHolder) & 0xff0000) == 0) {
                message = "Start drag has been called but dragging is not enabled";
            } else {
                // The holder's view must be a direct child of the RecyclerView held by the helper.
                // Otherwise an error is logged.
                if (viewHolder.k.getParent() == touchHelper.B) {
                    // Any previous tracker is recycled before a new one is obtained, and s and r
                    // reset to zero.
                    VelocityTracker tracker = touchHelper.D;
                    if (tracker != null) {
                        tracker.recycle();
                    }
                    touchHelper.D = VelocityTracker.obtain();
                    touchHelper.s = 0.0F;
                    touchHelper.r = 0.0F;
                    touchHelper.s(viewHolder, 2);
                    return false;
                }
                message = "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.";
            }
            Log.e("ItemTouchHelper", message);
        }
        return false;
    }
}
