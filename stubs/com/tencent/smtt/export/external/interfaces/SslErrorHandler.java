package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the Tencent X5 (TBS) SDK's SSL error handler: hands on to the system web view's handler.
 */
public class SslErrorHandler {

    private final android.webkit.SslErrorHandler handler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    /**
     * Only cancel is offered; the SDK's handler also has proceed.
     */
    public void cancel() {
        handler.cancel();
    }
}
