/*
 * Binds the playlist picker's views in the ButterKnife way. It looks up each required view in
 * source and stores it in the activity's fields, throwing if an id is missing or its view has the
 * wrong type. The back, select-all, cancel, add and no-data views each get a listener that
 * forwards the clicked view to onViewClicked. The handles for four of them are kept in fields so
 * that unbind, which may run only once, can detach those listeners.
 */
package com.music.musicplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

/**
 * ButterKnife binding for the playlist picker. Four views send clicks to onViewClicked, which
 * dispatches on the view id. Every listener is a DebouncingOnClickListener, so a rapid second tap is
 * dropped instead of firing again.
 */
public class SongsCollectionForPlayListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value is what marks the bindings as already cleared.
     */
    public SongsCollectionForPlayListActivity target;

    /**
     * Held only so unbind can detach their click listeners. The back icon has no such field.
     */
    public View cancelView;
    public View selectAllView;
    public View addView;
    public View noDataView;

    public SongsCollectionForPlayListActivity_ViewBinding(final SongsCollectionForPlayListActivity target, View source) {
        this.target = target;

        View view;
        // Looks the view up and casts it in one step. The description string names the field in
        // the exception thrown on a missing id or wrong type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", FastScrollRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // This listener is not stored in a field, so unbind leaves it attached to the back icon.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view on, and onViewClicked chooses its action from v.getId().
                target.onViewClicked(v);
            }
        });
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_selectAll, "field 'tvSelectAll' and method 'onViewClicked'");
        target.tvSelectAll = Utils.castView(view, R.id.tv_selectAll, "field 'tvSelectAll'", TextView.class);
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.lnrManageSelection = Utils.findRequiredViewAsType(source, R.id.lnr_manageSelection, "field 'lnrManageSelection'", LinearLayout.class);
        target.lnrMainToolbar = Utils.findRequiredViewAsType(source, R.id.lnr_main_toolbar, "field 'lnrMainToolbar'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_add_title, "field 'title'", TextView.class);
        target.lnrSend = Utils.findRequiredViewAsType(source, R.id.lnr_send, "field 'lnrSend'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.lnr_add, "field 'lnrAdd' and method 'onViewClicked'");
        target.lnrAdd = Utils.castView(view, R.id.lnr_add, "field 'lnrAdd'", LinearLayout.class);
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.lnrRemove = Utils.findRequiredViewAsType(source, R.id.lnr_remove, "field 'lnrRemove'", LinearLayout.class);
        target.lnrDelete = Utils.findRequiredViewAsType(source, R.id.lnr_delete, "field 'lnrDelete'", LinearLayout.class);
        target.lnrBottom = Utils.findRequiredViewAsType(source, R.id.lnr_bottom, "field 'lnrBottom'", LinearLayout.class);
        target.lnrFav = Utils.findRequiredViewAsType(source, R.id.lnr_fav, "field 'lnrFav'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData' and method 'onViewClicked'");
        target.tvNoData = Utils.castView(view, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        noDataView = view;
        // The forwarded no-data click matches no case in onViewClicked, so it has no effect.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SongsCollectionForPlayListActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Ten of the eighteen bound fields are cleared. ivBack, tvSelect, toolbar, tvCancel,
        // lnrManageSelection, lnrMainToolbar, title and lnrRemove keep their references.
        target.mRecyclerView = null;
        target.tvToolbarTitle = null;
        target.tvTitle = null;
        target.tvSelectAll = null;
        target.lnrSend = null;
        target.lnrAdd = null;
        target.lnrDelete = null;
        target.lnrBottom = null;
        target.lnrFav = null;
        target.tvNoData = null;

        // Each listener captures target, so removing it stops these views from holding a reference
        // to the activity.
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        addView.setOnClickListener(null);
        addView = null;
        noDataView.setOnClickListener(null);
        noDataView = null;

    }
}
