/*
 * Connects AlbumSongsListsActivity's fields to views in its layout and sends clicks on the play
 * button, back arrow, search icon and play-mode row to onViewClicked. Each of those four clickable
 * views is kept in v1 to v4 so unbind can detach its listener after nulling every bound field. The
 * binding can be cleared once, and a second unbind throws IllegalStateException.
 */
package com.music.musicplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AlbumSongsListsActivity_ViewBinding implements Unbinder {
  public AlbumSongsListsActivity target;

  /**
   * v1 is the play button, v2 the back arrow, v3 the search icon and v4 the play-mode row.
   */
  public View v1, v2, v3, v4;

  public AlbumSongsListsActivity_ViewBinding(AlbumSongsListsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type stops construction with an exception naming the
    // field, so the layout must hold every view used here.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", RoundedImageView.class);
    // The play button lookup names both the field and onViewClicked, since one view serves both
    // roles.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlayPause' and method 'onViewClicked'");
    target.ivPlayPause = Utils.castView(view, R.id.iv_play, "field 'ivPlayPause'", ImageView.class);
    v1 = view;

    // The debouncing listener drops a click arriving while an earlier one is still pending, so
    // clicks landing together reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    v2 = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    v3 = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tvSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_songTitle, "field 'tvSongTitle'", TextView.class);
    // tvAlbumName is bound to the tv_songYear id, so the album name appears in the view with that
    // id.
    target.tvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_songYear, "field 'tvAlbumName'", TextView.class);
    target.ivPlayMode = Utils.findRequiredViewAsType(source, R.id.iv_playMode, "field 'ivPlayMode'", ImageView.class);
    target.tvPlayMode = Utils.findRequiredViewAsType(source, R.id.tv_playMode, "field 'tvPlayMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnr_playMode, "field 'lnrPlayMode' and method 'onViewClicked'");
    target.lnrPlayMode = Utils.castView(view, R.id.lnr_playMode, "field 'lnrPlayMode'", LinearLayout.class);
    v4 = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AlbumSongsListsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above catches a repeated call.
    this.target = null;

    target.ivLogo = null;
    target.ivPlayPause = null;
    target.ivBack = null;
    target.ivSearch = null;
    target.toolbarTitle = null;
    target.mRecyclerView = null;
    target.tvSongTitle = null;
    target.tvAlbumName = null;
    target.ivPlayMode = null;
    target.tvPlayMode = null;
    target.lnrPlayMode = null;
    target.progressbar = null;

    // Listeners are detached from the kept views so they no longer reach the activity through the
    // captured target.
    v1.setOnClickListener(null);
    v1 = null;
    v2.setOnClickListener(null);
    v2 = null;
    v3.setOnClickListener(null);
    v3 = null;
    v4.setOnClickListener(null);
    v4 = null;
  }
}
