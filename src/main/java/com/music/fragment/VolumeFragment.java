/*
 * Backs a sound settings page: the music stream's system volume, a LoudnessEnhancer amplifier,
 * separate left and right channel volumes, and a reverb preset. onViewCreated binds the views,
 * takes the playback service's audio session, builds the enhancer and attaches listeners, then
 * restores the stored state and applies both switches. Most settings live in AppPreferences under
 * keys such as isAMPSettings, ampProgress, leftSound, rightSound and reverb; balance_value goes
 * through PreferenceStore. Channel volumes are kept on a 0 to 1000 scale and sent to the player as
 * 0 to 1. A chosen reverb goes to EqualizerState and to the equalizer page's PresetReverb when
 * that page is live.
 */
package com.music.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.ui.analogcontroller.AnalogController;

import app.core.base.BaseFragment;
import app.core.playback.MusicPlaybackManager;
import app.core.playback.PlaybackControl;
import app.util.AppPreferences;
import app.util.EqualizerState;
import app.util.PreferenceStore;

public class VolumeFragment extends BaseFragment {


    @BindView(R.id.seekBar_volume)
    public AppCompatSeekBar seekBarVolume;
    /**
     * Set to this fragment in onViewCreated.
     */
    public static VolumeFragment instance = null;
    public AudioManager audioManager;
    @BindView(R.id.switch_editAmp)
    public SwitchCompat switchEditAmp;
    @BindView(R.id.seekBar_amplifier)
    public AppCompatSeekBar seekBarAmplifier;
    @BindView(R.id.btn_smallRoom)
    public Button btnSmallRoom;
    @BindView(R.id.btn_middleRoom)
    public Button btnMiddleRoom;
    @BindView(R.id.btn_largeRoom)
    public Button btnLargeRoom;
    @BindView(R.id.btn_mediumHAll)
    public Button btnMediumHAll;
    @BindView(R.id.btn_largeHall)
    public Button btnLargeHall;
    @BindView(R.id.btn_Plate)
    public Button btnPlate;
    @BindView(R.id.switch_soundBalance)
    public SwitchCompat switchSoundBalance;
    @BindView(R.id.lnr_controller)
    public LinearLayout lnrController;
    @BindView(R.id.left_soundController)
    public AnalogController leftSoundController;
    @BindView(R.id.right_soundController)
    public AnalogController rightSoundController;

    /**
     * 0.0 when the left channel is louder, 1.0 when the right is, and 0.5 when they are equal or
     * balance is switched off; restoreSettings reloads it from PreferenceStore clamped to 0..1.
     */
    public float balance = 0.5f;
    public LoudnessEnhancer loudnessEnhancer;
    /**
     * Session of the playback service's player, or -1 when no service exists yet.
     */
    public int audioSessionId;
    public AppPreferences settings;
    /**
     * Volumes are controller progress times about 52.63, so progress 19 gives 1000 and progress 10
     * gives 526; the balances are progress times about 2.63, minus 50 for left and plus 50 for
     * right.
     */
    public int leftBalance = 0, rightBalance = 0, leftVolume = 0, rightVolume = 0;
    /**
     * True only between the start and end of a user drag on the amplifier bar, so setProgress
     * calls from code change neither the gain nor the saved ampProgress.
     */
    public boolean amplifierTouched = false;

