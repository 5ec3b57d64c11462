/*
 * Receives Firebase Cloud Messaging messages and turns each one into either an in-process
 * broadcast or a system notification. The notification part of a message goes out as a
 * "pushNotification" local broadcast when NotificationHelper.isAppInForeground returns false. The
 * data part is parsed into a JSONObject and passed to handleDataPayload. handleDataPayload reads a
 * nested "data" object and then either broadcasts the message or shows a notification that opens
 * SplashActivity. It uses showNotification for a text-only notification and NotificationHelper
 * directly when an image is given.
 */
package com.music.fcm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.music.musicplayer.SplashActivity;

import app.music.notification.NotificationHelper;

import org.json.JSONObject;

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Replaced by a new NotificationHelper each time a notification is shown, so it holds only the
     * most recent one.
     */
    public NotificationHelper notificationHelper;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            // The notification check and the data check below run independently, so a message
            // carrying both parts can produce two broadcasts.
            if (remoteMessage.getNotification() != null) {
                String message = remoteMessage.getNotification().getBody();

                try {
                    // The notification part is acted on only when isAppInForeground returns false;
                    // otherwise this branch does nothing with it.
                    if (!NotificationHelper.isAppInForeground(getApplicationContext())){
                        Intent pushNotification = new Intent("pushNotification");
                        pushNotification.putExtra("message", message);
                        // LocalBroadcastManager delivers only to receivers in this process
                        // registered for the "pushNotification" action.
                        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Any exception from parsing or handling the data part is caught below without a log,
            // so nothing is shown for it.
            if (remoteMessage.getData().size() > 0) {
                try {
                    JSONObject json = new JSONObject(remoteMessage.getData().toString());
                    handleDataPayload(json);
                } catch (Exception e) {
                }
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void handleDataPayload(JSONObject jsonObject){
        JSONObject data = null;
        try {

            // Each of the six reads throws JSONException when its key is missing or has the wrong
            // type, and the catch then logs it. In that case nothing is broadcast or shown.
            data = jsonObject.getJSONObject("data");
            String title = data.getString("title");
            String message = data.getString("message");
            boolean isBackground = data.getBoolean("is_background");
            String imageUrl = data.getString("image");
            String timestamp = data.getString("timestamp");
            JSONObject payload = data.getJSONObject("payload");

            if (!NotificationHelper.isAppInForeground(getApplicationContext())){
                Intent pushNotification = new Intent("pushNotification");
                pushNotification.putExtra("message", message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
            } else {
                Context context = getApplicationContext();
                Intent intent = new Intent(context, SplashActivity.class);
                intent.putExtra("message",message);
                // TextUtils.isEmpty treats null and "" alike. An empty image value goes the
                // text-only way, and any other value is passed to NotificationHelper.show as the
                // image.
                if (TextUtils.isEmpty(imageUrl)) {
                    showNotification(getApplicationContext(), title, message, timestamp, intent);
                } else {
                    notificationHelper = new NotificationHelper(getApplicationContext());
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity
                    // context. FLAG_ACTIVITY_CLEAR_TASK clears the existing task so SplashActivity
                    // starts at its root.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    notificationHelper.show(title, message, timestamp, intent, imageUrl);
                }
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Works the same way as the image branch of handleDataPayload but passes null as the image. It
     * sets the launch flags on the caller's intent object itself.
     */
    public final void showNotification(Context context, String title, String message, String timestamp, Intent intent){
        try {
            notificationHelper = new NotificationHelper(context);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            try {
                notificationHelper.show(title, message, timestamp, intent, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception ex){
        }
    }
}
