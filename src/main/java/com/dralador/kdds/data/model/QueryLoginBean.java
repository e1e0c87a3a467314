/*
 * Response for a login query: data holds the openId, a login flag, nickname, avatar, id and phone
 * number, all as Strings.
 */
package com.dralador.kdds.data.model;

/**
 * 查询登陆信息类
 */
public class QueryLoginBean {


    /**
     * msg :
     * data : {"openId":"","islogin":"","nickName":"","avatar":"","id":"","tel":""}
     * statusCode : 000000
     */

    public String msg;
    public Data data;
    public String statusCode;

    public class Data {
        /**
         * openId :
         * islogin :
         * nickName :
         * avatar :
         * id :
         * tel :
         */

        public String openId;
        /**
         * islogin is text, not a boolean, so testing it means comparing strings.
         */
        public String islogin;
        public String nickName;
        public String avatar;
        public String id;
        public String tel;

    }
}
