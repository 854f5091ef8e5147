/*
 * Map from product id to a PayHuaweiBean that records the product's kind. getMap returns the live
 * map, so callers add and remove entries on it directly.
 */
package com.ralbetec.jalnoren.pay.http;

import com.ralbetec.jalnoren.pay.PriceType;

import java.util.HashMap;
import java.util.Map;

/** The store products bought on this device (kept as JSON), by product id. */
public class PayHuaweiListBean {
    /**
     * Initialised eagerly, so getMap is non-null for an instance made with new.
     */
    private Map<String, PayHuaweiBean> map = new HashMap<>();

    public Map<String, PayHuaweiBean> getMap() {
        return map;
    }

    public static class PayHuaweiBean {
        private PriceType priceType;
        private String productId;

        /**
         * Both fields are fixed at construction; there are no setters.
         */
        public PayHuaweiBean(PriceType priceType, String productId) {
            this.priceType = priceType;
            this.productId = productId;
        }

        public PriceType getPriceType() {
            return priceType;
        }

        public String getProductId() {
            return productId;
        }
    }
}
