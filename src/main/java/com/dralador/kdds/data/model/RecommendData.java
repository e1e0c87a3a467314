/*
 * Home recommendation data: a List of RecommendInfo entries under homeRecommend.
 */
package com.dralador.kdds.data.model;

import java.util.List;

/**
 * @Title:  首页推荐数据等级结构
 **/


public class RecommendData {
    public List<RecommendInfo> homeRecommend;
}
