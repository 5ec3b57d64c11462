/*
 * Makes a tap anywhere on a folder row act like a tap on its checkbox, because performClick()
 * toggles the box and runs the checkbox's own click listener.
 */
package app.ui.listener;

import android.view.View;

import com.music.musicplayer.FoldersListActivity;

public class FolderViewHolderClickListener implements View.OnClickListener {
    private final FoldersListActivity.FloderListAdapter.ViewHolder holder;

    public FolderViewHolderClickListener(FoldersListActivity.FloderListAdapter adapter, FoldersListActivity.FloderListAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.chb_selected.performClick();
    }
}
