/*
 * Holds a message's time, sender id, recipient id, sender name and type, all final and set only by
 * the constructor. These private fields share their names with the constants in Message and hide
 * them inside this class.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.mesage;

import java.util.Date;

public class TextMessage implements Message {
    private final Date time;
    private final String senderId;
    private final String recipientId;
    private final String senderName;
    private final String type;

    public TextMessage(Date time, String senderId, String recipientId, String senderName, String type) {
        this.time = time;
        this.senderId = senderId;
        this.recipientId = recipientId;
        this.senderName = senderName;
        this.type = type;
    }
}
