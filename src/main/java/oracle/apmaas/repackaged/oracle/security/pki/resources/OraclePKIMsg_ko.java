/*
 * Supplies the Korean-locale text for the PKI command-line tools as a fixed table that pairs
 * lookup keys with usage texts, prompts, output labels and coded error messages. The table is
 * built once, when the class loads. Most values are literal Korean text. The three usage entries
 * are instead assembled by concatenating the constant fragments declared above the table.
 * ResourceBundle lookup reads the pairs through getContents, so callers fetch a message by key,
 * such as "PKI-02002", and never index the array themselves.
 */
package oracle.apmaas.repackaged.oracle.security.pki.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class for Korean requests because of the "_ko" suffix on the
 * base bundle name, and it falls back to the parent bundle for keys missing here. Subclassing
 * ListResourceBundle means the only duty is to return key/value rows from getContents.
 */
public class OraclePKIMsg_ko extends ListResourceBundle {
   private static final String ARG_OPEN = " [";
   private static final String ARG_SEPARATOR = "] [";
   private static final String ARG_CLOSE = "]";
   private static final String ALT_OPEN = " <";
   private static final String ALT_CLOSE = "]>";
   private static final String ALT_END = ">";
   private static final String WRL_SUFFIX = " wrl";
   private static final String ALIAS_SUFFIX = " alias";
   private static final String SECRET_SUFFIX = " secret";
   /**
    * Placeholder words spliced into CRL_USE_STRING. For example, "display [-crl [" + URL_ARG + "|"
    * + FILENAME_ARG + "]]" produces "display [-crl [url|filename]]", so renaming one of these
    * changes every usage line that uses it.
    */
   private static final String URL_ARG = "url";
   private static final String FILENAME_ARG = "filename";
   private static final String WALLET_ARG = "wallet";
   private static final String DIRECTORY_ARG = "directory";
   private static final String HOST_PORT_ARG = "host:port";
   private static final String USER_ARG = "user";
   private static final String ISSUER_ARG = "issuer";
   /**
    * PIPE, NEWLINE and the other separator constants are static final String literals. They are
    * therefore compile-time constants, and concatenations built only from them and other literals
    * are folded into a single string at compile time.
    */
   private static final String PIPE = "|";
   private static final String COLON = ":";
   private static final String NEWLINE = "\n";
   private static final String INDENT = "    ";
   private static final String PWD_ARG = "pwd";
   private static final String LDAP_PWD_ARG = "ldappwd";
   private static final String NOLOGO_OPTION = "-nologo";
   /**
    * Usage lines for the first four crl subcommands. CRL_USE_STRING places them one after another,
    * each followed by NEWLINE, under a leading "crl:" line, so each constant must stay free of its
    * own line break.
    */
   private static final String CREATE_CRL_USAGE = "create [-crl [url|filename]] [-wallet [cawallet]] [-nextupdate [days]] [-pwd <pwd>]";
   private static final String REVOKE_CRL_USAGE = "revoke [-crl [url|filename]] [-wallet [cawallet]] [-cert [revokecert]] [-pwd <pwd>]";
   private static final String VERIFY_CRL_USAGE = "verify [-crl [url|filename]] [-cert [cacert]]";
   private static final String STATUS_CRL_USAGE = "status [-crl [url|filename]] [-cert [cert]]";
   /**
    * Each credential fragment starts with a space so it can be appended straight after the closing
    * bracket of the option before it. USE_STRING chains them in create, list, modify, delete order
    * before " [-help] [-nologo]".
    */
   private static final String CREATE_CREDENTIAL_ARGS = " [-createCredential connect_string username password]";
   private static final String LIST_CREDENTIAL_ARGS = " [-listCredential]";
   private static final String MODIFY_CREDENTIAL_ARGS = " [-modifyCredential connect_string username password]";
   private static final String DELETE_CREDENTIAL_ARGS = " [-deleteCredential connect_string]";
   /**
    * Each row is {key, text}. ListResourceBundle rejects a null key or value with a
    * NullPointerException when it loads the table. Texts ending in ": " expect the caller to
    * append a detail such as a path or alias. PKI-02017 carries a %d slot, while the banner texts
    * use {0} and {1} indices, so the two kinds need different formatting calls. Lookup is by exact
    * key string, so a caller asking for "PKI-07010" would not find the entry stored under
    * "PKI-070010".
    */
   private static final Object[][] CONTENTS = new Object[][]{{"USE_STRING", "mkstore [-wrl wrl] [-create] [-createSSO] [-createLSSO] [-createALO] [-delete] [-deleteSSO] [-list] [-createEntry alias secret] [-viewEntry alias] [-modifyEntry alias secret] [-deleteEntry alias]" + CREATE_CREDENTIAL_ARGS + LIST_CREDENTIAL_ARGS + MODIFY_CREDENTIAL_ARGS + DELETE_CREDENTIAL_ARGS + " [-help] [-nologo]"}, {"PKI_USE_STRING", "orapki [crl|help]"}, {"CRL_USE_STRING", "crl:\n" + CREATE_CRL_USAGE + NEWLINE + REVOKE_CRL_USAGE + NEWLINE + VERIFY_CRL_USAGE + NEWLINE + STATUS_CRL_USAGE + NEWLINE + "display [-crl [" + URL_ARG + "|" + FILENAME_ARG + "]] [-wallet <" + WALLET_ARG + ">] <-summary> <-complete> [-" + PWD_ARG + " <" + PWD_ARG + ">]" + NEWLINE + "hash [-crl [" + URL_ARG + PIPE + FILENAME_ARG + "]] [-wallet <" + WALLET_ARG + ">] <-symlink [" + DIRECTORY_ARG + "]>" + NEWLINE + "     <-copy [" + DIRECTORY_ARG + "]> <-summary> [-" + PWD_ARG + " <" + PWD_ARG + ">]" + NEWLINE + "upload [-crl [" + URL_ARG + "|" + FILENAME_ARG + "]] [-ldap [" + HOST_PORT_ARG + "]] [-" + USER_ARG + " [" + USER_ARG + "]]" + NEWLINE + "     [-wallet <" + WALLET_ARG + ">] <-summary> [-" + PWD_ARG + " <" + PWD_ARG + ">] <-" + LDAP_PWD_ARG + " [" + LDAP_PWD_ARG + "]>" + NEWLINE + "list [-ldap [" + HOST_PORT_ARG + "]]" + NEWLINE + "delete [-" + ISSUER_ARG + " [" + ISSUER_ARG + "]] [-ldap [" + HOST_PORT_ARG + "]] [-" + USER_ARG + " [" + USER_ARG + "]] <-summary>" + NEWLINE + "help" + NEWLINE}, {"PKI-01001", "PKI-01001: 명령에 인수 누락: "}, {"PKI-01002", "PKI-01002: 부적합한 비밀번호: 비밀번호는 8자 이상이어야 하며 숫자 또는 특수 문자와 조합된 영문자를 포함해야 합니다. "}, {"PKI-01003", "PKI-01003: 비밀번호가 일치하지 않습니다. "}, {"PKI-02001", "PKI-02001: 전자 지갑이 다음 위치에 존재함: "}, {"PKI-02002", "PKI-02002: 전자 지갑을 열 수 없습니다. 비밀번호를 확인하십시오. "}, {"PKI-02003", "PKI-02003: 다음 위치의 전자 지갑을 로드할 수 없음: "}, {"PKI-02004", "PKI-02004: 전자 지갑을 확인할 수 없습니다. "}, {"PKI-02005", "PKI-02005: 다음 위치의 전자 지갑을 삭제할 수 없음: "}, {"PKI-02006", "PKI-02006: 지정한 디렉토리가 존재하지 않음: "}, {"PKI-02007", "PKI-02007: 지정한 위치가 디렉토리가 아님: "}, {"PKI-02008", "PKI-02008: 읽기 전용 자동 로그인 전자 지갑을 수정할 수 없습니다. "}, {"PKI-02009", "PKI-02009: 디렉토리를 생성할 수 없습니다."}, {"PKI-02010", "PKI-02010: 전자 지갑에 대한 MAC가 부적합합니다. 전자 지갑 확인을 실패했습니다."}, {"PKI-02011", "PKI-02011: 다음 위치의 전자 지갑에 대한 파일 권한을 설정할 수 없음: "}, {"PKI-02012", "PKI-02012: 다음 위치에서 파일을 잠글 수 없음: "}, {"PKI-02013", "PKI-02013: RSA 인증서를 생성/구문 분석할 수 없습니다. RSA를 지원하는 JCE 구현이 필요합니다."}, {"PKI-02014", "PKI-02014: ECC 인증서를 생성/구문 분석할 수 없습니다. ECC를 지원하는 JCE 구현이 필요합니다."}, {"PKI-02015", "PKI-02015: 전자 지갑에 대한 보안 플래그가 사용으로 설정되지 않았습니다."}, {"PKI-02016", "PKI-02016: 전자 지갑에 대한 보안 플래그가 이미 사용으로 설정되어 있습니다."}, {"PKI-02017", "PKI-02017: ID가 %d인 스레드에서 해제하려고 시도한 잠금이 ReentrantReadWriteLockProvider 클래스의 잠금 풀에 존재하지 않습니다."}, {"PKI-03001", "PKI-03001: 항목이 존재함: "}, {"PKI-03002", "PKI-03002: 별칭에 대한 항목을 찾을 수 없음: "}, {"PKI-03003", "PKI-03003: 보안이 일치하지 않습니다. "}, {"PKI-03004", "PKI-03004: 기밀 저장소를 로드할 수 없습니다. "}, {"PKI-03005", "PKI-03005: Java 키 저장소를 로드할 수 없습니다. "}, {"PKI-04001", "PKI-04001: 인증서가 부적합합니다. "}, {"PKI-04002", "PKI-04002: 전자 지갑에 적합한 키 또는 인증서가 없습니다. "}, {"PKI-04003", "PKI-04003: 보안 인증서가 전자 지갑에 존재합니다. "}, {"PKI-04004", "PKI-04004: 사용자 인증서가 이미 전자 지갑에 설치되었습니다. "}, {"PKI-04005", "PKI-04005: 전자 지갑에 일치하는 인증서 요청이 없습니다. "}, {"PKI-04006", "PKI-04006: 전자 지갑에 일치하는 전용 키가 없습니다. "}, {"PKI-04007", "PKI-04007: 전자 지갑에 일치하는 인증서가 없습니다. "}, {"PKI-04008", "PKI-04008: 별칭이 이미 전자 지갑에서 사용됨: "}, {"PKI-04009", "PKI-04009: 별칭에 대해 일치하는 전용 키 또는 인증서 요청을 찾을 수 없음: "}, {"PKI-04010", "PKI-04010: 별칭에 대해 일치하는 인증서를 찾을 수 없음: "}, {"PKI-04011", "PKI-04011: 연관된 사용자 인증서가 전자 지갑에 존재하는 경우 인증서 요청을 제거할 수 없습니다. "}, {"PKI-04012", "PKI-04012: 불완전한 인증서 체인 "}, {"PKI-04013", "PKI-04013: 일치하는 별칭을 가진 항목이 보안 인증서가 아닙니다."}, {"PKI-04014", "PKI-04014: 일치하는 별칭을 가진 항목이 전자 지갑/키 저장소에 존재하지 않습니다."}, {"PKI-04015", "PKI-04015: 보안 인증서를 제거할 수 없습니다."}, {"PKI-04016", "PKI-04016: 전자 지갑에서 사용자 인증서를 찾을 수 없습니다."}, {"PKI-04017", "PKI-04017: 별칭으로 식별된 항목이 키 항목이 아닙니다."}, {"PKI-04018", "PKI-04018: 사용자 인증서가 입력 별칭에 대한 전용 키와 일치하지 않습니다."}, {"PKI-04019", "PKI-04019: 인증서에 사용된 키 알고리즘은 지원되지 않습니다. RSA만 지원됩니다. 제공된 인증서에 대해 사용된 키 알고리즘은 다음과 같습니다. "}, {"PKI-04020", "PKI-04020: 제공된 경로에 인증서가 존재합니다.  "}, {"PKI-04021", "PKI-04021: 제공된 보안 플래그 값이 부적합합니다."}, {"PKI-04022", "PKI-04022: 제공된 일련 번호 값이 부적합합니다."}, {"PKI-04023", "PKI-04023: 제공된 입력 매개변수에 대해 일치하는 인증서를 찾을 수 없습니다."}, {"PKI-04024", "PKI-04024: 제공된 입력 매개변수에 대해 일치하는 인증서가 너무 많습니다."}, {"PKI-04025", "PKI-04025: 인증서 체인을 임포트하는 동안 보안 플래그를 지정할 수 없습니다."}, {"PKI-04026", "PKI-04026: 인증서를 제거할 수 없습니다. 일치하는 매개변수가 있는 인증서가 여러 개 존재합니다."}, {"PKI-05001", "PKI-05001: 다음 위치에서 CRL을 읽을 수 없음: "}, {"PKI-05002", "PKI-05002: CRL을 쓸 수 없음 "}, {"PKI-05003", "PKI-05003: 신뢰할 수 없거나 만료된 CRL "}, {"PKI-05004", "PKI-05004: 발행자에 대한 CRL을 찾을 수 없음: "}, {"PKI-05005", "PKI-05005: 오류와 함께 CRL symlink 실패: "}, {"PKI-05006", "PKI-05006: CRL에 대한 서명자를 찾을 수 없습니다."}, {"PKI-05007", "PKI-05007: 제공된 CRL이 존재합니다."}, {"PKI-07001", "PKI-07001: LDAP 서버에 로그인할 수 없습니다. "}, {"PKI-07002", "PKI-07002: LDAP 하위 트리를 찾을 수 없음: "}, {"PKI-07003", "PKI-07003: LDAP 서버에서 권한이 부족하여 작업을 수행할 수 없음: "}, {"PKI-07004", "PKI-07004: 피어에서 인증서를 보내지 않았습니다."}, {"PKI-07005", "PKI-07005: 비보안 인증서 체인입니다."}, {"PKI-07006", "PKI-07006: 인증서 서명이 부적합합니다."}, {"PKI-07007", "PKI-07007: 인증서가 취소되었습니다."}, {"PKI-07008", "PKI-07008: 키 크기는 512, 768, 1024, 2048 또는 4096이어야 합니다."}, {"PKI-07009", "PKI-07009: 타원형 곡선 이름은 15개의 NIST 추천 항목 중 하나여야 합니다."}, {"PKI-070010", "PKI-07010: RSA 키를 생성할 때는 키 크기를 지정해야 합니다."}, {"PKI-07011", "PKI-07011: EC 키를 생성할 때는 곡선 이름을 지정해야 합니다."}, {"ENTER_PASSWORD", "비밀번호 입력: "}, {"ENTER_PASSWORD_AGAIN", "비밀번호 다시 입력: "}, {"ENTRIES_LIST", "Oracle Secret Store 항목: "}, {"ENTER_SECRET", "비밀번호 힌트/비밀번호 입력: "}, {"ENTER_SECRET_AGAIN", "비밀번호 힌트/비밀번호 재입력: "}, {"SECRET_MISSING", "명령행에서 암호 힌트/비밀번호가 누락되었습니다. "}, {"INPUT_TOO_SHORT_ERROR", "예상치 않은 입력 끝에 도달했습니다. "}, {"NO_WRL_ERROR", "지정된 전자 지갑 위치가 없습니다. "}, {"INVALID_COMMAND_ERROR", "부적합한 명령: "}, {"UNKNOWN_ERROR", "알 수 없는 오류 발생: "}, {"SECRET_STORE_ERROR", "Secret Store 오류 발생: "}, {"GEN_ISSUER_OUT", "발행자:         "}, {"GEN_LOCATION_OUT", "위치:       "}, {"GEN_DATE_OUT", "날짜:           "}, {"GEN_TRUSTFLAGS_OUT", "보안 플래그:    "}, {"CRL_NEXT_DATE_OUT", "다음 업데이트 날짜:    "}, {"GEN_HASH_OUT", "해시:           "}, {"CRL_VERIFY_OK", "CRL이 적합함"}, {"WALLET_PASSWORD_PROMPT", "전자 지갑 비밀번호 입력: "}, {"PVTKEY_PASSWORD_PROMPT", "전용 키 비밀번호 입력: "}, {"WALLET_NEW_PASSWORD_PROMPT", "새 전자 지갑 비밀번호 입력: "}, {"WALLET_CONFIRM_PASSWORD_PROMPT", "전자 지갑 비밀번호 확인: "}, {"WALLET_PASSWORD_CHANGED", "전자 지갑 비밀번호가 변경되었습니다."}, {"LDAP_PASSWORD_PROMPT", "LDAP 비밀번호 입력: "}, {"PKCS12_FILE_PASSWORD_PROMPT", "PKCS#12 파일 비밀번호 입력: "}, {"LDAP_CRL_UPDATED", "CRL 업데이트 위치: "}, {"LDAP_CRL_CREATED", "CRL 생성 위치: "}, {"LDAP_CRL_DELETED", "CRL 삭제 위치: "}, {"GEN_MALFORMED_URL_ERROR", "은(는) 지원되는 URL이 아닙니다."}, {"CRLS_NOT_PRESENT", "다음 위치에서 CRL을 찾을 수 없음: "}, {"GEN_UNKNOWN_ERROR", "알 수 없는 오류 발생: "}, {"VERSION_BANNER", "{0}: {1} 버전"}, {"COPYRIGHT_BANNER", "Copyright (c) {0}, {1}, Oracle and/or its affiliates. All rights reserved."}, {"LAST ENTRY", "DO NOT USE OR TRANSLATE"}};

   /**
    * ListResourceBundle calls this when it first needs a key and copies the rows into its own
    * lookup table.
    */
   @Override
   public Object[][] getContents() {
      // Returns the shared static array itself rather than a copy, so any code that writes into
      // the returned array alters the text for every later bundle built from this class.
      return CONTENTS;
   }
}
