/*
 * Typed query answer: an ApiResponse whose data is a list of items, each holding one order_status
 * string. Callers must handle a null or empty list before reading the first item.
 */
package com.ralbetec.jalnoren.pay.http.server.api2;

import com.ralbetec.jalnoren.pay.http.server.response.ApiResponse;

import java.util.List;

public class OrderQueryResponse extends ApiResponse<List<OrderQueryResponse.OrderStatusItem>> {
    public static class OrderStatusItem {
        private String order_status;

        public String getOrder_status() {
            return order_status;
        }
    }
}