    public final void setAmplifierEnabled(boolean enable) {

        try {
            if (loudnessEnhancer == null) {
                loudnessEnhancer = new LoudnessEnhancer(audioSessionId);
            }
            // The enhancer follows the stored switch flag, while the argument only governs the
            // seek bar and whether the gain is set.
            loudnessEnhancer.setEnabled(settings.sharedPreferences.getBoolean("isAMPSettings", false));
            seekBarAmplifier.setEnabled(enable);
            seekBarAmplifier.setClickable(enable);
            // The max is set before setProgress so a stored progress above the default max is not
            // clamped. The 0..8000 range maps to gains of -4000..+4000 millibels, so progress 5000
            // gives +1000.
            seekBarAmplifier.setMax(8000);
            // With nothing stored this is -1, which gives a gain of -4001 and a bar that the seek
            // bar clamps to 0.
            int seekProgress = settings.sharedPreferences.getInt("ampProgress", -1);
            if (enable) {
                // same offset as the amplifier seek bar listener
                loudnessEnhancer.setTargetGain(seekProgress - 4000);
                loudnessEnhancer.getTargetGain();
            }
            seekBarAmplifier.setProgress(seekProgress);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Derives the balance from the channel volumes and applies the volumes to the player.
     *
     * @param fragment fragment holding the channel volumes
     * @param val      balance value reported by the controller
     */
    public static void applyBalance(VolumeFragment fragment, float val) {

        try {

            // Only which channel is larger matters: left 1000 and right 526 give a balance of 0.0.
            if (fragment.rightVolume < fragment.leftVolume)
                fragment.balance = 0.0f;
            else if (fragment.rightVolume > fragment.leftVolume)
                fragment.balance = 1.0f;
            else
                fragment.balance = 0.5f;

            // The 0..1000 scale becomes the player's 0..1 range, so 526 becomes 0.526.
            double leftVol = fragment.leftVolume * 0.001;
            double rightVol = fragment.rightVolume * 0.001;
            MusicPlaybackManager.getPlayer().setVolume(Float.parseFloat(leftVol + ""), Float.parseFloat(rightVol + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void setBalanceEnabled(boolean enable) {

        try {

            if (enable) {


                // Enabling only restores full opacity and unlocks the controllers; it does not
                // push the stored channel volumes to the player.
                lnrController.setAlpha(1);

            } else {
                lnrController.setAlpha(0.9f);
                // Switching balance off resets it to 0.5 and stores that value under
                // balance_value.
                balance = 0.5f;
                float savedBalance = balance;
                if (savedBalance < 0) {
                    savedBalance = 0;
                } else if (savedBalance > 1) {
                    savedBalance = 1;
                }
                SharedPreferences.Editor editor = PreferenceStore.getInstance().sharedPreferences.edit();
                editor.putFloat("balance_value", savedBalance);
                editor.apply();
                // The 0.5 balance doubles as the volume, so both channels play at half level while
                // balance is off.
                MusicPlaybackManager.getPlayer().setVolume(Float.parseFloat(balance + ""), Float.parseFloat(balance + ""));

            }

            leftSoundController.locked = !enable;
            leftSoundController.invalidate();
            rightSoundController.locked = !enable;
            rightSoundController.invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Restores the saved amplifier, balance and reverb settings.
     */
    public final void restoreSettings() {

        try {

            // CompoundButton fires its listener only when the checked state changes, so restoring
            // a value equal to the current one runs nothing; onViewCreated applies both switches
            // again afterwards, which covers that case.
            switchEditAmp.setChecked(settings.sharedPreferences.getBoolean("isAMPSettings", false));
            switchSoundBalance.setChecked(settings.sharedPreferences.getBoolean("isSOUNDSettings", false));
            // An unsaved reverb is -1: setReverb writes it back, greys all six buttons and returns
            // without touching EqualizerState.
            setReverb( settings.sharedPreferences.getInt("reverb", -1));
            // Never saved: full volume, the player's own.
            leftVolume = settings.sharedPreferences.getInt("leftSound", 1000);
            rightVolume = settings.sharedPreferences.getInt("rightSound", 1000);

            // Integer math: 1000 gives 19, but 526 gives 9 rather than 10, so a restore can read
            // one step lower than was set.
            int leftProgress = leftVolume * 19 / 1000;
            int rightProgress = rightVolume * 19 / 1000;

            // A computed progress of 0, which any stored volume under 53 gives, is shown as 1.
            leftSoundController.setProgress(leftProgress == 0 ? 1 : leftProgress);
            rightSoundController.setProgress(rightProgress == 0 ? 1 : rightProgress);
            // The player gets the channel volumes only when it is ready; the controllers are
            // restored either way.
            if (MusicPlaybackManager.isPlayerReady()) {
                double leftVol = leftVolume * 0.001;
                double rightVol = rightVolume * 0.001;
                MusicPlaybackManager.getPlayer().setVolume(Float.parseFloat(leftVol + ""), Float.parseFloat(rightVol + ""));

            }




            try {
                // The restored balance is only kept in the field; it is not sent to the player
                // here.
                balance = PreferenceStore.getInstance().getBalance();
                if (balance < 0) {
                    balance = 0;
                } else if (balance > 1) {
                    balance = 1;

                }

            } catch (Exception e) {
                e.printStackTrace();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setReverb(int reverbtype) {
        try {

            // The type is committed before any check, so values outside 1..6 are stored too.
            settings.editor.putInt("reverb", reverbtype);
            settings.editor.commit();
            // All six buttons are reset to grey with dark blue text before the chosen one is
            // highlighted, so exactly one stands out, or none for an unknown type.
            btnSmallRoom.setBackground(getContext().getResources().getDrawable(R.drawable.btn_gray_rounded));
            btnMiddleRoom.setBackground(getContext().getResources().getDrawable(R.drawable.btn_gray_rounded));
            btnLargeRoom.setBackground(getContext().getResources().getDrawable(R.drawable.btn_gray_rounded));
            btnMediumHAll.setBackground(getContext().getResources().getDrawable(R.drawable.btn_gray_rounded));
            btnLargeHall.setBackground(getContext().getResources().getDrawable(R.drawable.btn_gray_rounded));
            btnPlate.setBackground(getContext().getResources().getDrawable(R.drawable.btn_gray_rounded));
            btnSmallRoom.setTextColor(getContext().getResources().getColor(R.color.dark_blue));
            btnMiddleRoom.setTextColor(getContext().getResources().getColor(R.color.dark_blue));
            btnLargeRoom.setTextColor(getContext().getResources().getColor(R.color.dark_blue));
            btnMediumHAll.setTextColor(getContext().getResources().getColor(R.color.dark_blue));
            btnLargeHall.setTextColor(getContext().getResources().getColor(R.color.dark_blue));
            btnPlate.setTextColor(getContext().getResources().getColor(R.color.dark_blue));

            Button btnSelected;
            Drawable btnSelectedBackground;
            switch (reverbtype) {
                case 1:
                    btnSelected = btnSmallRoom;
                    btnSmallRoom.setTextColor(getContext().getResources().getColor(R.color.white));
                    btnSelectedBackground = getContext().getResources().getDrawable(R.drawable.dark_blue_rounded);
                    break;
                case 2:
                    btnMiddleRoom.setTextColor(getContext().getResources().getColor(R.color.white));
                    btnSelected = btnMiddleRoom;
                    btnSelectedBackground = getContext().getResources().getDrawable(R.drawable.dark_blue_rounded);
                    break;
                case 3:
                    btnLargeRoom.setTextColor(getContext().getResources().getColor(R.color.white));
                    btnSelected = btnLargeRoom;
                    btnSelectedBackground = getContext().getResources().getDrawable(R.drawable.dark_blue_rounded);
                    break;
                case 4:
                    btnMediumHAll.setTextColor(getContext().getResources().getColor(R.color.white));
                    btnSelected = btnMediumHAll;
                    btnSelectedBackground = getContext().getResources().getDrawable(R.drawable.dark_blue_rounded);
                    break;
                case 5:
                    btnLargeHall.setTextColor(getContext().getResources().getColor(R.color.white));
                    btnSelected = btnLargeHall;
                    btnSelectedBackground = getContext().getResources().getDrawable(R.drawable.dark_blue_rounded);
                    break;
                case 6:
                    btnPlate.setTextColor(getContext().getResources().getColor(R.color.white));
                    btnSelected = btnPlate;
                    btnSelectedBackground = getContext().getResources().getDrawable(R.drawable.dark_blue_rounded);
                    break;
                default:
                    // Unknown types leave every button reset and skip the equalizer update.
                    return;
            }
            btnSelected.setBackground(btnSelectedBackground);
            // Types 1..6 are PresetReverb.PRESET_SMALLROOM .. PRESET_PLATE: the equalizer page's
            // reverb takes the chosen preset.
            EqualizerState.reverbPreset = (short) reverbtype;
            // Without a live equalizer page and reverb, the preset stays only in EqualizerState.
            if (EqualizerFragment.instance != null && EqualizerFragment.instance.presetReverb != null) {
                EqualizerFragment.instance.presetReverb.setPreset(EqualizerState.reverbPreset);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Views must be bound before the try block touches any of them.
        ButterKnife.bind(this, root);

        try {

            instance = this;

            // AppPreferences is made before restoreSettings and the listeners, which all read or
            // write through it.
            settings = new AppPreferences(getContext());

            leftSoundController.setLabel(getResources().getString(R.string.left));
            rightSoundController.setLabel(getResources().getString(R.string.right));

            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            // The volume bar works on the stream's own index range, 0 to getStreamMaxVolume, not
            // on the 0..1000 channel scale.
            int lockCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);





            if (MusicPlaybackManager.musicService != null) {
                // The service's playback object is cast to PlaybackControl to read its audio
                // session id.
                audioSessionId = ((PlaybackControl) MusicPlaybackManager.musicService.playback).getAudioSessionId();
            } else {
                // With no playback service yet there is no session, and no enhancer is made.
                audioSessionId = -1;
            }


            // The enhancer of an earlier view of this fragment is let go first.
            if (loudnessEnhancer != null) {
                loudnessEnhancer.release();
                loudnessEnhancer = null;
            }
            if (audioSessionId != -1) {
                // A fresh enhancer is attached to the current session and starts out in the stored
                // on/off state.
                loudnessEnhancer = new LoudnessEnhancer(audioSessionId);

                loudnessEnhancer.setEnabled(settings.sharedPreferences.getBoolean("isAMPSettings", false));
            }

            // Max before progress, so the current index is not clamped by the default max.
            seekBarVolume.setMax(maxVolume);
            seekBarVolume.setProgress(lockCurrentVolume);
            seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    try {
                        /*set volume */
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            seekBarAmplifier.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    try {

                        if (amplifierTouched) {
                            // Progress 0..8000 is centred on 4000, so the midpoint gives a gain of
                            // 0 millibels.
                            int value = progress - 4000;
                            loudnessEnhancer.setTargetGain(value);
                            settings.editor.putInt("ampProgress", progress);
                            settings.editor.commit();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    amplifierTouched = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    amplifierTouched = false;
                }
            });
            leftSoundController.setOnProgressChangedListener(new AnalogController.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int progress) {
                    try {
                        /* set left channel progress */


                        leftVolume =  (short) (progress * 52.63158f) ;
                        // Progress 19 gives 0 and progress 10 gives -24; the value is handed to
                        // applyBalance.
                        leftBalance = (short) (progress * 2.631579f) - 50;

                        try {
                            // The volume is saved first and then sent to the player through
                            // applyBalance.
                            settings.editor.putInt("leftSound", leftVolume);
                            settings.editor.commit();
                            applyBalance(VolumeFragment.this, leftBalance);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }



            });
            rightSoundController.setOnProgressChangedListener(new AnalogController.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int progress) {

                    try {

                        /* set right channel progress */


                        rightVolume =  (short) (progress * 52.63158f);
                        // Progress 19 gives 100 and progress 10 gives 76, mirroring the left side
                        // around 50.
                        rightBalance = (short) (progress * 2.631579f) + 50;

                        try {
                            settings.editor.putInt("rightSound", rightVolume);
                            settings.editor.commit();
                            applyBalance(VolumeFragment.this, rightBalance);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            });
            switchEditAmp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    try {

                        // The flag is committed before setAmplifierEnabled, which reads it back to
                        // switch the enhancer on or off.
                        settings.editor.putBoolean("isAMPSettings", b);
                        settings.editor.commit();
                        setAmplifierEnabled(b);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            switchSoundBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    try {
                        // The flag is saved so restoreSettings can put the switch back on the next
                        // view.
                        settings.editor.putBoolean("isSOUNDSettings", b);
                        settings.editor.commit();
                        setBalanceEnabled(b);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            /* Restore settings */
            restoreSettings();
            setBalanceEnabled(switchSoundBalance.isChecked());
            setAmplifierEnabled(switchEditAmp.isChecked());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_smallRoom, R.id.btn_middleRoom, R.id.btn_largeRoom, R.id.btn_mediumHAll, R.id.btn_largeHall, R.id.btn_Plate})
    public void onViewClicked(View view) {
        int type;
        // Maps each reverb button to type 1..6, the numbering setReverb expects; other ids do
        // nothing.
        switch (view.getId()) {
            case R.id.btn_smallRoom:
                type = 1;
                break;
            case R.id.btn_middleRoom:
                type = 2;
                break;
            case R.id.btn_largeRoom:
              type=3;
                break;
            case R.id.btn_mediumHAll:
                type=4;
                break;
            case R.id.btn_largeHall:
                type=5;
                break;
            case R.id.btn_Plate:
                type=6;
                break;
            default:
                return;
        }
        setReverb(type);
    }

    @Override
    public View inflateLayout(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the caller decides where the view is placed.
        return inflater.inflate(R.layout.fragment_volume, container, false);
    }
}
