/*
 * Supplies Simplified Chinese (zh_CN) message text as a ListResourceBundle: a static key/value
 * table of command usage strings, numbered PKI error messages, and fixed prompts and labels.
 * Private string constants hold the bracket, separator and placeholder fragments from which the
 * usage texts are concatenated when the class is initialized, and those texts are then embedded in
 * the table. The only method, getContents, hands the table to ListResourceBundle, which reads it
 * when the bundle is first queried and then answers getString or getObject lookups by key.
 */
package oracle.apmaas.repackaged.oracle.security.pki.resources;

import java.util.ListResourceBundle;

/**
 * 本地化消息的资源束。
 */
public class OraclePKIMsg_zh_CN extends ListResourceBundle {
    /**
     * Opens an optional item with a leading space, so items concatenated back to back stay
     * separated; with closeBracket it turns "-help" into " [-help]", and with wrlSuffix the first
     * USE_STRING item becomes " [-wrl wrl]".
     */
    private static final String  spaceBracketOpen                   = " [";
    /**
     * Closes one bracketed option and opens the next in a single step, so a command with several
     * options reads "[a] [b]" without repeating spaceBracketOpen and closeBracket between them.
     */
    private static final String  bracketSeparator                   = "] [";
    /**
     * Ends the last bracketed option of a command, paired with spaceBracketOpen; in PKI_USE_STRING
     * the literal "crl|help]" carries its own closing bracket instead.
     */
    private static final String  closeBracket                       = "]";
    /**
     * Opens an angle-bracketed option, setting it apart from the square-bracketed ones; with
     * closeAngle, " <" + "-summary" + ">" gives " <-summary>" in the display, hash, upload and
     * delete lines of CRL_USE_STRING.
     */
    private static final String  spaceAngleOpen                     = " <";
    private static final String  closeBracketAngle                  = "]>";
    /**
     * Ends an item opened by spaceAngleOpen; square brackets written inside the item stay literal,
     * as in " <-symlink [directory]>".
     */
    private static final String  closeAngle                         = ">";
    /**
     * Placeholder written after "-wrl" in USE_STRING; its leading space separates it from the
     * flag, giving "-wrl wrl".
     */
    private static final String  wrlSuffix                          = " wrl";
    /**
     * Appended after the entry flags in USE_STRING; "-viewEntry" + aliasSuffix reads "-viewEntry
     * alias".
     */
    private static final String  aliasSuffix                        = " alias";
    /**
     * Follows aliasSuffix for the create and modify entry flags, yielding " [-createEntry alias
     * secret]" and " [-modifyEntry alias secret]".
     */
    private static final String  secretSuffix                       = " secret";
    private static final String  urlKeyword                         = "url";
    private static final String  filenameKeyword                    = "filename";
    private static final String  walletKeyword                      = "wallet";
    private static final String  directoryKeyword                   = "directory";
    private static final String  hostPortKeyword                    = "host:port";
    private static final String  userKeyword                        = "user";
    private static final String  issuerKeyword                      = "issuer";
    private static final String  pipeSeparator                      = "|";
    private static final String  colonSeparator                     = ":";
    /**
     * Puts one command per line in CRL_USE_STRING; the header "crl:\n" and the final "help\n"
     * write the same break as literals, so the finished text ends with a line break.
     */
    private static final String  newline                            = "\n";
    /**
     * Used right after a newline to carry a long CRL command onto a second line; because
     * spaceAngleOpen follows, "<-copy [directory]>" in the hash entry starts after five spaces,
     * and "[-wallet <wallet>]" in the upload entry does the same.
     */
    private static final String  indent                             = "    ";
    private static final String  pwdKeyword                         = "pwd";
    private static final String  ldapPwdKeyword                     = "ldappwd";
    private static final String  nologoOption                       = "-nologo";
    /**
     * Built from the shared fragments at class initialization. Traced: "create" + " [" + "-crl
     * [url|filename]" + "] [" + "-wallet [cawallet]" + "] [" + "-nextupdate [days]" + "] [" +
     * "-pwd <pwd>" + "]" gives "create [-crl [url|filename]] [-wallet [cawallet]] [-nextupdate
     * [days]] [-pwd <pwd>]". It has no leading space or trailing newline; CRL_USE_STRING adds the
     * line break after it.
     */
    private static final String  createCommandUsage                 =
            "create" + spaceBracketOpen + "-crl [url|filename]" + bracketSeparator + "-wallet [cawallet]" + bracketSeparator + "-nextupdate [days]" + bracketSeparator + "-pwd <pwd>" + closeBracket;
    /**
     * Same layout as createCommandUsage, with -cert [revokecert] in place of -nextupdate: "revoke
     * [-crl [url|filename]] [-wallet [cawallet]] [-cert [revokecert]] [-pwd <pwd>]".
     */
    private static final String  revokeCommandUsage                 =
            "revoke" + spaceBracketOpen + "-crl [url|filename]" + bracketSeparator + "-wallet [cawallet]" + bracketSeparator + "-cert [revokecert]" + bracketSeparator + "-pwd <pwd>" + closeBracket;
    /**
     * Has only two options, so a single bracketSeparator joins them: "verify [-crl [url|filename]]
     * [-cert [cacert]]".
     */
    private static final String  verifyCommandUsage                 = "verify" + spaceBracketOpen + "-crl [url|filename]" + bracketSeparator + "-cert [cacert]" + closeBracket;
    /**
     * Mirrors verifyCommandUsage with a different command word and certificate placeholder:
     * "status [-crl [url|filename]] [-cert [cert]]". The create, revoke, verify and status
     * constants open CRL_USE_STRING in that order, each followed by newline.
     */
    private static final String  statusCommandUsage                 = "status" + spaceBracketOpen + "-crl [url|filename]" + bracketSeparator + "-cert [cert]" + closeBracket;
    /**
     * Starts with spaceBracketOpen rather than a command word, so it can be appended straight onto
     * the preceding USE_STRING item; the result is " [-createCredential connect_string username
     * password]".
     */
    private static final String  createCredentialOption             = spaceBracketOpen + "-createCredential connect_string username password" + closeBracket;
    /**
     * Takes no arguments, so the flag alone sits in brackets: " [-listCredential]". The four
     * credential fragments appear in USE_STRING in create, list, modify, delete order, between the
     * -deleteEntry item and -help.
     */
    private static final String  listCredentialOption                = spaceBracketOpen + "-listCredential" + closeBracket;
    /**
     * Takes the same three placeholders as createCredentialOption, so the two read alike apart
     * from the flag name.
     */
    private static final String  modifyCredentialOption             = spaceBracketOpen + "-modifyCredential connect_string username password" + closeBracket;
    /**
     * Needs only the connect string, giving " [-deleteCredential connect_string]".
     */
    private static final String  deleteCredentialOption             = spaceBracketOpen + "-deleteCredential connect_string" + closeBracket;

