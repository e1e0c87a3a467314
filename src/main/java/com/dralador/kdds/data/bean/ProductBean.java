/*
 * One product record, used for the entries of AllProductBean groups and for RenewBean's product;
 * it has no logic.
 */
package com.dralador.kdds.data.bean;

public class ProductBean {

    /**
     * id is a String here, unlike the int id of AllProductBean.Category.
     */
    public String id ;
    public int status ;
    public  String name ; //产品名称
    public  String description ;
    /**
     * Prices are plain ints with no unit recorded here.
     */
    public  int sale_price ;
    public int vip_price ;
    public int type ;
    public int fee_code ;
    public int biz_type ;
    public int fee_type ;
    public String fee_type_name ;
    public int corp_group_uni_pay;
    public int create_src ;
    public String product_id ;
    public int channelId ;
    public  String level ;
    /**
     * Every time field is kept as an unparsed String, so comparing or ordering them needs parsing
     * first.
     */
    public  String expire_time ;
    public String boss_service_code ;
    public int trial_duration ;
    public int unsub_refund_type ;
    public int multi_screen_pd ;
    public int sub_effect_type ;
    public int unsub_effect_type ;
    public int sub_payment_type ;
    public int is_corp_group_pd ;
    public int product_category ;
    public  String service_code ;
    public  String tariff_policy_code ;
    public  String discount_policy_code ;
    public  String start_time ;
    public  String review_time ;
    public  String update_time ;
    public  String create_time ;
    public int page_seq ;
    public String render_period ;
    public String sp_code ;
    public  String permit_epg_unsub ;
    public  String permit_epg_sub ;
    /**
     * Two image fields, imgpath and imgurl, are both kept as received.
     */
    public  String imgpath ;
    public  String imgurl ;
    public  String category_spcode ;
    public String category_name ;



}
