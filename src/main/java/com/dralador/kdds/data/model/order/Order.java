/*
 * One subscription order record: product and category names, fee type, sale and deal prices as
 * ints, subscribe and expiry times as strings, order number and pay type.
 */
package com.dralador.kdds.data.model.order;

public class Order {
    public String subscribe_time;
    public int sale_price;
    public String product_name;
    public String category_name;
    public String product_id;
    public String type; // PRODUCT_TYPE_MEMBERSHIP
    public String open_id; // 开通ID
    public int deal_price;
    public String fee_type_name; // 计费类型名  "按次" "包月"
    public String expire_time;
    public String order_no;   // 开通单号
    public int pay_type; // 支付类型
    public String channelId;

}
