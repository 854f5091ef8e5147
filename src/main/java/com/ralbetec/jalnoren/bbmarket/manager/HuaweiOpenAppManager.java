/*
 * request reports failure at once and on the calling thread, so the caller's fallback runs before
 * request returns.
 */
package com.ralbetec.jalnoren.bbmarket.manager;

import com.ralbetec.jalnoren.bbmarket.interfaces.IRequestToken;

/**
 * Stand-in for the link service of the Huawei union download (a device maker's service, not
 * rebuilt): it gives no link, so the caller opens the Huawei market page.
 */
public class HuaweiOpenAppManager {

    public void request(String packageName, IRequestToken listener) {
        listener.fail();
    }
}
