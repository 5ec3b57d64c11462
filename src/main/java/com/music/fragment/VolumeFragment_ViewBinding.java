/*
 * Connects a VolumeFragment to the views of its inflated layout. The constructor finds each
 * required view by id, stores it in the fragment's field, and gives the six reverb buttons
 * debouncing click listeners that forward to onViewClicked; those six views are also kept here.
 * unbind clears the fragment's fields and then removes the six listeners through the copies kept
 * here, since the fragment's own fields are already null by then. A missing or wrongly typed view
 * makes the constructor throw, and a second unbind throws.
 */
package com.music.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.ui.analogcontroller.AnalogController;

public class VolumeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to detect a repeated call.
     */
    public VolumeFragment target;

    /**
     * Kept apart from the fragment's button fields so unbind can still reach these views after
     * nulling those fields.
     */
    public View viewSmallRoom;
    public View viewMiddleRoom;
    public View viewLargeRoom;
    public View viewMediumHall;
    public View viewLargeHall;
    public View viewPlate;

    public VolumeFragment_ViewBinding(final VolumeFragment target, View source) {
        this.target = target;

        target.seekBarVolume = Utils.findRequiredViewAsType(source, R.id.seekBar_volume, "field 'seekBarVolume'", AppCompatSeekBar.class);
        target.switchEditAmp = Utils.findRequiredViewAsType(source, R.id.switch_editAmp, "field 'switchEditAmp'", SwitchCompat.class);
        target.seekBarAmplifier = Utils.findRequiredViewAsType(source, R.id.seekBar_amplifier, "field 'seekBarAmplifier'", AppCompatSeekBar.class);
        View view;
        // The view is fetched and cast in two steps because it serves both as the field value and
        // as the click listener's host; the description names both field and method for error
        // messages.
        view = Utils.findRequiredView(source, R.id.btn_smallRoom, "field 'btnSmallRoom' and method 'onViewClicked'");
        target.btnSmallRoom = Utils.castView(view, R.id.btn_smallRoom, "field 'btnSmallRoom'", Button.class);
        viewSmallRoom = view;
        // DebouncingOnClickListener drops further clicks until the main thread has run once after a
        // click. This is shared across all such listeners, so it covers all six buttons together.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed on because onViewClicked picks the reverb type from
                // its id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_middleRoom, "field 'btnMiddleRoom' and method 'onViewClicked'");
        target.btnMiddleRoom = Utils.castView(view, R.id.btn_middleRoom, "field 'btnMiddleRoom'", Button.class);
        viewMiddleRoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_largeRoom, "field 'btnLargeRoom' and method 'onViewClicked'");
        target.btnLargeRoom = Utils.castView(view, R.id.btn_largeRoom, "field 'btnLargeRoom'", Button.class);
        viewLargeRoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mediumHAll, "field 'btnMediumHAll' and method 'onViewClicked'");
        target.btnMediumHAll = Utils.castView(view, R.id.btn_mediumHAll, "field 'btnMediumHAll'", Button.class);
        viewMediumHall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_largeHall, "field 'btnLargeHall' and method 'onViewClicked'");
        target.btnLargeHall = Utils.castView(view, R.id.btn_largeHall, "field 'btnLargeHall'", Button.class);
        viewLargeHall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_Plate, "field 'btnPlate' and method 'onViewClicked'");
        target.btnPlate = Utils.castView(view, R.id.btn_Plate, "field 'btnPlate'", Button.class);
        viewPlate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The remaining views need no listener and are bound with a single typed lookup each.
        target.switchSoundBalance = Utils.findRequiredViewAsType(source, R.id.switch_soundBalance, "field 'switchSoundBalance'", SwitchCompat.class);
        target.lnrController = Utils.findRequiredViewAsType(source, R.id.lnr_controller, "field 'lnrController'", LinearLayout.class);
        target.leftSoundController = Utils.findRequiredViewAsType(source, R.id.left_soundController, "field 'leftSoundController'", AnalogController.class);
        target.rightSoundController = Utils.findRequiredViewAsType(source, R.id.right_soundController, "field 'rightSoundController'", AnalogController.class);
    }

    @Override
    public void unbind() {
        VolumeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means any later unbind fails at the check above.
        this.target = null;

        target.seekBarVolume = null;
        target.switchEditAmp = null;
        target.seekBarAmplifier = null;
        target.btnSmallRoom = null;
        target.btnMiddleRoom = null;
        target.btnLargeRoom = null;
        target.btnMediumHAll = null;
        target.btnLargeHall = null;
        target.btnPlate = null;
        target.switchSoundBalance = null;
        target.lnrController = null;
        target.leftSoundController = null;
        target.rightSoundController = null;

        // Removing the listeners stops these buttons from calling into the fragment after unbind.
        viewSmallRoom.setOnClickListener(null);
        viewSmallRoom = null;
        viewMiddleRoom.setOnClickListener(null);
        viewMiddleRoom = null;
        viewLargeRoom.setOnClickListener(null);
        viewLargeRoom = null;
        viewMediumHall.setOnClickListener(null);
        viewMediumHall = null;
        viewLargeHall.setOnClickListener(null);
        viewLargeHall = null;
        viewPlate.setOnClickListener(null);
        viewPlate = null;
    }
}
