/*
 * Wires an artist row holder to its inflated layout. The constructor looks up each required child
 * view by id, checks its type, and stores it in the holder's fields. It also puts a debounced
 * click listener on the panel that forwards to goToThisArtist. unbind reverses this by nulling the
 * holder's fields and detaching the panel listener; it can run only once, because a second call
 * finds target already null and throws IllegalStateException.
 */
package com.music.fragment.artist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ArtistAdapter$ItemHolder_ViewBinding implements Unbinder {

    public ArtistAdapter.ItemHolder target;

    /**
     * Kept so unbind can still remove the click listener after the holder's mPanel field has been
     * cleared.
     */
    public View panelView;


    @Override
    public void unbind() {
        ArtistAdapter.ItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mArtist = null;
        target.iv_more = null;
        target.mImage = null;
        target.chb_selected = null;
        target.mPanel = null;
        target.mCount = null;

        panelView.setOnClickListener(null);
        panelView = null;
    }

    public ArtistAdapter$ItemHolder_ViewBinding(final ArtistAdapter.ItemHolder target, View source) {
        this.target = target;

        View view;
        target.mArtist = Utils.findRequiredViewAsType(source, R.id.title, "field 'mArtist'", TextView.class);
        target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", RoundedImageView.class);
        target.chb_selected = Utils.findRequiredViewAsType(source, R.id.chb_selected, "field 'chb_selected'", CheckBox.class);
        // The description names both the field and the click method, and Utils uses it in the
        // error thrown when the id is absent from source.
        view = Utils.findRequiredView(source, R.id.panel, "field 'mPanel' and method 'goToThisArtist'");
        target.mPanel = view;
        panelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.goToThisArtist(clicked);
            }
        });
        target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
        target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    }
}
