package com.dralador.kdds.data.model.live;

import java.util.List;

public class Phychannel {

    public String id;
    public String name;
    public String channel_id;
    public String sort;
    /**
     * A list of the same type, so one channel entry can hold its own child entries at any depth.
     */
    public List<Phychannel> livechannel;    // 专区数据
    public String parentId;
    public String play_uri;
    public boolean isCheck = false; // 左边专区是否获取焦点
    /**
     * Only 0 and 1 are given a meaning here; both the index fields and the flags start at zero or
     * false.
     */
    public int nextlevel = 0;    // 0表示二级菜单   1表示三级
    public int oneIndex = 0;    // 点击二级菜单时 记录此时位置
    public int twoIndex = 0;    // 点击二级菜单时 记录此时位置
    public int threeIndex = 0;  // 点击三级菜单时  记录此时位置
    public int dateIndex = 0; // 点击日期时    记录所在位置
    public int programIndex = 0; // 点击节目时    记录所在位置
    public boolean focusCheck = false; // 右边某个节目是不是某个
}
