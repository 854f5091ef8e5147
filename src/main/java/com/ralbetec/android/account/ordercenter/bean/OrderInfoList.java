/*
 * Wraps the list of OrderInfoBean records that the order list response carries.
 */
package com.ralbetec.android.account.ordercenter.bean;

import java.util.List;

public class OrderInfoList {
    private List<OrderInfoBean> orderList;

    public List<OrderInfoBean> getOrderList() {
        return orderList;
    }
}
