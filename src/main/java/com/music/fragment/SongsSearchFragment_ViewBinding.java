/*
 * Binds the recycler view of a SongsSearchFragment from its root view and clears that field on
 * unbind. The constructor throws if the view is missing or of another type, and unbind may run
 * only once: the cleared target makes a second call throw.
 */
package com.music.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class SongsSearchFragment_ViewBinding implements Unbinder {
    public SongsSearchFragment target;

    public SongsSearchFragment_ViewBinding(SongsSearchFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", FastScrollRecyclerView.class);
    }

    @Override
    public void unbind() {
        SongsSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
