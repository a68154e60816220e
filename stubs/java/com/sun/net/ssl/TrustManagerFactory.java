// Stand-in for com.sun.net.ssl.TrustManagerFactory, gone from the JDK; hands on to
// javax.net.ssl.TrustManagerFactory.
package com.sun.net.ssl;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

public class TrustManagerFactory {
    private final javax.net.ssl.TrustManagerFactory factory;

    private TrustManagerFactory(javax.net.ssl.TrustManagerFactory factory) {
        this.factory = factory;
    }

    public static String getDefaultAlgorithm() {
        return javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm();
    }

    /**
     * Only the algorithm-name form is here; the JDK's old class also had getInstance overloads
     * taking a provider name or a Provider.
     */
    public static TrustManagerFactory getInstance(String algorithm) throws NoSuchAlgorithmException {
        return new TrustManagerFactory(javax.net.ssl.TrustManagerFactory.getInstance(algorithm));
    }

    public void init(KeyStore ks) throws KeyStoreException {
        factory.init(ks);
    }

    public TrustManager[] getTrustManagers() {
        javax.net.ssl.TrustManager[] managers = factory.getTrustManagers();
        TrustManager[] result = new TrustManager[managers.length];
        for (int i = 0; i < managers.length; i++) {
            result[i] = new TrustManager(managers[i]);
        }
        return result;
    }
}
