/*
 * Shows the library tabs stored in preferences as a vertical list whose rows can be dragged to new
 * positions. One ArrayList is shared by the activity's tabs and arrangedTabs fields and by the
 * adapter, so each drag in TabsTouchCallback.onMove reorders exactly the list the save handler
 * later writes. onMove also sets tabsChanged, and onBackPressed then shows a confirmation dialog
 * in place of leaving. Views are bound by ButterKnife in onCreate, and initViews fills the list
 * and attaches the drag helper.
 */
package com.music.musicplayer;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.LibraryTabs;

import app.core.base.BaseActivity;
import app.music.callback.DragHost;
import app.shared.layout.inflate.InflaterUtils;
import app.ui.listener.ManageTabsDismissListener;
import app.ui.listener.ManageTabsDoneClickListener;
import app.ui.listener.TabsDragTouchListener;
import app.util.UiUtils;

import java.util.ArrayList;

/**
 * Implements DragHost only so the adapter can hold this activity as its listener. onMove casts
 * that listener back to this class to set tabsChanged.
 */
public class ManageMusicTabsActivity extends BaseActivity implements DragHost {
    public ManageTabsAdapter tabsAdapter;

    public ItemTouchHelper itemTouchHelper;

    @BindView(R.id.btn_save)
    public Button btnSave;

    public AlertDialog dialog = null;

    /**
     * Refilled from preferences in initViews. The same instance is then handed to the adapter and
     * assigned to arrangedTabs, so all three names share one list.
     */
    public ArrayList<LibraryTabs> tabs = new ArrayList<>();

    /**
     * The list the save button saves: the tabs in the order the adapter shows them.
     */
    public ArrayList<LibraryTabs> arrangedTabs = new ArrayList<>();

