/*
 * Lazily creates the MagicViewApi client through NetworkManager on the first getApi() call and
 * returns that same instance afterwards, with a class-locked second null check so concurrent first
 * calls create it once.
 */
package com.jalnoren.plugin.magicview.network;

import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

/**
 * 描述:MagicViewApi 单例提供者
 */
public class ApiProvider {
    private static MagicViewApi api;

    public static MagicViewApi getApi() {
        if (api == null) {
            synchronized (MagicViewApi.class) {
                if (api == null) {
                    api = NetworkManager.create(MagicViewApi.class);
                }
            }
        }
        return api;
    }
}
