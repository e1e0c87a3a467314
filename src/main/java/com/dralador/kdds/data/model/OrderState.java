/*
 * Holds a single boolean payment status for an order.
 */
package com.dralador.kdds.data.model;

/**
 * 订单支付状态信息类
 */
public class OrderState {
    public boolean orderStatus;
}
