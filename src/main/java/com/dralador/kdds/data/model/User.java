/*
 * User record with an int id, an openId, an avatar, a nickname and a mac.
 */
package com.dralador.kdds.data.model;

/**
 * @Title:  用户
 **/


public class User {

    public int id;
    public String openId;
    public String avatar;
    public String nickName;
    public String mac;
}
