package oracle.apmaas.repackaged.oracle.security.pki.ldap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.Security;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.net.SocketFactory;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import oracle.apmaas.repackaged.oracle.security.pki.OraclePKIProvider;

/**
 * SocketFactory for LDAP over SSL. JNDI's LDAP provider obtains a custom socket factory through
 * the static getDefault(), so every setting reaches this class through that call.
 */
public class LdapSSLSocketFactory extends SocketFactory {

  // Wallet settings and names used for the reflective SSL setup
  public static final java.lang.String WALLET_LOCATION =
    "oracle.ldap.wltloc";
  public static final java.lang.String WALLET_PASSWORD =
    "oracle.ldap.wltpass";
  public static final java.lang.String CONTEXT_TYPE = "SSL";
  public static final java.lang.String SECURE_RANDOM_CLASS = "java.security.SecureRandom";
  public static final java.lang.String GET_INSTANCE_FUNCTION = "getInstance";
  public static final java.lang.String GET_SOCKET_FACTORY_FUNCTION = "getSocketFactory";
  public static final java.lang.String INIT_FUNCTION = "init";
  public static final java.lang.String GET_TRUST_MANAGERS_FUNCTION = "getTrustManagers";
  public static final java.lang.String GET_KEY_MANAGERS_FUNCTION = "getKeyManagers";

  // Java System Properties constants
  public static final java.lang.String SYSPROP_JAVA_VENDOR = "java.vendor";
  public static final java.lang.String SYSPROP_KEY_MANAGER_FACTORY_ALGORITHM = "ssl.KeyManagerFactory.algorithm";
  public static final java.lang.String SYSPROP_TRUST_MANAGER_FACTORY_ALGORITHM = "ssl.TrustManagerFactory.algorithm";
  // Constants for various vendors  
  public static final java.lang.String PROPERTY_TRUST_MANAGER_PROVIDER = "DEFAULT_TRUST_MANAGER_PROVIDER";
  public static final java.lang.String PROPERTY_KEY_MANAGER_PROVIDER = "DEFAULT_KEY_MANAGER_PROVIDER";
  public static final java.lang.String ORACLE_JAVA_VENDOR_NAME = "oracle";
  public static final java.lang.String SUN_JAVA_VENDOR_NAME = "sun";
  public static final java.lang.String SUN_DEFAULT_TRUST_MANAGER_PROVIDER = "SunX509";
  public static final java.lang.String SUN_DEFAULT_KEY_MANAGER_PROVIDER = "SunX509";
  public static final java.lang.String SSL_CONTEXT_CLASS = "javax.net.ssl.SSLContext";
  public static final java.lang.String TRUST_MANAGER_FACTORY_CLASS = "javax.net.ssl.TrustManagerFactory";
  public static final java.lang.String TRUST_MANAGER_CLASS = "javax.net.ssl.TrustManager";
  public static final java.lang.String TRUST_MANAGER_CLASS_ARRAY = "[L" + TRUST_MANAGER_CLASS + ";";
  public static final java.lang.String KEY_MANAGER_FACTORY_CLASS = "javax.net.ssl.KeyManagerFactory";
  public static final java.lang.String KEY_MANAGER_CLASS = "javax.net.ssl.KeyManager";
  public static final java.lang.String KEY_MANAGER_CLASS_ARRAY = "[L" + KEY_MANAGER_CLASS + ";";
  public static final java.lang.String IBM_JAVA_VENDOR_NAME = "ibm";
  public static final java.lang.String IBM_DEFAULT_TRUST_MANAGER_PROVIDER = "IbmPKIX";
  public static final java.lang.String IBM_DEFAULT_KEY_MANAGER_PROVIDER = "IbmX509";

  private ClassLoader classLoader;

  /**
   * Shared by all instances. Each constructor that gets through initialization replaces it, so the
   * most recently built instance decides the SSL setup for every socket created afterwards.
   */
  protected static SSLSocketFactory sslSocketFactory = null;

