/*
 * The two product kinds stored with each purchase in PayHuaweiListBean.
 */
package com.ralbetec.jalnoren.pay;

/** Kind of a store product: consumable or non-consumable. */
public enum PriceType {
    CONSUMABLE,
    NONCONSUMABLE
}
