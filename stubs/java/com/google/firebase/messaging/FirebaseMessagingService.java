// Plain stand-in for Firebase Cloud Messaging's FirebaseMessagingService, written for this project
// (no real service): a message arrives as the extras of the Intent that starts the service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Extras "title" and "body" form the notification part, "from" the sender, and every other extra
 * (as a string) the data payload.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null && !extras.isEmpty()) {
            // Firebase calls this on a background thread; here it runs on the main thread.
            onMessageReceived(toMessage(extras));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressWarnings("deprecation")
    private static RemoteMessage toMessage(Bundle extras) {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value != null && !key.equals("title") && !key.equals("body") && !key.equals("from")) {
                data.put(key, String.valueOf(value));
            }
        }
        String title = extras.getString("title");
        String body = extras.getString("body");
        RemoteMessage.Notification notification =
                title == null && body == null ? null : new RemoteMessage.Notification(title, body);
        return new RemoteMessage(extras.getString("from"), data, notification);
    }
}
