/*
 * Finds the saved-audio screen's views under a root view, stores them in the target activity's
 * fields, and sends clicks on eight of them to the target's onViewClicked. The constructor does
 * all lookups and listener wiring in one pass. unbind undoes this by clearing the target's view
 * fields and detaching every click listener. The eight View fields exist so that unbind can reach
 * the clickable views after the target's own references are nulled. A second call to unbind
 * throws.
 */
package com.music.ringdroidcutter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jrg.app.music.audio.jassplayerapp.R;

/**
 * Holds the link between one AudioSavedActivity_ instance and its inflated layout from
 * construction until unbind.
 */
public class AudioSavedActivity__ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind reads null here as "already cleared" and
   * throws.
   */
  public AudioSavedActivity_ target;

  /**
   * This and the seven View fields below are kept only so unbind can remove their click listeners.
   */
  public View ivBackView;

  public View tvDoneView;

  public View ivPlayPauseView;

  public View lnrRingtoneView;

  public View lnrAlarmView;

  public View lnrNotificationView;

  public View lnrContactView;

  public View lnrShareView;

  /**
   * Each required lookup fails with an exception if the id is missing from source or the view has
   * the wrong type. The quoted description names the field and method in that error message.
   * Clickable views are found once as View, cast into the target field and kept here; display-only
   * views are fetched straight as their type.
   */
  public AudioSavedActivity__ViewBinding(AudioSavedActivity_ target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a quick double tap reaches onViewClicked once. All eight handlers pass the
    // clicked view, and the target tells them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Title, toolbar, image, size, progress bar and progress text get no click handler, so no View
    // copy is kept for them.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tv_done' and method 'onViewClicked'");
    target.tv_done = Utils.castView(view, R.id.tv_done, "field 'tv_done'", TextView.class);
    tvDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_playPause, "field 'ivPlayPause' and method 'onViewClicked'");
    target.ivPlayPause = Utils.castView(view, R.id.iv_playPause, "field 'ivPlayPause'", ImageView.class);
    ivPlayPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.seekbar_progress = Utils.findRequiredViewAsType(source, R.id.seekbar_progress, "field 'seekbar_progress'", SeekBar.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnr_ringtone, "field 'lnrRingtone' and method 'onViewClicked'");
    target.lnrRingtone = Utils.castView(view, R.id.lnr_ringtone, "field 'lnrRingtone'", LinearLayout.class);
    lnrRingtoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnr_alarm, "field 'lnrAlarm' and method 'onViewClicked'");
    target.lnrAlarm = Utils.castView(view, R.id.lnr_alarm, "field 'lnrAlarm'", LinearLayout.class);
    lnrAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnr_notification, "field 'lnrNotification' and method 'onViewClicked'");
    target.lnrNotification = Utils.castView(view, R.id.lnr_notification, "field 'lnrNotification'", LinearLayout.class);
    lnrNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnr_contact, "field 'lnrContact' and method 'onViewClicked'");
    target.lnrContact = Utils.castView(view, R.id.lnr_contact, "field 'lnrContact'", LinearLayout.class);
    lnrContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnr_share, "field 'lnrShare' and method 'onViewClicked'");
    target.lnrShare = Utils.castView(view, R.id.lnr_share, "field 'lnrShare'", LinearLayout.class);
    lnrShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before any cleanup, so a repeat call
    // fails at the check instead of clearing twice.
    AudioSavedActivity_ target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the activity drop its view references, for example once its views
    // are destroyed.
    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.tv_done = null;
    target.toolbar = null;
    target.image = null;
    target.title = null;
    target.tvSize = null;
    target.ivPlayPause = null;
    target.seekbar_progress = null;
    target.tv_progress = null;
    target.lnrRingtone = null;
    target.lnrAlarm = null;
    target.lnrNotification = null;
    target.lnrContact = null;
    target.lnrShare = null;

    // Each anonymous listener refers to the target, so it is removed before the View reference is
    // dropped. Otherwise a view that outlives this binding would keep the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDoneView.setOnClickListener(null);
    tvDoneView = null;
    ivPlayPauseView.setOnClickListener(null);
    ivPlayPauseView = null;
    lnrRingtoneView.setOnClickListener(null);
    lnrRingtoneView = null;
    lnrAlarmView.setOnClickListener(null);
    lnrAlarmView = null;
    lnrNotificationView.setOnClickListener(null);
    lnrNotificationView = null;
    lnrContactView.setOnClickListener(null);
    lnrContactView = null;
    lnrShareView.setOnClickListener(null);
    lnrShareView = null;
  }
}
