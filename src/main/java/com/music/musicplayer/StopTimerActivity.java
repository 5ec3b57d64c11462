/*
 * Provides the sleep-timer settings screen, where the user picks off, a preset of 10 to 90
 * minutes, or a custom number of minutes. initViews restores the current choice from the static
 * sleepMinutes and wires listeners that keep the custom button and the preset buttons from being
 * checked together. The play-to-end switch is written to preferences at once, and the after-end
 * behaviour is picked in a dialog. The chosen minutes are saved only on back, in onBackPressed,
 * which updates sleepMinutes and timerChanged and then finishes.
 */
package com.music.musicplayer;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jrg.app.music.audio.jassplayerapp.R;

import app.core.base.BaseActivity;
import app.ui.listener.SleepTimerExitClickListener;
import app.ui.listener.SleepTimerPauseClickListener;
import app.util.UiUtils;
import musicapp.core.ads.AdBanner;

public class StopTimerActivity extends BaseActivity {

    @BindView(R.id.ll_toolbar)
    public LinearLayout toolbar;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_after_timer_end)
    public TextView tvAfterTimerEnd;
    @BindView(R.id.switch_endless)
    public SwitchCompat switchEndless;
    @BindView(R.id.ln_after_timer_end)
    public LinearLayout lnrAfterTimerEnd;
    @BindView(R.id.rb_closeSleepMode)
    public RadioButton rbCloseSleepMode;
    @BindView(R.id.rb_min_10)
    public RadioButton rbMin10;
    @BindView(R.id.rb_min_20)
    public RadioButton rbMin20;
    @BindView(R.id.rb_min_30)
    public RadioButton rbMin30;
    @BindView(R.id.rb_min_60)
    public RadioButton rbMin60;
    @BindView(R.id.rb_min_90)
    public RadioButton rbMin90;
    @BindView(R.id.rb_min_custom)
    public RadioButton rbMinCustom;
    @BindView(R.id.rg_modes)
    public RadioGroup rgModes;
    @BindView(R.id.edt_custom)
    public EditText edtCustom;

    /**
     * Id of the preset button checked when the screen opened, so onBackPressed can tell whether a
     * preset was changed; it starts at -1 until initViews sets it.
     */
    public int checkedButtonId = -1;
    /**
     * Static, so the value outlives this activity and is shared by every instance. 0 means the
     * sleep mode is off, 10, 20, 30, 60 and 90 map to the preset buttons, and any other value is
     * shown as custom.
     */
    public static int sleepMinutes;
    /**
     * Null until the after-end dialog is first shown; it keeps the dialog so it can be dismissed
     * after a choice.
     */
    public AlertDialog dialog = null;

    /**
     * Static flag that this class only ever sets to true, when back saves a different value.
     */
    public static boolean timerChanged = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_stop_timer;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        try {
            // Loads a banner ad into the small placeholder frame at the top of the setup.
            AdBanner.loadBanner(this, (FrameLayout) findViewById(R.id.fl_adplaceholdersmall));

            tvTitle.setText(getString(R.string.sleep_timer));
            tvCancel.setVisibility(View.GONE);

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundleOne = new Bundle();
            bundleOne.putString(FirebaseAnalytics.Param.ITEM_ID, "StopTimerActivity");
            mFirebaseAnalytics.logEvent("StopTimerActivity", bundleOne);

            tvAfterTimerEnd.setText(preferences.getAfterTimerEndText());
            // The play-to-end switch defaults to off when "sleep_timer_play_to_end" has never been
            // saved.
            switchEndless.setChecked(preferences.sharedPreferences.getBoolean("sleep_timer_play_to_end", false));

            // The first matching state wins and the empty array matches everything, so checked and
            // unchecked buttons both get colorAccent.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_checked},
                    new int[]{},
            };

            int[] colors = new int[]{
                    getResources().getColor(R.color.colorAccent),
                    getResources().getColor(R.color.colorAccent),
            };
            ColorStateList colorStateList = new ColorStateList(states, colors);

            rbCloseSleepMode.setButtonTintList(colorStateList);
            rbMin10.setButtonTintList(colorStateList);
            rbMin20.setButtonTintList(colorStateList);
            rbMin30.setButtonTintList(colorStateList);
            rbMin60.setButtonTintList(colorStateList);
            rbMin90.setButtonTintList(colorStateList);
            rbMinCustom.setButtonTintList(colorStateList);

            UiUtils.tintSwitch(switchEndless, this);

            // Listeners are attached before the restore switch below, so restoring a preset fires
            // that preset's listener and unchecks custom, and restoring a custom value checks
            // custom and clears the presets.
            rbMinCustom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        rbCloseSleepMode.setChecked(false);
                        rbMin10.setChecked(false);
                        rbMin20.setChecked(false);
                        rbMin30.setChecked(false);
                        rbMin60.setChecked(false);
                        rbMin90.setChecked(false);
                    }
                }
            });


            bindRadioButton(rbCloseSleepMode);
            bindRadioButton(rbMin10);
            bindRadioButton(rbMin20);
            bindRadioButton(rbMin30);
            bindRadioButton(rbMin60);
            bindRadioButton(rbMin90);

            edtCustom.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // This fires for any change to the text, including the setText in initViews,
                    // and each change selects the custom button.
                    rbMinCustom.setChecked(true);
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Each toggle is saved at once with apply, which writes asynchronously, independent of
            // whether back later saves a timer.
            switchEndless.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    SharedPreferences.Editor editor = preferences.sharedPreferences.edit();
                    editor.putBoolean("sleep_timer_play_to_end", isChecked);
                    editor.apply();

                }
            });

            // Restores the current choice. For example, sleepMinutes 45 matches no preset: custom
            // is checked, the field shows "45" and checkedButtonId becomes the custom id.
            switch (sleepMinutes) {
                case 0:
                    rbCloseSleepMode.setChecked(true);
                    checkedButtonId = R.id.rb_closeSleepMode;
                    break;
                case 10:
                    rbMin10.setChecked(true);
                    checkedButtonId = R.id.rb_min_10;
                    break;
                case 20:
                    rbMin20.setChecked(true);
                    checkedButtonId = R.id.rb_min_20;
                    break;
                case 30:
                    rbMin30.setChecked(true);
                    checkedButtonId = R.id.rb_min_30;
                    break;
                case 60:
                    rbMin60.setChecked(true);
                    checkedButtonId = R.id.rb_min_60;
                    break;
                case 90:
                    rbMin90.setChecked(true);
                    checkedButtonId = R.id.rb_min_90;
                    break;
                default:
                    rbMinCustom.setChecked(true);
                    edtCustom.setText("" + StopTimerActivity.sleepMinutes);
                    checkedButtonId = R.id.rb_min_custom;
            }

            // Puts the cursor after the restored text; for "45" the selection index is 2, and an
            // empty field gives 0.
            edtCustom.setSelection(edtCustom.getText().toString().trim().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife routes clicks on the back icon and on the after-end row to this method.
     */
    @OnClick({ R.id.iv_back, R.id.ln_after_timer_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ln_after_timer_end:
                showAfterTimerEndDialog();
                break;
        }
    }

    /**
     * The after-end choices: pause the player or exit it. The listeners save the picked text under
     * "sleep_timer_after_end", show it and dismiss the dialog.
     */
    public void showAfterTimerEndDialog() {
        // Inflated with no parent, because the dialog supplies its own container through setView.
        View content = getLayoutInflater().inflate(R.layout.dialog_after_timer_end, null);
        TextView tvPausePlayer = content.findViewById(R.id.tv_pause_player);
        TextView tvExitPlayer = content.findViewById(R.id.tv_exit_player);
        // Each listener receives this activity and its own text view, so the choice can be saved
        // and shown from the tapped option.
        tvPausePlayer.setOnClickListener(new SleepTimerPauseClickListener(this, tvPausePlayer));
        tvExitPlayer.setOnClickListener(new SleepTimerExitClickListener(this, tvExitPlayer));
        dialog = new AlertDialog.Builder(this).setView(content).create();
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields against the decor view after super.onCreate; until this
        // runs, those fields are null.
        ButterKnife.bind(this, getWindow().getDecorView());
    }

    @Override
    public void onBackPressed() {
        try {
            // The preset path runs when custom is unchecked now; the custom-text path runs when
            // custom is checked now.
            if (!rbMinCustom.isChecked()) {
                int checkedRadioButtonId = rgModes.getCheckedRadioButtonId();

                // Saves only when the checked preset differs from the one at opening. For example,
                // opening at 30 and picking 60 stores the current time as
                // "sleep_timer_start_time", sets timerChanged and makes sleepMinutes 60. The
                // default branch leaves sleepMinutes as it was, for instance when the group
                // reports -1 because nothing is checked.
                if (checkedButtonId != checkedRadioButtonId) {
                    SharedPreferences.Editor editor = preferences.sharedPreferences.edit();
                    editor.putLong("sleep_timer_start_time", System.currentTimeMillis());
                    editor.apply();

                    timerChanged = true;
                    switch (checkedRadioButtonId) {
                        case R.id.rb_closeSleepMode:
                            sleepMinutes = 0;
                            break;
                        case R.id.rb_min_10:
                            sleepMinutes = 10;
                            break;
                        case R.id.rb_min_20:
                            sleepMinutes = 20;
                            break;
                        case R.id.rb_min_30:
                            sleepMinutes = 30;
                            break;
                        case R.id.rb_min_60:
                            sleepMinutes = 60;
                            break;
                        case R.id.rb_min_90:
                            sleepMinutes = 90;
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // Empty input or "0" shows a toast and keeps the screen open. Text that parseInt
                // cannot read throws, shows the same toast, and the screen also stays open.
                if (edtCustom.getText().toString().trim().isEmpty() || edtCustom.getText().toString().trim().equalsIgnoreCase("0")) {
                    UiUtils.showToast(StopTimerActivity.this, getString(R.string.your_input_wrong));
                    return;
                }

                // A value equal to the current minutes saves nothing; for example, with
                // sleepMinutes 30, typing "45" sets it to 45 and marks the timer changed. A
                // negative entry such as "-5" parses and is stored as well.
                if (StopTimerActivity.sleepMinutes != Integer.parseInt(edtCustom.getText().toString().trim())) {
                    StopTimerActivity.sleepMinutes = Integer.parseInt(edtCustom.getText().toString().trim());

                    timerChanged = true;
                }
            }

            // Concatenating with an empty string turns the Spanned from Html.fromHtml into plain
            // text, so the toast has no markup. A negative sleepMinutes matches neither branch and
            // shows no toast.
            if (timerChanged) {
                if (sleepMinutes > 0) {
                    String message = "" + Html.fromHtml(getString(R.string.stop_timer_after, "" + StopTimerActivity.sleepMinutes));
                    UiUtils.showToast(this, message);
                } else if (sleepMinutes == 0) {
                    String message = getString(R.string.close_sleep_mode);
                    UiUtils.showToast(this, message);
                }
            }

            // Reached only when the input was accepted, so an invalid custom value keeps the
            // screen open for correction.
            finish();
        } catch (NumberFormatException e) {
            // Also covers numbers too large for an int, such as "99999999999", which parseInt
            // rejects.
            UiUtils.showToast(StopTimerActivity.this, getString(R.string.your_input_wrong));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checking any preset unchecks the custom button; together with the custom button's own
     * listener, this keeps only one of them checked.
     */
    public final void bindRadioButton(RadioButton rb) {
        try {
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        rbMinCustom.setChecked(false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
