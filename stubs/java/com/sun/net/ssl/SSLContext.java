// Stand-in for com.sun.net.ssl.SSLContext, gone from the JDK; hands on to javax.net.ssl.SSLContext.
package com.sun.net.ssl;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocketFactory;

public class SSLContext {
    private final javax.net.ssl.SSLContext context;

    private SSLContext(javax.net.ssl.SSLContext context) {
        this.context = context;
    }

    /**
     * Only the protocol-name form is here; the JDK's old class also had getInstance overloads
     * taking a provider name or a Provider.
     */
    public static SSLContext getInstance(String protocol) throws NoSuchAlgorithmException {
        return new SSLContext(javax.net.ssl.SSLContext.getInstance(protocol));
    }

    public void init(KeyManager[] km, TrustManager[] tm, SecureRandom random)
            throws KeyManagementException {
        javax.net.ssl.KeyManager[] keyManagers = null;
        if (km != null) {
            keyManagers = new javax.net.ssl.KeyManager[km.length];
            for (int i = 0; i < km.length; i++) {
                keyManagers[i] = km[i].manager;
            }
        }
        javax.net.ssl.TrustManager[] trustManagers = null;
        if (tm != null) {
            trustManagers = new javax.net.ssl.TrustManager[tm.length];
            for (int i = 0; i < tm.length; i++) {
                trustManagers[i] = tm[i].manager;
            }
        }
        context.init(keyManagers, trustManagers, random);
    }

    public SSLServerSocketFactory getServerSocketFactory() {
        return context.getServerSocketFactory();
    }

    public SSLSocketFactory getSocketFactory() {
        return context.getSocketFactory();
    }
}
