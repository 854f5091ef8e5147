/*
 * Initialization hooks where only setCommonHeaderInfo must be implemented; by default the
 * uncaught-exception hook does nothing and getTrustManager returns null.
 */
package com.ralbetec.jalnoren.bbnetwork;

import java.io.InputStream;
import java.util.Map;

public abstract class InitCallback {

    public void uncaughtException(String tag, Throwable throwable) {

    }

    public abstract void setCommonHeaderInfo(Map<String, Object> commonHeaderInfo);

    public InputStream[] getTrustManager() {
        return null;
    }

}
