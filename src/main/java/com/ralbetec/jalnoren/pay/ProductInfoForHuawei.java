/*
 * Mutable pair of product id and price, both public fields that start out null.
 */
package com.ralbetec.jalnoren.pay;

/** A store product's id and shown price. */
public class ProductInfoForHuawei {
    public String productId;
    public String price;
}
