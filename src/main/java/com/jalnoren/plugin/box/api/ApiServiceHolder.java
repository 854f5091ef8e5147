/*
 * Lazily creates one shared BoxApi client through NetworkManager.create and returns it on every
 * later call. When PatchProxy.proxy reports isSupported, its result is returned instead.
 */
package com.jalnoren.plugin.box.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

public class ApiServiceHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static BoxApi apiService;

    public static BoxApi getApiService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], BoxApi.class);
        if (result.isSupported) {
            return (BoxApi) result.result;
        }
        // The outer null test skips the lock once the client exists. The inner test stops two
        // threads that both saw null from each creating a client.
        if (null == apiService) {
            synchronized (ApiServiceHolder.class) {
                if (null == apiService) {
                    apiService = NetworkManager.create(BoxApi.class);
                }
            }
        }
        return apiService;
    }

}
