/*
 * Builds and caches two AdApi instances through NetworkManager, one from create and one from
 * createString, each made at most once by double-checked locking on the class. Each getter first
 * hands control to the Robust PatchProxy, and when a patch is installed for that method its result
 * is returned instead of the cached instance.
 */
package com.jalnoren.plugin.admanager.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

public class ApiService {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static AdApi adApi;
    private static AdApi stringApi;

    public static AdApi getAdApi() {
        // When changeQuickRedirect holds a patch for this method, isSupported is true and the
        // patched result is returned without touching the cache.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], AdApi.class);
        if (patchProxyResult.isSupported) {
            return (AdApi) patchProxyResult.result;
        }
        if (adApi == null) {
            synchronized (ApiService.class) {
                // Checked again under the lock so that two threads that both saw null build only
                // one instance.
                if (adApi == null) {
                    adApi = NetworkManager.create(AdApi.class);
                }
            }
        }
        return adApi;
    }

    public static AdApi getStringAdApi() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()", new Class[0], AdApi.class);
        if (patchProxyResult.isSupported) {
            return (AdApi) patchProxyResult.result;
        }
        if (stringApi == null) {
            // Both getters lock on ApiService.class, so building one instance briefly blocks a
            // first call to the other.
            synchronized (ApiService.class) {
                if (stringApi == null) {
                    stringApi = NetworkManager.createString(AdApi.class);
                }
            }
        }
        return stringApi;
    }
}