    private static final Object[][] contents = {
                //USE_STRING identifier refers to mkstore usage string.
                {"USE_STRING", "mkstore" + spaceBracketOpen + "-wrl" + wrlSuffix + closeBracket
                               + spaceBracketOpen + "-create" + closeBracket
                               + spaceBracketOpen + "-createSSO" + closeBracket
                               + spaceBracketOpen + "-createLSSO" + closeBracket
                               + spaceBracketOpen + "-createALO" + closeBracket
                               + spaceBracketOpen + "-delete" + closeBracket
                               + spaceBracketOpen + "-deleteSSO" + closeBracket
                               + spaceBracketOpen + "-list" + closeBracket
                               + spaceBracketOpen + "-createEntry" + aliasSuffix + secretSuffix + closeBracket
                               + spaceBracketOpen + "-viewEntry" + aliasSuffix + closeBracket
                               + spaceBracketOpen + "-modifyEntry" + aliasSuffix + secretSuffix + closeBracket
                               + spaceBracketOpen + "-deleteEntry" + aliasSuffix + closeBracket
                               + createCredentialOption
                               + listCredentialOption
                               + modifyCredentialOption
                               + deleteCredentialOption
                               + spaceBracketOpen + "-help" + closeBracket
                               + spaceBracketOpen + "-nologo" + closeBracket
                },
                //PKI_USE_STRING identifies orapki usage string.
                {"PKI_USE_STRING", "orapki"
                                    + spaceBracketOpen + "crl|help]"
                },


                {"CRL_USE_STRING", "crl:\n"
                                    + createCommandUsage + newline
                                    + revokeCommandUsage + newline
                                    + verifyCommandUsage + newline
                                    + statusCommandUsage + newline
                                    + "display" + spaceBracketOpen + "-crl [url|filename]" + bracketSeparator + "-wallet <wallet>" + closeBracket + spaceAngleOpen + "-summary" + closeAngle + spaceAngleOpen + "-complete" + closeAngle + spaceBracketOpen + "-pwd <pwd>" + closeBracket + newline
                                    + "hash" + spaceBracketOpen + "-crl [url|filename]" + bracketSeparator + "-wallet <wallet>" + closeBracket + spaceAngleOpen + "-symlink [directory]" + closeAngle + newline + indent + spaceAngleOpen + "-copy [directory]" + closeAngle + spaceAngleOpen + "-summary" + closeAngle + spaceBracketOpen + "-pwd <pwd>" + closeBracket + newline
                                    + "upload" + spaceBracketOpen + "-crl [url|filename]" + bracketSeparator + "-ldap [host:port]" + bracketSeparator + "-user [user]" + closeBracket + newline + indent + spaceBracketOpen + "-wallet <wallet>" + closeBracket + spaceAngleOpen + "-summary" + closeAngle + spaceBracketOpen + "-pwd <pwd>" + closeBracket + spaceAngleOpen + "-ldappwd [ldappwd]" + closeAngle + newline
                                    + "list" + spaceBracketOpen + "-ldap [host:port]" + closeBracket + newline
                                    + "delete" + spaceBracketOpen + "-issuer [issuer]" + bracketSeparator + "-ldap [host:port]" + bracketSeparator + "-user [user]" + closeBracket + spaceAngleOpen + "-summary" + closeAngle + newline
                                    + "help\n"
                },
                // 01 prefix for utility messages

                //This identifier stands for missing argument for a command option
                {"PKI-01001", "PKI-01001: \u547d\u4ee4\u4e2d\u7f3a\u5c11\u53c2\u6570: "},
                {"PKI-01002", "PKI-01002: \u53e3\u4ee4\u65e0\u6548: \u53e3\u4ee4\u81f3\u5c11\u8981\u6709 8 \u4e2a\u5b57\u7b26\u5e76\u4e14\u5e94\u8be5\u540c\u65f6\u5305\u542b\u5b57\u6bcd\u548c\u6570\u5b57 (\u6216\u7279\u6b8a\u5b57\u7b26)\u3002"},
                {"PKI-01003", "PKI-01003: \u53e3\u4ee4\u4e0d\u5339\u914d\u3002"},

                // 02 prefix for Wallet related messages
                {"PKI-02001", "PKI-02001: \u4ee5\u4e0b\u4f4d\u7f6e\u5df2\u5b58\u5728 Wallet: "},
                {"PKI-02002", "PKI-02002: \u65e0\u6cd5\u6253\u5f00 Wallet\u3002\u8bf7\u68c0\u67e5\u53e3\u4ee4\u3002"},
                {"PKI-02003", "PKI-02003: \u65e0\u6cd5\u52a0\u8f7d Wallet \u4e8e: "},
                {"PKI-02004", "PKI-02004: \u65e0\u6cd5\u9a8c\u8bc1 Wallet\u3002"},
                {"PKI-02005", "PKI-02005: \u65e0\u6cd5\u5220\u9664 Wallet \u4e8e: "},
                {"PKI-02006", "PKI-02006: \u6307\u5b9a\u7684\u76ee\u5f55\u4e0d\u5b58\u5728: "},
                {"PKI-02007", "PKI-02007: \u6307\u5b9a\u7684\u4f4d\u7f6e\u4e0d\u662f\u76ee\u5f55: "},
                {"PKI-02008", "PKI-02008: \u65e0\u6cd5\u4fee\u6539\u53ea\u8bfb\u81ea\u52a8\u767b\u5f55 Wallet\u3002"},
                {"PKI-02009", "PKI-02009: \u65e0\u6cd5\u521b\u5efa\u76ee\u5f55\u3002"},
                {"PKI-02010", "PKI-02010: Wallet \u7684 MAC \u65e0\u6548\u3002Wallet \u9a8c\u8bc1\u5931\u8d25\u3002"},
                {"PKI-02011", "PKI-02011: \u65e0\u6cd5\u8bbe\u7f6e Wallet \u7684\u6587\u4ef6\u6743\u9650\u4e8e"},
                {"PKI-02012", "PKI-02012: \u65e0\u6cd5\u9501\u5b9a\u6587\u4ef6\u4e8e "},
                {"PKI-02013", "PKI-02013: \u65e0\u6cd5\u521b\u5efa RSA \u8eab\u4efd\u8bc1\u660e\u6216\u5bf9\u5176\u8fdb\u884c\u8bed\u6cd5\u5206\u6790\u3002"+
                 "\u9700\u8981\u652f\u6301 RSA \u7684 JCE \u5b9e\u65bd\u3002"},
                {"PKI-02014", "PKI-02014: \u65e0\u6cd5\u521b\u5efa ECC \u8eab\u4efd\u8bc1\u660e\u6216\u5bf9\u5176\u8fdb\u884c\u8bed\u6cd5\u5206\u6790\u3002"+
                        "\u9700\u8981\u652f\u6301 ECC \u7684 JCE \u5b9e\u65bd\u3002"},
                {"PKI-02015", "PKI-02015: \u672a\u5bf9 Wallet \u542f\u7528\u4fe1\u4efb\u6807\u8bb0\u3002"},
                {"PKI-02016", "PKI-02016: \u5df2\u5bf9 Wallet \u542f\u7528\u4fe1\u4efb\u6807\u8bb0\u3002"},
                {"PKI-02017", "PKI-02017: \u5728\u7c7b ReentrantReadWriteLockProvider \u7684\u9501\u6c60\u4e2d, " +
                        "\u4e0d\u5b58\u5728 ID \u4e3a %d \u7684\u7ebf\u7a0b\u5c1d\u8bd5\u91ca\u653e\u7684\u9501\u3002"},
                // 03 prefix for Secret Store related messages
                {"PKI-03001", "PKI-03001: \u6761\u76ee\u5df2\u5b58\u5728: "},
                {"PKI-03002", "PKI-03002: \u627e\u4e0d\u5230\u4ee5\u4e0b\u522b\u540d\u7684\u6761\u76ee: "},
                {"PKI-03003", "PKI-03003: \u5bc6\u94a5\u4e0d\u5339\u914d\u3002"},
                {"PKI-03004", "PKI-03004: \u65e0\u6cd5\u52a0\u8f7d\u5bc6\u94a5\u5b58\u50a8\u3002"},
                {"PKI-03005", "PKI-03005: \u65e0\u6cd5\u52a0\u8f7d Java \u5bc6\u94a5\u5e93\u3002"},

                // 04 prefix for Wallet content related  messages.
                {"PKI-04001", "PKI-04001: \u8bc1\u4e66\u65e0\u6548\u3002"},
                {"PKI-04002", "PKI-04002: Wallet \u4e2d\u6ca1\u6709\u6709\u6548\u7684\u5bc6\u94a5\u6216\u8bc1\u4e66\u3002"},
                {"PKI-04003", "PKI-04003: Wallet \u4e2d\u5df2\u5b58\u5728\u4fe1\u4efb\u8bc1\u4e66\u3002"},
                {"PKI-04004", "PKI-04004: Wallet \u4e2d\u5df2\u5b89\u88c5\u7528\u6237\u8bc1\u4e66\u3002"},
                {"PKI-04005", "PKI-04005: Wallet \u4e2d\u6ca1\u6709\u5339\u914d\u7684\u8bc1\u4e66\u8bf7\u6c42\u3002"},
                {"PKI-04006", "PKI-04006: Wallet \u4e2d\u6ca1\u6709\u5339\u914d\u7684\u79c1\u6709\u5bc6\u94a5\u3002"},
                {"PKI-04007", "PKI-04007: Wallet \u4e2d\u6ca1\u6709\u5339\u914d\u7684\u8bc1\u4e66"},
                {"PKI-04008", "PKI-04008: Wallet \u4e2d\u5df2\u91c7\u7528\u6b64\u522b\u540d: "},
                {"PKI-04009", "PKI-04009: \u627e\u4e0d\u5230\u4ee5\u4e0b\u522b\u540d\u7684\u5339\u914d\u79c1\u6709\u5bc6\u94a5\u6216\u8bc1\u4e66\u8bf7\u6c42: "},
                {"PKI-04010", "PKI-04010: \u627e\u4e0d\u5230\u4ee5\u4e0b\u522b\u540d\u7684\u5339\u914d\u8bc1\u4e66: "},
                {"PKI-04011", "PKI-04011: \u5982\u679c\u8bc1\u4e66\u8bf7\u6c42\u7684\u5173\u8054\u7528\u6237\u8bc1\u4e66\u4ecd\u5b58\u5728\u4e8e Wallet \u4e2d, "+
                 "\u5219\u65e0\u6cd5\u5220\u9664\u8be5\u8bc1\u4e66\u8bf7\u6c42\u3002"},
                {"PKI-04012", "PKI-04012: \u8bc1\u4e66\u94fe\u4e0d\u5b8c\u6574 "},
                {"PKI-04013", "PKI-04013: \u5177\u6709\u5339\u914d\u522b\u540d\u7684\u6761\u76ee\u4e0d\u662f\u4fe1\u4efb\u8bc1\u4e66\u3002"},
                {"PKI-04014", "PKI-04014: Wallet/\u5bc6\u94a5\u5e93\u4e2d\u4e0d\u5b58\u5728\u5177\u6709\u5339\u914d\u522b\u540d\u7684\u6761\u76ee\u3002"},
                {"PKI-04015", "PKI-04015: \u4e0d\u80fd\u5220\u9664\u4fe1\u4efb\u8bc1\u4e66\u3002"},
                {"PKI-04016", "PKI-04016: \u5728 Wallet \u4e2d\u672a\u627e\u5230\u7528\u6237\u8bc1\u4e66\u3002"},
                {"PKI-04017", "PKI-04017: \u7531\u522b\u540d\u6807\u8bc6\u7684\u6761\u76ee\u4e0d\u662f\u5bc6\u94a5\u6761\u76ee\u3002"},
                {"PKI-04018", "PKI-04018: \u7528\u6237\u8bc1\u4e66\u4e0e\u8f93\u5165\u522b\u540d\u7684\u79c1\u6709\u5bc6\u94a5\u4e0d\u5339\u914d\u3002"},
                {"PKI-04019", "PKI-04019: \u4e0d\u652f\u6301\u8bc1\u4e66\u4e2d\u4f7f\u7528\u7684\u5bc6\u94a5\u7b97\u6cd5, \u4ec5\u652f\u6301 RSA\u3002"+
                        "\u5bf9\u4e8e\u6307\u5b9a\u7684\u8bc1\u4e66, \u4f7f\u7528\u7684\u5bc6\u94a5\u7b97\u6cd5\u4e3a"},
                {"PKI-04020", "PKI-04020: \u7ed9\u5b9a\u8def\u5f84\u4e2d\u5df2\u5b58\u5728\u8be5\u8bc1\u4e66  "},
                {"PKI-04021", "PKI-04021: \u63d0\u4f9b\u7684\u4fe1\u4efb\u6807\u8bb0\u7684\u503c\u65e0\u6548\u3002"},
                {"PKI-04022", "PKI-04022: \u63d0\u4f9b\u7684\u5e8f\u5217\u53f7\u7684\u503c\u65e0\u6548\u3002"},
                {"PKI-04023", "PKI-04023: \u627e\u4e0d\u5230\u7ed9\u5b9a\u8f93\u5165\u53c2\u6570\u7684\u5339\u914d\u8bc1\u4e66\u3002"},
                {"PKI-04024", "PKI-04024: \u5bf9\u4e8e\u7ed9\u5b9a\u8f93\u5165\u53c2\u6570, \u627e\u5230\u7684\u5339\u914d\u8bc1\u4e66\u592a\u591a\u3002"},
                {"PKI-04025", "PKI-04025: \u5bfc\u5165\u8bc1\u4e66\u94fe\u65f6\u65e0\u6cd5\u5206\u914d\u4fe1\u4efb\u6807\u8bb0\u3002"},
                {"PKI-04026", "PKI-04026: \u65e0\u6cd5\u5220\u9664\u8bc1\u4e66\u3002\u5b58\u5728\u591a\u4e2a\u5177\u6709\u5339\u914d\u53c2\u6570\u7684\u8bc1\u4e66\u3002"},

                // 05 prefix for CRL related messages.
                {"PKI-05001", "PKI-05001: \u65e0\u6cd5\u8bfb\u53d6 CRL \u4e8e: "},
                {"PKI-05002", "PKI-05002: \u65e0\u6cd5\u5199\u5165 CRL "},
                {"PKI-05003", "PKI-05003: \u4e0d\u53ef\u4fe1\u6216\u5931\u6548\u7684 CRL "},
                {"PKI-05004", "PKI-05004: \u627e\u4e0d\u5230\u4ee5\u4e0b\u53d1\u5e03\u8005\u7684 CRL: "},
                {"PKI-05005", "PKI-05005: CRL symlink \u5931\u8d25, \u51fa\u73b0\u9519\u8bef: "},
                {"PKI-05006", "PKI-05006: \u627e\u4e0d\u5230 CRL \u7684\u7b7e\u540d\u8005\u3002"},
                {"PKI-05007", "PKI-05007: \u7ed9\u5b9a CRL \u5df2\u5b58\u5728\u3002"},

                // 07 prefix for LDAP related messages.
                {"PKI-07001", "PKI-07001: \u65e0\u6cd5\u767b\u5f55\u5230 LDAP \u670d\u52a1\u5668\u3002"},
                {"PKI-07002", "PKI-07002: \u627e\u4e0d\u5230 LDAP \u5b50\u6811: "},
                {"PKI-07003", "PKI-07003: \u6743\u9650\u4e0d\u8db3, \u65e0\u6cd5\u5728 LDAP \u670d\u52a1\u5668\u4e2d\u6267\u884c\u64cd\u4f5c: "},
                {"PKI-07004", "PKI-07004: \u5bf9\u7b49\u65b9\u672a\u53d1\u9001\u8bc1\u4e66\u3002"},
                {"PKI-07005", "PKI-07005: \u8bc1\u4e66\u94fe\u4e0d\u53ef\u9760\u3002"},
                {"PKI-07006", "PKI-07006: \u8bc1\u4e66\u7b7e\u540d\u65e0\u6548\u3002"},
                {"PKI-07007", "PKI-07007: \u8bc1\u4e66\u5df2\u88ab\u64a4\u9500\u3002"},

                // Key generation messages
                {"PKI-07008", "PKI-07008: \u5bc6\u94a5\u5927\u5c0f\u5fc5\u987b\u4e3a 512, 768, 1024, 2048 \u6216 4096"},
                {"PKI-07009", "PKI-07009: \u692d\u5706\u66f2\u7ebf\u540d\u79f0\u5fc5\u987b\u662f\u5341\u4e94\u4e2a NIST \u63a8\u8350\u7684\u540d\u79f0\u4e4b\u4e00"},
                {"PKI-070010", "PKI-07010: \u521b\u5efa RSA \u5bc6\u94a5\u65f6\u5fc5\u987b\u6307\u5b9a\u5bc6\u94a5\u5927\u5c0f"},
                {"PKI-07011", "PKI-07011: \u521b\u5efa EC \u5bc6\u94a5\u65f6\u5fc5\u987b\u6307\u5b9a\u66f2\u7ebf\u540d\u79f0"},

                //Following are general FIXED messages.
                {"ENTER_PASSWORD"                      , "\u8F93\u5165\u53E3\u4EE4: "},
                {"ENTER_PASSWORD_AGAIN"                , "\u518D\u6B21\u8F93\u5165\u53E3\u4EE4: "},
                {"ENTRIES_LIST"                        , "Oracle \u5BC6\u94A5\u5B58\u50A8\u6761\u76EE: "},
                {"ENTER_SECRET"                        , "\u8BF7\u8F93\u5165\u60A8\u7684\u5BC6\u94A5/\u53E3\u4EE4: "},
                {"ENTER_SECRET_AGAIN"                  , "\u8BF7\u91CD\u65B0\u8F93\u5165\u60A8\u7684\u5BC6\u94A5/\u53E3\u4EE4: "},
                {"SECRET_MISSING"                      , "\u547D\u4EE4\u884C\u4E2D\u7F3A\u5C11\u60A8\u7684\u5BC6\u94A5/\u53E3\u4EE4"},
                {"INPUT_TOO_SHORT_ERROR"               , "\u610F\u5916\u7684\u8F93\u5165\u7ED3\u5C3E\u3002"},
                {"NO_WRL_ERROR"                        , "\u672A\u6307\u5B9A Wallet \u7684\u4F4D\u7F6E\u3002"},
                {"INVALID_COMMAND_ERROR"               , "\u547D\u4EE4\u65E0\u6548: "},
                {"UNKNOWN_ERROR"                       , "\u51FA\u73B0\u672A\u77E5\u9519\u8BEF: "},
                {"SECRET_STORE_ERROR"                  , "\u51FA\u73B0\u5BC6\u94A5\u5B58\u50A8\u9519\u8BEF: "},
                {"GEN_ISSUER_OUT"                      , "\u53D1\u5E03\u8005:         "},
                {"GEN_LOCATION_OUT"                    , "\u4F4D\u7F6E:       "},
                {"GEN_DATE_OUT"                        , "\u65E5\u671F:           "},
                {"GEN_TRUSTFLAGS_OUT"                  , "\u4FE1\u4EFB\u6807\u8BB0:"},
                {"CRL_NEXT_DATE_OUT"                   , "\u4E0B\u6B21\u66F4\u65B0:    "},
                {"GEN_HASH_OUT"                        , "\u6563\u5217:           "},
                {"CRL_VERIFY_OK"                       , "CRL \u6709\u6548"},
                {"WALLET_PASSWORD_PROMPT"              , "\u8F93\u5165 Wallet \u53E3\u4EE4: "},
                {"PVTKEY_PASSWORD_PROMPT"              , "\u8F93\u5165\u79C1\u6709\u5BC6\u94A5\u53E3\u4EE4: "},
                {"WALLET_NEW_PASSWORD_PROMPT"          , "\u8F93\u5165\u65B0\u7684 Wallet \u53E3\u4EE4: "},
                {"WALLET_CONFIRM_PASSWORD_PROMPT"      , "\u786E\u8BA4 Wallet \u53E3\u4EE4: "},
                {"WALLET_PASSWORD_CHANGED"             , "Wallet \u53E3\u4EE4\u5DF2\u66F4\u6539\u3002"},
                {"LDAP_PASSWORD_PROMPT"                , "\u8F93\u5165 LDAP \u53E3\u4EE4: "},
                {"PKCS12_FILE_PASSWORD_PROMPT"         , "\u8F93\u5165 PKCS#12 \u6587\u4EF6\u53E3\u4EE4:"},
                {"LDAP_CRL_UPDATED"                    , "\u66F4\u65B0 CRL \u4E8E"},
                {"LDAP_CRL_CREATED"                    , "\u521B\u5EFA CRL \u4E8E"},
                {"LDAP_CRL_DELETED"                    , "\u5220\u9664 CRL \u4E8E"},
                // exception messages
                {"GEN_MALFORMED_URL_ERROR"             , "\u4E0D\u662F\u652F\u6301\u7684 URL\u3002"},
                {"CRLS_NOT_PRESENT"                    , "\u65E0\u6CD5\u627E\u5230 CRL \u4E8E"},
                {"GEN_UNKNOWN_ERROR"                   , "\u51FA\u73B0\u672A\u77E5\u9519\u8BEF: "},

                {"VERSION_BANNER"                     , "{0}: \u7248\u672C {1}"},

                {"COPYRIGHT_BANNER"                   , "\u7248\u6743\u6240\u6709 (c) {0}, {1}, Oracle \u548C/\u6216\u5176\u5B50\u516C\u53F8\u3002\u4FDD\u7559\u6240\u6709\u6743\u5229\u3002"},
                {"LAST ENTRY"                          , "DO NOT USE OR TRANSLATE"},
        };

    /**
     * Returns the resource bundle contents as an Object type of array where each
     * element specifies the key and its associated value.
     *
     * @return the resource bundle contents as an Object type of array where each
     *          element specifies the key and its associated value
     */
    @Override
    public Object[][] getContents() {
        // Returns the static array itself, not a copy, so every call yields the same object;
        // ListResourceBundle builds its key lookup from it, and any key missing here falls back to
        // the parent bundle chain set up by ResourceBundle.getBundle.
        return contents;
    }
}
