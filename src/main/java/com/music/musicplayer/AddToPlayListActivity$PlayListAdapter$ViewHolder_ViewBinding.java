/*
 * Binds the title TextView and lnr_main LinearLayout of one playlist row holder from its inflated
 * row view, and clears them again on unbind.
 */
package com.music.musicplayer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jrg.app.music.audio.jassplayerapp.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddToPlayListActivity$PlayListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public AddToPlayListActivity.PlayListAdapter.ViewHolder target;

  /**
   * Each lookup throws an exception naming the field when the row layout lacks the id or holds a
   * view of another type.
   */
  public AddToPlayListActivity$PlayListAdapter$ViewHolder_ViewBinding(
      AddToPlayListActivity.PlayListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lnr_main = Utils.findRequiredViewAsType(source, R.id.lnr_main,
        "field 'lnr_main'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddToPlayListActivity.PlayListAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.lnr_main = null;
  }
}
