/*
 * Supplies the Traditional Chinese (zh_TW) text for a set of command-line PKI tools as a
 * ListResourceBundle: one-line and multi-line usage strings, numbered PKI-xxxxx error messages,
 * password prompts and labels for printed output. Small string constants are concatenated into the
 * usage texts while the class initializes. Every key and value sits in one static two-dimensional
 * array that getContents hands back. Some values carry placeholders ({0}, {1} or %d) that callers
 * fill in, and many end in ": " or a space so a path, alias or issuer can be appended directly.
 */
package oracle.apmaas.repackaged.oracle.security.pki.resources;

import java.util.ListResourceBundle;

/**
 * Because the class name ends in _zh_TW, ResourceBundle.getBundle can select it for that locale
 * when it resolves the OraclePKIMsg base name. Keys not defined here are resolved through the
 * parent bundles of the ResourceBundle locale chain.
 */
public class OraclePKIMsg_zh_TW extends ListResourceBundle {
  /**
   * Bracket fragments used to build the credential usage strings further down. For example,
   * spaceOpenBracket + "-listCredential" + closeBracket yields " [-listCredential]". The leading
   * space lets each piece be appended to the previous usage text without a separator.
   */
  private static final String spaceOpenBracket = " [";
  private static final String bracketSeparator = "] [";
  private static final String closeBracket = "]";
  private static final String spaceOpenAngle = " <";
  private static final String closeBracketAngle = "]>";
  private static final String closeAngle = ">";

