/*
 * When a popup on the main screen is dismissed, restores the light status bar through the
 * activity, printing and swallowing any exception from that call.
 */
package app.ui.listener;

import android.widget.PopupWindow;

import com.music.musicplayer.MainActivity;

public class MainPopupDismissListener implements PopupWindow.OnDismissListener {
    private final MainActivity activity;

    public MainPopupDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        try {
            activity.setLightStatusBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
