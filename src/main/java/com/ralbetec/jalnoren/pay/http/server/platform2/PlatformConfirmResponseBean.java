/*
 * Typed answer to a status check: the envelope carries an OrderStatus with two int flags and the
 * channel code.
 */
package com.ralbetec.jalnoren.pay.http.server.platform2;

public class PlatformConfirmResponseBean extends PlatformResponse<PlatformConfirmResponseBean.OrderStatus> {
    /** tradeStatus 1: paid; notifyStatus 1: the goods were delivered. */
    public static class OrderStatus {
        private int tradeStatus;
        private int notifyStatus;
        /**
         * Missing ints read as 0, which the meaning in the class comment treats as not paid and
         * not delivered.
         */
        private String channelCode;

        public int getTradeStatus() {
            return tradeStatus;
        }

        public int getNotifyStatus() {
            return notifyStatus;
        }

        public String getChannelCode() {
            return channelCode;
        }

        /**
         * Gives a compact form for log lines; it is also what the envelope's toString prints for
         * data.
         */
        @Override
        public String toString() {
            return "{tradeStatus=" + tradeStatus + ", notifyStatus=" + notifyStatus + ", channelCode=" + channelCode + "}";
        }
    }
}
