/*
 * Single-method callback notified through onExit, carrying no data.
 */
package com.ralbetec.jalnoren.pay;

public interface ExitCallback {
    void onExit();
}
