/*
 * Binds the song fragment's five views by id and sets them on its fields; a missing view makes the
 * lookup fail. The no-data container also gets a click listener that does nothing. unbind clears
 * those fields and the listener, and can succeed only once per binding.
 */
package com.music.fragment.songs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.refresh.RecyclerRefreshLayout;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class SongsFragment_ViewBinding implements Unbinder {
  public SongsFragment target;

  /**
   * Kept separately so unbind can still remove the click listener after it has cleared the
   * fragment's lnrNoData field.
   */
  public View noDataView;

  public SongsFragment_ViewBinding(final SongsFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", FastScrollRecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnr_noData, "field 'lnrNoData' and method 'onViewClicked'");
    target.lnrNoData = Utils.castView(view, R.id.lnr_noData, "field 'lnrNoData'", LinearLayout.class);
    noDataView = view;
    // The debouncing listener consumes taps on the placeholder, so they have no effect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // no action on click
      }
    });
    target.mRecyclerRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRecyclerRefreshLayout'", RecyclerRefreshLayout.class);
    target.tvRefreshCount = Utils.findRequiredViewAsType(source, R.id.tv_refreshCount, "field 'tvRefreshCount'", TextView.class);
  }

  @Override
  public void unbind() {
    SongsFragment target = this.target;
    // A second call finds target already null and throws, so an unbind can never run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvNoData = null;
    target.lnrNoData = null;
    target.mRecyclerRefreshLayout = null;
    target.tvRefreshCount = null;

    noDataView.setOnClickListener(null);
    noDataView = null;
  }
}
