/*
 * Supplies the Italian text for the PKI tools' messages as a list resource bundle: a fixed table
 * of key/value pairs that ResourceBundle lookup serves for the Italian locale. The usage strings
 * are assembled once, when the class initializes, by concatenating the small constant fragments
 * declared at the top, so they cost nothing at lookup time. The remaining entries are translated
 * error messages, prompts and output labels, mostly keyed by a code that is repeated at the start
 * of the text. getContents hands the whole table to ListResourceBundle, which builds its lookup
 * from it; the class keeps no other state.
 */
package oracle.apmaas.repackaged.oracle.security.pki.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by adding the "_it" suffix to the base name when the
 * Italian locale is requested, and a key missing here is looked up in the parent bundle chain
 * instead.
 */
public class OraclePKIMsg_it extends ListResourceBundle {

     /**
      * Separator fragments joined between option names. spaceOpenBracket starts with a space, so
      * "-create" + "]" + " [" + "-createSSO" gives "-create] [-createSSO", and every option in
      * USE_STRING is separated by exactly one space.
      */
     private static final String  spaceOpenBracket      = " [";
     private static final String  SEP_CLOSE_OPEN_BRACKET = "] [";
     private static final String  CLOSE_BRACKET         = "]";
     private static final String  SEP_OPEN_ANGLE        = " <";
     private static final String  SEP_CLOSE_ANGLE       = "]>";
     private static final String  CLOSE_ANGLE       	= ">";
     /**
      * Argument labels start with a space so they can follow an option name directly:
      * "-createEntry" + " alias" + " secret" + "]" yields "-createEntry alias secret]".
      */
     private static final String  WRL_LABEL             = " wrl";
     private static final String  ALIAS_LABEL           = " alias";
     private static final String  SECRET_LABEL          = " secret";
     /**
      * Plain words for the argument placeholders that appear in the usage lines, such as
      * "url|filename" and "host:port".
      */
     private static final String  URL_WORD           	= "url";
     private static final String  FILENAME_WORD         = "filename";
     private static final String  WALLET_WORD           = "wallet";
     private static final String  DIRECTORY_WORD        = "directory";
     private static final String  HOST_PORT_WORD       	= "host:port";
     private static final String  USER_WORD             = "user";
     private static final String  ISSUER_WORD          	= "issuer";
     private static final String  PIPE                  = "|";
     private static final String  COLON                 = ":";
     /**
      * A single line feed; CRL_USE_STRING ends with it, so that help text finishes on a new line.
      */
     private static final String  NEWLINE          		= "\n";
     private static final String  INDENT               	= "    ";
     private static final String  PWD_WORD              = "pwd";
     private static final String  LDAP_PWD_WORD         = "ldappwd";
     /**
      * The flag text itself; USE_STRING wraps it as " [-nologo]" as its last option.
      */
     private static final String  NOLOGO_FLAG           = "-nologo";
     /**
      * Complete subcommand usage lines. CRL_USE_STRING places them after "crl:\n", each followed
      * by "\n", ahead of the display, hash, upload, list, delete and help lines. The assembled
      * help text therefore shows one command per line, with indented continuation lines for hash
      * and upload. Square and angle brackets here are literal parts of the displayed text, not
      * placeholders.
      */
     private static final String  CREATE_USAGE          = 
     	  "create [-crl [url|filename]] [-wallet [cawallet]] [-nextupdate [days]] [-pwd <pwd>]";
     private static final String  REVOKE_USAGE          = 
     	  "revoke [-crl [url|filename]] [-wallet [cawallet]] [-cert [revokecert]] [-pwd <pwd>]";
     private static final String  VERIFY_USAGE          = 
     	  "verify [-crl [url|filename]] [-cert [cacert]]";
     private static final String  STATUS_USAGE          = 
     	 "status [-crl [url|filename]] [-cert [cert]]";
     /**
      * These fragments already carry their own leading space and both brackets. USE_STRING
      * therefore appends them with no spaceOpenBracket in front; adding one would produce " [ [".
      */
     private static final String  CREATE_CREDENTIAL_USAGE= " [-createCredential connect_string username password]" ;
     private static final String  LIST_CREDENTIAL_USAGE  = " [-listCredential]";
     private static final String  MODIFY_CREDENTIAL_USAGE= " [-modifyCredential connect_string username password]" ;
     private static final String  DELETE_CREDENTIAL_USAGE= " [-deleteCredential connect_string]" ;

