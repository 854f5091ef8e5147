/*
 * Response for a payment confirmation query. Gson fills an int status, an info text and a
 * PayConfirmOrderBean whose status and notify_status callers compare with the constants defined on
 * it.
 */
package com.ralbetec.jalnoren.pay.http.server.support.model;

import com.google.gson.annotations.SerializedName;

public class PayConfirmResponseBean {

    /**
     * Parsed as an int, unlike the string status of the other envelopes, and a missing key leaves
     * 0.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("info")
    private String info;
    @SerializedName("data")
    private PayConfirmOrderBean data;

    public PayConfirmOrderBean getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }

    public void setData(PayConfirmOrderBean data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "PayConfirmResponseBean{" +
                "status=" + status +
                ", info='" + info + '\'' +
                ", data=" + data +
                '}';
    }

    public static class PayConfirmOrderBean {
        /**
         * Both status fields default to 0 when their keys are absent, which equals STATUS_WAITING
         * and NOTIFY_STATUS_WAITING, so a response without them reads as still waiting rather than
         * as success.
         */
        public static final int STATUS_WAITING = 0;
        public static final int STATUS_SUCCESS = 1;

        public static final int NOTIFY_STATUS_WAITING = 0;
        public static final int NOTIFY_STATUS_SUCCESS = 1;

        @SerializedName("status")
        private int status;
        /**
         * Parsed independently of status, so an order can read STATUS_SUCCESS while notify_status
         * is still NOTIFY_STATUS_WAITING.
         */
        @SerializedName("notify_status")
        private int notifyStatus;

        public int getNotifyStatus() {
            return notifyStatus;
        }

        public int getStatus() {
            return status;
        }

        public void setNotifyStatus(int notifyStatus) {
            this.notifyStatus = notifyStatus;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "PayConfirmOrderBean{" +
                    "status=" + status +
                    ", notifyStatus=" + notifyStatus +
                    '}';
        }
    }


}
