/*
 * Builds and posts push notifications. show creates the push_messages channel on API 26 and later,
 * wraps the intent in an immutable PendingIntent, takes the time from the message timestamp, and
 * picks a big-text or big-picture style. Every message uses NOTIFICATION_ID, so a new one replaces
 * the one before. isAppInForeground is a separate static check on the running processes.
 */
package app.music.notification;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.jrg.app.music.audio.jassplayerapp.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Posts push messages as notifications on the push channel; a tap starts the given intent.
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "push_messages";

    public static final int NOTIFICATION_ID = 100;

    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * True when one of this app's processes is in the foreground.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null process list counts as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process whose name equals the package name can match, so other processes of
            // the app do not count.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && context.getPackageName().equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the message; with an image URL that can be loaded, as a big picture.
     */
    public void show(String title, String message, String timestamp, Intent intent, String imageUrl) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs on every call. Creating a channel that already exists only updates its name, and
        // below API 26 there are no channels to create.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0, so only the
        // newest intent fires. FLAG_IMMUTABLE meets the API 31 rule that one mutability flag be
        // set.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setContentTitle(title)
                .setContentText(message)
                .setWhen(getTimeMillis(timestamp))
                .setShowWhen(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        // The image is downloaded on the calling thread before posting. An empty URL or any load
        // failure keeps the big-text style.
        Bitmap bitmap = TextUtils.isEmpty(imageUrl) ? null : getBitmapFromUrl(imageUrl);
        if (bitmap != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(message));
        }
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    private static long getTimeMillis(String timestamp) {
        try {
            // The timestamp is read in the device's default time zone. A null or differently
            // formatted value makes parse throw, and the current time is used instead.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(timestamp).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    private static Bitmap getBitmapFromUrl(String imageUrl) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                // decodeStream gives null for data that is not an image, which show treats like a
                // failed download.
                return BitmapFactory.decodeStream(input);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
