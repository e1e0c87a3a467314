/*
 * Event carrying an int type and, depending on which constructor is used, a path and an
 * expire_time; any field a constructor does not set stays null.
 */
package com.dralador.kdds.data.model;

public class MessageEvent {
    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public MessageEvent(int type, String expire_time, String path) {
        this.type = type;
        this.expire_time = expire_time;
        this.path = path;
    }

    public int type;
    public String path;
    public String expire_time;
}
