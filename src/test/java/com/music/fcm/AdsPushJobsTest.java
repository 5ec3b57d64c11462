/*
 * Robolectric tests that feed MyFirebaseMessagingService.onMessageReceived and watch its two
 * outputs: notifications posted to the shadow NotificationManager, and "message" extras sent as
 * local broadcasts on the "pushNotification" action, which setUp collects in order into
 * broadcasts. setForeground sets the process list that decides which output a message gets, so
 * each test calls it before delivering. Broadcasts reach the receiver only after the main looper
 * is idled, so the background tests idle before asserting.
 */
package com.music.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.RemoteMessage;
import com.music.musicplayer.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.music.notification.NotificationHelper;

@RunWith(RobolectricTestRunner.class)
public class AdsPushJobsTest {
    /**
     * Every key is present here, and the drop test removes one key at a time with String.replace,
     * so the substrings ",\"payload\":{}" and "\"title\":\"New songs\"," must stay exactly as
     * written.
     */
    private static final String FULL = "{\"title\":\"New songs\",\"message\":\"Fresh picks inside\","
            + "\"is_background\":false,\"image\":\"\",\"timestamp\":\"2024-01-02 03:04:05\",\"payload\":{}}";

    private Application app;
    private MyFirebaseMessagingService service;
    /**
     * One entry per received broadcast, in arrival order; JUnit builds a new test instance per
     * test, so it starts empty each time.
     */
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Registered on the application context, which the service also uses.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("pushNotification"));
    }

    /**
     * Replaces the whole running-process list with a single entry named after the package, with
     * IMPORTANCE_FOREGROUND for true and IMPORTANCE_CACHED for false.
     */
    private void setForeground(boolean foreground) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = app.getPackageName();
        info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    /**
     * The JSON goes under the bundle key "data", which RemoteMessage.getData() exposes as the
     * "data" entry.
     */
    private static RemoteMessage dataMessage(String json) {
        Bundle bundle = new Bundle();
        bundle.putString("data", json);
        return new RemoteMessage(bundle);
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void dataMessageInForegroundPostsANotificationThatOpensTheApp() {
        setForeground(true);
        service.onMessageReceived(dataMessage(FULL));
        assertEquals(1, posted().size());
        Notification n = posted().get(0);
        assertEquals("New songs", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fresh picks inside", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(NotificationHelper.CHANNEL_ID, n.getChannelId());
        // getSavedIntent returns the Intent wrapped by the notification's PendingIntent, so the
        // target activity and its extra can be checked.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Fresh picks inside", open.getStringExtra("message"));
    }

    @Test
    public void dataMessageInBackgroundIsBroadcastLocally() {
        setForeground(false);
        service.onMessageReceived(dataMessage(FULL));
        // LocalBroadcastManager delivers through a main-looper handler, so without idling the list
        // would still be empty.
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("Fresh picks inside"), broadcasts);
        assertTrue(posted().isEmpty());
    }

    @Test
    public void notificationMessageBroadcastsItsBody() {
        setForeground(false);
        Bundle bundle = new Bundle();
        // With "gcm.n.e" set to "1" the bundle is read as a notification message; the
        // assertNotNull below confirms getNotification() is built from the gcm.notification keys.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.notification.title", "Title");
        bundle.putString("gcm.notification.body", "Body text");
        RemoteMessage message = new RemoteMessage(bundle);
        assertNotNull(message.getNotification());
        service.onMessageReceived(message);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("Body text"), broadcasts);
    }

    @Test
    public void payloadMissingAKeyIsDropped() {
        setForeground(true);
        // The first message lacks "payload" and arrives in the foreground; the second lacks
        // "title" and arrives in the background, so both paths are shown to drop an incomplete
        // message.
        service.onMessageReceived(dataMessage(FULL.replace(",\"payload\":{}", "")));
        setForeground(false);
        service.onMessageReceived(dataMessage(FULL.replace("\"title\":\"New songs\",", "")));
        ShadowLooper.idleMainLooper();
        assertTrue(posted().isEmpty());
        assertTrue(broadcasts.isEmpty());
    }
}
