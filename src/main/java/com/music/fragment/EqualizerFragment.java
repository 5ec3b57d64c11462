/*
 * Runs an equalizer screen for the music player's audio session: five vertical seek bars set band
 * levels, two dials set bass boost strength and a reverb preset, and a switch turns the effects
 * and the controls on or off. initView reads the session id from the music service and the recent
 * effect from preferences. It then calls initEqualizer to create the three audio effects, wires
 * the switch, calls setupEffectControls and setupBandSeekBars, and starts LoadEffectsTask to fill
 * effectList from the database. State is shared through static fields here and in EqualizerState,
 * and setupBandSeekBars needs the equalizer that initEqualizer creates.
 */
package com.music.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.EQEffect;
import com.music.model.EqualizerModel;
import com.music.service.MusicService;
import com.music.ui.analogcontroller.AnalogController;
import com.music.ui.verticalseekbar.VerticalSeekBar;

import app.core.base.BaseFragment;
import app.core.database.EqualizerDatabase;
import app.dialogs.EqualizerEffectDialog;
import app.dialogs.EffectNameDialog;
import app.dialogs.SaveEffectDialog;
import app.core.playback.MusicPlaybackManager;
import app.core.playback.PlaybackControl;
import app.util.EqualizerState;

import java.util.ArrayList;

public class EqualizerFragment extends BaseFragment {
    /**
     * Static and recreated by each initView; LoadEffectsTask fills it off the main thread, so it
     * stays empty until that finishes. Entry 0 is the effect the seek bar touch handler switches
     * to and keeps in step with dragged values.
     */
    public static ArrayList<EQEffect> effectList;
    /**
     * Static, so it outlives a single fragment; initEqualizer releases any existing instance
     * before creating a new one on the current session.
     */
    public static Equalizer equalizer;
    /**
     * Points at the fragment whose initView ran last.
     */
    public static EqualizerFragment instance;
    @BindView(R.id.iv_edit)
    public ImageView ivEdit;
    @BindView(R.id.iv_save)
    public ImageView ivSave;
    @BindView(R.id.lnr_controller)
    public LinearLayout lnrController;
    @BindView(R.id.lnr_main)
    public LinearLayout lnrMain;
    public EqualizerDatabase effectRepository;
    /**
     * Read from the "isEQSettings" preference in initView; initEqualizer gives each new effect
     * this enabled state.
     */
    public boolean eqEnabled = false;
    /**
     * Set to 5 in initView and bounds the seek bar loops; the equalizer loops in animateBands and
     * setupBandSeekBars use a literal 5.
     */
    public short bandCount;
    /**
     * Left at -1 when no music service is running.
     */
    public int audioSessionId;
    /**
     * Each entry is a band level minus the lowest level in the range, which is the position its
     * seek bar shows.
     */
    public float[] bandLevels;
    public View rootView = null;

    /**
     * The id of the last moved seek bar; because setupBandSeekBars sets each bar's id to its band
     * index, this is a band index from 0 to 4.
     */
    public int selectedBand = 0;
    public EQEffect currentEffect;
    public String effectName;

    @BindView(R.id.switch_editEquilizer)
    public SwitchCompat switchEditEquilizer;

    @BindView(R.id.seekBar1)
    public VerticalSeekBar seekBar1;
    @BindView(R.id.seekBar2)
    public VerticalSeekBar seekBar2;
    @BindView(R.id.seekBar3)
    public VerticalSeekBar seekBar3;
    @BindView(R.id.seekBar4)
    public VerticalSeekBar seekBar4;
    @BindView(R.id.seekBar5)
    public VerticalSeekBar seekBar5;

    @BindView(R.id.controllerBass)
    public AnalogController bassController;
    @BindView(R.id.controller3D)
    public AnalogController reverbController;

    public BassBoost bassBoost;
    public PresetReverb presetReverb;
    /**
     * Holds a dial position on the 1 to 19 scale, not an effect preset number.
     */
    public int reverbPreset = 0;

