/*
 * Prepared callback for AudioSavedActivity, so playback begins only after asynchronous preparation
 * finishes. It runs the activity itself as a Runnable on a new thread and uses the activity's
 * public mediaPlayer and progressUpdater.
 */
package app.core.player;

import android.media.MediaPlayer;

import com.music.ringdroidcutter.AudioSavedActivity;

/**
 * Starts the saved file's preview once the player is prepared: the seek bar's stepping thread,
 * the player, and the position updater.
 */
public class PreparedListener implements MediaPlayer.OnPreparedListener {
    private final AudioSavedActivity activity;

    public PreparedListener(AudioSavedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            new Thread(activity).start();

            activity.mediaPlayer.start();
            // Any pending progressUpdater is removed before posting, so a second prepare does not
            // start a second update chain. The first update comes one second after start.
            activity.seekbar_progress.removeCallbacks(activity.progressUpdater);
            activity.seekbar_progress.postDelayed(activity.progressUpdater, 1000);
            activity.mediaPlayer.setVolume(0.5f, 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
