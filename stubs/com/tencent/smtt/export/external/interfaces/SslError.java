package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the Tencent X5 (TBS) SDK's SSL error: wraps the system web view's error.
 */
public class SslError {

    private final android.net.http.SslError error;

    public SslError(android.net.http.SslError error) {
        this.error = error;
    }

    /**
     * Only toString is offered; the SDK's error also has getPrimaryError and getUrl.
     */
    @Override
    public String toString() {
        return String.valueOf(error);
    }
}
