/*
 * Pairs msg and statusCode with data as a list of VideoUrlBean entries.
 */
package com.dralador.kdds.data.bean;

import java.util.List;

public class FreeFollowBean {

    public String msg;
    public String statusCode;
    public List<VideoUrlBean> data;
}
