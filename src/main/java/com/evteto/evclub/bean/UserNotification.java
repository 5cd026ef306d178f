/*
 * Wraps one main-screen notice in three layers: UserNotification holds Data, Data holds
 * Notification, and Notification carries type, message and url. Any layer can be null, so a reader
 * walks getData().getNotification() and checks each step.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;

/**
 * Notice shown once on the main screen: type 1 a text message, 2 a message with a link.
 */
public class UserNotification extends BaseBean {
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data implements Serializable {
        private Notification notification;

        public Notification getNotification() { return notification; }
        public void setNotification(Notification notification) { this.notification = notification; }
    }

    public static class Notification implements Serializable {
        /**
         * An int that is 0 when never set, which is neither of the two known types.
         */
        private int type;
        private String message;
        private String url;

        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public String getMessage() { return message; }
        public void setMessage(String message) { this.message = message; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