    /**
     * Set to true by the first drag move and never reset in this class. Once set, a back press
     * opens the confirmation dialog instead of leaving.
     */
    public boolean tabsChanged = false;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_select)
    public TextView tvSelect;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvToolbarTitle;

    /**
     * With changes pending, this builds a dialog that reuses the delete-song layout: its btn_save
     * is relabelled to exit and gets ManageTabsDoneClickListener, and its cancel button gets
     * ManageTabsDismissListener.
     */
    @Override
    public void onBackPressed() {
        // Asks before leaving when the tab order was changed.
        if (this.tabsChanged) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View inflate = getLayoutInflater().inflate(R.layout.dialog_delete_song, null);
                TextView titleView = inflate.findViewById(R.id.tv_title);
                TextView messageView = inflate.findViewById(R.id.tv_msg);
                Button exitButton = inflate.findViewById(R.id.btn_save);
                Button cancelButton = inflate.findViewById(R.id.btn_cancel);
                titleView.setText(R.string.manage_my_music_tabs);
                messageView.setText(getString(R.string.save_tabs_arrangement));
                exitButton.setText(getString(R.string.exit));
                cancelButton.setText(getString(R.string.cancel));
                exitButton.setTextColor(getResources().getColor(R.color.colorAccent));
                cancelButton.setTextColor(getResources().getColor(R.color.colorAccent));
                cancelButton.setOnClickListener(new ManageTabsDismissListener(this));
                exitButton.setOnClickListener(new ManageTabsDoneClickListener(this));
                builder.setView(inflate);
                this.dialog = builder.create();
                // Color 0 is fully transparent, so only the inflated layout's own background shows
                // around the dialog.
                this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // Showing a dialog on an activity that is already finishing can throw, so in that
                // case the dialog is built but not shown.
                if (!isFinishing()) {
                    this.dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without changes, the back press goes through the dispatcher, so the platform's usual
            // back handling applies.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binds the annotated fields and the generated click handlers against the window's decor
        // view, so the layout must already be in the window when this line runs.
        ButterKnife.bind(this, getWindow().getDecorView());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_tabs;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Any exception here is only logged, which leaves the list empty or without an adapter
        // rather than closing the activity.
        try {
            this.tvToolbarTitle.setText(getString(R.string.manage_my_music_tabs));
            this.tvSelect.setVisibility(View.GONE);
            this.tabs.clear();
            this.tabs.addAll(this.preferences.getLibraryTabs());
            // This assigns the same list, not a copy, so later drags also reorder arrangedTabs.
            this.arrangedTabs = this.tabs;
            this.tabsAdapter = new ManageTabsAdapter(this.tabs, this);
            TabsTouchCallback callback = new TabsTouchCallback(this.tabsAdapter);
            this.itemTouchHelper = new ItemTouchHelper(callback);
            this.itemTouchHelper.attachToRecyclerView(this.recyclerView);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            this.recyclerView.setAdapter(this.tabsAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the tabs in list order. The listener field keeps the DragHost that onMove casts back
     * to the activity.
     */
    public class ManageTabsAdapter extends RecyclerView.Adapter implements ManageMusicTabsActivity.TabsTouchCallback.ItemMoveAdapter {
        public final DragHost listener;
        public ArrayList<LibraryTabs> tabs;

        public class TabViewHolder extends RecyclerView.ViewHolder {
            public View itemView;
            public ImageView iconView;
            public TextView titleView;

            public TabViewHolder(View view) {
                super(view);
                this.itemView = view;
                this.titleView = (TextView) view.findViewById(R.id.txtTitle);
                this.iconView = (ImageView) view.findViewById(R.id.imageView);
            }
        }

        @Override
        public int getItemCount() {
            return this.tabs.size();
        }

        public ManageTabsAdapter(ArrayList<LibraryTabs> arrayList, DragHost host) {
            this.listener = host;
            this.tabs = arrayList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with attachToRoot false; RecyclerView adds the row view itself.
            View view = InflaterUtils.inflate(viewGroup, R.layout.cardview_row_tabs, viewGroup, false);
            return new TabViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            TabViewHolder holder = (TabViewHolder) viewHolder;
            try {
                TextView textView = holder.titleView;
                // The empty-string concatenation turns a null title into the text "null" rather
                // than throwing.
                textView.setText("" + UiUtils.getTitleForTag(ManageMusicTabsActivity.this, this.tabs.get(i).getTags()));
                // The icon, not the whole row, gets the drag touch listener, and it receives the
                // adapter and holder for the row.
                holder.iconView.setOnTouchListener(new TabsDragTouchListener(this, holder));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Allows only up and down drags and no swipes. The adapter is stored through an empty marker
     * interface and cast to ManageTabsAdapter wherever the list is needed.
     */
    public static class TabsTouchCallback extends ItemTouchHelper.Callback {

        public final ItemMoveAdapter adapter;

        public interface ItemMoveAdapter {
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (viewHolder instanceof ManageTabsAdapter.TabViewHolder) {
                ManageTabsAdapter.TabViewHolder holder = (ManageTabsAdapter.TabViewHolder) viewHolder;
                ManageTabsAdapter manageTabsAdapter = (ManageTabsAdapter) this.adapter;
                if (manageTabsAdapter != null) {
                } else {
                    throw null;
                }
            }
        }

        public TabsTouchCallback(ItemMoveAdapter itemMoveAdapter) {
            this.adapter = itemMoveAdapter;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // UP or DOWN are the drag directions and 0 is the swipe mask, so rows can only be
            // dragged vertically.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        /**
         * Moves the dragged tab in the shown list and marks the order as changed.
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Removes the item at the old position and inserts it at the new one. For example,
            // with [A, B, C, D], moving from 0 to 2 removes A to give [B, C, D], then inserts it
            // at 2 to give [B, C, A, D]. notifyItemMoved then animates the same single move.
            ManageTabsAdapter manageTabsAdapter = (ManageTabsAdapter) this.adapter;
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            manageTabsAdapter.tabs.add(to, manageTabsAdapter.tabs.remove(from));
            manageTabsAdapter.notifyItemMoved(from, to);
            ((ManageMusicTabsActivity) manageTabsAdapter.listener).tabsChanged = true;
            return true;
        }

        /**
         * Empty because getMovementFlags allows no swipe directions, so this is never expected to
         * run.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }
}
