/*
 * Plain holder that PushMessageService fills with a push message's title and body; that path never
 * sets id, so it keeps its default of 0.
 */
package com.jalrotix.deeplaidlaboratoriesltd.model;

/**
 * A push message kept in the MESSATE table.
 */
public class MessageModel {

    private int id;
    private String title;
    private String description;

    public MessageModel() {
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
