/*
 * Recommendation entry with an element type and id, a poster and a name, all Strings.
 */
package com.dralador.kdds.data.model;

/**
 * @Title:  首页推荐信息
 **/


public class RecommendInfo {
    public String elementType;
    public String elementId;
    public String poster;
    public String name;
}
