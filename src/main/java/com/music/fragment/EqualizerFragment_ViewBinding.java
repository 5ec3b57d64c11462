/*
 * Binds an EqualizerFragment's view fields to the views of an inflated layout and sends clicks on
 * five of those views to the fragment's single onViewClicked method. The constructor does all
 * lookups at once, and any missing id or wrong view type fails there. The five view* fields hold
 * the clickable views so that unbind can detach their listeners later. unbind must be called only
 * once: it clears the fragment's fields, removes the listeners and drops its own target.
 */
package com.music.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.ui.analogcontroller.AnalogController;
import com.music.ui.verticalseekbar.VerticalSeekBar;

public class EqualizerFragment_ViewBinding implements Unbinder {
    /**
     * Stays set until unbind; unbind then sets it to null, and a second unbind call detects this
     * and throws.
     */
    public EqualizerFragment target;

    /**
     * Held only so unbind can remove the click listener. The fragment's own tvEquilizerName field
     * is nulled separately.
     */
    public View viewTvEquilizerName;

    public View viewIvEdit;

    public View viewIvSave;

    public View viewLnrEqName;

    public View viewIvEquilizerName;

    public EqualizerFragment_ViewBinding(final EqualizerFragment target, View source) {
        this.target = target;

        View view;
        // The description string appears in the exception message if source has no such id.
        // castView then checks that the view really is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_equilizerName, "field 'tvEquilizerName' and method 'onViewClicked'");
        target.tvEquilizerName = Utils.castView(view, R.id.tv_equilizerName, "field 'tvEquilizerName'", TextView.class);
        viewTvEquilizerName = view;
        // Every listener here calls the same onViewClicked, so the fragment has to tell the
        // sources apart from the passed view. DebouncingOnClickListener drops rapid repeat clicks
        // before they reach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onViewClicked'");
        target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
        viewIvEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'onViewClicked'");
        target.ivSave = Utils.castView(view, R.id.iv_save, "field 'ivSave'", ImageView.class);
        viewIvSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call. These views get no
        // listener, so no view* field is kept for them.
        target.switchEditEquilizer = Utils.findRequiredViewAsType(source, R.id.switch_editEquilizer, "field 'switchEditEquilizer'", SwitchCompat.class);
        target.seekBar1 = Utils.findRequiredViewAsType(source, R.id.seekBar1, "field 'seekBar1'", VerticalSeekBar.class);
        target.seekBar2 = Utils.findRequiredViewAsType(source, R.id.seekBar2, "field 'seekBar2'", VerticalSeekBar.class);
        target.seekBar3 = Utils.findRequiredViewAsType(source, R.id.seekBar3, "field 'seekBar3'", VerticalSeekBar.class);
        target.seekBar4 = Utils.findRequiredViewAsType(source, R.id.seekBar4, "field 'seekBar4'", VerticalSeekBar.class);
        target.seekBar5 = Utils.findRequiredViewAsType(source, R.id.seekBar5, "field 'seekBar5'", VerticalSeekBar.class);
        target.bassController = Utils.findRequiredViewAsType(source, R.id.controllerBass, "field 'bassController'", AnalogController.class);
        target.reverbController = Utils.findRequiredViewAsType(source, R.id.controller3D, "field 'reverbController'", AnalogController.class);
        target.tv60Hz = Utils.findRequiredViewAsType(source, R.id.tv_60Hz, "field 'tv60Hz'", TextView.class);
        target.lnrMain = Utils.findRequiredViewAsType(source, R.id.lnr_main, "field 'lnrMain'", LinearLayout.class);
        target.tvLbl60Hz = Utils.findRequiredViewAsType(source, R.id.tv_lbl60Hz, "field 'tvLbl60Hz'", TextView.class);
        target.tvLbl230Hz = Utils.findRequiredViewAsType(source, R.id.tv_lbl230Hz, "field 'tvLbl230Hz'", TextView.class);
        target.tvLbl910Hz = Utils.findRequiredViewAsType(source, R.id.tv_lbl910Hz, "field 'tvLbl910Hz'", TextView.class);
        target.tvLbl14kHz = Utils.findRequiredViewAsType(source, R.id.tv_lbl14kHz, "field 'tvLbl14kHz'", TextView.class);
        target.tvLbl36kHz = Utils.findRequiredViewAsType(source, R.id.tv_lbl36kHz, "field 'tvLbl36kHz'", TextView.class);
        target.lnrController = Utils.findRequiredViewAsType(source, R.id.lnr_controller, "field 'lnrController'", LinearLayout.class);
        target.tv15 = Utils.findRequiredViewAsType(source, R.id.tv_15, "field 'tv15'", TextView.class);
        // The fragment has no field for lnr_eqName. The view is only wired for clicks, which is
        // why the description names just the method.
        view = Utils.findRequiredView(source, R.id.lnr_eqName, "method 'onViewClicked'");
        viewLnrEqName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_equilizerName, "method 'onViewClicked'");
        viewIvEquilizerName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        EqualizerFragment target = this.target;
        // Clearing this.target first means the bindings count as cleared even if a later line
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEquilizerName = null;
        target.ivEdit = null;
        target.ivSave = null;
        target.lnrController = null;
        target.switchEditEquilizer = null;
        target.seekBar1 = null;
        target.seekBar2 = null;
        target.seekBar3 = null;
        target.seekBar4 = null;
        target.seekBar5 = null;
        target.bassController = null;
        target.reverbController = null;
        target.tv60Hz = null;
        target.lnrMain = null;
        target.tvLbl60Hz = null;
        target.tvLbl230Hz = null;
        target.tvLbl910Hz = null;
        target.tvLbl14kHz = null;
        target.tvLbl36kHz = null;
        target.tv15 = null;

        // The target fields are already null, so the listeners are removed through the retained
        // references. Otherwise a click could still call onViewClicked on a fragment whose view
        // fields are gone.
        viewTvEquilizerName.setOnClickListener(null);
        viewTvEquilizerName = null;
        viewIvEdit.setOnClickListener(null);
        viewIvEdit = null;
        viewIvSave.setOnClickListener(null);
        viewIvSave = null;
        viewLnrEqName.setOnClickListener(null);
        viewLnrEqName = null;
        viewIvEquilizerName.setOnClickListener(null);
        viewIvEquilizerName = null;
    }
}
