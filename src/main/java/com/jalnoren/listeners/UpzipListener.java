/*
 * Neither callback carries any data, so a failure gives no cause.
 */
package com.jalnoren.listeners;

/**
 * Told whether an unzip succeeded
 */
public interface UpzipListener {
    void success();

    void fail();
}
