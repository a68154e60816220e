// Stand-in for com.sun.net.ssl.KeyManager, gone from the JDK; holds a javax.net.ssl.KeyManager.
package com.sun.net.ssl;

public class KeyManager {
    final javax.net.ssl.KeyManager manager;

    KeyManager(javax.net.ssl.KeyManager manager) {
        this.manager = manager;
    }
}