    private static final Object[][] MESSAGES = new Object[][] {
    	    { "USE_STRING",
            "mkstore "
            + "[-wrl"           	+ WRL_LABEL	     + CLOSE_BRACKET            + spaceOpenBracket
            + "-create"		+ CLOSE_BRACKET	+ spaceOpenBracket		+ "-createSSO" 		+ CLOSE_BRACKET 	+ spaceOpenBracket
            + "-createLSSO" + CLOSE_BRACKET + spaceOpenBracket		+ "-createALO"      + CLOSE_BRACKET 	+ spaceOpenBracket
            + "-delete"		+ CLOSE_BRACKET	+ spaceOpenBracket		+ "-deleteSSO" 		+ CLOSE_BRACKET 	+ spaceOpenBracket 
            + "-list" 		+ CLOSE_BRACKET	+ spaceOpenBracket 		+ "-createEntry" 	+ ALIAS_LABEL   	+ SECRET_LABEL   	+ CLOSE_BRACKET
            + spaceOpenBracket
            + "-viewEntry" 	+ ALIAS_LABEL   + CLOSE_BRACKET 		+ spaceOpenBracket 	+ "-modifyEntry" 	+ ALIAS_LABEL   	+ SECRET_LABEL + CLOSE_BRACKET
            + spaceOpenBracket
            + "-deleteEntry"+ ALIAS_LABEL	+ CLOSE_BRACKET
            + CREATE_CREDENTIAL_USAGE
            + LIST_CREDENTIAL_USAGE
            + MODIFY_CREDENTIAL_USAGE
            + DELETE_CREDENTIAL_USAGE
            + spaceOpenBracket 
            + "-help" 		+ CLOSE_BRACKET	+ spaceOpenBracket
            + NOLOGO_FLAG	+ CLOSE_BRACKET  }, 
            { "PKI_USE_STRING", "orapki [crl|help]" },
            { "CRL_USE_STRING",	
            	  "crl:\n"
                + CREATE_USAGE		+ "\n"
                + REVOKE_USAGE		+ "\n"
                + VERIFY_USAGE		+ "\n"
                + STATUS_USAGE		+ "\n"
                + "display [-crl [url|filename]] [-wallet <wallet>] <-summary> <-complete> [-pwd <pwd>]\n"
                + "hash [-crl [url|filename]] [-wallet <wallet>] <-symlink [directory]>\n"
                + "     <-copy [directory]> <-summary> [-pwd <pwd>]\n"
                + "upload [-crl [url|filename]] [-ldap [host:port]] [-user [user]]\n"
                + "     [-wallet <wallet>] <-summary> [-pwd <pwd>] <-ldappwd [ldappwd]>\n"
                + "list [-ldap [host:port]]\n"
                + "delete [-issuer [issuer]] [-ldap [host:port]] [-user [user]] <-summary>\n"
                + "help"
                + NEWLINE}, 
            { "PKI-01001", "PKI-01001 Argomenti mancanti nel comando: " },
            { "PKI-01002", "PKI-01002 Password non valida. Le password devono avere una lunghezza di almeno "
	      + "otto caratteri e contenere caratteri alfabetici in combinazione con numeri o caratteri "
	      + "speciali." },
            { "PKI-01003", "PKI-01003 Password non corrispondenti. " },
            { "PKI-02001", "PKI-02001 Un wallet esiste già in: " },
            { "PKI-02002", "PKI-02002 Impossibile aprire il wallet. Verificare la password. " },
            { "PKI-02003", "PKI-02003 Impossibile caricare il wallet in: " },
            { "PKI-02004", "PKI-02004 Impossibile verificare il wallet. " },
            { "PKI-02005", "PKI-02005 Impossibile eliminare il wallet in: " },
            { "PKI-02006", "PKI-02006 La directory specificata non esiste: " },
            { "PKI-02007", "PKI-02007 La posizione specificata non è una directory: " },
            { "PKI-02008", "PKI-02008 Impossibile modificare un wallet di sola lettura con login "
            + "automatico. " },
            { "PKI-02009", "PKI-02009 Impossibile creare la directory."},
            { "PKI-02010", "PKI-02010 MAC non valido per il wallet. Verifica del wallet non riuscita."},
            { "PKI-02011", "PKI-02011 Impossibile impostare le autorizzazioni del file per il wallet in "},
            { "PKI-02012", "PKI-02012 Impossibile bloccare il file in "},
            { "PKI-02013", "PKI-02013 Impossibile creare/analizzare le credenziali RSA. È necessaria "
            + "un'implementazione JCE che supporti credenziali RSA."},
            { "PKI-02014", "PKI-02014 Impossibile creare/analizzare le credenziali ECC. È necessaria "
            		+ "un'implementazione JCE che supporti credenziali ECC."},
            { "PKI-02015", "PKI-02015 I flag sicuri non sono abilitati per il wallet."},
            { "PKI-02016", "PKI-02016 I flag sicuri sono già abilitati per il wallet."},
            { "PKI-02017", "PKI-02017 Il lock che il thread con ID %d ha tentato di rilasciare non esiste "  
            + "nel pool di lock della classe ReentrantReadWriteLockProvider."},
            { "PKI-03001", "PKI-03001 La voce esiste già: " },
            { "PKI-03002", "PKI-03002 Nessuna voce trovata per l'alias: "},
            { "PKI-03003", "PKI-03003 Chiavi segrete non corrispondenti. "},
            { "PKI-03004", "PKI-03004 Impossibile caricare l'area di memorizzazione segreta. "},
            { "PKI-03005", "PKI-03005 Impossibile caricare il keystore Java. "},
            { "PKI-04001", "PKI-04001 Certificato non valido. "},
            { "PKI-04002", "PKI-04002 Non esistono chiavi o certificati validi nel wallet. "},
            { "PKI-04003", "PKI-04003 Certificato protetto già presente nel wallet. "},
            { "PKI-04004", "PKI-04004 Certificato utente già installato nel wallet. "},
            { "PKI-04005", "PKI-04005 Nessuna richiesta di certificato corrispondente nel wallet. "},
            { "PKI-04006", "PKI-04006 Nessuna chiave privata corrispondente nel wallet. "},
            { "PKI-04007", "PKI-04007 Nessun certificato corrispondente nel wallet. "},
            { "PKI-04008", "PKI-04008 L'alias è già assegnato nel wallet: " },
            { "PKI-04009", "PKI-04009 Nessuna chiave privata o richiesta di certificato corrispondente "
                    + "trovata per l'alias: " },
            { "PKI-04010", "PKI-04010 Nessun certificato corrispondente trovato per l'alias: " },
            { "PKI-04011", "PKI-04011 Impossibile rimuovere la richiesta di certificato se il "
                    + "certificato utente associato si trova ancora nel wallet. " },
            { "PKI-04012", "PKI-04012 Catena di certificati incompleta " },
            { "PKI-04013", "PKI-04013 La voce con alias corrispondente non è un certificato protetto." },
            { "PKI-04014", "PKI-04014 Non esistono voci con alias corrispondenti nel wallet o nel keystore." },
            { "PKI-04015", "PKI-04015 Impossibile rimuovere il certificato protetto." },
            { "PKI-04016", "PKI-04016 Nessun certificato utente trovato nel wallet." },
            { "PKI-04017", "PKI-04017 La voce identificata dall'alias non corrisponde a una chiave." },
            { "PKI-04018", "PKI-04018 Il certificato utente non corrisponde a una chiave privata per l'alias di input."},
            { "PKI-04019", "PKI-04019 L'algoritmo chiave utilizzato nel certificato non è supportato. " 
                    + "È supportato solo RSA. Per il certificato specificato l'algoritmo chiave utilizzato è " },
            { "PKI-04020", "PKI-04020 Il certificato esiste già nel percorso specificato  "},
            { "PKI-04021", "PKI-04021 Valore o valori non validi forniti per i flag sicuri."},
            { "PKI-04022", "PKI-04022 Valore non valido fornito per il numero di serie."},
            { "PKI-04023", "PKI-04023 Nessun certificato corrispondente trovato per i parametri di input specificati."},
            { "PKI-04024", "PKI-04024 Numero eccessivo di certificati corrispondenti trovati per i parametri di input specificati."},
            { "PKI-04025", "PKI-04025 Impossibile assegnare i flag sicuri durante l'importazione di una catena di certificati."},
            { "PKI-04026", "PKI-04026 Impossibile rimuovere il certificato. Esistono più certificati con parametri corrispondenti."},
            { "PKI-05001", "PKI-05001 Impossibile leggere CRL in: " },
            { "PKI-05002", "PKI-05002 Impossibile scrivere CRL " },
            { "PKI-05003", "PKI-05003 CRL non protetta o scaduta " },
            { "PKI-05004", "PKI-05004 Nessuna CRL trovata per l'emittente: " },
            { "PKI-05005", "PKI-05005 Creazione di un symlink CRL non riuscita con errore: " },
            { "PKI-05006", "PKI-05006 Impossibile trovare il firmatario per CRL."},
            { "PKI-05007", "PKI-05007: Il CRL specificato esiste già."},
            { "PKI-07001", "PKI-07001 Impossibile eseguire il login al server LDAP. " },
            { "PKI-07002", "PKI-07002 Impossibile trovare la struttura secondaria LDAP: " },
            { "PKI-07003", "PKI-07003 Privilegi insufficienti per eseguire l'operazione nel server LDAP: " },
            { "PKI-07004", "PKI-07004 Il peer non ha inviato certificati." },
            { "PKI-07005", "PKI-07005 Catena di certificati non protetti." },
            { "PKI-07006", "PKI-07006 Firma certificato non valida." },
            { "PKI-07007", "PKI-07007 Certificato revocato." },
            { "PKI-07008", "PKI-07008 La dimensione chiave deve essere 512 o 768 o 1024 o 2048 o 4096" },
            { "PKI-07009", "PKI-07009 Il nome della curva ellittica deve essere uno dei quindici NIST consigliati"},
            { "PKI-070010", "PKI-07010 Specificare una dimensione di chiave quando si crea una chiave RSA"},
            { "PKI-07011", "PKI-07011 Specificare un nome curva quando si crea una chiave EC"},
            { "ENTER_PASSWORD", "Immettere la password: " },
            { "ENTER_PASSWORD_AGAIN", "Reimmettere la password: " },
            { "ENTRIES_LIST", "Voci di Oracle Secret Store: " },
            { "ENTER_SECRET", "Immettere chiave segreta/password: " },
            { "ENTER_SECRET_AGAIN", "Reimmettere chiave segreta/password: " },
            { "SECRET_MISSING", "La chiave segreta/password è assente dalla riga di comando " },
            { "INPUT_TOO_SHORT_ERROR", "Fine dell'input non prevista. " },
            { "NO_WRL_ERROR", "Nessuna posizione del wallet specificata. " },
            { "INVALID_COMMAND_ERROR", "Comando non valido: " },
            { "UNKNOWN_ERROR", "Errore sconosciuto: " },
            { "SECRET_STORE_ERROR", "Errore in Secret Store: " },
            { "GEN_ISSUER_OUT", "Emittente:         " },
            { "GEN_LOCATION_OUT", "Posizione:       " },
            { "GEN_DATE_OUT", "Data:           " },
            { "GEN_TRUSTFLAGS_OUT", "Flag sicuri:    " },
            { "CRL_NEXT_DATE_OUT", "Prossimo aggiornamento:    " },
            { "GEN_HASH_OUT", "Hash:           " },
            { "CRL_VERIFY_OK", "CRL valida" },
            { "WALLET_PASSWORD_PROMPT", "Immettere la password del wallet: " },
            { "PVTKEY_PASSWORD_PROMPT", "Immetti password chiave privata: " },
            { "WALLET_NEW_PASSWORD_PROMPT", "Immettere la nuova password del wallet: " },
            { "WALLET_CONFIRM_PASSWORD_PROMPT", "Conferma password del wallet: " },
            { "WALLET_PASSWORD_CHANGED", "La password del wallet è stata modificata." },
            { "LDAP_PASSWORD_PROMPT", "Immettere la password LDAP: " },
            { "PKCS12_FILE_PASSWORD_PROMPT", "Immetti password file PKCS#12: " },
            { "LDAP_CRL_UPDATED", "CRL aggiornata in " },
            { "LDAP_CRL_CREATED", "CRL creata in " },
            { "LDAP_CRL_DELETED", "CRL eliminata in " },
            { "GEN_MALFORMED_URL_ERROR", " non è un URL supportato." },
            { "CRLS_NOT_PRESENT", "Nessuna CRL trovata in " },
            { "GEN_UNKNOWN_ERROR", "Errore sconosciuto: " },
            { "VERSION_BANNER", "{0}: versione {1}" },
            { "COPYRIGHT_BANNER", "Copyright (c) {0}-{1}, Oracle e/o relative consociate. Tutti i diritti riservati." },
            { "LAST ENTRY", "DO NOT USE OR TRANSLATE" } };

    /**
     * Returns the shared static array itself, not a copy. ListResourceBundle calls this when it
     * first needs a lookup and copies the pairs into its own map, so later lookups never read the
     * array again.
     */
    @Override
    public Object[][] getContents() {
        return MESSAGES;
    }
}