    public int[] location = new int[2];
    /**
     * Filled by setupBandSeekBars in band order; animateBands animates these entries.
     */
    public SeekBar[] seekBars = new SeekBar[5];
    @BindView(R.id.tv_equilizerName)
    public TextView tvEquilizerName;
    @BindView(R.id.tv_60Hz)
    public TextView tv60Hz;
    @BindView(R.id.tv_lbl60Hz)
    public TextView tvLbl60Hz;
    @BindView(R.id.tv_lbl230Hz)
    public TextView tvLbl230Hz;
    @BindView(R.id.tv_lbl910Hz)
    public TextView tvLbl910Hz;

    @BindView(R.id.tv_lbl14kHz)
    public TextView tvLbl14kHz;
    @BindView(R.id.tv_lbl36kHz)
    public TextView tvLbl36kHz;
    @BindView(R.id.tv_15)
    public TextView tv15;
    /**
     * Shared by every button in onViewClicked, so the one-second debounce applies across all of
     * them.
     */
    public long lastClickTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_equilizer;
    }

    /**
     * Walks the view tree depth-first, setting enabled and clickable on the group and on each
     * descendant, with alpha 1.0 when enabled and 0.9 when disabled. The two dial controllers get
     * the same state plus their disabled flag and a redraw. That step runs once for every group
     * visited during the recursion. Exceptions are printed and swallowed.
     */
    public final void enableGroup(boolean enable, ViewGroup viewGroup) {
        try {
            viewGroup.setEnabled(enable);
            viewGroup.setClickable(enable);
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                if (enable) {
                    childAt.setAlpha(1.0f);
                } else {
                    childAt.setAlpha(0.9f);
                }
                if (childAt instanceof ViewGroup) {
                    enableGroup(enable, (ViewGroup) childAt);
                } else {
                    childAt.setEnabled(enable);
                    childAt.setClickable(enable);
                }
            }
            this.reverbController.setEnabled(enable);
            this.reverbController.setClickable(enable);
            this.reverbController.disabled = !enable;
            this.reverbController.invalidate();

            this.bassController.setEnabled(enable);
            this.bassController.setClickable(enable);
            this.bassController.disabled = !enable;
            this.bassController.invalidate();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        // Copies the shared bands into the model, then saves reverb preset and bass strength as
        // strings; initEqualizer reads them back with Short.parseShort the next time the model is
        // created. Only this fragment's bass boost and reverb are released here, while the static
        // equalizer stays alive.
        super.onDestroy();
        try {
            if (EqualizerState.model != null) {
                EqualizerState.model.setSeekbarpos(EqualizerState.bands);
            }

            appPreferences.editor.putString("reverbPreset", "" + EqualizerState.reverbPreset);
            appPreferences.editor.commit();
            appPreferences.editor.putString("bassStrength", "" + EqualizerState.bassStrength);
            appPreferences.editor.commit();

        } catch (Exception eq) {
            eq.printStackTrace();
        }
        if (bassBoost != null) {
            bassBoost.release();
        }
        if (presetReverb != null) {
            presetReverb.release();
        }
    }

    @OnClick({R.id.iv_edit, R.id.tv_equilizerName, R.id.iv_equilizerName, R.id.iv_save, R.id.lnr_eqName})
    public void onViewClicked(View view) {
        // Each branch ignores a click that comes less than 1000 ms after the last accepted one,
        // and an ignored click does not move lastClickTime. Example: accepted at 5000, ignored at
        // 5800, accepted at 6100.
        switch (view.getId()) {
            case R.id.iv_save:
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                    return;
                lastClickTime = SystemClock.elapsedRealtime();
                try {
                    // Converts each seek bar to a band level the way the bars are set: lowest
                    // level + progress, in millibels.
                    short lowLevel = equalizer.getBandLevelRange()[0];
                    int[] numArr = new int[]{lowLevel + seekBar1.getProgress(), lowLevel + seekBar2.getProgress(), lowLevel + seekBar3.getProgress(), lowLevel + seekBar4.getProgress(), lowLevel + seekBar5.getProgress()};

                    // Builds an effect with empty name and id around the current bar levels and
                    // passes it to SaveEffectDialog under the key "effect".
                    EQEffect effect = new EQEffect("", "", numArr);
                    SaveEffectDialog dialog = new SaveEffectDialog();
                    Bundle args = new Bundle();
                    args.putParcelable("effect", effect);
                    dialog.setArguments(args);
                    // This dialog uses the activity's fragment manager, so getContext must be a
                    // FragmentActivity or the cast throws and the catch below swallows it.
                    dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "NEW_EQ_EFFECT");

                } catch (Exception eq) {
                    eq.printStackTrace();
                }

                break;
            case R.id.iv_edit:
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                    return;
                lastClickTime = SystemClock.elapsedRealtime();
                try {
                    EQEffect effect = appPreferences.getRecentEQ();
                    // Hands the title view to the dialog through a static field before showing it.
                    EqualizerEffectDialog.titleView = tvEquilizerName;

                    EqualizerEffectDialog dialog = new EqualizerEffectDialog();
                    Bundle args = new Bundle();
                    args.putParcelable("EQ", effect);
                    dialog.setArguments(args);
                    dialog.show(getChildFragmentManager(), "Edit_effect");
                } catch (Exception eq) {
                    eq.printStackTrace();
                }
                break;

            case R.id.tv_equilizerName:
            case R.id.lnr_eqName:
            case R.id.iv_equilizerName:
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                    return;
                lastClickTime = SystemClock.elapsedRealtime();
                TextView textView = tvEquilizerName;
                try {
                    EQEffect effect = appPreferences.getRecentEQ();
                    // As in the edit branch, the title view goes to the dialog through a static
                    // field.
                    EffectNameDialog.titleView = textView;

                    EffectNameDialog dialog = new EffectNameDialog();
                    Bundle args = new Bundle();
                    args.putParcelable("EQ", effect);
                    dialog.setArguments(args);
                    dialog.show(getChildFragmentManager(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Static wrapper that the switch listener calls to apply setSettingsEnabled to the fragment.
     */
    public static void applyEnabled(EqualizerFragment equilizerFragment, boolean enable) {
        equilizerFragment.setSettingsEnabled(enable);
    }

    @Override
    public View initView(View view) {
        try {
            rootView = view;
            instance = this;
            effectList = new ArrayList<>();

            MusicService service = MusicPlaybackManager.musicService;
            audioSessionId = service != null
                    ? ((PlaybackControl) service.playback).getAudioSessionId()
                    : -1;

            bandCount = 5;
            bandLevels = new float[bandCount];

            currentEffect = appPreferences.getRecentEQ();

            // With no string id, the name is the user-defined string; otherwise the id is looked
            // up as a string resource name in this app's package.
            if (currentEffect == null ||
                    currentEffect.getStr_id() == null || currentEffect.getStr_id().trim().isEmpty()) {
                effectName = getResources().getString(R.string.equalizer_effect_user_defined);
            } else {
                effectName = getResources().getString(getResources().getIdentifier(
                        currentEffect.getStr_id(),
                        "string",
                        getContext().getPackageName()
                ));
            }

            currentEffect.setName(effectName);
            effectRepository = EqualizerDatabase.getInstance(getContext());

            // getting equalizer settings enabled
            eqEnabled = appPreferences.sharedPreferences.getBoolean("isEQSettings", false);
            // Set before the listener below is attached, so restoring the saved state does not run
            // the listener.
            switchEditEquilizer.setChecked(eqEnabled);

            initEqualizer();

            // applying equalizer settings enabled
            setSettingsEnabled(eqEnabled);

            // Get the screen size
            Point screenSize = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);

            switchEditEquilizer.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton sw, boolean checked) {
                            // Saves the new state, enables or disables the controls, and recreates
                            // the effects if the static equalizer is missing. It then turns all
                            // three effects on or off and records the state in the model.
                            try {
                                appPreferences.editor.putBoolean("isEQSettings", checked);
                                appPreferences.editor.commit();
                                EqualizerFragment.applyEnabled(EqualizerFragment.this, checked);

                                if (equalizer == null) {
                                    initEqualizer();
                                }
                                bassBoost.setEnabled(checked);
                                equalizer.setEnabled(checked);
                                presetReverb.setEnabled(checked);
                                EqualizerState.model.setEqualizerEnabled(checked);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );

            // Dial setup runs before setupBandSeekBars, which marks EqualizerState.enabled; on the
            // first run in a process, the dials therefore take their values from the live effects.
            setupEffectControls();
            setupBandSeekBars();
            // Runs after the seek bars are wired, so a touch made before the task finishes finds
            // effectList empty; get(0) then throws and the exception is caught.
            new LoadEffectsTask().execute(new Boolean[0]);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Shows the value bubble next to the dragged bar. progress is a seek bar position; integer
     * division by 100 minus 15 gives the shown number, so 2100 gives "+6", 1500 gives "0" and 1450
     * gives "-1". The bubble sits 30 px above y and is placed horizontally from the selected
     * band's label: strings shorter than 3 characters are shifted right by 30 minus 10 per
     * character, so "0" gets +20 and "+6" gets +10, while "+12" lines up with the label's left
     * edge.
     */
    public void showBandValue(String progress, float y) {
        try {
            this.tv15.getLocationInWindow(this.location);
            tv60Hz.setY(y - 30f);
            int value = (Integer.parseInt(progress) / 100) - 15;
            String valueStr = (value > 0 ? "+" : "") + value;
            tv60Hz.setText(valueStr);

            int[] location = new int[2];
            switch (selectedBand) {
                case 0:
                    tvLbl60Hz.getLocationInWindow(location);
                    break;
                case 1:
                    tvLbl230Hz.getLocationInWindow(location);
                    break;
                case 2:
                    tvLbl910Hz.getLocationInWindow(location);
                    break;
                case 3:
                    tvLbl14kHz.getLocationInWindow(location);
                    break;
                case 4:
                    tvLbl36kHz.getLocationInWindow(location);
                    break;
            }
            if (valueStr.length() < 3) {
                tv60Hz.setX(30 - (10 * valueStr.length()) + location[0]);
            } else {
                tv60Hz.setX(location[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets up both dials on a 1 to 19 scale. Bass strength from 0 to 1000 maps by ×19/1000, and
     * the reverb preset from 0 to 6 maps by ×19/6. Example: strength 500 gives 9 and preset 3
     * gives 57/6 = 9, with a result of 0 shown as 1. Before EqualizerState.enabled is set, values
     * come from the live effects; after it is set, they come from EqualizerState.
     */
    public final void setupEffectControls() {
        try {
            bassController.setLabel(getResources().getString(R.string.bass));
            reverbController.setLabel(getResources().getString(R.string.virtualizer));
            bassController.invalidate();
            reverbController.invalidate();
            int i = 1;
            if (!EqualizerState.enabled) {
                int strength = 0;
                int i2 = 1;
                if (this.bassBoost != null)
                    try {
                        strength = (this.bassBoost.getRoundedStrength() * 19) / 1000;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                if (this.presetReverb != null)
                    try {
                        this.reverbPreset = (this.presetReverb.getPreset() * 19) / 6;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                // A strength that maps to 0 is shown as position 1; the reverb dial below does the
                // same with 0.
                bassController.setProgress(strength == 0 ? 1 : strength);
                AnalogController analogController = this.reverbController;
                if (this.reverbPreset != 0)
                    i2 = this.reverbPreset;
                analogController.setProgress(i2);
            } else {
                int strength = (EqualizerState.bassStrength * 19) / 1000;
                this.reverbPreset = (EqualizerState.reverbPreset * 19) / 6;
                bassController.setProgress(strength == 0 ? 1 : strength);
                AnalogController analogController = this.reverbController;
                if (this.reverbPreset != 0)
                    i = this.reverbPreset;
                analogController.setProgress(i);
            }
            bassController.setOnProgressChangedListener(new AnalogController.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int i) {
                    // Maps dial position to bass strength with 1000/19 ≈ 52.63 per step, the
                    // scale the dial is shown with: i=1 gives 52 and i=19 gives 1000. The value goes into
                    // EqualizerState.bassStrength before the effect is touched, so the model keeps
                    // it even when bassBoost is null.
                    short str = (short) (int) (i * 52.63158f);
                    try {
                        EqualizerState.bassStrength = str;
                        if (bassBoost != null) {
                            bassBoost.setStrength(str);
                        }
                        EqualizerState.model.setBassStrength(EqualizerState.bassStrength);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            this.reverbController.setOnProgressChangedListener(new AnalogController.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int i) {
                    try {
                        // Integer mapping back to a preset: i=1 gives 0, i=9 gives 54/19 = 2, and
                        // i=19 gives 6. The model is updated even when the effect is null, and the
                        // field keeps the raw dial position.
                        EqualizerState.reverbPreset = (short) ((i * 6) / 19);
                        EqualizerState.model.setReverbPreset(EqualizerState.reverbPreset);
                        if (presetReverb != null) {
                            presetReverb.setPreset(EqualizerState.reverbPreset);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    reverbPreset = i;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the recent effect, shows its name and writes its five levels into the equalizer,
     * which must already exist. It then binds each layout bar to its band and attaches the touch
     * and change listeners. With no saved effect, nothing is set up.
     */
    public final void setupBandSeekBars() {
        try {
            currentEffect = appPreferences.getRecentEQ();
            if (currentEffect != null) {
                try {
                    if (currentEffect.getStr_id() == null || currentEffect.getStr_id().trim().isEmpty()) {
                        effectName = currentEffect.getEqName();
                    } else {
                        int intID = getResources().getIdentifier(currentEffect.getStr_id(),
                                "string", getContext().getPackageName());
                        // The resource text is used only when the trimmed stored name equals it;
                        // otherwise the stored name is kept as is.
                        effectName = currentEffect.getEqName() != null && !currentEffect.getEqName().trim().isEmpty()
                                && currentEffect.getEqName().trim().equals(getResources().getString(intID)) ?
                                "" + getResources().getString(intID) :
                                currentEffect.getEqName();
                    }
                    currentEffect.setEqName(effectName);
                    tvEquilizerName.setText(effectName);
                    for (short b = 0; b < 5; b = (short) (b + 1)) {
                        equalizer.setBandLevel(b, (short) currentEffect.getFrequencyAt(b));
                    }

                    short lowLevel = equalizer.getBandLevelRange()[0];
                    short highLevel = equalizer.getBandLevelRange()[1];

                    // On the first setup in a process, the shared bands and model positions are
                    // copied from the equalizer, which now holds the effect's levels.
                    if (!EqualizerState.enabled) {
                        for (short b = 0; b < bandCount; b = (short) (b + 1)) {
                            this.bandLevels[b] = (float) (equalizer.getBandLevel(b) - lowLevel);
                            EqualizerState.bands[b] = (int) equalizer.getBandLevel(b);
                            EqualizerState.model.getSeekbarpos()[b] = equalizer.getBandLevel(b);
                        }
                    }
                    for (short b = 0; b < bandCount; b = (short) (b + 1)) {
                        // Only a placeholder, replaced by the layout bar for this band; bands
                        // beyond 4 would keep the placeholder.
                        SeekBar seekBar = new SeekBar(getContext());
                        switch (b) {
                            case 0:
                                seekBar = rootView.findViewById(R.id.seekBar1);
                                break;
                            case 1:
                                seekBar = rootView.findViewById(R.id.seekBar2);
                                break;
                            case 2:
                                seekBar = rootView.findViewById(R.id.seekBar3);
                                break;
                            case 3:
                                seekBar = rootView.findViewById(R.id.seekBar4);
                                break;
                            case 4:
                                seekBar = rootView.findViewById(R.id.seekBar5);
                                break;
                        }
                        final short bandIndex = b;
                        if (seekBar != null) {
                            seekBars[b] = seekBar;
                            // Replaces the layout id with the band index. Every listener below
                            // uses getId as the index into bandLevels, EqualizerState.bands, the
                            // model positions and the effect arrays.
                            seekBar.setId(b);
                            // Progress 0 stands for the lowest level, so level = lowLevel +
                            // progress. Example: with lowLevel -1500, a band at 300 shows progress
                            // 1800.
                            seekBar.setMax(highLevel - lowLevel);
                            seekBar.setProgress((currentEffect.getFrequencyAt(b) / 100) + 15);

                            // After the first setup, bars come from the shared bands rather than
                            // the equalizer. The else branch sets enabled, so only the first call
                            // in a process reads the equalizer.
                            if (EqualizerState.enabled) {
                                bandLevels[b] = (EqualizerState.bands[b] - lowLevel);
                                seekBar.setProgress(EqualizerState.bands[b] - lowLevel);
                            } else {
                                bandLevels[b] = equalizer.getBandLevel(b) - lowLevel;
                                seekBar.setProgress(equalizer.getBandLevel(b) - lowLevel);
                                EqualizerState.bands[b] = (int) equalizer.getBandLevel(b);
                                EqualizerState.enabled = true;
                            }

                            SeekBar seekBar2 = seekBar;

                            seekBar2.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent event) {
                                    try {
                                        // If the current effect is not the Custom one (compared
                                        // case-insensitively), the first touch saves effectList
                                        // entry 0 as recent with preset 0 and animates the bars to
                                        // it. Returning false lets the seek bar still handle the
                                        // touch.
                                        if (currentEffect != null && currentEffect.getEqName() != null && !currentEffect.getEqName().toLowerCase()
                                                .equalsIgnoreCase(getResources().getString(R.string.custom))) {
                                            EqualizerState.selectedPreset = 0;
                                            appPreferences.saveRecentEQ(effectList.get(0));
                                            animateBands();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return false;
                                }
                            });

                            seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar1, int progress, boolean b) {
                                    try {
                                        selectedBand = seekBar1.getId();
                                        // Gives the bubble's y at the thumb: the bar's top plus
                                        // height × (1 − progress/max), with max floored at 1 to
                                        // avoid dividing by zero. Example: height 400, max 3000,
                                        // progress 750 gives top + 300.
                                        showBandValue(String.valueOf(progress), seekBar1.getY() + seekBar1.getHeight() * (1f - (float) progress / Math.max(1, seekBar1.getMax())));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {
                                    try {
                                        tv60Hz.setVisibility(View.VISIBLE);
                                        // For the Custom effect, the bar's position at the start
                                        // of the drag is saved into entry 0, the current effect
                                        // and preferences.
                                        if (currentEffect != null && currentEffect.getEqName() != null && currentEffect.getEqName().toLowerCase()
                                                .equalsIgnoreCase(getResources().getString(R.string.custom)) && effectList != null && effectList.size() > 0) {

                                            int adjustedProgress = lowLevel + seekBar.getProgress();
                                            effectList.get(0).setArr_frequencyAt(seekBar.getId(), adjustedProgress);
                                            currentEffect.setArr_frequencyAt(seekBar.getId(), adjustedProgress);

                                            appPreferences.saveRecentEQ(currentEffect);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                    try {
                                        tv60Hz.setVisibility(View.GONE);

                                        // The audio level changes only here, on release, not while
                                        // dragging. The same lowLevel + progress value is then
                                        // copied into every shared copy so they stay in step with
                                        // the equalizer.
                                        equalizer.setBandLevel(bandIndex, (short) (lowLevel + seekBar.getProgress()));
                                        EqualizerFragment.this.bandLevels[seekBar.getId()] = (equalizer.getBandLevel(bandIndex) - lowLevel);
                                        EqualizerState.bands[seekBar.getId()] = lowLevel + seekBar.getProgress();
                                        EqualizerState.model.getSeekbarpos()[seekBar.getId()] = lowLevel + seekBar.getProgress();

                                        EqualizerFragment.this.currentEffect.setArr_frequencyAt(seekBar.getId(), lowLevel + seekBar.getProgress());
                                        appPreferences.saveRecentEQ(currentEffect);
                                        // The Custom entry a touch switches back to keeps the dragged value too.
                                        effectList.get(0).setArr_frequencyAt(seekBar.getId(), lowLevel + seekBar.getProgress());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables or enables the whole main layout, then forces the switch back on so it can still
     * re-enable the screen.
     */
    public final void setSettingsEnabled(boolean enable) {
        try {
            enableGroup(enable, (ViewGroup) lnrMain);
            switchEditEquilizer.setEnabled(true);
            switchEditEquilizer.setClickable(true);
            switchEditEquilizer.setAlpha(1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies the recent effect and animates the bars to it. The equalizer is disabled while
     * levels change, and a selectedPreset above 10 is reduced modulo 10 (13 becomes 3). A nonzero
     * value loads equalizer preset selectedPreset − 1, and the recent effect's five levels are
     * then written over it. The shared copies are updated at once, while the bars move over 700
     * ms.
     */
    public void animateBands() {
        try {
            if (equalizer == null) {
                initEqualizer();
            }
            equalizer.setEnabled(false);
            if (EqualizerState.selectedPreset > 10) {
                EqualizerState.selectedPreset = (int) (EqualizerState.selectedPreset % 10);
            }

            if (EqualizerState.selectedPreset != 0) {
                // Presets are offset by one because 0 stands for Custom.
                equalizer.usePreset((short) (EqualizerState.selectedPreset - 1));
            }
            currentEffect = appPreferences.getRecentEQ();
            if (currentEffect != null) {
                if (currentEffect.getStr_id() == null || currentEffect.getStr_id().trim().isEmpty()) {
                    effectName = currentEffect.getEqName();
                } else {
                    int intID = getResources().getIdentifier(currentEffect.getStr_id(),
                            "string", getContext().getPackageName());
                    effectName = getResources().getString(intID);
                    effectName = currentEffect.getEqName() != null && !currentEffect.getEqName().trim().isEmpty()
                            && currentEffect.getEqName().trim().equals(getResources().getString(intID)) ?
                            "" + getResources().getString(intID) :
                            currentEffect.getEqName();
                }
                currentEffect.setEqName(effectName);
                tvEquilizerName.setText(effectName);
            }
            for (short b = 0; b < 5; b = (short) (b + 1)) {
                equalizer.setBandLevel(b, (short) currentEffect.getFrequencyAt(b));
            }
            short lowLevel = equalizer.getBandLevelRange()[0];

            for (short b = 0; b < 5; b = (short) (b + 1)) {
                ObjectAnimator anim = ObjectAnimator.ofInt(this.seekBars[b], "progress",
                        new int[]{equalizer.getBandLevel(b) - lowLevel});
                long j = 700;
                anim.setDuration(j);
                anim.setInterpolator(new DecelerateInterpolator());
                anim.start();
                this.bandLevels[b] = equalizer.getBandLevel(b) - lowLevel;
                EqualizerState.bands[b] = equalizer.getBandLevel(b);
                EqualizerState.model.getSeekbarpos()[b] = equalizer.getBandLevel(b);
            }
            // Switched off above while the levels change; back to the state the switch shows.
            equalizer.setEnabled(switchEditEquilizer.isChecked());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Loads the saved reverb preset and bass strength into a new model once per process, with
     * defaults of 0 and 52. It then replaces all three effects on audioSessionId with priority 0
     * and applies band levels. Custom or preset 0 uses the shared bands; any other preset loads
     * equalizer preset selectedPreset − 1 and takes the shared bands from the current effect.
     */
    public final void initEqualizer() {
        try {
            // First time in a process: the saved reverb preset and bass strength, else 0 and 52.
            if (EqualizerState.model == null) {
                EqualizerState.model = new EqualizerModel();
                EqualizerState.reverbPreset = Short.parseShort(appPreferences.sharedPreferences.getString("reverbPreset", "0"));
                EqualizerState.bassStrength = Short.parseShort(appPreferences.sharedPreferences.getString("bassStrength", "52"));
                EqualizerState.model.setReverbPreset(EqualizerState.reverbPreset);
                EqualizerState.model.setBassStrength(EqualizerState.bassStrength);
            }
            // The equalizer is static and shared across fragment instances. The old effects are
            // released before new ones are created for this session.
            if (equalizer != null) {
                equalizer.release();
            }
            if (bassBoost != null) {
                bassBoost.release();
            }
            if (presetReverb != null) {
                presetReverb.release();
            }

            equalizer = new Equalizer(0, audioSessionId);

            bassBoost = new BassBoost(0, audioSessionId);
            bassBoost.setEnabled(eqEnabled);
            BassBoost.Settings bassBoostSettingTemp = bassBoost.getProperties();
            // Copies the current settings through their string form, then only the strength is
            // replaced from the model.
            BassBoost.Settings bassBoostSetting = new BassBoost.Settings(bassBoostSettingTemp.toString());

            short boostTemp = EqualizerState.model.getBassStrength();

            bassBoostSetting.strength = boostTemp;
            bassBoost.setProperties(bassBoostSetting);

            presetReverb = new PresetReverb(0, audioSessionId);
            presetReverb.setPreset(EqualizerState.model.getReverbPreset());
            presetReverb.setEnabled(eqEnabled);

            equalizer.setEnabled(eqEnabled);

            if (currentEffect != null && currentEffect.getEqName() != null && currentEffect.getEqName().toLowerCase()
                    .equalsIgnoreCase(getResources().getString(R.string.custom))) {
                // Custom resets the preset choice so that later calls to animateBands do not load
                // a preset over the custom levels.
                EqualizerState.selectedPreset = 0;

                for (short b = 0; b < equalizer.getNumberOfBands(); b = (short) (b + 1)) {
                    equalizer.setBandLevel(b, (short) EqualizerState.bands[b]);
                }
            } else {
                try {
                    if (EqualizerState.selectedPreset == 0) {
                        for (short b = 0; b < equalizer.getNumberOfBands(); b = (short) (b + 1)) {
                            equalizer.setBandLevel(b, (short) EqualizerState.bands[b]);
                        }
                    } else if (EqualizerState.selectedPreset != 0) {
                        equalizer.usePreset((short) (EqualizerState.selectedPreset - 1));

                        EqualizerState.bands = currentEffect.getArr_frequency();
                        EqualizerState.model.setSeekbarpos(EqualizerState.bands);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the static effectList from the database on a background thread; the task returns
     * null, so onPostExecute receives null.
     */
    public class LoadEffectsTask extends AsyncTask<Boolean, Void, Object> {

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((Boolean) result);
        }

        @Override
        public Object doInBackground(Boolean... booleansThread) {
            try {
                EqualizerFragment.effectList.clear();
                EqualizerFragment.effectList.addAll(effectRepository.getAllEffects());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
