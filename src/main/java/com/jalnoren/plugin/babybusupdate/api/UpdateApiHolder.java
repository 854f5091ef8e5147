/*
 * Lazily builds the update API proxy through NetworkManager on first use, then hands that same
 * proxy to every later caller through the single INSTANCE.
 */
package com.jalnoren.plugin.babybusupdate.api;

import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

public final class UpdateApiHolder {

    public final static UpdateApiHolder INSTANCE=new UpdateApiHolder();

    private static UpdateApi api;

    private UpdateApiHolder() {
    }

    public UpdateApi getApi() {
        if (api == null) {
            synchronized (UpdateApiHolder.class) {
                if (api == null) {
                    api = NetworkManager.create(UpdateApi.class);
                }
            }
        }
        return api;
    }

}
