/*
 * Turns each incoming push message into a MessageModel and stores it through
 * SqliteDbHelper.addMessage. Title and body come from the notification payload when there is one,
 * otherwise from the data map's "title" and "body" keys.
 */
package com.jalrotix.deeplaidlaboratoriesltd;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalrotix.deeplaidlaboratoriesltd.model.MessageModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

/**
 * Receives push messages and keeps each one's title and body for the message screen.
 */
public class PushMessageService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        MessageModel messageModel = new MessageModel();
        if (remoteMessage.getNotification() != null) {
            messageModel.setTitle(remoteMessage.getNotification().getTitle());
            messageModel.setDescription(remoteMessage.getNotification().getBody());
        } else {
            // For a data-only message, a missing key gives null for that field, and the model is
            // still passed to addMessage.
            messageModel.setTitle(remoteMessage.getData().get("title"));
            messageModel.setDescription(remoteMessage.getData().get("body"));
        }
        new SqliteDbHelper(this).addMessage(messageModel);
    }
}
