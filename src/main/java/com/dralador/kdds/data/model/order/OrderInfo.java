/*
 * Wrapper whose only field holds one page of orders.
 */
package com.dralador.kdds.data.model.order;

public class OrderInfo {

    public OrderList orderList;

}
