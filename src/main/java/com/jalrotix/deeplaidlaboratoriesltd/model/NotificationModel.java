/*
 * Plain mutable holder of an id, a title and a description, with a no-argument constructor and a
 * getter and setter per field. Nothing checks the values, so unset Strings stay null and id stays
 * 0.
 */
package com.jalrotix.deeplaidlaboratoriesltd.model;

/**
 * A notification kept in the NOTIFICATION table.
 */
public class NotificationModel {

    private int id;
    private String title;
    private String notificationDescription;

    public NotificationModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotificationDescription() {
        return notificationDescription;
    }

    public void setNotificationDescription(String notificationDescription) {
        this.notificationDescription = notificationDescription;
    }
}
