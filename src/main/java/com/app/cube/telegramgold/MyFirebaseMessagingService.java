/*
 * Handles Firebase Cloud Messaging callbacks. Incoming messages are only logged: the sender, the
 * data payload when it is not empty, and the notification body when there is one. Each new
 * registration token is logged and saved.
 */
package com.app.cube.telegramgold;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService  extends FirebaseMessagingService {
    public static final int ZERO_VALUE = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("ContentValues", "From: " + remoteMessage.getFrom());
        if (remoteMessage.getData().size() > 0) {
            Log.d("ContentValues", "Message data payload: " + remoteMessage.getData());
        }
        // getNotification() can return null, so it is checked before its field is read.
        if (remoteMessage.getNotification() != null) {
            Log.d("ContentValues", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String s) {

        Log.e("newToken",s);
        // The token is stored under key "fb" in the private "_" preferences file. apply writes it
        // in the background, and a later token replaces the earlier one.
        getSharedPreferences("_", MODE_PRIVATE).edit().putString("fb", s).apply();

    }


}