  static ResourceBundle resourceBundle =
    ResourceBundle.getBundle("oracle.apmaas.repackaged.oracle.security.pki.resources.OraclePKIMsg");

  public LdapSSLSocketFactory() {
    // The system properties act as the settings, so the wallet location and password come from
    // oracle.ldap.wltloc and oracle.ldap.wltpass.
    this(System.getProperties());
  }

  public LdapSSLSocketFactory(Hashtable hashtabSettings) {
      HashMap<String, String> vendorSpecificSettings = new HashMap<String, String>();
      // Find the vendor from java System properties
      java.lang.String vendor = System.getProperty(SYSPROP_JAVA_VENDOR);
      // based on the vendor value, initialize the property "DEFAULT_KEY_MANAGER_PROVIDER" and "DEFAULT_TRUST_MANAGER_PROVIDER" 
      // for calling the module specific Factory methods to create the KeyManager and TrustManager 
      configureForVendor(vendor, vendorSpecificSettings);
      // Go ahead and initalize the common properties
      initFromSettings(hashtabSettings, vendorSpecificSettings);
              
  }

  private void configureForVendor(java.lang.String vendor, HashMap<java.lang.String, java.lang.String> vendorMap)
  {
    // Vendor matching is a case-insensitive substring test. "ibm" is checked first, so a vendor
    // string that contains both "ibm" and "oracle" selects the IBM providers. A null, empty or
    // unrecognised vendor falls back to the Oracle settings.
    if (vendor == null || vendor.length() == 0) {
       // Could not find a valid vendor, try the Oracle JDK
       System.out.println("Warning: Cannot fetch JDK vendor from System Property. Trying to load Oracle JDK specific providers.");
       // Configure for Oracle JDK
       configureOracleProviders(vendorMap);
    } else {
       java.lang.String vendorTransformed = vendor.toLowerCase();
       // check if the vendor java property contains ibm
       if (vendorTransformed.indexOf(IBM_JAVA_VENDOR_NAME) >= 0) {
          // Initialize IBM JDK specific Providers
         configureIbmProviders(vendorMap);
       }
       else if
         (
           // check if the vendor java property contains sun or oracle, if so, may be its an Oracle JDK
           (vendorTransformed.indexOf(SUN_JAVA_VENDOR_NAME) >= 0) 
             ||
           (vendorTransformed.indexOf(ORACLE_JAVA_VENDOR_NAME) >= 0)
         )
       {
           // Initialize Oracle JDK specific Providers
           configureOracleProviders(vendorMap);
       } else {
         // this JDK is neither IBM or Oracle, try using constants available for Oracle JDK
         System.out.println("Warning: Unsupported JDK vendor: " + vendor + ". Trying to load Oracle JDK specific providers.");
         configureOracleProviders(vendorMap);
       }
    }
  }

  private void configureOracleProviders(HashMap<java.lang.String, java.lang.String> vendorMap) {
    // Initialize the vendor name aka the installed provider for the vendor in the VM
    vendorMap.put(SYSPROP_JAVA_VENDOR, ORACLE_JAVA_VENDOR_NAME);
    //  set the default trust management provider for vendor
    java.lang.String defaultTrustManagerProvider = null;
    // try to fetch from the SSL property set by user
    defaultTrustManagerProvider = Security.getProperty(SYSPROP_TRUST_MANAGER_FACTORY_ALGORITHM);
    // These are java.security properties read through Security.getProperty, not system properties.
    // An empty value counts as unset. For example, when the property is unset the trust manager
    // algorithm becomes "SunX509".
    if (defaultTrustManagerProvider == null || defaultTrustManagerProvider.equals("")) {
      // user has not set the property, set the default one
      vendorMap.put(PROPERTY_TRUST_MANAGER_PROVIDER, SUN_DEFAULT_TRUST_MANAGER_PROVIDER);
    } else {
      // user has set the property, use it explicitly
      vendorMap.put(PROPERTY_TRUST_MANAGER_PROVIDER, defaultTrustManagerProvider);
    }
    // set the default key management provider for vendor
    java.lang.String defaultKeyManagerProvider = null;
    defaultKeyManagerProvider = Security.getProperty(SYSPROP_KEY_MANAGER_FACTORY_ALGORITHM);
    if (defaultKeyManagerProvider == null || defaultKeyManagerProvider.equals(""))
      {
      // user has not set the property, set the default one
      vendorMap.put(PROPERTY_KEY_MANAGER_PROVIDER, SUN_DEFAULT_KEY_MANAGER_PROVIDER);
    } else {
      // user has set the property, use it explicitly
      vendorMap.put(PROPERTY_KEY_MANAGER_PROVIDER, defaultKeyManagerProvider);
    }
  }
    
