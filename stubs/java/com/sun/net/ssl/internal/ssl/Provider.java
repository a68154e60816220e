// Stand-in for com.sun.net.ssl.internal.ssl.Provider, the old JSSE provider class, gone from the
// JDK. It carries the name of the JDK's own JSSE provider, "SunJSSE", which is always installed, so
// Security.insertProviderAt leaves the JDK's provider in place and TLS is served by it.
package com.sun.net.ssl.internal.ssl;

public final class Provider extends java.security.Provider {
    private static final long serialVersionUID = 1L;

    public Provider() {
        // Registers no services, unlike SunJSSE.
        super("SunJSSE", "17", "Stand-in naming the JDK's JSSE provider");
    }
}
