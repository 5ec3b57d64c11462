package app.ui.listener;

import android.view.View;

import com.music.musicplayer.MainActivity;

public class MainActionClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public MainActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only closes the popup. No tab changes.
        MainActivity.dismissPopup(activity);
    }
}
