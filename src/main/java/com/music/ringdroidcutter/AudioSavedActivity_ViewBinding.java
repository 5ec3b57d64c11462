/*
 * Wires views to fields and clicks to a handler on an AudioSavedActivity target, in the form of
 * ButterKnife's generated bindings. The constructor looks up each id under source and casts it
 * into the matching target field. For the eight clickable views it also keeps the view and
 * installs a DebouncingOnClickListener that forwards to target.onViewClicked. unbind undoes all of
 * this and may run only once.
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

public class AudioSavedActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already unbound.
     */
    public AudioSavedActivity target;

    /**
     * These views are kept only so unbind can remove the click listeners from the same views.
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
     * A view missing from source, or of the wrong class, fails here at construction, and the
     * quoted field and method names appear in the exception message.
     */
    public AudioSavedActivity_ViewBinding(final AudioSavedActivity target, View source) {
        this.target = target;

        View view;

        // findRequiredView throws if the id is absent; the description text only feeds that error
        // message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // castView checks the type, so a layout that uses another widget class for this id fails
        // here rather than at first use.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops a click that arrives before clicks are enabled again on
        // the main thread, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that take no clicks only need the typed lookup, and no reference to them is kept
        // here.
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
        // The four action rows follow the same pattern, and all are routed into the one
        // onViewClicked switch.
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
        // Copying to a local first lets the field be cleared before the views are released.
        AudioSavedActivity target = this.target;
        // A second call finds the field null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected while the target lives on.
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

        // Each listener is removed before its reference is dropped, so the views stop calling into
        // the target.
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
