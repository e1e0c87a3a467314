/*
 * Request body for a play-authorization check, carrying the device token, access token and package
 * ids, all set through its one constructor.
 */
package com.dralador.kdds.data.model.live;

public class CheckPayRequest {
    public String device_token;
    public String access_token;
    public String package_ids;

    public CheckPayRequest(String device_token, String access_token, String package_ids) {
        this.device_token = device_token;
        this.access_token = access_token;
        this.package_ids = package_ids;
    }
}
