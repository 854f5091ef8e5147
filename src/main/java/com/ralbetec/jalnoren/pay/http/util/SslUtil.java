/*
 * Returns the platform's default TLS socket factory, with nothing configured here.
 */
package com.ralbetec.jalnoren.pay.http.util;

import javax.net.ssl.SSLSocketFactory;

public final class SslUtil {
    private SslUtil() {
    }

    /** The platform's default TLS sockets (certificates checked as usual). */
    public static SSLSocketFactory getSocketFactory() {
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }
}
