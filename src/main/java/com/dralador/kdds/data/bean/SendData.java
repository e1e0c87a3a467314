/*
 * Message for one device, set only through the constructor, which takes mac before msg.
 */
package com.dralador.kdds.data.bean;

public class SendData {
    /**
     * 要发的消息
     */
    private String msg;
    /**
     * 接收消息的设备mac
     */
    private String mac;

    public SendData(String mac, String msg) {
        this.mac = mac;
        this.msg = msg;
    }
}
