/*
 * Response envelope for order creation. Gson fills status and info plus a nested OrderInfoData
 * holding order numbers, a signature and a free-form pay_data map that callers read after the
 * request returns.
 */
package com.ralbetec.jalnoren.pay.http.server.support.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class OrderInfoBean2 {

    /**
     * status is read as a string here, so a numeric JSON status becomes its text; for example, 1
     * becomes "1".
     */
    @SerializedName("status")
    private String status;
    @SerializedName("info")
    private String info;
    @SerializedName("data")
    private OrderInfoData data;

    public OrderInfoData getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public String getStatus() {
        return status;
    }

    public void setData(OrderInfoData data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "OrderInfoBean{" +
                "status='" + status + '\'' +
                ", info='" + info + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * When data is absent from the response this stays null, so getData() must be null-checked
     * before reading order numbers.
     */
    public static class OrderInfoData {

        @SerializedName("payment_order_no")
        private String paymentOrderNo;
        @SerializedName("order_no")
        private String orderNo;
        @SerializedName("pay_sign")
        private String paySign;
        /**
         * Gson fills an Object-valued map with its default types: JSON numbers become Double (so 5
         * reads as 5.0), nested objects become maps and arrays become lists, and callers must cast
         * by those types.
         */
        @SerializedName("pay_data")
        private Map<String, Object> payData;


        public String getOrderNo() {
            return orderNo;
        }

        public Map<String, Object> getPayData() {
            return payData;
        }

        public String getPaySign() {
            return paySign;
        }

        public String getPaymentOrderNo() {
            return paymentOrderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPayData(Map<String, Object> payData) {
            this.payData = payData;
        }

        public void setPaySign(String paySign) {
            this.paySign = paySign;
        }

        public void setPaymentOrderNo(String paymentOrderNo) {
            this.paymentOrderNo = paymentOrderNo;
        }
    }
}
