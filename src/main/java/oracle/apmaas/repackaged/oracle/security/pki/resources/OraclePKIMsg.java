/*
 * Supplies the text of every message, prompt, usage line and output label as key and value rows
 * through getContents, which ListResourceBundle reads to answer getString. Callers look a value up
 * by its literal key and then add to it. Most error texts end in a colon or space so a path, alias
 * or issuer can be appended. PKI-02017 has a %d that String.format fills with a thread id, and the
 * banners use MessageFormat placeholders {0} and {1}. A key absent here and in any matching
 * translation makes getString throw MissingResourceException.
 */
package oracle.apmaas.repackaged.oracle.security.pki.resources;

import java.util.ListResourceBundle;

/**
 * Base (English) message bundle: the parent of every translated OraclePKIMsg_xx bundle, and the
 * one ResourceBundle.getBundle falls back to when no translation matches the locale. It holds the
 * same keys as the translations.
 */
public class OraclePKIMsg extends ListResourceBundle {

  /**
   * Each row pairs a key with its text. Keys must stay unique and unchanged because callers name
   * them literally, as ReentrantReadWriteLockProvider does with PKI-02017. The PKI codes are
   * grouped by their first digits: 01 arguments and passwords, 02 wallet files and locking, 03
   * secret store entries, 04 certificates, 05 CRLs, and 07 LDAP, peer checks and key creation. The
   * GEN_*_OUT and CRL_NEXT_DATE_OUT labels are all padded to 16 characters so the values printed
   * after them line up, and a changed label must keep that width. CRL_USE_STRING spans lines
   * joined by \n and ends with one.
   */
  private static final Object[][] contents = {
    { "USE_STRING",
      "mkstore [-wrl wrl] [-create] [-createSSO] [-createLSSO] [-createALO] [-delete] [-deleteSSO] [-list] [-createEntry alias secret] [-viewEntry alias] [-modifyEntry alias secret] [-deleteEntry alias] [-createCredential connect_string username password] [-listCredential] [-modifyCredential connect_string username password] [-deleteCredential connect_string] [-help] [-nologo]" },
    { "PKI_USE_STRING",
      "orapki [crl|help]" },
    { "CRL_USE_STRING",
      "crl:\n" +
      "create [-crl [url|filename]] [-wallet [cawallet]] [-nextupdate [days]] [-pwd <pwd>]\n" +
      "revoke [-crl [url|filename]] [-wallet [cawallet]] [-cert [revokecert]] [-pwd <pwd>]\n" +
      "verify [-crl [url|filename]] [-cert [cacert]]\n" +
      "status [-crl [url|filename]] [-cert [cert]]\n" +
      "display [-crl [url|filename]] [-wallet <wallet>] <-summary> <-complete> [-pwd <pwd>]\n" +
      "hash [-crl [url|filename]] [-wallet <wallet>] <-symlink [directory]>\n" +
      "     <-copy [directory]> <-summary> [-pwd <pwd>]\n" +
      "upload [-crl [url|filename]] [-ldap [host:port]] [-user [user]]\n" +
      "     [-wallet <wallet>] <-summary> [-pwd <pwd>] <-ldappwd [ldappwd]>\n" +
      "list [-ldap [host:port]]\n" +
      "delete [-issuer [issuer]] [-ldap [host:port]] [-user [user]] <-summary>\n" +
      "help\n" },
    { "PKI-01001", "PKI-01001: Missing arguments in command: " },
    { "PKI-01002", "PKI-01002: Invalid password. Passwords must have a minimum length of eight characters and contain alphabetic characters combined with numbers or special characters. " },
    { "PKI-01003", "PKI-01003: Passwords did not match. " },
    { "PKI-02001", "PKI-02001: A wallet already exists at: " },
    { "PKI-02002", "PKI-02002: Unable to open the wallet. Check password. " },
    { "PKI-02003", "PKI-02003: Unable to load the wallet at: " },
    { "PKI-02004", "PKI-02004: Unable to verify the wallet. " },
    { "PKI-02005", "PKI-02005: Unable to delete the wallet at: " },
    { "PKI-02006", "PKI-02006: The specified directory does not exist: " },
    { "PKI-02007", "PKI-02007: The specified location is not a directory: " },
    { "PKI-02008", "PKI-02008: Unable to modify a read-only auto-login wallet. " },
    { "PKI-02009", "PKI-02009: Unable to create directory." },
    { "PKI-02010", "PKI-02010: Invalid MAC for wallet. Wallet verification failed." },
    { "PKI-02011", "PKI-02011: Unable to set file permissions for the wallet at " },
    { "PKI-02012", "PKI-02012: Unable to lock file at " },
    { "PKI-02013", "PKI-02013: Unable to create/parse RSA credentials. A JCE implementation that supports RSA is required." },
    { "PKI-02014", "PKI-02014: Unable to create/parse ECC credentials. A JCE implementation that supports ECC is required." },
    { "PKI-02015", "PKI-02015: Trust flags are not enabled for the wallet." },
    { "PKI-02016", "PKI-02016: Trust flags are already enabled for the wallet." },
    { "PKI-02017", "PKI-02017: The lock that the thread with id %d tried to release did not exist in the lock pool of class ReentrantReadWriteLockProvider." },
    { "PKI-03001", "PKI-03001: The entry already exists: " },
    { "PKI-03002", "PKI-03002: No entry found for the alias: " },
    { "PKI-03003", "PKI-03003: Secrets did not match. " },
    { "PKI-03004", "PKI-03004: Unable to load the secret store. " },
    { "PKI-03005", "PKI-03005: Unable to load the Java keystore. " },
    { "PKI-04001", "PKI-04001: Invalid certificate. " },
    { "PKI-04002", "PKI-04002: No valid key or certificate in the wallet. " },
    { "PKI-04003", "PKI-04003: The trusted certificate is already present in the wallet. " },
    { "PKI-04004", "PKI-04004: The user certificate is already installed in the wallet. " },
    { "PKI-04005", "PKI-04005: No matching certificate request in the wallet. " },
    { "PKI-04006", "PKI-04006: No matching private key in the wallet. " },
    { "PKI-04007", "PKI-04007: No matching certificate in the wallet " },
    { "PKI-04008", "PKI-04008: The alias is already used in the wallet: " },
    { "PKI-04009", "PKI-04009: No matching certificate request or private key found for the alias: " },
    { "PKI-04010", "PKI-04010: No matching certificate found for the alias: " },
    { "PKI-04011", "PKI-04011: The certificate request cannot be removed while its user certificate is still present in the wallet. " },
    { "PKI-04012", "PKI-04012: Incomplete certificate chain " },
    { "PKI-04013", "PKI-04013: The entry with the matching alias is not a trusted certificate." },
    { "PKI-04014", "PKI-04014: No entry with the matching alias exists in the wallet/keystore." },
    { "PKI-04015", "PKI-04015: The trusted certificate cannot be removed." },
    { "PKI-04016", "PKI-04016: No user certificate found in the wallet." },
    { "PKI-04017", "PKI-04017: The entry identified by the alias is not a key entry." },
    { "PKI-04018", "PKI-04018: The user certificate does not match the private key for the entry alias." },
    { "PKI-04019", "PKI-04019: The key algorithm used in the certificate is not supported, only RSA is supported. For the certificate in question, the key algorithm is " },
    { "PKI-04020", "PKI-04020: The certificate already exists at the given path  " },
    { "PKI-04021", "PKI-04021: Invalid trust flag value(s) given." },
    { "PKI-04022", "PKI-04022: Invalid serial number value given." },
    { "PKI-04023", "PKI-04023: No matching certificate found for the given input parameters." },
    { "PKI-04024", "PKI-04024: Too many matching certificates found for the given input parameters." },
    { "PKI-04025", "PKI-04025: Trust flags cannot be assigned while importing a certificate chain." },
    { "PKI-04026", "PKI-04026: The certificate cannot be removed. Several certificates with matching parameters exist." },
    { "PKI-05001", "PKI-05001: Unable to read the CRL at: " },
    { "PKI-05002", "PKI-05002: Unable to write the CRL " },
    { "PKI-05003", "PKI-05003: The CRL is not trusted or has expired " },
    { "PKI-05004", "PKI-05004: No CRL found for the issuer: " },
    { "PKI-05005", "PKI-05005: CRL symlink failed with the error: " },
    { "PKI-05006", "PKI-05006: Unable to find the signer of the CRL." },
    { "PKI-05007", "PKI-05007: The given CRL already exists." },
    { "PKI-07001", "PKI-07001: Unable to connect to the LDAP server. " },
    { "PKI-07002", "PKI-07002: Unable to find the LDAP subtree: " },
    { "PKI-07003", "PKI-07003: Insufficient privilege to perform the operation on the LDAP server: " },
    { "PKI-07004", "PKI-07004: The peer sent no certificates." },
    { "PKI-07005", "PKI-07005: Untrusted certificate chain." },
    { "PKI-07006", "PKI-07006: Invalid certificate signature." },
    { "PKI-07007", "PKI-07007: The certificate is revoked." },
    { "PKI-07008", "PKI-07008: The key size must be 512, 768, 1024, 2048 or 4096" },
    { "PKI-07009", "PKI-07009: The elliptic curve name must be one of the fifteen recommended by NIST" },
    { "PKI-070010", "PKI-07010: A key size must be specified when creating an RSA key" },
    { "PKI-07011", "PKI-07011: A curve name must be specified when creating an EC key" },
    { "ENTER_PASSWORD", "Enter password: " },
    { "ENTER_PASSWORD_AGAIN", "Enter password again: " },
    { "ENTRIES_LIST", "Oracle Secret Store entries: " },
    { "ENTER_SECRET", "Enter your secret/Password: " },
    { "ENTER_SECRET_AGAIN", "Re-enter your secret/Password: " },
    { "SECRET_MISSING", "Your secret/Password is missing in the command line " },
    { "INPUT_TOO_SHORT_ERROR", "Unexpected end of input. " },
    { "NO_WRL_ERROR", "No wallet location specified. " },
    { "INVALID_COMMAND_ERROR", "Invalid command: " },
    { "UNKNOWN_ERROR", "An unknown error occurred: " },
    { "SECRET_STORE_ERROR", "Secret Store error occurred: " },
    { "GEN_ISSUER_OUT", "Issuer:         " },
    { "GEN_LOCATION_OUT", "Location:       " },
    { "GEN_DATE_OUT", "Date:           " },
    { "GEN_TRUSTFLAGS_OUT", "Trust Flags:    " },
    { "CRL_NEXT_DATE_OUT", "Next Update:    " },
    { "GEN_HASH_OUT", "Hash:           " },
    { "CRL_VERIFY_OK", "CRL is valid" },
    { "WALLET_PASSWORD_PROMPT", "Enter wallet password: " },
    { "PVTKEY_PASSWORD_PROMPT", "Enter private key password: " },
    { "WALLET_NEW_PASSWORD_PROMPT", "Enter New Wallet Password: " },
    { "WALLET_CONFIRM_PASSWORD_PROMPT", "Confirm Wallet Password: " },
    { "WALLET_PASSWORD_CHANGED", "Wallet password has been changed." },
    { "LDAP_PASSWORD_PROMPT", "Enter LDAP password: " },
    { "PKCS12_FILE_PASSWORD_PROMPT", "Enter PKCS#12 file password: " },
    { "LDAP_CRL_UPDATED", "CRL updated at " },
    { "LDAP_CRL_CREATED", "CRL created at " },
    { "LDAP_CRL_DELETED", "CRL deleted at " },
    { "GEN_MALFORMED_URL_ERROR", " is not a supported url." },
    { "CRLS_NOT_PRESENT", "No CRLs found at " },
    { "GEN_UNKNOWN_ERROR", "An unknown error occurred: " },
    { "VERSION_BANNER", "{0}: Version {1}" },
    { "COPYRIGHT_BANNER", "Copyright (c) {0}, {1}, Oracle and/or its affiliates. All rights reserved." },
    { "LAST ENTRY", "DO NOT USE OR TRANSLATE" }
  };

  /**
   * Returns the shared array itself. ListResourceBundle copies its rows into a lookup table when a
   * key is first requested, and it rejects a row whose key or value is null.
   */
  @Override
  public Object[][] getContents() { return contents; }
}
