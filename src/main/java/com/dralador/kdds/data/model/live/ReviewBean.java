/*
 * Replay response whose data maps each string key to a list of ReviewItem.ObjBean program entries.
 */
package com.dralador.kdds.data.model.live;

import java.util.List;
import java.util.Map;

/**
 * 回看bean
 */

public class ReviewBean {

    /**
     * data : {}
     * msg : 登陆成功
     * statusCode : 0
     */

    public Map<String, List<ReviewItem.ObjBean>> data;
    public String msg;
    public String statusCode;
}
