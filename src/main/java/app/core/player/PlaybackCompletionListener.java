/*
 * Completion callback tied to one AudioSavedActivity_. It resets playback through the activity's
 * instance method stopPlayer, then writes the activity's public seekbar_progress and ivPlayPause
 * fields.
 */
package app.core.player;

import android.media.MediaPlayer;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.ringdroidcutter.AudioSavedActivity_;

/**
 * When the preview ends: releases the player, so the next tap starts a fresh one, and resets the
 * seek bar and the play icon.
 */
public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    private final AudioSavedActivity_ activity;

    public PlaybackCompletionListener(AudioSavedActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Any failure in the reset is printed and swallowed, so the callback never throws back
        // into MediaPlayer.
        try {
            activity.stopPlayer();
            activity.seekbar_progress.setProgress(0);
            activity.ivPlayPause.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_play_));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
