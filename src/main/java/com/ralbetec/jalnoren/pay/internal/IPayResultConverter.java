/*
 * Each platform's implementation turns its SDK's raw answer into a PayResult.
 */
package com.ralbetec.jalnoren.pay.internal;

/** Turns a platform SDK's raw answer into a PayResult. */
public interface IPayResultConverter {
    PayResult convert(Object rawResult);
}
