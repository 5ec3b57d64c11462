/*
 * Shows the progress of a batch media scan. The constructor sizes the circular bar to the number
 * of paths and precomputes the percentage each file adds. Each scan callback moves to the UI
 * thread, counts the file as scanned or failed, and redraws the bar and the percentage. Once every
 * path has reported, the text reads 100% and the button shows the scan-again label.
 */
package app.ui.seekbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.CircleProgress.CircleSegmentBar;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class ScanProgressListener implements MediaScannerConnection.OnScanCompletedListener {
    public final WeakReference<Activity> activityRef;
    public Activity activity;
    public final String[] files;
    public int successCount = 0;
    public int failCount = 0;
    public CircleSegmentBar progressBar = null;
    public TextView percentText = null;
    public Button scanButton;
    public BigDecimal step;

    @SuppressLint("ShowToast")
    public ScanProgressListener(Activity activity, String[] paths, CircleSegmentBar circleSegmentBar, TextView textView, Button button) {
        this.files = paths;
        this.progressBar = circleSegmentBar;
        this.percentText = textView;
        this.scanButton = button;
        this.activity = activity;
        activity.getString(R.string.scanned_files);
        activity.getString(R.string.could_not_scan_files);
        // Callbacks reach the UI only through this weak reference; if the activity is gone, the
        // result is dropped and not counted.
        this.activityRef = new WeakReference<>(activity);
        this.progressBar.maxProgress = paths.length;
        // paths must be non-empty, since BigDecimal.divide by zero throws ArithmeticException;
        // with 3 paths the step is 100/3 rounded to 2 places, 33.33.
        this.progressBar.setProgress(0.0f);
        // Percentage added by each scanned file
        this.step = new BigDecimal("100").divide(new BigDecimal(paths.length + ""), 2, RoundingMode.HALF_UP);
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public void onScanCompleted(String path, Uri uri) {
        Activity activity = this.activityRef.get();
        if (activity != null) {
            // The counters change only inside this UI-thread runnable, so concurrent scan
            // callbacks are serialized.
            activity.runOnUiThread(() -> {
                if (uri == null) {
                    this.failCount++;
                } else {
                    this.successCount++;
                }
                this.progressBar.setProgress((float) (this.successCount + this.failCount));
                String percent = this.step.multiply(new BigDecimal(this.successCount + this.failCount)) + "";
                // Decimals are cut, not rounded: after 2 of 3 files, 33.33 × 2 = 66.66 shows as
                // 66%.
                if (percent != null && !percent.trim().isEmpty() && percent.contains(".")) {
                    percent = percent.substring(0, percent.lastIndexOf("."));
                }
                this.percentText.setText(percent + "%");
                // Forcing 100% covers the rounding loss, since 3 × 33.33 = 99.99.
                if (this.successCount + this.failCount == this.files.length) {
                    this.percentText.setText("100%");
                    this.scanButton.setText(activity.getString(R.string.scan_again));
                }
            });
        }
    }

}
