/*
 * One selectable replay date label, with selected and focused flags that both start false.
 */
package com.dralador.kdds.data.model.live;

/**
 * 回看日期
 */
public class ReviewDateBean {
    public String name;
    public boolean isCheck = false;
    public boolean isFocuseCheck = false;


    public ReviewDateBean(String name) {
        this.name = name;
    }
}
