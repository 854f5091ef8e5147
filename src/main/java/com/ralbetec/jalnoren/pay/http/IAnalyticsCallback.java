/*
 * Event recorder with overloads for a key alone, or a key with one or two string values.
 */
package com.ralbetec.jalnoren.pay.http;

/** The app's analytics, handed in through PayHttpConfig. */
public interface IAnalyticsCallback {
    void recordEvent(String key);

    void recordEvent(String key, String value1);

    void recordEvent(String key, String value1, String value2);
}
