/*
 * Result callback of a token or link request: success carries the token, and fail carries nothing.
 */
package com.ralbetec.jalnoren.bbmarket.interfaces;

/**
 * The answer of a market token (or link) request
 */
public interface IRequestToken {
    void success(String token);

    void fail();
}
