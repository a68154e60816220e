/*
 * Supplies Spanish-language text for command-line PKI, wallet and secret-store tooling as a
 * ListResourceBundle, where keys are strings and values are message strings.
 * ResourceBundle.getBundle picks this class when the requested locale resolves to language "es".
 * On first lookup the bundle calls getContents and copies the rows into its own map; later
 * getString calls read from that map. The private constants hold usage fragments, punctuation and
 * argument names. Four usage constants and the newline constant are joined into the CRL usage
 * entry, so they are declared above the table that uses them.
 */
package oracle.apmaas.repackaged.oracle.security.pki.resources;

import java.util.ListResourceBundle;

/**
 * Resource bundle for OraclePKI messages.
 *
 */
public class OraclePKIMsg_es extends ListResourceBundle
{

    /**
     * Bracket fragments for building usage text, where square brackets enclose an argument; for
     * example " [" + "url" + "] [" + "wallet" + "]" yields " [url] [wallet]".
     */
    private static final String spaceOpenBracket = " [";
    private static final String closeOpenBracket = "] [";
    private static final String closeBracket = "]";
    /**
     * Angle fragments mark optional parts of usage text; "]>" closes a bracketed argument and its
     * enclosing angle bracket together, matching the "<-ldappwd [ldappwd]>" form in the CRL usage
     * entry below.
     */
    private static final String spaceOpenAngle = " <";
    private static final String closeBracketAngle = "]>";
    private static final String closeAngle = ">";
    /**
     * Each label starts with a space so it can be appended directly after the previous token, as
     * in "-wrl" + wrlLabel giving "-wrl wrl", the form that appears in USE_STRING.
     */
    private static final String wrlLabel = " wrl";
    private static final String aliasLabel = " alias";
    private static final String secretLabel = " secret";
    /**
     * Argument names match the placeholders written inline in the usage strings, such as "url",
     * "filename", "directory" and "host:port" inside CRL_USE_STRING, so text built from them reads
     * the same as the literal entries.
     */
    private static final String urlArgument = "url";
    private static final String filenameArgument = "filename";
    private static final String walletArgument = "wallet";
    private static final String directoryArgument = "directory";
    private static final String hostPortArgument = "host:port";
    private static final String userArgument = "user";
    private static final String issuerArgument = "issuer";
    /**
     * Separates alternative argument forms; "url" + "|" + "filename" gives the "url|filename"
     * choice repeated throughout the CRL usage text.
     */
    private static final String pipeSeparator = "|";
    /**
     * A single colon, the same character that joins host and port in hostPortArgument and ends the
     * "crl:" heading line.
     */
    private static final String colon = ":";
    /**
     * Line break placed between command synopses in CRL_USE_STRING, so each CRL subcommand prints
     * on its own line; the final "help" line is also followed by one, leaving a trailing newline.
     */
    private static final String newline = "\n";
    /**
     * Four spaces of leading indent for continuation text.
     */
    private static final String indent = "    ";
    /**
     * Password option names; "pwd" and "ldappwd" appear as "-pwd <pwd>" and "-ldappwd [ldappwd]"
     * in the CRL usage lines.
     */
    private static final String pwdArgument = "pwd";
    private static final String ldapPwdArgument = "ldappwd";
    private static final String noLogoOption = "-nologo";
    /**
     * Each of these four constants is one complete CRL subcommand synopsis. CRL_USE_STRING lists
     * them first, in the order create, revoke, verify, status, before the display, hash, upload,
     * list, delete and help lines.
     */
    private static final String createUsage =
        "create [-crl [url|filename]] [-wallet [cawallet]] [-nextupdate [days]] [-pwd <pwd>]";
    /**
     * Revoke takes the same -crl, -wallet and -pwd options as create, but a -cert option in place
     * of -nextupdate.
     */
    private static final String revokeUsage =
        "revoke [-crl [url|filename]] [-wallet [cawallet]] [-cert [revokecert]] [-pwd <pwd>]";
    /**
     * Verify and status take only -crl and -cert, so neither of their lines lists a wallet or
     * password option.
     */
    private static final String verifyUsage = "verify [-crl [url|filename]] [-cert [cacert]]";
    private static final String statusUsage = "status [-crl [url|filename]] [-cert [cert]]";
    /**
     * Credential option fragments each begin with a space so they can be chained one after
     * another; " [-listCredential]" followed by " [-deleteCredential connect_string]" reads the
     * same as the tail of USE_STRING.
     */
    private static final String createCredentialUsage = " [-createCredential connect_string username password]";
    private static final String listCredentialUsage = " [-listCredential]";
    /**
     * Takes the same three arguments as the create fragment above, connect string, username and
     * password, while the delete fragment takes only the connect string.
     */
    private static final String modifyCredentialUsage =
        " [-modifyCredential connect_string username password]";
    private static final String deleteCredentialUsage = " [-deleteCredential connect_string]";
    /**
     * Rows are {key, message}. Lookup uses the key exactly, case included, and a key missing here
     * falls back to any parent bundle before getString throws MissingResourceException. Loading
     * throws NullPointerException on a null key or value, and a repeated key keeps the later row.
     * Many messages end in ": " or a space so callers can append a path, alias or detail.
     * PKI-02017 carries a %d for String.format. The banners use MessageFormat, so "{0}: Versión
     * {1}" with "A" and "B" gives "A: Versión B". The "LAST ENTRY" row closes the table.
     */
    private static final Object contents[][] =
        {
            { "USE_STRING",
                "mkstore [-wrl wrl] [-create] [-createSSO] [-createLSSO] [-createALO] [-delete] "
                    + "[-deleteSSO] [-list]"
                    + " [-createEntry alias secret] [-viewEntry alias] [-modifyEntry alias secret]"
                    + " [-deleteEntry alias] [-createCredential connect_string username password]"
                    + " [-listCredential] [-modifyCredential connect_string username password]"
                    + " [-deleteCredential connect_string] [-help] [-nologo]" },
            { "PKI_USE_STRING", "orapki [crl|help]" },
            { "CRL_USE_STRING",
                "crl:\n"
                    + createUsage
                    + newline
                    + revokeUsage
                    + newline
                    + verifyUsage
                    + newline
                    + statusUsage
                    + newline
                    + "display [-crl [url|filename]] [-wallet <wallet>] <-summary> <-complete> [-pwd <pwd>]"
                    + newline
                    + "hash [-crl [url|filename]] [-wallet <wallet>] <-symlink [directory]>\n"
                    + "     <-copy [directory]> <-summary> [-pwd <pwd>]"
                    + newline
                    + "upload [-crl [url|filename]] [-ldap [host:port]] [-user [user]]\n"
                    + "     [-wallet <wallet>] <-summary> [-pwd <pwd>] <-ldappwd [ldappwd]>"
                    + newline
                    + "list [-ldap [host:port]]"
                    + newline
                    + "delete [-issuer [issuer]] [-ldap [host:port]] [-user [user]] <-summary>"
                    + newline + "help" + newline },
            { "PKI-01001", "PKI-01001: Faltan argumentos en el comando: " },
            {
                "PKI-01002",
                "PKI-01002: Contraseña no válida. Las contraseñas deben tener un mínimo de ocho caracteres y "
                    + "contener caracteres alfabéticos combinados con números o caracteres especiales. " },
            { "PKI-01003", "PKI-01003: Las contraseñas no coinciden. " },
            { "PKI-02001", "PKI-02001: Ya existe una cartera en: " },
            { "PKI-02002", "PKI-02002: No se ha podido abrir la cartera. Compruebe la contraseña. " },
            { "PKI-02003", "PKI-02003: No se ha podido cargar la cartera en: " },
            { "PKI-02004", "PKI-02004: No se ha podido verificar la cartera. " },
            { "PKI-02005", "PKI-02005: No se ha podido suprimir la cartera en: " },
            { "PKI-02006", "PKI-02006: El directorio especificado no existe: " },
            { "PKI-02007", "PKI-02007: La ubicación especificada no es un directorio: " },
            {
                "PKI-02008",
                "PKI-02008: No se ha podido modificar una cartera de conexión automática de sólo "
                    + "lectura. " },
            {
                "PKI-02009",
                "PKI-02009: No se ha podido crear el directorio." },
            {
                "PKI-02010",
                "PKI-02010: MAC no válida para cartera. Fallo de verificación de cartera." },
            {
                "PKI-02011",
                "PKI-02011: No se han podido definir los permisos de archivo para la cartera en " },
            {
                "PKI-02012",
                "PKI-02012: No se ha podido bloquear el archivo en " },
            {
                "PKI-02013",
                "PKI-02013: No se han podido crear/analizar credenciales de RSA. Es necesaria una implantación "
                    + "de JCE que soporte RSA." },
            {
                "PKI-02014",
                "PKI-02014: No se han podido crear/analizar credenciales de ECC. Es necesaria una implantación "
                    + "de JCE que soporte ECC." },
            {
                "PKI-02015",
                "PKI-02015: los indicadores de confianza no están activados para la cartera." },
            {
                "PKI-02016",
                "PKI-02016: los indicadores de confianza ya están activados para la cartera." },
            {
                "PKI-02017",
                "PKI-02017: El bloqueo que ha intentado liberar el thread con id%d no existía en el pool de bloqueo de clase ReentrantReadWriteLockProvider." },
            {
                "PKI-03001",
                "PKI-03001: Ya existe la entrada: " },
            {
                "PKI-03002",
                "PKI-03002: No se ha encontrado ninguna entrada para el alias: " },
            { "PKI-03003", "PKI-03003: Los secretos no coinciden. " },
            {
                "PKI-03004",
                "PKI-03004: No se ha podido cargar el almacén secreto. " },
            {
                "PKI-03005",
                "PKI-03005: No se ha podido cargar el almacén de claves Java. " },
            { "PKI-04001", "PKI-04001: Certificado no válido. " },
            {
                "PKI-04002",
                "PKI-04002: No hay ninguna clave ni certificado válido en la cartera. " },
            {
                "PKI-04003",
                "PKI-04003: El certificado confianza ya está presente en la cartera. " },
            {
                "PKI-04004",
                "PKI-04004: El certificado de usuario ya está instalado en la cartera. " },
            {
                "PKI-04005",
                "PKI-04005: No hay ninguna solicitud de certificado coincidente en la cartera. " },
            {
                "PKI-04006",
                "PKI-04006: No hay ninguna clave privada coincidente en la cartera. " },
            { "PKI-04007", "PKI-04007: no hay ningún certificado coincidente en la cartera " },
            { "PKI-04008", "PKI-04008: El alias ya se ha tomado en la cartera: " },
            {
                "PKI-04009",
                "PKI-04009: No se ha encontrado ninguna clave privada o solicitud de certificado coincidente "
                    + "para el alias: " },
            { "PKI-04010", "PKI-04010: No se ha encontrado ningún certificado coincidente para el alias: " },
            {
                "PKI-04011",
                "PKI-04011: No se puede eliminar la solicitud de certificado si su certificado de usuario asociado "
                    + "sigue presente en la cartera. " },
            { "PKI-04012", "PKI-04012: Cadena de certificado incompleta " },
            {
                "PKI-04013",
                "PKI-04013: La entrada con el alias coincidente no es un certificado confianza." },
            {
                "PKI-04014",
                "PKI-04014: No hay ninguna entrada con el alias coincidente presente en la "
                    + "cartera/almacén de claves." },
            {
                "PKI-04015",
                "PKI-04015: El certificado confianza no se puede eliminar." },
            {
                "PKI-04016",
                "PKI-04016: No se ha encontrado ningún certificado de usuario en la cartera." },
            {
                "PKI-04017",
                "PKI-04017: La entrada identificada por el alias no es una entrada de clave." },
            {
                "PKI-04018",
                "PKI-04018: El certificado de usuario no coincide con la clave privada para alias de "
                    + "entrada." },
            { "PKI-04019", "PKI-04019: No se soporta el algoritmo de clave utilizado en el certificado." +
            		" Sólo se soporta RSA. Para el certificado proporcionado, se ha utilizado el algoritmo de clave " },
            { "PKI-04020", "PKI-04020: El certificado ya existe en la ruta de acceso proporcionada" },
            {
                "PKI-04021",
                "PKI-04021: se han proporcionado valores no válidos para los indicadores de confianza." },
            {
                "PKI-04022",
                "PKI-04022: se ha proporcionado un valor no válido para el número de serie." },
            {
                "PKI-04023",
                "PKI-04023: no se ha encontrado ningún certificado coincidente para los parámetros de entrada "
                    + "proporcionados." },
            {
                "PKI-04024",
                "PKI-04024: se han encontrado demasiados certificados coincidentes para los parámetros de entrada "
                    + "proporcionados." },
            {
                "PKI-04025",
                "PKI-04025: no se pueden asignar indicadores de confianza al importar una cadena de certificados." },
            {
                "PKI-04026",
                "PKI-04026: no se puede eliminar el certificado. Existen varios certificados con parámetros coincidentes." },
            {
                "PKI-05001",
                "PKI-05001: No se ha podido leer CRL en: " },
            { "PKI-05002", "PKI-05002: No se ha podido escribir CRL " },
            { "PKI-05003", "PKI-05003: CRL que no es de confianza o vencido " },
            {
                "PKI-05004",
                "PKI-05004: No se ha encontrado ningún CRL para el emisor: " },
            { "PKI-05005", "PKI-05005: Fallo del symlink de CRL con el error: " },
            { "PKI-05006", "PKI-05006: No se ha encontrado el firmante para CRL." },
            { "PKI-05007", "PKI-05007: El CRL proporcionado ya existe." },
            {
                "PKI-07001",
                "PKI-07001: No se ha podido conectar al servidor LDAP. " },
            { "PKI-07002", "PKI-07002: No se ha encontrado el árbol secundario de LDAP: " },
            {
                "PKI-07003",
                "PKI-07003: Privilegio insuficiente para realizar la operación en el servidor LDAP: " },
            {
                "PKI-07004",
                "PKI-07004: El peer no ha enviado ningún certificado." },
            { "PKI-07005", "PKI-07005: Cadena de certificado que no es de confianza." },
            { "PKI-07006", "PKI-07006: Firma de certificado no válida." },
            { "PKI-07007", "PKI-07007: Se ha revocado el certificado." },
            {
                "PKI-07008",
                "PKI-07008: El tamaño de clave debe ser 512 o 768 o 1024 o 2048 o 4096" },
            {
                "PKI-07009",
                "PKI-07009: El nombre de la curva elíptica debe ser uno de los quince NIST recomendados" },
            {
                "PKI-070010",
                "PKI-07010: Se debe especificar un tamaño de clave al crear una clave de RSA" },
            {
                "PKI-07011",
                "PKI-07011: Se debe especificar un nombre de curva al crear una clave de EC" },
            {
                "ENTER_PASSWORD",
                "Introducir Contraseña: " },
            {
                "ENTER_PASSWORD_AGAIN",
                "Volver a Introducir Contraseña: " },
            {
                "ENTRIES_LIST",
                "Entradas de Oracle Secret Store: " },
            {
                "ENTER_SECRET",
                "Introducir Secreto/Contraseña: " },
            {
                "ENTER_SECRET_AGAIN",
                "Volver a Introducir Secreto/Contraseña: " },
            { "SECRET_MISSING", "Falta el secreto/contraseña en la línea de comandos " },
            { "INPUT_TOO_SHORT_ERROR", "Fin de entrada inesperado. " },
            {
                "NO_WRL_ERROR",
                "No se ha especificado ninguna ubicación de cartera. " },
            { "INVALID_COMMAND_ERROR", "Comando no válido: " },
            { "UNKNOWN_ERROR", "Se ha producido un error desconocido: " },
            { "SECRET_STORE_ERROR", "Se ha producido un error de Secret Store: " },
            { "GEN_ISSUER_OUT", "Emisor:         " },
            { "GEN_LOCATION_OUT", "Ubicación:       " },
            { "GEN_DATE_OUT", "Fecha:           " },
            { "GEN_TRUSTFLAGS_OUT", "Indicadores de Confianza:    " },
            { "CRL_NEXT_DATE_OUT", "Siguiente Actualización:    " },
            { "GEN_HASH_OUT", "Hash:           " },
            { "CRL_VERIFY_OK", "CRL es válido" },
            { "WALLET_PASSWORD_PROMPT", "Introducir Contraseña de Cartera: " },
            { "PVTKEY_PASSWORD_PROMPT", "Introducir contraseña de clave privada: " },
            { "WALLET_NEW_PASSWORD_PROMPT", "Introducir Nueva Contraseña de Cartera: " },
            { "WALLET_CONFIRM_PASSWORD_PROMPT", "Confirmar Contraseña de Cartera: " },
            {
                "WALLET_PASSWORD_CHANGED",
                "Se ha cambiado la contraseña de la cartera." },
            { "LDAP_PASSWORD_PROMPT", "Introducir Contraseña de LDAP: " },
            {
                "PKCS12_FILE_PASSWORD_PROMPT",
                "Introduzca la contraseña del archivo PKCS#12: " },
            { "LDAP_CRL_UPDATED", "CRL actualizado en " },
            { "LDAP_CRL_CREATED", "CRL creado en " },
            { "LDAP_CRL_DELETED", "CRL suprimido en " },
            {
                "GEN_MALFORMED_URL_ERROR",
                " no es una dirección URL soportada." },
            { "CRLS_NOT_PRESENT", "No se ha encontrado ningún CRL en " },
            { "GEN_UNKNOWN_ERROR", "Se ha producido un error desconocido: " },
            { "VERSION_BANNER", "{0}: Versión {1}" },
            {
                "COPYRIGHT_BANNER",
                "Copyright (c) {0}, {1}, Oracle y/o sus subsidiarias. Todos los Derechos Reservados." },
            { "LAST ENTRY", "DO NOT USE OR TRANSLATE" } };

    /*
     * (non-Javadoc)
     * @see java.util.ListResourceBundle#getContents()
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static table itself, not a copy. The lookup map is built from this
        // array on first use, so later changes to the array's rows would not reach a bundle
        // instance that has already loaded.
        return contents;
    }

}
