package app.util;

import com.music.model.EqualizerModel;

/**
 * The equalizer state kept for the running process, shared by every view of the equalizer screen.
 */
public class EqualizerState {
    /**
     * Created by the equalizer screen the first time it sets up its effects.
     */
    public static EqualizerModel model;
    /**
     * Absolute band levels in millibels, one per band.
     */
    public static int[] bands = new int[5];
    /**
     * True once the bands above hold levels taken from the equalizer.
     */
    public static boolean enabled = false;
    /**
     * 0 = the user's own band levels; n = a preset.
     */
    public static int selectedPreset = 0;
    /**
     * The PresetReverb preset, 0..6.
     */
    public static short reverbPreset = 0;
    /**
     * The bass boost strength, 0..1000.
     */
    public static short bassStrength = 0;
}
