/*
 * Receives Firebase Cloud Messaging pushes and turns them into a tappable system notification.
 * onMessageReceived logs the sender, the data payload and the notification body. When the message
 * carries both data and a notification part, it copies the title, body and the "type",
 * "actionLink" and "positiveButtonText" data values into an Intent for WordLandAndroidApplication.
 * sendNotification then wraps that Intent in a PendingIntent and posts it under one fixed id.
 */
package com.obrilio.wordland.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obrilio.wordland.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    public static final String STANDARD_TYPE = "0";
    public static final String INFO_POPUP_TYPE = "1";
    public static final String INFO_ACTION_POPUP_TYPE = "2";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A null message is ignored, so nothing is logged or posted.
        if (remoteMessage != null) {
            Log.d(TAG, "From: " + remoteMessage.getFrom());

            if (remoteMessage.getData().size() > 0) {
                Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            }

            if (remoteMessage.getNotification() != null) {
                Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            }

            // Both parts are required, so a data-only push posts no notification.
            if (remoteMessage.getData() != null && remoteMessage.getNotification() != null) {
                // Missing data keys come back as null and are passed on as null extras.
                String type = remoteMessage.getData().get("type");
                String message = remoteMessage.getNotification().getBody();
                String title = remoteMessage.getNotification().getTitle();
                String actionLink = remoteMessage.getData().get("actionLink");
                String positiveButtonText = remoteMessage.getData().get("positiveButtonText");

                // The receiving activity reads these extra names, so they must stay in step with
                // what it looks up.
                Intent resultIntent = new Intent(this, WordLandAndroidApplication.class);
                resultIntent.putExtra("type", type);
                resultIntent.putExtra("body", message);
                resultIntent.putExtra("title", title);
                resultIntent.putExtra("actionLink", actionLink);
                resultIntent.putExtra("positiveButtonText", positiveButtonText);
                sendNotification(resultIntent, title, message);
            }
        }
    }

    private void sendNotification(Intent intent, String title, String message) {
        int icon = R.drawable.wordland;
        // The id is fixed, so each new push replaces the notification still showing from an
        // earlier one.
        int mNotificationId = 100;

        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        // The big picture is decoded from resources again for every message shown.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.featuregraphic_kelime);
        // setAutoCancel removes the notification once it is tapped. The second setStyle call
        // replaces the inbox style, so the expanded view shows the bitmap.
        Notification notification = mBuilder
                .setSmallIcon(icon)
                .setTicker(title)
                .setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setStyle(inboxStyle)
                .setContentIntent(resultPendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), icon))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                .build();

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(mNotificationId, notification);
    }
}
