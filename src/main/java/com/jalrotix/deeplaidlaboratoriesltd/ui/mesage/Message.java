/*
 * Declares a message type whose five fields, being interface fields, are public static final
 * constants fixed at null.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.mesage;

import java.util.Date;

public interface Message {

    Date time = null;
    public String recipientId = null;
    public String senderId = null;
    public String senderName = null;
    public String type = null;
}
