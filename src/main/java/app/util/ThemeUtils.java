/*
 * Keeps a shared theme-state counter and a fixed dark colour, and gives a 30 ms vibration tap on
 * devices that have a vibrator.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Theme state and a short haptic tap.
 */
public class ThemeUtils {
    private static final int PRIMARY_DARK_COLOR = 0xFF00218B;
    /**
     * Changes when the theme changes; list rows compare it with what they last saw.
     */
    public static int currentState;

    private static ThemeUtils instance;

    public static ThemeUtils getInstance() {
        if (instance == null) {
            instance = new ThemeUtils();
        }
        return instance;
    }

    public static int getPrimaryDarkColor() {
        return PRIMARY_DARK_COLOR;
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // When the service is missing or the device cannot vibrate, the method returns quietly
        // instead of failing.
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // VibrationEffect exists from API 26. Older releases take the plain millisecond duration,
        // so both paths give the same 30 ms tap.
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(30);
        }
    }
}
