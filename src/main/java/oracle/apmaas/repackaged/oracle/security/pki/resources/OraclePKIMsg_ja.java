/*
 * Supplies the Japanese-locale message texts for a set of PKI command-line tools as a
 * java.util.ListResourceBundle. Every message is one key/value row in a single static table, and
 * getContents hands that table to the ResourceBundle machinery. The _ja suffix on the class name
 * is what ResourceBundle.getBundle matches when it resolves a Japanese locale for the base name
 * ending in OraclePKIMsg. The usage texts are joined from private String constants with literal
 * initializers, so each joined value is a constant expression fixed before any code runs. Nothing
 * here formats or prints text; callers only look values up by key.
 */
package oracle.apmaas.repackaged.oracle.security.pki.resources;

import java.util.ListResourceBundle;

/**
 * Keys are plain Strings and every value is a String, so getString works for each key. When a key
 * is absent here, ResourceBundle consults the parent bundle in its lookup chain. It throws
 * MissingResourceException only if no bundle in that chain has the key.
 */
public class OraclePKIMsg_ja extends ListResourceBundle
{
  private static final String sepOpenBracket = " [";

  private static final String sepBracketPair = "] [";

  private static final String closeBracket = "]";

  private static final String openAngle = " <";

  private static final String closeBracketAngle = "]>";

  private static final String closeAngle = ">";

  private static final String wrlSuffix = " wrl";

  private static final String aliasSuffix = " alias";

  private static final String secretSuffix = " secret";

  private static final String urlKeyword = "url";

  private static final String filenameKeyword = "filename";

  private static final String walletKeyword = "wallet";

  private static final String directoryKeyword = "directory";

  private static final String hostPortKeyword = "host:port";

  private static final String userKeyword = "user";

  private static final String issuerKeyword = "issuer";

  private static final String pipeSeparator = "|";

  private static final String colonSeparator = ":";

  private static final String newlineText = "\n";

  private static final String indentText = "    ";

  private static final String pwdKeyword = "pwd";

  private static final String ldapPwdKeyword = "ldappwd";

  private static final String nologoOption = "-nologo";

  /**
   * First command line of the CRL_USE_STRING block, placed right after "crl:\n" and followed by
   * its own "\n". The result begins "crl:\ncreate [-crl [url|filename]] ...". Editing this text
   * changes only the first listed subcommand.
   */
  private static final String createCrlUsage =
    "create [-crl [url|filename]] [-wallet [cawallet]] [-nextupdate [days]] [-pwd <pwd>]";

  /**
   * Second line of the CRL usage block, between create and verify. Unlike create, it takes a -cert
   * argument instead of -nextupdate.
   */
  private static final String revokeCrlUsage =
    "revoke [-crl [url|filename]] [-wallet [cawallet]] [-cert [revokecert]] [-pwd <pwd>]";

  /**
   * Third line of the CRL usage block. It is the only one of the four joined constants that has
   * neither a -wallet nor a -pwd option.
   */
  private static final String verifyCrlUsage =
    "verify [-crl [url|filename]] [-cert [cacert]]";

  /**
   * Fourth and last of the joined usage constants. It is followed in the table by the literal
   * lines for display, hash, upload, list, delete and help.
   */
  private static final String statusCrlUsage =
    "status [-crl [url|filename]] [-cert [cert]]";

  /**
   * The leading space is the only separator between this option and the preceding "[-deleteEntry
   * alias]" literal, which has no trailing space. The joined result reads "...[-deleteEntry alias]
   * [-createCredential connect_string username password]". Dropping the space would glue the two
   * bracketed options together.
   */
  private static final String createCredentialOption = 
      " [-createCredential connect_string username password]";

  /**
   * Joined second among the four credential options in USE_STRING, after the create option. It
   * starts with a space for the same reason as the others.
   */
  private static final String listCredentialOption = " [-listCredential]";

  /**
   * Joined third, between the list and delete options. It takes the same three arguments as the
   * create option, which keeps the two usage entries parallel.
   */
  private static final String modifyCredentialOption = 
      " [-modifyCredential connect_string username password]";

