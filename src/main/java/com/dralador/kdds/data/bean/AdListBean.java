/*
 * Wraps a bare list of ads, reusing ADBean's AdList type for its entries.
 */
package com.dralador.kdds.data.bean;

import java.util.List;

/**
 * 广告列表单个广告信息
 */
public class AdListBean {

    public List<ADBean.AdList> adList;

}
