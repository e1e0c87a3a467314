package com.dralador.kdds.data.model.live;

/**
 * 检查当前播放的是自己的频道还是
 */

public class CheckPayBean {

    /**
     * info : {"has_playauth":true}
     * code : 0
     * description : success
     * msg : 成功
     */

    public Info info;
    public String code;
    public String description;
    public String msg;

    /**
     * Info is an inner class, so an instance is tied to an outer CheckPayBean.
     */
    public class Info {
        /**
         * has_playauth : true
         */

        public boolean has_playauth;
    }
}
