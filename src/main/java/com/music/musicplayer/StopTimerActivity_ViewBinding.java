/*
 * Connects the sleep timer layout to StopTimerActivity's fields: the toolbar, the texts, the
 * endless switch, the radio group and its buttons, and the custom minutes field. Only the back
 * arrow and the after-end row get click listeners, and both call onViewClicked with the tapped
 * view. Every lookup fails at once if the id is missing or the view has another type. unbind
 * clears the fields and listeners and may run only once.
 */
package com.music.musicplayer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jrg.app.music.audio.jassplayerapp.R;

/**
 * ButterKnife binding for the sleep timer screen: its views, and clicks on the back arrow and the
 * after-end row to onViewClicked.
 */
public class StopTimerActivity_ViewBinding implements Unbinder {
    public StopTimerActivity target;

    /**
     * The two clickable views are kept separately from the typed fields so that unbind can still
     * reach them after the fields are nulled.
     */
    public View ivBackView;
    public View lnrAfterTimerEndView;

    public StopTimerActivity_ViewBinding(final StopTimerActivity target, View source) {
        this.target = target;

        // view is reused for each clickable lookup: it is found as a plain View, cast for the
        // typed field, then given the listener.
        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'toolbar'", LinearLayout.class);
        // The message names both the field and the method, because a missing view breaks both.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // castView fails with this description if the view found is not an ImageView.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Debounced: a second tap that arrives before the first has been handled is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvAfterTimerEnd = Utils.findRequiredViewAsType(source, R.id.tv_after_timer_end, "field 'tvAfterTimerEnd'", TextView.class);
        target.switchEndless = Utils.findRequiredViewAsType(source, R.id.switch_endless, "field 'switchEndless'", SwitchCompat.class);
        // The layout id ln_after_timer_end differs from the field name lnrAfterTimerEnd; the error
        // text uses the field name.
        view = Utils.findRequiredView(source, R.id.ln_after_timer_end, "field 'lnrAfterTimerEnd' and method 'onViewClicked'");
        target.lnrAfterTimerEnd = Utils.castView(view, R.id.ln_after_timer_end, "field 'lnrAfterTimerEnd'", LinearLayout.class);
        lnrAfterTimerEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The six radio buttons are bound one by one, and their group is bound separately as
        // rgModes.
        target.rbCloseSleepMode = Utils.findRequiredViewAsType(source, R.id.rb_closeSleepMode, "field 'rbCloseSleepMode'", RadioButton.class);
        target.rbMin10 = Utils.findRequiredViewAsType(source, R.id.rb_min_10, "field 'rbMin10'", RadioButton.class);
        target.rbMin20 = Utils.findRequiredViewAsType(source, R.id.rb_min_20, "field 'rbMin20'", RadioButton.class);
        target.rbMin30 = Utils.findRequiredViewAsType(source, R.id.rb_min_30, "field 'rbMin30'", RadioButton.class);
        target.rbMin60 = Utils.findRequiredViewAsType(source, R.id.rb_min_60, "field 'rbMin60'", RadioButton.class);
        target.rbMin90 = Utils.findRequiredViewAsType(source, R.id.rb_min_90, "field 'rbMin90'", RadioButton.class);
        target.rbMinCustom = Utils.findRequiredViewAsType(source, R.id.rb_min_custom, "field 'rbMinCustom'", RadioButton.class);
        target.rgModes = Utils.findRequiredViewAsType(source, R.id.rg_modes, "field 'rgModes'", RadioGroup.class);
        target.edtCustom = Utils.findRequiredViewAsType(source, R.id.edt_custom, "field 'edtCustom'", EditText.class);
    }

    @Override
    public void unbind() {
        StopTimerActivity target = this.target;
        // Throws on a second call; a null target marks the binding as already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tvCancel = null;
        target.tvAfterTimerEnd = null;
        target.switchEndless = null;
        target.lnrAfterTimerEnd = null;
        target.rbCloseSleepMode = null;
        target.rbMin10 = null;
        target.rbMin20 = null;
        target.rbMin30 = null;
        target.rbMin60 = null;
        target.rbMin90 = null;
        target.rbMinCustom = null;
        target.rgModes = null;
        target.edtCustom = null;

        // Listeners are removed through the saved views, because target.ivBack and
        // target.lnrAfterTimerEnd are already null at this point.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        lnrAfterTimerEndView.setOnClickListener(null);
        lnrAfterTimerEndView = null;
    }
}
