package com.dralador.tracker.entity;

/**
 * User and network fields sent with every beacon (nu, a, ip, isp, s). A null field is sent as "-".
 */
public class NewInfo {
    /** "1" for a new user, else "0". */
    public String isNewUser;
    /** Area id of the ip store. */
    public String area;
    public String ip;
    /** Isp id of the ip store. */
    public String isp;
    public String sessionId;
}