  /**
   * Each suffix begins with a space, so that in USE_STRING "[-wrl" + wrlSuffix + "]" becomes
   * "[-wrl wrl]". Likewise "[-createEntry" + aliasSuffix + secretSuffix + "]" becomes
   * "[-createEntry alias secret]", showing the argument names after the option.
   */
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
  /**
   * Joins the lines of CRL_USE_STRING. It is a literal line feed rather than the platform line
   * separator, so the text contains the same "\n" bytes on every operating system.
   */
  private static final String newline = "\n";
  /**
   * A four-space indent string. The continuation lines in CRL_USE_STRING spell their five-space
   * indent out inline instead of using it.
   */
  private static final String indent = "    ";
  private static final String pwdKeyword = "pwd";
  private static final String ldapPwdKeyword = "ldappwd";
  /**
   * Appended to USE_STRING as " [-nologo]" at the end of the option list.
   */
  private static final String nologoOption = "-nologo";
  /**
   * One line each for the create, revoke, verify and status subcommands. They appear in this
   * order, each followed by newline, at the top of CRL_USE_STRING, after the "crl:" heading.
   */
  private static final String createUsage = "create [-crl [url|filename]] [-wallet [cawallet]] [-nextupdate [days]] [-pwd <pwd>]";
  private static final String revokeUsage = "revoke [-crl [url|filename]] [-wallet [cawallet]] [-cert [revokecert]] [-pwd <pwd>]";
  private static final String verifyUsage = "verify [-crl [url|filename]] [-cert [cacert]]";
  private static final String statusUsage = "status [-crl [url|filename]] [-cert [cert]]";
  /**
   * Every operand here is a compile-time constant String, so Java folds the concatenation during
   * compilation. The result is the constant " [-createCredential connect_string username
   * password]", and no concatenation happens at run time.
   */
  private static final String createCredentialUsage = spaceOpenBracket + "-createCredential connect_string username password" + closeBracket;
  private static final String listCredentialUsage = spaceOpenBracket + "-listCredential" + closeBracket;
  private static final String modifyCredentialUsage = spaceOpenBracket + "-modifyCredential connect_string username password" + closeBracket;
  /**
   * The four credential usage strings are appended to USE_STRING in the order create, list,
   * modify, delete. Each brings its own leading space and brackets.
   */
  private static final String deleteCredentialUsage = spaceOpenBracket + "-deleteCredential connect_string" + closeBracket;
  private static final Object[][] contents = { { "USE_STRING",
                                                "mkstore [-wrl" + wrlSuffix + "] [-create] [-createSSO] [-createLSSO] [-createALO] [-delete] [-deleteSSO] [-list] [-createEntry"
                                                  + aliasSuffix + secretSuffix + "] [-viewEntry" + aliasSuffix + "] [-modifyEntry" + aliasSuffix +
                                                  secretSuffix + "] [-deleteEntry" + aliasSuffix + "]" + createCredentialUsage +
                                                  listCredentialUsage + modifyCredentialUsage + deleteCredentialUsage + " [-help] [" +
                                                  nologoOption + "]" }, { "PKI_USE_STRING", "orapki [crl|help]" }, { "CRL_USE_STRING",
                                                "crl:" + newline +
                                                  createUsage + newline +
                                                  revokeUsage + newline +
                                                  verifyUsage + newline +
                                                  statusUsage + newline +
                                                  "display [-crl [url|filename]] [-wallet <wallet>] <-summary> <-complete> [-pwd <pwd>]" + newline +
                                                  "hash [-crl [url|filename]] [-wallet <wallet>] <-symlink [directory]>" + newline +
                                                  "     <-copy [directory]> <-summary> [-pwd <pwd>]" + newline +
                                                  "upload [-crl [url|filename]] [-ldap [host:port]] [-user [user]]" + newline +
                                                  "     [-wallet <wallet>] <-summary> [-pwd <pwd>] <-ldappwd [ldappwd]>" + newline +
                                                  "list [-ldap [host:port]]" + newline +
                                                  "delete [-issuer [issuer]] [-ldap [host:port]] [-user [user]] <-summary>" + newline +
                                                  "help" + newline }, 
                                            { "PKI-01001", "PKI-01001: 命令中遺漏引數: " }
                                            , 
                                            { "PKI-01002",
                                              "PKI-01002: 無效的密碼: 密碼長度至少要有 8 個字元, 而且包含字母字元與數字或特殊字元. " }
                                            , { "PKI-01003", "PKI-01003: 密碼不符. " }
                                            , { "PKI-02001", "PKI-02001: 下列位置已有公事包存在: " }
                                            , { "PKI-02002", "PKI-02002: 無法開啟公事包. 請檢查密碼. " }
                                            , { "PKI-02003", "PKI-02003: 無法載入下列位置的公事包: " }
                                            , { "PKI-02004", "PKI-02004: 無法驗證公事包. " }
                                            , { "PKI-02005", "PKI-02005: 無法刪除下列位置的公事包: " }
                                            , { "PKI-02006", "PKI-02006: 指定的目錄不存在: " }
                                            , { "PKI-02007", "PKI-02007: 指定的位置不是目錄: " }
                                            , { "PKI-02008", "PKI-02008: 無法修改唯讀的自動登入公事包. " }
                                            , { "PKI-02009", "PKI-02009: 無法建立目錄." }
                                            , { "PKI-02010",
                                              "PKI-02010: 公事包的 MAC 無效. 公事包驗證失敗." }
                                            , { "PKI-02011", "PKI-02011: 無法設定下列位置之公事包的檔案權限: " }
                                            , { "PKI-02012", "PKI-02012: 無法鎖定下列位置的檔案: " }
                                            , { "PKI-02013",
                                              "PKI-02013: 無法建立/剖析 RSA 證明資料. 需要支援 RSA 的 JCE 實行." }
                                            , { "PKI-02014",
                                              "PKI-02014: 無法建立/剖析 ECC 證明資料. 需要支援 ECC 的 JCE 實行." }
                                            , { "PKI-02015", "PKI-02015: 公事包未啟用信任旗標." }
                                            , { "PKI-02016", "PKI-02016: 公事包已啟用信任旗標." }
                                            , { "PKI-02017",
                                              "PKI-02017: 類別 ReentrantReadWriteLockProvider 的鎖定集區中沒有 ID 為 %d 的繫線嘗試要釋出的鎖定." }
                                            , { "PKI-03001", "PKI-03001: 項目已經存在: " }
                                            , { "PKI-03002", "PKI-03002: 找不到下列別名的項目: " }
                                            , { "PKI-03003", "PKI-03003: 密碼不符. " }
                                            , { "PKI-03004", "PKI-03004: 無法載入密碼存放區. " }
                                            , { "PKI-03005", "PKI-03005: 無法載入 Java 金鑰存放區. " }
                                            , { "PKI-04001", "PKI-04001: 無效的憑證. " }
                                            , { "PKI-04002",
                                              "PKI-04002: 公事包中沒有有效的金鑰或憑證. " }
                                            , { "PKI-04003", "PKI-04003: 公事包中已經有信任的憑證. " }
                                            , { "PKI-04004", "PKI-04004: 公事包中已經安裝使用者憑證. " }
                                            , { "PKI-04005", "PKI-04005: 公事包中沒有相符的憑證要求. " }
                                            , { "PKI-04006", "PKI-04006: 公事包中沒有相符的私密金鑰. " }
                                            , { "PKI-04007", "PKI-04007: 公事包中沒有相符的憑證 " }
                                            , { "PKI-04008", "PKI-04008: 公事包中已經有此別名: " }
                                            , { "PKI-04009",
                                              "PKI-04009: 找不到符合下列別名的私密金鑰或憑證要求: " }
                                            , { "PKI-04010", "PKI-04010: 找不到符合下列別名的憑證: " }
                                            , { "PKI-04011",
                                              "PKI-04011: 如果公事包中仍有憑證要求的相關使用者憑證, 便無法移除此憑證要求. " }
                                            , { "PKI-04012", "PKI-04012: 不完整的憑證鏈 " }
                                            , { "PKI-04013", "PKI-04013: 符合別名的項目不是信任憑證." }
                                            , { "PKI-04014",
                                              "PKI-04014: 公事包/金鑰存放區中沒有符合別名的項目." }
                                            , { "PKI-04015", "PKI-04015: 無法移除信任憑證." }
                                            , { "PKI-04016", "PKI-04016: 在公事包中找不到使用者憑證." }
                                            , { "PKI-04017", "PKI-04017: 符合別名的項目不是金鑰項目." }
                                            , { "PKI-04018",
                                              "PKI-04018: 使用者憑證與輸入別名的私密金鑰不符." }
                                            , { "PKI-04019",
                                              "PKI-04019: 不支援憑證中使用的金鑰演算法, 僅支援 RSA. 指定的憑證使用的金鑰演算法是 " }
                                            , { "PKI-04020", "PKI-04020: 指定的路徑中已經有憑證存在  " }
                                            , { "PKI-04021", "PKI-04021: 提供的信任旗標值無效." }
                                            , { "PKI-04022", "PKI-04022: 提供的序號值無效." }
                                            , { "PKI-04023",
                                              "PKI-04023: 找不到符合指定輸入參數的憑證." }
                                            , { "PKI-04024",
                                              "PKI-04024: 找到太多符合指定輸入參數的憑證." }
                                            , { "PKI-04025",
                                              "PKI-04025: 匯入憑證鏈時無法指派信任旗標." }
                                            , { "PKI-04026",
                                              "PKI-04026: 無法移除憑證. 有多個符合參數的憑證存在." }
                                            , { "PKI-05001", "PKI-05001: 無法讀取下列位置的 CRL: " }
                                            , { "PKI-05002", "PKI-05002: 無法寫入 CRL " }
                                            , { "PKI-05003", "PKI-05003: 未受信任或過期的 CRL " }
                                            , { "PKI-05004", "PKI-05004: 找不到下列發照者的 CRL: " }
                                            , { "PKI-05005", "PKI-05005: CRL 符號連結失敗, 發生錯誤: " }
                                            , { "PKI-05006", "PKI-05006: 找不到 CRL 的簽署者." }
                                            , { "PKI-05007", "PKI-05007: 指定的 CRL 已經存在." }
                                            , { "PKI-07001", "PKI-07001: 無法登入 LDAP 伺服器. " }
                                            , { "PKI-07002", "PKI-07002: 找不到 LDAP 子樹狀結構: " }
                                            , { "PKI-07003",
                                              "PKI-07003: 權限不足, 無法在 LDAP 伺服器執行作業: " }
                                            , { "PKI-07004", "PKI-07004: 對等項未傳送憑證." }
                                            , { "PKI-07005", "PKI-07005: 未受信任的憑證鏈." }
                                            , { "PKI-07006", "PKI-07006: 無效的憑證簽章." }
                                            , { "PKI-07007", "PKI-07007: 憑證已被撤銷." }
                                            , { "PKI-07008",
                                              "PKI-07008: 金鑰大小必須為 512、768、1024、2048 或 4096" }
                                            , { "PKI-07009",
                                              "PKI-07009: 橢圓曲線名稱必須為 NIST 十五個建議名稱其中之一" }
                                            , { "PKI-070010",
                                              "PKI-07010: 建立 RSA 金鑰時必須指定金鑰大小" }
                                            , { "PKI-07011",
                                              "PKI-07011: 建立 EC 金鑰時必須指定曲線名稱" }
                                            , { "ENTER_PASSWORD", "輸入密碼: " }
                                            , { "ENTER_PASSWORD_AGAIN", "再次輸入密碼: " }
                                            , { "ENTRIES_LIST", "Oracle Secret Store 項目: " }
                                            , { "ENTER_SECRET", "輸入您的密碼: " }
                                            , { "ENTER_SECRET_AGAIN", "重新輸入您的密碼: " }
                                            , { "SECRET_MISSING", "命令行中沒有您的密碼 " }
                                            , { "INPUT_TOO_SHORT_ERROR", "未預期的輸入結束. " }
                                            , { "NO_WRL_ERROR", "未指定公事包位置. " }
                                            , { "INVALID_COMMAND_ERROR", "無效的命令: " }
                                            , { "UNKNOWN_ERROR", "發生不明的錯誤: " }
                                            , { "SECRET_STORE_ERROR", "發生 Secret Store 錯誤: " }
                                            , { "GEN_ISSUER_OUT", "發照者:         " }
                                            , { "GEN_LOCATION_OUT", "位置:       " }
                                            , { "GEN_DATE_OUT", "日期:           " }
                                            , { "GEN_TRUSTFLAGS_OUT", "信任旗標:    " }
                                            , { "CRL_NEXT_DATE_OUT", "下次更新日期:    " }
                                            , { "GEN_HASH_OUT", "雜湊:           " }
                                            , { "CRL_VERIFY_OK", "CRL 有效" }
                                            , { "WALLET_PASSWORD_PROMPT", "輸入公事包密碼: " }
                                            , { "PVTKEY_PASSWORD_PROMPT", "輸入私密金鑰密碼: " }
                                            , { "WALLET_NEW_PASSWORD_PROMPT", "輸入新的公事包密碼: " }
                                            , { "WALLET_CONFIRM_PASSWORD_PROMPT", "確認公事包密碼: " }
                                            , { "WALLET_PASSWORD_CHANGED", "已經變更公事包密碼." }
                                            , { "LDAP_PASSWORD_PROMPT", "輸入 LDAP 密碼: " }
                                            , { "PKCS12_FILE_PASSWORD_PROMPT", "輸入 PKCS#12 檔案密碼: " }
                                            , { "LDAP_CRL_UPDATED", "已更新右列位置的 CRL: " }
                                            , { "LDAP_CRL_CREATED", "已在右列位置建立 CRL: " }
                                            , { "LDAP_CRL_DELETED", "已刪除右列位置的 CRL: " }
                                            , { "GEN_MALFORMED_URL_ERROR", " 不是支援的 URL." }
                                            , { "CRLS_NOT_PRESENT", "在右列位置找不到 CRL: " }
                                            , { "GEN_UNKNOWN_ERROR", "發生不明的錯誤: " }
                                            , { "VERSION_BANNER", "{0} : 版本 {1}" }
                                            , 
                                            { "COPYRIGHT_BANNER",
                                              "版權所有 (c) {0}, {1}, Oracle 和 (或) 其關係公司. 保留一切權利." }
                                            , { "LAST ENTRY", "DO NOT USE OR TRANSLATE" } };


  /**
   * Declared public and taking no arguments because ResourceBundle.getBundle creates bundle
   * classes by reflection through a public no-argument constructor. It does nothing else, since
   * the contents live in the static array.
   */
  public OraclePKIMsg_zh_TW() {
  }
  /**
   * Called by ListResourceBundle when it builds its key lookup, which then serves handleGetObject
   * and the key enumeration. It returns the same static array on every call without copying it, so
   * a write into that array by any caller would change the text every later lookup builder sees.
   */
  @Override
  public Object[][] getContents() {
    // The array is filled once, during class initialization, so this call never rebuilds or
    // reallocates the message table.
    return contents;
  }
}
