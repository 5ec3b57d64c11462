/*
 * Binds the edit screen's views in the ButterKnife way. The constructor looks up each required
 * view in source and stores it in a field of the activity. It wires the back icon to onBackPressed
 * through a debouncing listener. unbind may run only once: it detaches that listener and clears
 * some fields.
 */
package com.music.musicplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jrg.app.music.audio.jassplayerapp.R;

public class SongsCollectionForEditActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value is what marks the bindings as already cleared.
     */
    public SongsCollectionForEditActivity target;

    /**
     * Kept only so unbind can remove the click listener from the back icon.
     */
    public View backView;

    public SongsCollectionForEditActivity_ViewBinding(final SongsCollectionForEditActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from source. The description string appears in that
        // exception's message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Back clicks go straight to the activity's back handling, not through an
                // onViewClicked method.
                target.onBackPressed();
            }
        });
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SongsCollectionForEditActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only these three view fields are cleared; ivBack and toolbar keep their references after
        // unbind.
        target.tvToolbarTitle = null;
        target.tvSelect = null;
        target.mRecyclerView = null;

        backView.setOnClickListener(null);
        backView = null;

    }
}
