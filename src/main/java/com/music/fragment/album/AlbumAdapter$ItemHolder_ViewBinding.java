/*
 * Binds one album grid row to its views and makes a tap on the row's panel act on the adapter. The
 * constructor stores each view found under the row on the holder. It also attaches a debounced
 * click listener that reaches the adapter through the holder when the tap happens. That way it
 * sees the current selectionMode, selectedItems and dataList. In selection mode a tap toggles the
 * row. Otherwise it passes the row's Artist to the listening fragment.
 */
package com.music.fragment.album;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.music.model.Artist;

/**
 * Fills ItemHolder's fields by id and wires the panel click. unbind() undoes this, and can only do so
 * once.
 */
public class AlbumAdapter$ItemHolder_ViewBinding implements Unbinder {
    public AlbumAdapter.ItemHolder target;
    /**
     * Kept so unbind can remove the click listener from the same view later.
     */
    public View panelView;

    public AlbumAdapter$ItemHolder_ViewBinding(final AlbumAdapter.ItemHolder target, View source) {
        this.target = target;
        // Each required lookup throws if its id is absent from source or the view has another
        // type, so the row layout must contain every id used here.
        target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
        target.chb_selected = Utils.findRequiredViewAsType(source, R.id.chb_selected, "field 'chb_selected'", CheckBox.class);
        // The row's title view holds the artist name that onBindViewHolder writes.
        target.mArtist = Utils.findRequiredViewAsType(source, R.id.title, "field 'mArtist'", TextView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", RoundedImageView.class);
        // One lookup serves both the mPanel field and the click handler, which is why the
        // description names both.
        View view = Utils.findRequiredView(source, R.id.panel, "field 'mPanel' and method 'goToThisArtist'");
        target.mPanel = view;
        this.panelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AlbumAdapter.ItemHolder holder = target;
                if (holder == null) {
                    throw null;
                }
                AlbumAdapter.AlbumClickListener listener;
                Artist artist;
                try {
                    // A negative adapter position ends the click with no change to selection or navigation.
                    if (holder.getAdapterPosition() < 0) {
                        return;
                    }
                    // In selection mode a tap toggles the item instead of opening it
                    if (holder.adapter.selectionMode) {
                        // A present key is deleted and an absent one is put as true, so
                        // selectedItems only ever holds true entries and its size is the selection
                        // count.
                        if (holder.adapter.selectedItems.get(holder.getAdapterPosition(), false)) {
                            holder.adapter.selectedItems.delete(holder.getAdapterPosition());
                        } else {
                            holder.adapter.selectedItems.put(holder.getAdapterPosition(), true);
                        }
                        // A full refresh rebinds every row, which also updates the checkboxes and
                        // the selection title set in onBindViewHolder.
                        holder.adapter.notifyDataSetChanged();
                        return;
                    }
                    if (holder.adapter.listener == null) {
                        return;
                    }
                    listener = holder.adapter.listener;
                    // The Artist comes from dataList at the row's current position, inside the
                    // try, so a failing lookup is printed and the tap ends.
                    artist = holder.adapter.dataList.get(holder.getAdapterPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // initView assigns the fragment as the listener, and the cast relies on that.
                AlbumFragment fragment = (AlbumFragment) listener;
                try {
                    fragment.openArtistSongs(artist);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
        target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    }

    @Override
    public void unbind() {
        AlbumAdapter.ItemHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.iv_more = null;
            target.chb_selected = null;
            target.mArtist = null;
            target.mImage = null;
            target.mCount = null;
            // Removing the listener stops the panel from holding a listener that references the
            // old holder.
            this.panelView.setOnClickListener(null);
            this.panelView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