  private void configureIbmProviders(HashMap<java.lang.String, java.lang.String> vendorMap) {
    // Initialize the vendor name aka the installed provider for the vendor in the VM
    vendorMap.put(SYSPROP_JAVA_VENDOR, IBM_JAVA_VENDOR_NAME);
    //  set the default trust management provider for vendor
    java.lang.String defaultTrustManagerProvider = null;
    // Same override rule as the Oracle branch. Without a security property, the defaults are
    // "IbmPKIX" for trust and "IbmX509" for keys.
    defaultTrustManagerProvider = Security.getProperty(SYSPROP_TRUST_MANAGER_FACTORY_ALGORITHM);
    if (defaultTrustManagerProvider == null || defaultTrustManagerProvider.equals("")) {
       vendorMap.put(PROPERTY_TRUST_MANAGER_PROVIDER, IBM_DEFAULT_TRUST_MANAGER_PROVIDER);
    } else {
      vendorMap.put(PROPERTY_TRUST_MANAGER_PROVIDER, defaultTrustManagerProvider);
    }
    // set the default key management provider for vendor
    java.lang.String defaultKeyManagerProvider = null;
    defaultKeyManagerProvider = Security.getProperty(SYSPROP_KEY_MANAGER_FACTORY_ALGORITHM);
    if (defaultKeyManagerProvider == null || defaultKeyManagerProvider.equals("")) {
      vendorMap.put(PROPERTY_KEY_MANAGER_PROVIDER, IBM_DEFAULT_KEY_MANAGER_PROVIDER);
    } else {
      vendorMap.put(PROPERTY_KEY_MANAGER_PROVIDER, defaultKeyManagerProvider);
    }
  }
    
    
  private void initFromSettings(Hashtable hashtabSettings,HashMap<java.lang.String, java.lang.String> vendorMap)
  {

       // Exceptions are only printed here, never rethrown, so construction always succeeds. On
       // failure sslSocketFactory keeps its previous value, which is null if nothing was ever set.
       try {

         // Initialize the oracle ssl provider
         Security.insertProviderAt(new OraclePKIProvider(), 1);

         // Initialize the key store
         KeyStore ks = KeyStore.getInstance("PKCS12",
                                            "OraclePKI");

         java.lang.String strWalletPassword = (java.lang.String)hashtabSettings.get(WALLET_PASSWORD);
         java.lang.String strWalletLocation = (java.lang.String)hashtabSettings.get(WALLET_LOCATION);
      
         classLoader = ClassLoader.getSystemClassLoader();

         // With neither wallet setting present, JSSE defaults are used. Loading a wallet needs
         // both settings. If only one is present, a NullPointerException lands in the catch-all
         // below and no new factory is stored.
         if ((strWalletPassword == null) && (strWalletLocation == null)) {
             sslSocketFactory = createSslContext(SSL_CONTEXT_CLASS, classLoader, CONTEXT_TYPE);
         }
         else {
             // check if the given wallet location exists or not, if not exit by throwing an exception
             File walletFile = new File((java.lang.String)hashtabSettings.get(WALLET_LOCATION));
             // A missing wallet path becomes an IOException whose message is the PKI-02003 bundle
             // text plus the path. The catch-all below then prints it.
             if (walletFile.exists() == false) {
                // throw an exception saying couldn't open the file
                throw new IOException(resourceBundle.getString("PKI-02003") + strWalletLocation);
             }
                  
             // The wallet is read as PKCS12. A wrong password makes load throw, and the catch-all
             // below handles it.
             try (FileInputStream walletStream = new FileInputStream((java.lang.String)hashtabSettings.get(WALLET_LOCATION))) {
               ks.load(walletStream, strWalletPassword.toCharArray());
             }
           
             // Now get the appropriate objects
             // TrustManagerFactory
             Object trustManagerFactory = createTrustManagerFactory(TRUST_MANAGER_FACTORY_CLASS, classLoader, ks, vendorMap.get(PROPERTY_TRUST_MANAGER_PROVIDER));
             // TrustManagers
             Object tms = fetchTrustManagers(classLoader, trustManagerFactory, TRUST_MANAGER_FACTORY_CLASS);
             // KeyManagerFactory
             Object keyManagerFactory = createKeyManagerFactory(KEY_MANAGER_FACTORY_CLASS, classLoader, ks, strWalletPassword, vendorMap.get(PROPERTY_KEY_MANAGER_PROVIDER));
             // KeyManagers
             Object kms = fetchKeyManagers(classLoader, keyManagerFactory, KEY_MANAGER_FACTORY_CLASS);
                  
             // Stored in the static field, where it affects all instances.
             sslSocketFactory = createSslContextWithManagers(SSL_CONTEXT_CLASS, classLoader, CONTEXT_TYPE, tms, kms);
         }
       } catch (ClassNotFoundException cnfe) {
         System.out.println("Unable to find class: " + cnfe.toString());
       } catch (InstantiationException ie) {
         System.out.println("Unable to instantiate class: " + ie.toString());
       } catch (IllegalAccessException iae) {
         System.out.println("Illegal Access Exception: " + iae.toString());
       } catch (NoSuchMethodException nsme) {
         System.out.println("Method not Found: " + nsme.toString());
       } catch (InvocationTargetException ite) {
         System.out.println("Invocation Target Exception: " + ite.toString());
       } catch (Exception e) {
       System.out.println("Exception while initialization: " + e.toString());
       }
    }

