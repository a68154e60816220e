// Stand-in for com.sun.net.ssl.TrustManager, gone from the JDK; holds a javax.net.ssl.TrustManager.
package com.sun.net.ssl;

public class TrustManager {
    final javax.net.ssl.TrustManager manager;

    TrustManager(javax.net.ssl.TrustManager manager) {
        this.manager = manager;
    }
}
