/*
 * Connects PlayListSongsFragment's public view fields to the inflated layout, in the way
 * ButterKnife does. The constructor looks up each view by id, stores it in the fragment and wraps
 * ten of them in a click listener that forwards to onViewClicked. It keeps its own references to
 * those ten views so that unbind, which can run only once, can remove the listeners after clearing
 * the fragment's fields.
 */
package com.music.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

/**
 * Created when ButterKnife.bind runs in the fragment's onViewCreated, and must finish before the
 * fragment touches any bound field.
 */
public class PlayListSongsFragment_ViewBinding implements Unbinder
{
  /**
   * Becomes null in unbind and acts as the marker that the bindings are already cleared.
   */
  public PlayListSongsFragment target;

  /**
   * These view references are kept only so unbind can detach their click listeners.
   */
  public View ivBackView;

  public View tvCancelView;

  public View tvSelectView;

  public View lnrSendView;

  public View lnrFavView;

  public View lnrAddView;

  public View lnrDeleteView;

  public View tvSelectAllView;

  public View lnrAddSongView;

  public View tvNoDataView;

  /**
   * Each required lookup throws when the id is missing from the layout, and each cast throws when
   * the view has a different type; the description strings name the field and method in that
   * error.
   */
  public PlayListSongsFragment_ViewBinding(final PlayListSongsFragment target, View source)
  {
    this.target = target;

    View view;
    // Views that also take clicks are first looked up untyped, cast into the fragment field, and
    // then kept locally for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession and
    // passes the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    // Views that take no clicks are looked up and cast in one step and need no local reference.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", FastScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lnr_send, "field 'lnrSend' and method 'onViewClicked'");
    target.lnrSend = Utils.castView(view, R.id.lnr_send, "field 'lnrSend'", LinearLayout.class);
    lnrSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    target.tvFav = Utils.findRequiredViewAsType(source, R.id.tv_fav, "field 'tvFav'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnr_fav, "field 'lnrFav' and method 'onViewClicked'");
    target.lnrFav = Utils.castView(view, R.id.lnr_fav, "field 'lnrFav'", LinearLayout.class);
    lnrFavView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnr_add, "field 'lnrAdd' and method 'onViewClicked'");
    target.lnrAdd = Utils.castView(view, R.id.lnr_add, "field 'lnrAdd'", LinearLayout.class);
    lnrAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnr_delete, "field 'lnrDelete' and method 'onViewClicked'");
    target.lnrDelete = Utils.castView(view, R.id.lnr_delete, "field 'lnrDelete'", LinearLayout.class);
    lnrDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    target.lnrBottom = Utils.findRequiredViewAsType(source, R.id.lnr_bottom, "field 'lnrBottom'", LinearLayout.class);
    target.mLayerContainer = Utils.findRequiredViewAsType(source, R.id.layer_container, "field 'mLayerContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selectAll, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_selectAll, "field 'tvSelectAll'", TextView.class);
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    target.lnrManageSelection = Utils.findRequiredViewAsType(source, R.id.lnr_manageSelection, "field 'lnrManageSelection'", LinearLayout.class);
    target.lnrLayerContainer = Utils.findRequiredViewAsType(source, R.id.lnr_layer_container, "field 'lnrLayerContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lnr_add_song, "field 'lnrAddSong' and method 'onViewClicked'");
    target.lnrAddSong = Utils.castView(view, R.id.lnr_add_song, "field 'lnrAddSong'", LinearLayout.class);
    lnrAddSongView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    // The no-data text is also wired to onViewClicked, although the switch there has no branch
    // that acts on it.
    view = Utils.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData' and method 'onViewClicked'");
    target.tvNoData = Utils.castView(view, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    tvNoDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    target.ivAddImage = Utils.findRequiredViewAsType(source, R.id.iv_add_image, "field 'ivAddImage'", ImageView.class);
    target.tvAddTitle = Utils.findRequiredViewAsType(source, R.id.tv_add_title, "field 'tvAddTitle'", TextView.class);
    target.ivAddRemove = Utils.findRequiredViewAsType(source, R.id.iv_addRemove, "field 'ivAddRemove'", ImageView.class);
    target.tvAddRemove = Utils.findRequiredViewAsType(source, R.id.tv_addRemove, "field 'tvAddRemove'", TextView.class);
  }

  /**
   * Clears the fragment's fields first and then detaches the ten listeners, so no view can call
   * back into the fragment once the bindings are gone.
   */
  @Override
  public void unbind()
  {
    PlayListSongsFragment target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvCancel = null;
    target.lnrSend = null;
    target.tvFav = null;
    target.lnrFav = null;
    target.lnrAdd = null;
    target.lnrDelete = null;
    target.mLayerContainer = null;
    target.tvTitle = null;
    target.tv_toolbar_title = null;
    target.toolbar = null;
    target.mRecyclerView = null;
    target.lnrBottom = null;
    target.tvSelect = null;
    target.tvSelectAll = null;
    target.lnrManageSelection = null;
    target.lnrLayerContainer = null;
    target.lnrAddSong = null;
    target.tvNoData = null;
    target.ivAddImage = null;
    target.tvAddTitle = null;
    target.ivAddRemove = null;
    target.tvAddRemove = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    lnrSendView.setOnClickListener(null);
    lnrSendView = null;
    lnrFavView.setOnClickListener(null);
    lnrFavView = null;
    lnrAddView.setOnClickListener(null);
    lnrAddView = null;
    lnrDeleteView.setOnClickListener(null);
    lnrDeleteView = null;
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    lnrAddSongView.setOnClickListener(null);
    lnrAddSongView = null;
    tvNoDataView.setOnClickListener(null);
    tvNoDataView = null;
  }
}