    // Create the SSL Context with default key and trust managers
   private SSLSocketFactory createSslContext(java.lang.String contextClass, ClassLoader classLoader, java.lang.String contextType)
            throws java.lang.ClassNotFoundException, java.lang.InstantiationException, java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException
    {

    // getDeclaredMethod only finds methods declared directly on the loaded class. The getInstance,
    // init and getSocketFactory methods used here are declared on SSLContext itself.
    Class clazzSslContext = classLoader.loadClass(contextClass);
    // SSLContext.getInstance(contextType)
    java.lang.reflect.Method sslContextGetInstanceMethod = clazzSslContext.getDeclaredMethod(GET_INSTANCE_FUNCTION, new Class[] {String.class});  
    java.lang.Object sslContext = sslContextGetInstanceMethod.invoke(null, new Object[] {contextType});

    // Passing null for the key managers, trust managers and SecureRandom makes SSLContext.init use
    // the installed providers' defaults.
    java.lang.Object args[] = new Object[] {null, null, null};
    // Names of the form "[L...;" are how Class.forName loads array classes. The order
    // KeyManager[], TrustManager[], SecureRandom must match the SSLContext.init signature.
    Class clazzInit[] = new Class[] {Class.forName(KEY_MANAGER_CLASS_ARRAY), Class.forName(TRUST_MANAGER_CLASS_ARRAY), Class.forName(SECURE_RANDOM_CLASS)};   
    
    // init(null, null, null)
    java.lang.reflect.Method sslContextInitMethod = clazzSslContext.getDeclaredMethod(INIT_FUNCTION, clazzInit);
    sslContextInitMethod.invoke(sslContext, args);
    java.lang.reflect.Method sslContextGetSocketFactoryMethod = clazzSslContext.getDeclaredMethod(GET_SOCKET_FACTORY_FUNCTION, null);
    return (SSLSocketFactory) sslContextGetSocketFactoryMethod.invoke(sslContext, null);
    }

