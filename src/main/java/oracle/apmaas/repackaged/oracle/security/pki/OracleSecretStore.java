package oracle.apmaas.repackaged.oracle.security.pki;

import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Enumeration;
import java.util.ResourceBundle;

/**
 *
 * This class provides the methods for secret store management.<br>
 *
 * Information is stored as key aliases and their associated password
 * or secret as a character array, and can be retrieved later using the
 * key aliases.
 */

public class OracleSecretStore {

  /**
   * Supplies the localized text for the PKI-03004 error raised when loading fails.
   */
  static ResourceBundle messages = ResourceBundle.getBundle
  ("oracle.apmaas.repackaged.oracle.security.pki.resources.OraclePKIMsg");
/**
 * Handle to the key store implementation.
 */
private OracleKeyStoreSpi store = null;


/**
 * Creates a secret store with no backing implementation; it must be
 * loaded before use.
 */

protected OracleSecretStore() {
  // Every public operation except load throws until load assigns a store.
  store = null;
}

/**
 * Returns whether the secret store contains the given key alias.
 */

public boolean containsAlias(String alias) throws OracleSecretStoreException {
  if(store == null)
    throw new OracleSecretStoreException("Secret Store not initialized");
  boolean exists;
  synchronized(this) {  
    exists = store.secretStoreContainsAlias(alias);
  }
  return exists;
}
/**
 * This method fetches the secret associated with the key alias.<br>
 *
 * @param alias key alias for the secret store entry.
 *
 * @exception OracleSecretStoreException
 *
 * @return password or secret as a character array.
 */

public char[] getSecret(String alias) throws OracleSecretStoreException {
  if(store == null)
    throw new OracleSecretStoreException("Secret Store not initialized");
  char[] password;
  synchronized(this) {
    password = store.secretStoreGetSecret(alias);
  }
  return password;
}

/**
 * This method adds an entry to secret store with a key alias
 * and its associated password.<br>
 *
 * @param alias key alias
 * @param password password or secret
 *
 * @exception OracleSecretStoreException
 *
 */

public void setSecret(String alias, char[] password) throws OracleSecretStoreException {
  if(store == null)
    throw new OracleSecretStoreException("Secret Store not initialized");
  synchronized(this) {
    store.secretStoreSetSecret(alias,password);
  }
}

/**
 * This method deletes the secret from secret store for a given key alias.
 *
 * @param alias key alias
 *
 * @exception OracleSecretStoreException
 *
 */

public void deleteSecret(String alias) throws OracleSecretStoreException {
  if(store == null)
    throw new OracleSecretStoreException("Secret Store not initialized");
  synchronized(this) {
    store.secretStoreDeleteSecret(alias);
  }
}

/**
 * This method creates an entry in secret store for a connect string
 * and its associated username and password.<br>
 *
 * @param connect connect string, username and password.
 *
 * @exception OracleSecretStoreException
 *
 */

public void createCredential(char[] connect, char[] username, char[] password) throws OracleSecretStoreException {
  if(store == null)
    throw new OracleSecretStoreException("Secret Store not initialized");
  synchronized(this) {
    store.secretStoreCreateCredential(connect,username,password);
  }
}
/**
 * This method modifies the credentials (username and password) in secret store 
 * for a connect string.<br>
 *
 * @param connect connect string, username and password.
 *
 * @exception OracleSecretStoreException
 *
 */

public void modifyCredential(char[] connect, char[] username, char[] password) throws OracleSecretStoreException {
  if(store == null)
    throw new OracleSecretStoreException("Secret Store not initialized");
  synchronized(this) {
    store.secretStoreModifyCredential(connect,username,password);
  }
}
/**
 * This method deletes the credentials (username and password) from secret store 
 * for a connect string.<br>
 *
 * @param connect connect string
 *
 * @exception OracleSecretStoreException
 *
 */

public void deleteCredential(char[] connect) throws OracleSecretStoreException {
  if(store == null)
    throw new OracleSecretStoreException("Secret Store not initialized");
  synchronized(this) {
    store.secretStoreDeleteCredential(connect);
  }
}
/**
 * This method lists the credentials in the secret store.<br>
 *
 * @exception OracleSecretStoreException
 *
 */

public void listCredential() throws OracleSecretStoreException {
  if(store == null)
    throw new OracleSecretStoreException("Secret Store not initialized");
  synchronized(this) {
    store.secretStoreListCredential();
  }
}
/**
 * This method returns a type Enumeration containing alias names from secret store.<br>
 *
 * @exception OracleSecretStoreException
 *
 * @return Enumeration alias names
 *
 */
public Enumeration internalAliases() throws OracleSecretStoreException {
   return listAliases(); 
}
/**
 * Public variant that returns the aliases in the store's unsorted order.
 */
public Enumeration internalAliasesU() throws OracleSecretStoreException {
   
   if(store == null)
    throw new OracleSecretStoreException("Secret Store not initialized");
  Enumeration listEnum;
  synchronized(this) {  
    listEnum = store.secretStoreAliasesUnsorted();
  }
  return listEnum;
}

Enumeration listAliases() throws OracleSecretStoreException {
  if(store == null)
    throw new OracleSecretStoreException("Secret Store not initialized");
  Enumeration listEnum;
  synchronized(this) {  
    listEnum = store.secretStoreAliases();
  }
  return listEnum;
}

/**
 * This method returns the number of aliases in the secret store.
 *
 * @exception OracleSecretStoreException
 *
 * @return int number of aliases
 */

int count() throws OracleSecretStoreException {
  if(store == null)
    throw new OracleSecretStoreException("Secret Store not initialized");
  int aliasCount;
  synchronized(this) { 
    aliasCount = store.secretStoreSize();
  }
  return aliasCount;
}

/**
 * This method loads the OracleSecretStore from the inputstream containing
 * the secret store. 
 *
 * @param stream stream of SecretStore
 * @param password password
 *
 * @exception IOException, OracleSecretStoreException
 *
 * When password is null, the SSO key store implementation is used.
 */

public void load(InputStream stream, char[] password) throws IOException, OracleSecretStoreException {
    OraclePKIDebug.printDebug("OracleSecretStore: loading wallet from stream");
    // The store field is replaced inside the lock, so other synchronized calls never see it half
    // set up. If engineLoad fails, the field still points at the new, unloaded implementation.
    synchronized(this) {
      if (password == null)
        store = new OracleSSOKeyStoreSpi();
      else
        store = new OracleKeyStoreSpi();
      try {
        store.engineLoad(stream, password);
      }
      catch (CertificateException ce) {
        throw new OracleSecretStoreException(messages.getString("PKI-03004"));
      }
      catch (NoSuchAlgorithmException ne) {
        throw new OracleSecretStoreException(messages.getString("PKI-03004"));
      }
    }
}

/**
 * This method returns byte array representation of the SecretStore,
 * using the given input stream and password.
 *
 * @param stream input stream
 * @param password password
 *
 * @return byte[] byte array representation of SecretStore
 */
public byte[] setStoreInWallet(InputStream stream, char[] password) throws IOException, OracleSecretStoreException {
  if (store == null)
    throw new OracleSecretStoreException("Secret Store not initialized");
  // The null check runs before the lock, so a concurrent load can still replace the store before
  // this call enters the lock.
  synchronized(this) {
    return store.writeSecretStore(stream, password);
  }
}

}
