/*
 * One page of orders with paging counts: page number and size, total items and total pages.
 */
package com.dralador.kdds.data.model.order;

import java.util.List;

public class OrderList {
    public int pageCount;
    public int totalCount;
    public int pageSize;
    public int page;
    public List<Order> data;
}
