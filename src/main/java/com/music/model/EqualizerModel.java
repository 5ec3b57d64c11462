/*
 * A plain holder for the equalizer settings: five band positions, an on/off flag, a bass strength
 * and a reverb preset. Setters store what they are given, with no range checks.
 */
package com.music.model;

/**
 * The equalizer's state: band positions, on/off, bass strength and reverb preset.
 */
public class EqualizerModel {
    /**
     * There are five band slots, all 0 by default.
     */
    private int[] seekbarpos = new int[5];
    private boolean equalizerEnabled;
    private short bassStrength;
    private short reverbPreset;

    public EqualizerModel() {
    }

    /**
     * Returns the stored array itself, so callers writing into it change the model.
     */
    public int[] getSeekbarpos() {
        return seekbarpos;
    }

    public void setSeekbarpos(int[] seekbarpos) {
        // The array is stored by reference, so a caller that keeps it and writes into it later
        // changes this model.
        this.seekbarpos = seekbarpos;
    }

    public void setEqualizerEnabled(boolean equalizerEnabled) {
        this.equalizerEnabled = equalizerEnabled;
    }

    public short getBassStrength() {
        return bassStrength;
    }

    public void setBassStrength(short bassStrength) {
        this.bassStrength = bassStrength;
    }

    public short getReverbPreset() {
        return reverbPreset;
    }

    public void setReverbPreset(short reverbPreset) {
        this.reverbPreset = reverbPreset;
    }
}
