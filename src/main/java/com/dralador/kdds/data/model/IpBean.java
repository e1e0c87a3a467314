/*
 * Holds a device mac and uuid pair, both set once through the constructor.
 */
package com.dralador.kdds.data.model;

public class IpBean {

    public String mac;
    public String uuid;

    public IpBean(String mac, String uuid) {
        this.mac = mac;
        this.uuid = uuid;
    }
}