  /**
   * Last credential option in USE_STRING. The literal " [-help] [-nologo]" follows it, and that
   * literal also begins with a space, so the full line stays space-separated.
   */
  private static final String  deleteCredentialOption = " [-deleteCredential connect_string]";

  private static final Object[][] messageTable = { { "USE_STRING", 
        "mkstore [-wrl wrl] [-create] [-createSSO] [-createLSSO] " + 
        "[-createALO] [-delete] [-deleteSSO] [-list] " + 
        "[-createEntry alias secret] [-viewEntry alias] " + 
        "[-modifyEntry alias secret] [-deleteEntry alias]" + 
        createCredentialOption + listCredentialOption + modifyCredentialOption + deleteCredentialOption + 
        " [-help] [-nologo]" }, 
      { "PKI_USE_STRING", "orapki [crl|help]" }, 
      { "CRL_USE_STRING", 
        "crl:\n" + createCrlUsage + "\n" + revokeCrlUsage + "\n" + 
        verifyCrlUsage + "\n" + statusCrlUsage + "\n" + 
        "display [-crl [url|filename]] [-wallet <wallet>] <-summary> <-complete> [-pwd <pwd>]\n" + 
        "hash [-crl [url|filename]] [-wallet <wallet>] <-symlink [directory]>\n" + 
        "     <-copy [directory]> <-summary> [-pwd <pwd>]\n" + 
        "upload [-crl [url|filename]] [-ldap [host:port]] [-user [user]]\n" + 
        "     [-wallet <wallet>] <-summary> [-pwd <pwd>] <-ldappwd [ldappwd]>\n" + 
        "list [-ldap [host:port]]\n" + 
        "delete [-issuer [issuer]] [-ldap [host:port]] [-user [user]] <-summary>\n" + 
        "help\n" }, 
      { "PKI-01001", 
        "PKI-01001: \u30b3\u30de\u30f3\u30c9\u3067\u6b21\u306e\u5f15\u6570\u304c\u6b20\u843d\u3057\u3066\u3044\u307e\u3059: " }, 
      { "PKI-01002", 
        "PKI-01002: \u30d1\u30b9\u30ef\u30fc\u30c9\u304c\u7121\u52b9\u3067\u3059:\u30d1\u30b9\u30ef\u30fc\u30c9\u306f\u30018\u6587\u5b57\u4ee5\u4e0a\u306e\u9577\u3055\u3067\u3001\u6570\u5b57\u307e\u305f\u306f\u7279\u6b8a\u6587\u5b57\u3001\u304a\u3088\u3073\u30a2\u30eb\u30d5\u30a1\u30d9\u30c3\u30c8\u6587\u5b57\u3092\u542b\u3081\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002" }, 
      { "PKI-01003", 
        "PKI-01003: \u30d1\u30b9\u30ef\u30fc\u30c9\u304c\u4e00\u81f4\u3057\u307e\u305b\u3093\u3002 " }, 
      { "PKI-02001", 
        "PKI-02001: \u6b21\u306e\u4f4d\u7f6e\u306b\u30a6\u30a9\u30ec\u30c3\u30c8\u304c\u3059\u3067\u306b\u5b58\u5728\u3057\u3066\u3044\u307e\u3059: " }, 
      { "PKI-02002", 
        "PKI-02002: \u30a6\u30a9\u30ec\u30c3\u30c8\u3092\u958b\u3051\u307e\u305b\u3093\u3002\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002 " }, 
      { "PKI-02003", 
        "PKI-02003: \u6b21\u306e\u4f4d\u7f6e\u3067\u30a6\u30a9\u30ec\u30c3\u30c8\u3092\u30ed\u30fc\u30c9\u3067\u304d\u307e\u305b\u3093: " }, 
      { "PKI-02004", 
        "PKI-02004: \u30a6\u30a9\u30ec\u30c3\u30c8\u3092\u691c\u8a3c\u3067\u304d\u307e\u305b\u3093\u3002 " }, 
      { "PKI-02005", 
        "PKI-02005: \u6b21\u306e\u4f4d\u7f6e\u3067\u30a6\u30a9\u30ec\u30c3\u30c8\u3092\u524a\u9664\u3067\u304d\u307e\u305b\u3093: " }, 
      { "PKI-02006", 
        "PKI-02006: \u6b21\u306e\u6307\u5b9a\u3055\u308c\u305f\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u306f\u5b58\u5728\u3057\u307e\u305b\u3093: " }, 
      { "PKI-02007", 
        "PKI-02007: \u6b21\u306e\u6307\u5b9a\u3055\u308c\u305f\u5834\u6240\u306f\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u3067\u306f\u3042\u308a\u307e\u305b\u3093: " }, 
      { "PKI-02008", 
        "PKI-02008: \u8aad\u53d6\u308a\u5c02\u7528\u306e\u81ea\u52d5\u30ed\u30b0\u30a4\u30f3\u30fb\u30a6\u30a9\u30ec\u30c3\u30c8\u306f\u5909\u66f4\u3067\u304d\u307e\u305b\u3093\u3002 " }, 
      { "PKI-02009", 
        "PKI-02009: \u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u3092\u4f5c\u6210\u3067\u304d\u307e\u305b\u3093\u3002" }, 
      { "PKI-02010", 
        "PKI-02010: \u30a6\u30a9\u30ec\u30c3\u30c8\u306eMAC\u304c\u7121\u52b9\u3067\u3059\u3002\u30a6\u30a9\u30ec\u30c3\u30c8\u306e\u691c\u8a3c\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002" }, 
      { "PKI-02011", 
        "PKI-02011: \u6b21\u306e\u4f4d\u7f6e\u3067\u30a6\u30a9\u30ec\u30c3\u30c8\u306e\u30d5\u30a1\u30a4\u30eb\u6a29\u9650\u3092\u8a2d\u5b9a\u3067\u304d\u307e\u305b\u3093: " }, 
      { "PKI-02012", 
        "PKI-02012: \u6b21\u306e\u4f4d\u7f6e\u3067\u30d5\u30a1\u30a4\u30eb\u3092\u30ed\u30c3\u30af\u3067\u304d\u307e\u305b\u3093: " }, 
      { "PKI-02013", 
        "PKI-02013: RSA\u8cc7\u683c\u8a3c\u660e\u3092\u4f5c\u6210/\u89e3\u6790\u3067\u304d\u307e\u305b\u3093\u3002RSA\u3092\u30b5\u30dd\u30fc\u30c8\u3059\u308bJCE\u5b9f\u88c5\u304c\u5fc5\u8981\u3067\u3059\u3002" }, 
      { "PKI-02014", 
        "PKI-02014: ECC\u8cc7\u683c\u8a3c\u660e\u3092\u4f5c\u6210/\u89e3\u6790\u3067\u304d\u307e\u305b\u3093\u3002ECC\u3092\u30b5\u30dd\u30fc\u30c8\u3059\u308bJCE\u5b9f\u88c5\u304c\u5fc5\u8981\u3067\u3059\u3002" }, 
      { "PKI-02015", 
        "PKI-02015: \u4fe1\u983c\u30d5\u30e9\u30b0\u304c\u30a6\u30a9\u30ec\u30c3\u30c8\u306b\u5bfe\u3057\u3066\u6709\u52b9\u306b\u306a\u3063\u3066\u3044\u307e\u305b\u3093\u3002" }, 
      { "PKI-02016", 
        "PKI-02016: \u4fe1\u983c\u30d5\u30e9\u30b0\u304c\u30a6\u30a9\u30ec\u30c3\u30c8\u306b\u5bfe\u3057\u3066\u3059\u3067\u306b\u6709\u52b9\u306b\u306a\u3063\u3066\u3044\u307e\u3059\u3002" }, 
      { "PKI-02017", 
        "PKI-02017: ID %d\u3092\u6301\u3064\u30b9\u30ec\u30c3\u30c9\u304c\u89e3\u9664\u3057\u3088\u3046\u3068\u3057\u305f\u30ed\u30c3\u30af\u304c\u30af\u30e9\u30b9ReentrantReadWriteLockProvider\u306e\u30ed\u30c3\u30af\u30fb\u30d7\u30fc\u30eb\u5185\u306b\u5b58\u5728\u3057\u307e\u305b\u3093\u3067\u3057\u305f\u3002" }, 
      { "PKI-03001", 
        "PKI-03001: \u6b21\u306e\u30a8\u30f3\u30c8\u30ea\u306f\u3059\u3067\u306b\u5b58\u5728\u3057\u307e\u3059: " }, 
      { "PKI-03002", 
        "PKI-03002: \u6b21\u306e\u5225\u540d\u306e\u30a8\u30f3\u30c8\u30ea\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093: " }, 
      { "PKI-03003", 
        "PKI-03003: \u30b7\u30fc\u30af\u30ec\u30c3\u30c8\u304c\u4e00\u81f4\u3057\u307e\u305b\u3093\u3002 " }, 
      { "PKI-03004", 
        "PKI-03004: \u30b7\u30fc\u30af\u30ec\u30c3\u30c8\u30fb\u30b9\u30c8\u30a2\u3092\u30ed\u30fc\u30c9\u3067\u304d\u307e\u305b\u3093\u3002 " }, 
      { "PKI-03005", 
        "PKI-03005: Java\u30ad\u30fc\u30b9\u30c8\u30a2\u3092\u30ed\u30fc\u30c9\u3067\u304d\u307e\u305b\u3093\u3002 " }, 
      { "PKI-04001", 
        "PKI-04001: \u8a3c\u660e\u66f8\u304c\u7121\u52b9\u3067\u3059\u3002 " }, 
      { "PKI-04002", 
        "PKI-04002: \u30a6\u30a9\u30ec\u30c3\u30c8\u306b\u6709\u52b9\u306a\u30ad\u30fc\u307e\u305f\u306f\u8a3c\u660e\u66f8\u304c\u3042\u308a\u307e\u305b\u3093\u3002 " }, 
      { "PKI-04003", 
        "PKI-04003: \u4fe1\u983c\u3067\u304d\u308b\u8a3c\u660e\u66f8\u306f\u3059\u3067\u306b\u30a6\u30a9\u30ec\u30c3\u30c8\u306b\u5b58\u5728\u3057\u3066\u3044\u307e\u3059\u3002 " }, 
      { "PKI-04004", 
        "PKI-04004: \u30e6\u30fc\u30b6\u30fc\u8a3c\u660e\u66f8\u306f\u3059\u3067\u306b\u30a6\u30a9\u30ec\u30c3\u30c8\u306b\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u3055\u308c\u3066\u3044\u307e\u3059\u3002 " }, 
      { "PKI-04005", 
        "PKI-04005: \u30a6\u30a9\u30ec\u30c3\u30c8\u306b\u4e00\u81f4\u3059\u308b\u8a3c\u660e\u66f8\u30ea\u30af\u30a8\u30b9\u30c8\u304c\u3042\u308a\u307e\u305b\u3093\u3002 " }, 
      { "PKI-04006", 
        "PKI-04006: \u30a6\u30a9\u30ec\u30c3\u30c8\u306b\u4e00\u81f4\u3059\u308b\u79d8\u5bc6\u9375\u304c\u3042\u308a\u307e\u305b\u3093\u3002 " }, 
      { "PKI-04007", 
        "PKI-04007: \u30a6\u30a9\u30ec\u30c3\u30c8\u306b\u4e00\u81f4\u3059\u308b\u8a3c\u660e\u66f8\u304c\u3042\u308a\u307e\u305b\u3093" }, 
      { "PKI-04008", 
        "PKI-04008: \u6b21\u306e\u5225\u540d\u306f\u3059\u3067\u306b\u30a6\u30a9\u30ec\u30c3\u30c8\u3067\u4f7f\u7528\u3055\u308c\u3066\u3044\u307e\u3059: " }, 
      { "PKI-04009", 
        "PKI-04009: \u6b21\u306e\u5225\u540d\u306b\u4e00\u81f4\u3059\u308b\u79d8\u5bc6\u9375\u307e\u305f\u306f\u8a3c\u660e\u66f8\u30ea\u30af\u30a8\u30b9\u30c8\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093: " }, 
      { "PKI-04010", 
        "PKI-04010: \u6b21\u306e\u5225\u540d\u306b\u4e00\u81f4\u3059\u308b\u8a3c\u660e\u66f8\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093: " }, 
      { "PKI-04011", 
        "PKI-04011: \u95a2\u9023\u3059\u308b\u30e6\u30fc\u30b6\u30fc\u8a3c\u660e\u66f8\u304c\u30a6\u30a9\u30ec\u30c3\u30c8\u306b\u307e\u3060\u5b58\u5728\u3057\u3066\u3044\u308b\u5834\u5408\u3001\u305d\u306e\u8a3c\u660e\u66f8\u30ea\u30af\u30a8\u30b9\u30c8\u3092\u524a\u9664\u3059\u308b\u3053\u3068\u306f\u3067\u304d\u307e\u305b\u3093\u3002 " }, 
      { "PKI-04012", 
        "PKI-04012: \u8a3c\u660e\u66f8\u30c1\u30a7\u30fc\u30f3\u304c\u4e0d\u5b8c\u5168\u3067\u3059 " }, 
      { "PKI-04013", 
        "PKI-04013: \u4e00\u81f4\u3059\u308b\u5225\u540d\u306b\u3088\u308b\u30a8\u30f3\u30c8\u30ea\u304c\u4fe1\u983c\u3067\u304d\u308b\u8a3c\u660e\u66f8\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002" }, 
      { "PKI-04014", 
        "PKI-04014: \u4e00\u81f4\u3059\u308b\u5225\u540d\u306b\u3088\u308b\u30a8\u30f3\u30c8\u30ea\u304c\u30a6\u30a9\u30ec\u30c3\u30c8\u307e\u305f\u306f\u30ad\u30fc\u30b9\u30c8\u30a2\u5185\u306b\u3042\u308a\u307e\u305b\u3093\u3002" }, 
      { "PKI-04015", 
        "PKI-04015: \u4fe1\u983c\u3067\u304d\u308b\u8a3c\u660e\u66f8\u306f\u524a\u9664\u3067\u304d\u307e\u305b\u3093\u3002" }, 
      { "PKI-04016", 
        "PKI-04016: \u30a6\u30a9\u30ec\u30c3\u30c8\u306b\u30e6\u30fc\u30b6\u30fc\u8a3c\u660e\u66f8\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002" }, 
      { "PKI-04017", 
        "PKI-04017: \u5225\u540d\u306b\u3088\u308a\u8b58\u5225\u3055\u308c\u305f\u30a8\u30f3\u30c8\u30ea\u304c\u30ad\u30fc\u30fb\u30a8\u30f3\u30c8\u30ea\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002" }, 
      { "PKI-04018", 
        "PKI-04018: \u30e6\u30fc\u30b6\u30fc\u8a3c\u660e\u66f8\u304c\u5165\u529b\u3057\u305f\u5225\u540d\u306e\u79d8\u5bc6\u9375\u306b\u4e00\u81f4\u3057\u307e\u305b\u3093\u3002" }, 
      { "PKI-04019", 
        "PKI-04019: \u8a3c\u660e\u66f8\u306b\u30b5\u30dd\u30fc\u30c8\u5916\u306e\u9375\u30a2\u30eb\u30b4\u30ea\u30ba\u30e0\u304c\u4f7f\u7528\u3055\u308c\u3066\u3044\u307e\u3059\u3002\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u308b\u306e\u306fRSA\u306e\u307f\u3067\u3059\u3002\u6307\u5b9a\u306e\u8a3c\u660e\u66f8\u3067\u4f7f\u7528\u3055\u308c\u3066\u3044\u308b\u306e\u306f\u6b21\u306e\u9375\u30a2\u30eb\u30b4\u30ea\u30ba\u30e0\u3067\u3059: " }, 
      { "PKI-04020", 
        "PKI-04020: \u8a3c\u660e\u66f8\u306f\u6307\u5b9a\u306e\u30d1\u30b9\u306b\u3059\u3067\u306b\u5b58\u5728\u3057\u307e\u3059  " }, 
      { "PKI-04021", 
        "PKI-04021: \u6307\u5b9a\u3055\u308c\u305f\u4fe1\u983c\u30d5\u30e9\u30b0\u306e\u5024\u304c\u7121\u52b9\u3067\u3059\u3002" }, 
      { "PKI-04022", 
        "PKI-04022: \u6307\u5b9a\u3055\u308c\u305f\u30b7\u30ea\u30a2\u30eb\u756a\u53f7\u306e\u5024\u304c\u7121\u52b9\u3067\u3059\u3002" }, 
      { "PKI-04023", 
        "PKI-04023: \u6307\u5b9a\u3055\u308c\u305f\u5165\u529b\u30d1\u30e9\u30e1\u30fc\u30bf\u306b\u4e00\u81f4\u3059\u308b\u8a3c\u660e\u66f8\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002" }, 
      { "PKI-04024", 
        "PKI-04024: \u6307\u5b9a\u3055\u308c\u305f\u5165\u529b\u30d1\u30e9\u30e1\u30fc\u30bf\u306b\u4e00\u81f4\u3059\u308b\u8a3c\u660e\u66f8\u304c\u591a\u3059\u304e\u307e\u3059\u3002" }, 
      { "PKI-04025", 
        "PKI-04025: \u8a3c\u660e\u66f8\u30c1\u30a7\u30fc\u30f3\u306e\u30a4\u30f3\u30dd\u30fc\u30c8\u4e2d\u306b\u4fe1\u983c\u30d5\u30e9\u30b0\u3092\u5272\u308a\u5f53\u3066\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u305b\u3093\u3002" }, 
      { "PKI-04026", 
        "PKI-04026: \u8a3c\u660e\u66f8\u3092\u524a\u9664\u3067\u304d\u307e\u305b\u3093\u3002\u30d1\u30e9\u30e1\u30fc\u30bf\u3068\u4e00\u81f4\u3059\u308b\u8a3c\u660e\u66f8\u304c\u8907\u6570\u5b58\u5728\u3057\u307e\u3059\u3002" }, 
      { "PKI-05001", 
        "PKI-05001: \u6b21\u306e\u4f4d\u7f6e\u306eCRL\u3092\u8aad\u307f\u53d6\u308c\u307e\u305b\u3093: " }, 
      { "PKI-05002", 
        "PKI-05002: CRL\u3092\u66f8\u304d\u8fbc\u3081\u307e\u305b\u3093 " }, 
      { "PKI-05003", 
        "PKI-05003: \u4fe1\u983c\u3055\u308c\u306a\u3044\u3001\u307e\u305f\u306f\u671f\u9650\u5207\u308c\u306eCRL\u3067\u3059 " }, 
      { "PKI-05004", 
        "PKI-05004: \u6b21\u306e\u767a\u884c\u8005\u306eCRL\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093: " }, 
      { "PKI-05005", 
        "PKI-05005: CRL symlink\u304c\u6b21\u306e\u30a8\u30e9\u30fc\u3067\u5931\u6557\u3057\u307e\u3057\u305f: " }, 
      { "PKI-05006", 
        "PKI-05006: CRL\u306e\u7f72\u540d\u8005\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002" }, 
      { "PKI-05007", 
        "PKI-05007: \u6307\u5b9a\u306eCRL\u306f\u3059\u3067\u306b\u5b58\u5728\u3057\u307e\u3059\u3002" }, 
      { "PKI-07001", 
        "PKI-07001: LDAP\u30b5\u30fc\u30d0\u30fc\u306b\u30ed\u30b0\u30a4\u30f3\u3067\u304d\u307e\u305b\u3093\u3002 " }, 
      { "PKI-07002", 
        "PKI-07002: \u6b21\u306eLDAP\u30b5\u30d6\u30c4\u30ea\u30fc\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093: " }, 
      { "PKI-07003", 
        "PKI-07003: LDAP\u30b5\u30fc\u30d0\u30fc\u3067\u64cd\u4f5c\u3092\u5b9f\u884c\u3059\u308b\u305f\u3081\u306b\u5341\u5206\u306a\u6a29\u9650\u304c\u3042\u308a\u307e\u305b\u3093: " }, 
      { "PKI-07004", 
        "PKI-07004: \u30d4\u30a2\u306f\u8a3c\u660e\u66f8\u3092\u9001\u4fe1\u3057\u307e\u305b\u3093\u3067\u3057\u305f\u3002" }, 
      { "PKI-07005", 
        "PKI-07005: \u4fe1\u983c\u3055\u308c\u306a\u3044\u8a3c\u660e\u66f8\u30c1\u30a7\u30fc\u30f3\u3067\u3059\u3002" }, 
      { "PKI-07006", 
        "PKI-07006: \u8a3c\u660e\u66f8\u306e\u7f72\u540d\u304c\u7121\u52b9\u3067\u3059\u3002" }, 
      { "PKI-07007", 
        "PKI-07007: \u8a3c\u660e\u66f8\u306f\u5931\u52b9\u3055\u308c\u3066\u3044\u307e\u3059\u3002" }, 
      { "PKI-07008", 
        "PKI-07008: \u9375\u306e\u30b5\u30a4\u30ba\u306f\u3001512\u3001768\u30011024\u30012048\u30014096\u306e\u3044\u305a\u308c\u304b\u3067\u3042\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059" }, 
      { "PKI-07009", 
        "PKI-07009: \u6955\u5186\u66f2\u7dda\u540d\u306fNIST\u3067\u63a8\u5968\u3055\u308c\u305f15\u500b\u306e\u3044\u305a\u308c\u304b1\u3064\u306b\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059" }, 
      { "PKI-070010", 
        "PKI-07010: \u9375\u306e\u30b5\u30a4\u30ba\u306fRSA\u9375\u306e\u4f5c\u6210\u6642\u306b\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059" }, 
      { "PKI-07011", 
        "PKI-07011: \u66f2\u7dda\u540d\u306fEC\u9375\u306e\u4f5c\u6210\u6642\u306b\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059" }, 
      { "ENTER_PASSWORD", "\u30d1\u30b9\u30ef\u30fc\u30c9\u306e\u5165\u529b: " }, 
      { "ENTER_PASSWORD_AGAIN", "\u30d1\u30b9\u30ef\u30fc\u30c9\u306e\u518d\u5165\u529b: " }, 
      { "ENTRIES_LIST", "Oracle Secret Store\u30a8\u30f3\u30c8\u30ea: " }, 
      { "ENTER_SECRET", "\u30b7\u30fc\u30af\u30ec\u30c3\u30c8/\u30d1\u30b9\u30ef\u30fc\u30c9\u5165\u529b: " }, 
      { "ENTER_SECRET_AGAIN", "\u30b7\u30fc\u30af\u30ec\u30c3\u30c8/\u30d1\u30b9\u30ef\u30fc\u30c9\u518d\u5165\u529b: " }, 
      { "SECRET_MISSING", "\u30b3\u30de\u30f3\u30c9\u30fb\u30e9\u30a4\u30f3\u3067\u30b7\u30fc\u30af\u30ec\u30c3\u30c8/\u30d1\u30b9\u30ef\u30fc\u30c9\u304c\u6b20\u843d\u3057\u3066\u3044\u307e\u3059 " }, 
      { "INPUT_TOO_SHORT_ERROR", "\u4e88\u671f\u3057\u306a\u3044\u5165\u529b\u7d42\u308f\u308a\u3067\u3059\u3002 " }, 
      { "NO_WRL_ERROR", 
        "\u30a6\u30a9\u30ec\u30c3\u30c8\u30fb\u30ed\u30b1\u30fc\u30b7\u30e7\u30f3\u304c\u6307\u5b9a\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002 " }, 
      { "INVALID_COMMAND_ERROR", 
        "\u7121\u52b9\u306a\u30b3\u30de\u30f3\u30c9\u3067\u3059: " }, 
      { "UNKNOWN_ERROR", 
        "\u4e0d\u660e\u306a\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f: " }, 
      { "SECRET_STORE_ERROR", 
        "Secret Store\u306e\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f: " }, 
      { "GEN_ISSUER_OUT", "\u767a\u884c\u8005:         " }, 
      { "GEN_LOCATION_OUT", "\u4f4d\u7f6e:       " }, 
      { "GEN_DATE_OUT", "\u65e5\u4ed8:           " }, 
      { "GEN_TRUSTFLAGS_OUT", "\u4fe1\u983c\u30d5\u30e9\u30b0:    " }, 
      { "CRL_NEXT_DATE_OUT", "\u6b21\u56de\u66f4\u65b0:    " }, 
      { "GEN_HASH_OUT", "\u30cf\u30c3\u30b7\u30e5:           " }, 
      { "CRL_VERIFY_OK", "CRL\u306f\u6709\u52b9\u3067\u3059" }, 
      { "WALLET_PASSWORD_PROMPT", 
        "\u30a6\u30a9\u30ec\u30c3\u30c8\u30fb\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044: " }, 
      { "PVTKEY_PASSWORD_PROMPT", 
        "\u79d8\u5bc6\u9375\u306e\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044: " }, 
      { "WALLET_NEW_PASSWORD_PROMPT", 
        "\u65b0\u898f\u306e\u30a6\u30a9\u30ec\u30c3\u30c8\u30fb\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044: " }, 
      { "WALLET_CONFIRM_PASSWORD_PROMPT", 
        "\u30a6\u30a9\u30ec\u30c3\u30c8\u30fb\u30d1\u30b9\u30ef\u30fc\u30c9\u306e\u78ba\u8a8d: " }, 
      { "WALLET_PASSWORD_CHANGED", 
        "\u30a6\u30a9\u30ec\u30c3\u30c8\u30fb\u30d1\u30b9\u30ef\u30fc\u30c9\u304c\u5909\u66f4\u3055\u308c\u307e\u3057\u305f\u3002" }, 
      { "LDAP_PASSWORD_PROMPT", 
        "LDAP\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044: " }, 
      { "PKCS12_FILE_PASSWORD_PROMPT", 
        "PKCS#12\u30d5\u30a1\u30a4\u30eb\u30fb\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044: " }, 
      { "LDAP_CRL_UPDATED", "\u66f4\u65b0\u6e08CRL\u306e\u4f4d\u7f6e " }, 
      { "LDAP_CRL_CREATED", "\u4f5c\u6210\u6e08CRL\u306e\u4f4d\u7f6e " }, 
      { "LDAP_CRL_DELETED", "\u524a\u9664\u6e08CRL\u306e\u4f4d\u7f6e " }, 
      { "GEN_MALFORMED_URL_ERROR", 
        " \u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u306a\u3044URL\u3067\u3059\u3002" }, 
      { "CRLS_NOT_PRESENT", "CRL\u304c\u898b\u3064\u304b\u3089\u306a\u3044\u4f4d\u7f6e " }, 
      { "GEN_UNKNOWN_ERROR", "\u4e0d\u660e\u306a\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f: " }, 
      { "VERSION_BANNER", "{0}: \u30d0\u30fc\u30b8\u30e7\u30f3{1}" }, 
      { "COPYRIGHT_BANNER", "Copyright (c) {0}, {1}, Oracle and/or its affiliates. All rights reserved." }, 
      { "LAST ENTRY", "DO NOT USE OR TRANSLATE" } };

  /**
   * ListResourceBundle calls this during its lazy load, so handleGetObject, getKeys and keySet see
   * exactly the rows of messageTable. The annotation ties the method to the abstract one in
   * ListResourceBundle, so a changed signature fails to compile instead of silently adding an
   * unrelated method.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the static array itself, so every instance of this class and every call receive the
    // same rows.
    return messageTable;
  }
}