    //  Initialize trusted cert manager factory with the already created ks store
    private Object createTrustManagerFactory(java.lang.String trustManagerFactoryClass, ClassLoader classLoader, KeyStore ks, java.lang.String trustManagerProvider)
            throws java.lang.ClassNotFoundException, java.lang.InstantiationException, java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException
    {
        Class clazzTrustManagerFactory = classLoader.loadClass(trustManagerFactoryClass);
        // TrustManagerFactory.getInstance(trustManagerProvider)
        java.lang.reflect.Method trustManagerFactoryGetInstanceMethod = clazzTrustManagerFactory.getDeclaredMethod(GET_INSTANCE_FUNCTION, new Class[] {String.class});
        java.lang.Object tmf = trustManagerFactoryGetInstanceMethod.invoke(null, new Object[] {trustManagerProvider});
        
        // init(ks)
        java.lang.reflect.Method trustManagerFactoryInitMethod = clazzTrustManagerFactory.getDeclaredMethod(INIT_FUNCTION, new Class[] {java.security.KeyStore.class});
        trustManagerFactoryInitMethod.invoke(tmf, new Object[] {ks});  
        
        return tmf;
        
    }
    
    // get trustmanagers
    private Object fetchTrustManagers(ClassLoader classLoader, Object trustManagerFactory, java.lang.String trustManagerFactoryClass) throws java.lang.ClassNotFoundException, java.lang.InstantiationException, java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        Class clazzTrustManagerFactory = classLoader.loadClass(trustManagerFactoryClass);
        java.lang.reflect.Method trustManagerFactoryGetTrustManagersMethod = clazzTrustManagerFactory.getDeclaredMethod(GET_TRUST_MANAGERS_FUNCTION, null);
        return trustManagerFactoryGetTrustManagersMethod.invoke(trustManagerFactory, null);         
    }
          
    // Initialize key manager factory with the key store and its password
    private Object createKeyManagerFactory(java.lang.String keyManagerFactoryClass, ClassLoader classLoader, KeyStore ks, java.lang.String keystorePassword, java.lang.String keyManagerProvider) throws java.lang.ClassNotFoundException, java.lang.InstantiationException, java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        Class clazzKeyManagerFactory = classLoader.loadClass(keyManagerFactoryClass);
        // KeyManagerFactory.getInstance(keyManagerProvider)
        java.lang.reflect.Method keyManagerFactoryGetInstanceMethod = clazzKeyManagerFactory.getDeclaredMethod(GET_INSTANCE_FUNCTION, new Class[] {String.class});
        java.lang.Object kmf = keyManagerFactoryGetInstanceMethod.invoke(null, new Object[] {keyManagerProvider});
        
        // init(ks, password)
        java.lang.reflect.Method keyManagerFactoryInitMethod = clazzKeyManagerFactory.getDeclaredMethod(INIT_FUNCTION, new Class[] {java.security.KeyStore.class, char[].class});
        // The wallet password also serves as the password for the private keys.
        java.lang.Object[] args = new Object[] {ks, keystorePassword.toCharArray()};
        keyManagerFactoryInitMethod.invoke(kmf, args);

        return kmf;
      }
          
    // Get KeyManagers
    private Object fetchKeyManagers(ClassLoader classLoader, Object keyManagerFactory, java.lang.String keyManagerFactoryClass) throws java.lang.ClassNotFoundException, java.lang.InstantiationException, java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        Class clazzKeyManagerFactory = classLoader.loadClass(keyManagerFactoryClass);
        java.lang.reflect.Method keyManagerFactoryGetKeyManagersMethod = clazzKeyManagerFactory.getDeclaredMethod(GET_KEY_MANAGERS_FUNCTION, null);
        return keyManagerFactoryGetKeyManagersMethod.invoke(keyManagerFactory, null);         
    }

    // Create the ssl context initialized with the given key and trust managers
    private SSLSocketFactory createSslContextWithManagers(java.lang.String sslContextClass, ClassLoader classLoader, java.lang.String contextType, Object tms, Object kms) throws java.lang.ClassNotFoundException, java.lang.InstantiationException, java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException         
    {
        Class clazzSslContext = classLoader.loadClass(sslContextClass);
        // SSLContext.getInstance(contextType)
        java.lang.reflect.Method sslContextGetInstanceMethod = clazzSslContext.getDeclaredMethod(GET_INSTANCE_FUNCTION, new Class[] {String.class});  
        java.lang.Object sslContext = sslContextGetInstanceMethod.invoke(null, new Object[] {contextType});
        
        Class tmsClazz = Class.forName(TRUST_MANAGER_CLASS_ARRAY);
        Class kmsClazz = Class.forName(KEY_MANAGER_CLASS_ARRAY);
        Class srClazz = Class.forName(SECURE_RANDOM_CLASS);
        // init(kms, tms, null)
        java.lang.reflect.Method sslContextInitMethod = clazzSslContext.getDeclaredMethod(INIT_FUNCTION, new Class[] {kmsClazz,tmsClazz, srClazz});
        // The key managers come first, then the trust managers, as init expects. A null
        // SecureRandom selects the default source.
        sslContextInitMethod.invoke(sslContext, new Object[] {kms,tms, null});
        
        java.lang.reflect.Method sslContextGetSocketFactoryMethod = clazzSslContext.getDeclaredMethod(GET_SOCKET_FACTORY_FUNCTION);
        return (SSLSocketFactory) sslContextGetSocketFactoryMethod.invoke(sslContext, null);

    }

   /**
    * Each call builds a new instance. That re-reads the settings, reloads the wallet and replaces
    * the shared sslSocketFactory.
    */
   public static SocketFactory getDefault() {
      return new LdapSSLSocketFactory();
   }

   /**
    * Creates an SSL socket connected to the given host and port.
    */
   @Override
   public Socket createSocket(String host, int port) throws IOException {

      // Depends on sslSocketFactory having been set by an earlier successful initialization.
      return configureSocket((SSLSocket)sslSocketFactory.createSocket(host, port));
   }

   /**
    *Create an SSL socket connected to the given inet address and port
    */
   @Override
   public Socket createSocket(InetAddress host, int port) throws IOException {

      return configureSocket((SSLSocket)sslSocketFactory.createSocket(host, port));
   }

   /**
    * Create an SSL socket connected to the given address, port,
    * localHost, localPort
    */
   @Override
   public Socket createSocket(String host, int port,
                              InetAddress localHost, int localPort)
            throws IOException {

      return configureSocket((SSLSocket)sslSocketFactory.createSocket(host, port,
                                       localHost, localPort));
   }

   /**
    * Create an SSL socket connected to the given address, port,
    * localHost, localPort
    */
   @Override
   public Socket createSocket(InetAddress address, int port,
                              InetAddress localAddress, int localPort)
            throws IOException {

      return configureSocket((SSLSocket)sslSocketFactory.createSocket(address, port,
                                                localAddress, localPort));
   }

   /**
    * Configures the newly created socket and starts the SSL handshake
    *
    * @param sslSocket the newly created SSLSocket
    *
    * @returns an SSLSocket with the appropriate configuration
    *
    * @exception IOException should a communication failure occur
    */
    protected SSLSocket configureSocket(SSLSocket sslSocket) throws IOException {

      // Client mode has to be set before the handshake starts. Starting the handshake here means
      // TLS failures surface as an IOException from createSocket rather than on the first read or
      // write.
      sslSocket.setUseClientMode(true);
      // So has the check that the server's certificate names the host connected to.
      SSLParameters sslParameters = sslSocket.getSSLParameters();
      sslParameters.setEndpointIdentificationAlgorithm("LDAPS");
      sslSocket.setSSLParameters(sslParameters);

      sslSocket.startHandshake();
      return sslSocket;
   }

}
