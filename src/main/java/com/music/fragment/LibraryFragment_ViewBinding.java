/*
 * Binds LibraryFragment.mViewPager to the CustomViewPager with id mViewPager in the given root,
 * failing at once if it is missing or of another type. unbind nulls the field and throws if called
 * a second time.
 */
package com.music.fragment;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.ui.CustomViewPager;

public class LibraryFragment_ViewBinding implements Unbinder {
    public LibraryFragment target;

    public LibraryFragment_ViewBinding(LibraryFragment target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", CustomViewPager.class);
    }

    @Override
    public void unbind() {
        LibraryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}
