/*
 * Looks up the fragment's recycler view, empty-state text and empty-state panel by id, checks each
 * against its expected type, and stores them in the fragment's fields. unbind nulls those fields
 * and can run only once; a second call throws IllegalStateException.
 */
package com.music.fragment.artist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class ArtistFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a repeated call is detected.
     */
    public ArtistFragment target;

    @Override
    public void unbind() {
        ArtistFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.tvNoData = null;
        target.lnrNoData = null;
    }

    public ArtistFragment_ViewBinding(ArtistFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", FastScrollRecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.lnrNoData = Utils.findRequiredViewAsType(source, R.id.lnr_noData, "field 'lnrNoData'", LinearLayout.class);
    }
}
