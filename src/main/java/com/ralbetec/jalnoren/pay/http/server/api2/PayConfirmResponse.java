/*
 * Typed confirm answer: an ApiResponse whose data is an array of ConfirmItem, each with an int
 * orderStatus that reads 0 when the JSON lacks it.
 */
package com.ralbetec.jalnoren.pay.http.server.api2;

import com.ralbetec.jalnoren.pay.http.server.response.ApiResponse;

public class PayConfirmResponse extends ApiResponse<PayConfirmResponse.ConfirmItem[]> {
    public static class ConfirmItem {
        private int orderStatus;

        public int getOrderStatus() {
            return orderStatus;
        }
    }
}
