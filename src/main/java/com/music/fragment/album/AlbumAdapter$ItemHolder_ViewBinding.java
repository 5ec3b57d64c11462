package com.music.fragment.album;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import c.c.b_2;
import c.c.c_2;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.music.model.Artist;

/**
 * Fills ItemHolder's fields by id and wires the panel click. a() undoes this, and can only do so
 * once.
 */
public class AlbumAdapter$ItemHolder_ViewBinding implements Unbinder {
    public AlbumAdapter.ItemHolder target;
    public View panelView;

    public AlbumAdapter$ItemHolder_ViewBinding(final AlbumAdapter.ItemHolder target, View source) {
        this.target = target;
        target.iv_more = c_2.e(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
        target.chb_selected = c_2.e(source, R.id.chb_selected, "field 'chb_selected'", CheckBox.class);
        target.mArtist = c_2.e(source, butterknife.R.id.title, "field 'mArtist'", TextView.class);
        target.mImage = c_2.e(source, R.id.image, "field 'mImage'", RoundedImageView.class);
        View view = c_2.d(source, R.id.panel, "field 'mPanel' and method 'goToThisArtist'");
        target.mPanel = view;
        this.panelView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View clicked) {
                AlbumAdapter.ItemHolder holder = target;
                if (holder == null) {
                    throw null;
                }
                AlbumAdapter.AlbumClickListener listener;
                Artist artist;
                try {
                    // A negative f() ends the click with no change to selection or navigation.
                    if (holder.f() < 0) {
                        return;
                    }
                    // In selection mode a tap toggles the item instead of opening it
                    if (holder.adapter.selectionMode) {
                        if (holder.adapter.selectedItems.get(holder.f(), false)) {
                            holder.adapter.selectedItems.delete(holder.f());
                        } else {
                            holder.adapter.selectedItems.put(holder.f(), true);
                        }
                        holder.adapter.k.b();
                        return;
                    }
                    // Outside selection mode a tap does nothing until a listener has been set.
                    if (holder.adapter.listener == null) {
                        return;
                    }
                    listener = holder.adapter.listener;
                    artist = holder.adapter.items.get(holder.f());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // The listener is cast to AlbumFragment, so a panel tap can only lead to
                // openArtistSongs.
                AlbumFragment fragment = (AlbumFragment) listener;
                try {
                    fragment.openArtistSongs(artist);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        target.mRoot = c_2.d(source, R.id.root, "field 'mRoot'");
        target.mCount = c_2.e(source, R.id.count, "field 'mCount'", TextView.class);
    }

    /**
     * A second call throws because target is set to null on the first. The panel's click listener
     * is removed as well.
     */
    @Override
    public void a() {
        AlbumAdapter.ItemHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.iv_more = null;
            target.chb_selected = null;
            target.mArtist = null;
            target.mImage = null;
            target.mCount = null;
            this.panelView.setOnClickListener(null);
            this.panelView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
