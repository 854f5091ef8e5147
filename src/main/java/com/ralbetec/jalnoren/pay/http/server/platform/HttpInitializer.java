/*
 * init only resets PayApiFactory, so the next getPayApi call builds a client from the host and
 * settings current at that time.
 */
package com.ralbetec.jalnoren.pay.http.server.platform;

import android.app.Application;

import com.ralbetec.jalnoren.pay.http.PayHttpConfig;

/** Demo mode: the platform client is built again for the new config. */
public final class HttpInitializer {
    private HttpInitializer() {
    }

    public static void init(Application application, PayHttpConfig config) {
        PayApiFactory.reset();
    }
}
