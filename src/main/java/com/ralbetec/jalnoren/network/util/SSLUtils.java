/*
 * Builds an SSLSocketFactory together with the X509TrustManager it was initialised with, the pair
 * an HTTP client needs for HTTPS. Trust comes from the given X.509 certificates, or from the
 * platform default when none are given. An optional BKS key store supplies client keys. Any
 * security or IO error is rethrown unchecked as IllegalStateException.
 */
package com.ralbetec.jalnoren.network.util;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HTTPS：不给证书时信任系统证书，给了证书时只信任这些证书；可另给客户端证书库（BKS）做双向认证
 */
public class SSLUtils {

    /**
     * Result pair; trustManager is the same object that the socket factory's context was
     * initialised with.
     */
    public static class SSLParams {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory(InputStream... certificates) {
        // A null key store and a null password mean no client certificate is presented.
        return getSslSocketFactory(null, null, certificates);
    }

    public static SSLParams getSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
        try {
            KeyStore trustStore = null;
            // A null or empty array leaves trustStore null, and TrustManagerFactory.init then
            // falls back to the system's default CAs.
            if (certificates != null && certificates.length > 0) {
                trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null, null) creates an empty in-memory store, which must exist before any
                // entries are added.
                trustStore.load(null, null);
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                for (int i = 0; i < certificates.length; i++) {
                    // The aliases certificate0, certificate1 and so on keep the entries distinct;
                    // each stream is read here but not closed.
                    trustStore.setCertificateEntry("certificate" + i, factory.generateCertificate(certificates[i]));
                }
            }
            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustFactory.init(trustStore);
            KeyManager[] keyManagers = null;
            if (bksFile != null) {
                // The BKS type must come from an installed provider, otherwise getInstance throws
                // KeyStoreException, which is rethrown below.
                KeyStore clientStore = KeyStore.getInstance("BKS");
                // The same char array, possibly null, unlocks both the store and its private keys.
                char[] secret = password == null ? null : password.toCharArray();
                clientStore.load(bksFile, secret);
                KeyManagerFactory keyFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyFactory.init(clientStore, secret);
                keyManagers = keyFactory.getKeyManagers();
            }
            SSLParams params = new SSLParams();
            // Picks the X509 trust manager out of the factory's array, keeping the last one found.
            for (TrustManager manager : trustFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    params.trustManager = (X509TrustManager) manager;
                }
            }
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client authentication; a null SecureRandom selects the
            // default source.
            context.init(keyManagers, new TrustManager[]{params.trustManager}, null);
            params.sslSocketFactory = context.getSocketFactory();
            return params;
        } catch (GeneralSecurityException | java.io.IOException e) {
            // Checked failures, such as a malformed certificate stream or a wrong password, become
            // unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
