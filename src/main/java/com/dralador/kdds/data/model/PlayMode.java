/*
 * Named play mode whose type is meant to be one of TYPE_EXIT (1), TYPE_CONTINUE (2) or TYPE_NEXT
 * (3); the constructor does not check the value it is given.
 */
package com.dralador.kdds.data.model;

/**
 * @Title: 播放流程模式：退出、继续播放、播放下一个
 **/


public class PlayMode {

    public static final int TYPE_EXIT = 1;
    public static final int TYPE_CONTINUE = 2;
    public static final int TYPE_NEXT = 3;

    public String name;
    public int type;

    public PlayMode(String name, int type) {
        this.name = name;
        this.type = type;
    }

}
