/*
 * Connects the playlist screen's layout to its activity. The constructor looks up each required
 * view by id, casts it and stores it in the matching activity field. It also wires the back and
 * cancel views to the activity's onViewClicked through debouncing listeners. unbind reverses all
 * of this by clearing the fields and detaching the listeners, and it can run only once per
 * binding.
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

public class CurrentPlayListsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null here marks the binding as already cleared.
     */
    public CurrentPlayListsActivity target;
    /**
     * Kept so unbind can remove the click listener from this view after the activity's fields have
     * been nulled.
     */
    public View backView;
    public View cancelView;

    public CurrentPlayListsActivity_ViewBinding(final CurrentPlayListsActivity currentPlayListsActivity, View view) {
        this.target = currentPlayListsActivity;
        // findRequiredView throws instead of returning null when the id is absent, so a layout
        // without iv_back fails here at bind time; the description string is used in that error
        // message.
        View view2 = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        currentPlayListsActivity.ivBack = Utils.castView(view2, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.backView = view2;
        // The back and cancel views both route to the same onViewClicked, which tells them apart
        // by the view it receives; the debouncing wrapper drops rapid repeated clicks.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view3) {
                currentPlayListsActivity.onViewClicked(view3);
            }
        });
        currentPlayListsActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view3 = Utils.findRequiredView(view, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        currentPlayListsActivity.tvCancel = Utils.castView(view3, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        this.cancelView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view4) {
                currentPlayListsActivity.onViewClicked(view4);
            }
        });
        currentPlayListsActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
        currentPlayListsActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", FastScrollRecyclerView.class);
        currentPlayListsActivity.tvNoData = Utils.findRequiredViewAsType(view, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        currentPlayListsActivity.lnrNoData = Utils.findRequiredViewAsType(view, R.id.lnr_noData, "field 'lnrNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CurrentPlayListsActivity currentPlayListsActivity = this.target;
        // A second unbind call fails here, since the first call already set target to null.
        if (currentPlayListsActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        currentPlayListsActivity.ivBack = null;
        currentPlayListsActivity.tvTitle = null;
        currentPlayListsActivity.tvCancel = null;
        currentPlayListsActivity.toolbar = null;
        currentPlayListsActivity.mRecyclerView = null;
        currentPlayListsActivity.tvNoData = null;
        currentPlayListsActivity.lnrNoData = null;
        // The anonymous listeners capture the activity, so they are detached here; otherwise the
        // views would keep the activity reachable after unbinding.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
    }
}
