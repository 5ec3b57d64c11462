/*
 * Keeps a folder adapter's checked positions in step with a row checkbox, then reports the new
 * selection to the folder list activity.
 */
package app.ui.listener;

import android.view.View;
import android.widget.CheckBox;

import com.music.musicplayer.FoldersListActivity;

public class FolderCheckListener implements View.OnClickListener {
    private final FoldersListActivity.FloderListAdapter adapter;
    private final int position;

    public FolderCheckListener(FoldersListActivity.FloderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is the checkbox itself, so isChecked() already holds the state after
        // this click.
        boolean isChecked = ((CheckBox) v).isChecked();
        if (!isChecked) {
            // Unchecking removes the entry only if it was stored as true, so the map keeps only
            // checked rows.
            if (adapter.checkedPositions.get(position, false)) {
                adapter.checkedPositions.delete(position);
            }
        } else {
            adapter.checkedPositions.put(position, true);
        }

        FoldersListActivity.onSelectionChanged(adapter.activity, adapter.getSelectedItems());
    }
}
