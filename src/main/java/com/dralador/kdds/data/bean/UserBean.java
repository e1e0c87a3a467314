/*
 * User response: data holds a string login flag and a User with profile fields; User is
 * non-static, so it needs a UserBean instance to construct.
 */
package com.dralador.kdds.data.bean;

public class UserBean {

    public String statusCode;
    public String msg;
    public  Data data;
    public class Data {
       public String islogin;
       public User user;
    }
    public class User {
         public String avatar;
         public String tele_phone;
         public String nick_name;
         public String id;
         public String channelId;
         public String open_id;
    }

}
