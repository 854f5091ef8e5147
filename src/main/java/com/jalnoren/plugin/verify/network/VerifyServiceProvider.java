/*
 * Creates the VerifyService through NetworkManager on the first request and hands back that same
 * instance on every later call.
 */
package com.jalnoren.plugin.verify.network;

import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

public class VerifyServiceProvider {

    private static VerifyService service = null;

    public static VerifyService getService() {
        if (service == null) {
            synchronized (VerifyServiceProvider.class) {
                if (service == null) {
                    service = NetworkManager.create(VerifyService.class);
                }
            }
        }
        return service;
    }
}
