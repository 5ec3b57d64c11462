/*
 * Wraps the service's single MediaPlayer, which is reset and prepared again for each new source.
 * The prepared flag follows the player's state: setDataSource sets it only after prepare succeeds,
 * and errors and release clear it. Every call that is illegal on an unprepared player checks the
 * flag first and returns a neutral value otherwise, such as 0 or false. Completion goes to the
 * owner's completionListener, and errors are absorbed.
 */
package app.core.playback;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * The service's MediaPlayer wrapper. One MediaPlayer is reused for every song, so the audio
 * session id the equalizer and volume effects attach to stays the same.
 */
public class PlaybackControl implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public final Context context;
    public final MediaPlayer mediaPlayer;
    /**
     * True only between a successful prepare and the next reset, error or release.
     */
    public boolean prepared = false;
    public MediaPlayer.OnCompletionListener completionListener;

    public PlaybackControl(Context context) {
        this.context = context;
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.mediaPlayer.setOnCompletionListener(this);
        this.mediaPlayer.setOnErrorListener(this);
    }

    /**
     * Loads a file path or a content uri string and prepares it. Returns false when it cannot be
     * played.
     */
    public boolean setDataSource(String source) {
        // Cleared first, so a failure anywhere below leaves the player marked unprepared.
        this.prepared = false;
        try {
            // reset brings the reused player back to idle, which setDataSource requires.
            this.mediaPlayer.reset();
            // Strings starting with "content:" are parsed as uris and resolved through the
            // context; anything else is treated as a file path.
            if (source.startsWith("content:")) {
                this.mediaPlayer.setDataSource(this.context, Uri.parse(source));
            } else {
                this.mediaPlayer.setDataSource(source);
            }
            // prepare is synchronous and blocks the calling thread until the source is ready or
            // fails.
            this.mediaPlayer.prepare();
            this.prepared = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.prepared;
    }

    public void start() {
        if (this.prepared) {
            this.mediaPlayer.start();
        }
    }

    public void pause() {
        // Pausing only a playing player avoids an illegal pause call in states such as stopped or
        // completed.
        if (this.prepared && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        // isPlaying can throw IllegalStateException in some player states; any exception here
        // reads as not playing.
        try {
            return this.prepared && this.mediaPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isPrepared() {
        return this.prepared;
    }

    public int getPosition() {
        return this.prepared ? this.mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return this.prepared ? this.mediaPlayer.getDuration() : 0;
    }

    public void seekTo(int ms) {
        if (this.prepared) {
            this.mediaPlayer.seekTo(ms);
        }
    }

    public int getAudioSessionId() {
        return this.mediaPlayer.getAudioSessionId();
    }

    public void setVolume(float left, float right) {
        this.mediaPlayer.setVolume(left, right);
    }

    public MediaPlayer getMediaPlayer() {
        return this.mediaPlayer;
    }

    /**
     * After release the player cannot be used again. A later setDataSource fails on reset, the
     * exception is caught and it returns false.
     */
    public void release() {
        this.prepared = false;
        this.mediaPlayer.release();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Forwards completion to the owner, if one is set; with none, completion is ignored.
        if (this.completionListener != null) {
            this.completionListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion
        // afterwards. Playback stays disabled until the next successful setDataSource.
        this.prepared = false;
        return true;
    }
}
