/*
 * Menu entry that advances MusicPlaybackManager's play mode and then redraws what shows that mode.
 * The icon and title views are captured at construction, so the update always reaches the views
 * this listener was built with.
 */
package app.ui.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.musicplayer.MainActivity;

import app.core.playback.MusicPlaybackManager;
import app.core.base.PlayerController;

public class PlayOrderMenuClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final ImageView imageView;
    private final TextView titleView;

    public PlayOrderMenuClickListener(MainActivity activity, ImageView imageView, TextView titleView) {
        this.activity = activity;
        this.imageView = imageView;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        // The mode toggles first so the icon and title reflect the new mode before the player
        // refreshes.
        MusicPlaybackManager.cyclePlayMode();
        MainActivity.updatePlaybackModeIconStatic(activity, imageView, titleView);
        // PlayerController.instance is used without a null check, so it must exist by the time
        // this entry is tapped.
        PlayerController.instance.refresh();
    }
}
