/*
 * Binds each view field of a PlaylistAdapter.ItemHolder to its view in the row layout by resource
 * id, and later clears those fields. The constructor fills all eight fields from the source view,
 * and Butter Knife's required-view lookup throws if an id is missing from the layout. unbind()
 * nulls the same eight fields and drops the holder reference.
 */
package com.music.fragment.playlist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jrg.app.music.audio.jassplayerapp.R;

public class PlaylistAdapter$ItemHolder_ViewBinding implements Unbinder {
  public PlaylistAdapter.ItemHolder holder;

  public PlaylistAdapter$ItemHolder_ViewBinding(PlaylistAdapter.ItemHolder target, View source) {
    // The target is kept so unbind() can clear its fields later.
    this.holder = target;

    // Typed lookups also check the found view's class, so a layout id bound to a different widget
    // type fails here rather than at first use.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description,
        "field 'description'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'",
        ImageView.class);
    // view and view_over are looked up as plain View, so no widget type is checked for them.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.view_over = Utils.findRequiredView(source, R.id.over, "field 'view_over'");
    target.lnr_main = Utils.findRequiredViewAsType(source, R.id.lnr_main, "field 'lnr_main'",
        LinearLayout.class);
    target.chb_selected = Utils.findRequiredViewAsType(source, R.id.chb_selected,
        "field 'chb_selected'", CheckBox.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'",
        ImageView.class);
  }

  /**
   * unbind() works only once. The holder reference is dropped, so a second call throws.
   */
  @Override
  public void unbind() {
    PlaylistAdapter.ItemHolder target = this.holder;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Nulling every field lets the views be collected even while the holder object itself is still
    // referenced.
    target.mTitle = null;
    target.description = null;
    target.mImage = null;
    target.view = null;
    target.view_over = null;
    target.lnr_main = null;
    target.chb_selected = null;
    target.iv_more = null;
  }
}
