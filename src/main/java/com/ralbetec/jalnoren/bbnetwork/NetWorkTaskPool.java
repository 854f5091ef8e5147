/*
 * Process-wide registry that maps string keys to INetwork instances. The single instance is
 * created lazily through a static holder class, and entries live in a ConcurrentHashMap.
 */
package com.ralbetec.jalnoren.bbnetwork;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NetWorkTaskPool {

    private Map<String, INetwork> networks = new ConcurrentHashMap<>();

    private NetWorkTaskPool() {
    }

    public static NetWorkTaskPool getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final NetWorkTaskPool instance = new NetWorkTaskPool();
    }

    public void add(String key, INetwork iNetwork) {
        if (null == networks) {
            networks = new ConcurrentHashMap<>();
        }

        // ConcurrentHashMap rejects null keys and values, so a null key or iNetwork throws
        // NullPointerException, and re-adding a key replaces the old entry.
        networks.put(key, iNetwork);
    }

    public INetwork get(String key) {
        if (null == networks || networks.isEmpty()) {
            return null;
        }
        // A null key throws here too, unless the map is empty, in which case null is returned
        // first.
        return networks.get(key);
    }
}
