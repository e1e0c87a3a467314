/*
 * Describes one question in data, with its title, type and list of options. Each Option holds a
 * questionId, a seq number, its content and a check flag that starts false.
 */
package com.dralador.kdds.data.bean;

import java.util.List;

public class LoginOutQustionBean {

    public String statusCode;
    public String msg;
    public Data data;

    public class Data {
        public int id;
        public int channelId;
        public String title;
        public int type;
        public List<Option> option;
    }

    public class Option {
        public int id;
        public int questionId;
        public int channelId;
        public String content;
        public int seq;
        public boolean check = false;
    }
}
