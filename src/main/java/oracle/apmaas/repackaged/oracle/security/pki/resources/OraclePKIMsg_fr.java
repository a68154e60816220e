/*
 * Supplies French text for a PKI command-line toolset through the standard ResourceBundle
 * mechanism: usage summaries, numbered error messages, prompts and output labels, each stored
 * under a string key. The usage text is assembled from small bracket and keyword constants, so an
 * option's syntax is written the same way across commands. All pairs live in one static two-column
 * array, which getContents hands to ListResourceBundle to build its key lookup. Text is fetched by
 * key, and any key missing here is resolved through the bundle's parent chain.
 */
package oracle.apmaas.repackaged.oracle.security.pki.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class for French locales because of the _fr suffix on the
 * base name. It holds no instance state, and ResourceBundle caches the loaded instance per locale
 * by default.
 */
public class OraclePKIMsg_fr extends ListResourceBundle {

  /**
   * Bracket fragments join the option syntax together: square brackets mark an optional part and
   * angle brackets a placeholder. closeOpenBracket closes one group and opens the next, so "-crl"
   * + spaceOpenBracket + "url|filename" + closeBracket + closeOpenBracket + "-wallet" yields "-crl
   * [url|filename]] [-wallet". The extra closing bracket ends an outer group that the surrounding
   * text opened.
   */
  private static final String spaceOpenBracket = " [";
  private static final String closeOpenBracket = "] [";
  private static final String closeBracket = "]";
  private static final String spaceOpenAngle = " <";
  /**
   * Closes a nested optional value and its enclosing angle group at once, as in the upload line's
   * "<-ldappwd [ldappwd]>".
   */
  private static final String closeBracketAngle = "]>";
  private static final String closeAngle = ">";

  // message keywords
  private static final String wrlSuffix                = " wrl";
  private static final String aliasSuffix              = " alias";
  private static final String secretSuffix             = " secret";
  /**
   * url and filename are always joined by pipe to show the two alternative CRL sources, giving
   * "[url|filename]" in every CRL command line.
   */
  private static final String url                      = "url";
  private static final String filename                 = "filename";
  /**
   * Shown in angle brackets after -wallet in the display, hash and upload lines, whereas create
   * and revoke write the literal value "[cawallet]" instead.
   */
  private static final String wallet                   = "wallet";
  private static final String directory                = "directory";
  /**
   * Used as the value after -ldap, producing "[-ldap [host:port]]" in the upload, list and delete
   * lines.
   */
  private static final String hostPort                 = "host:port";
  private static final String user                     = "user";
  /**
   * Value of -issuer in the delete line, which resolves to "delete [-issuer [issuer]] [-ldap
   * [host:port]] [-user [user]] <-summary>".
   */
  private static final String issuer                   = "issuer";
  private static final String pipe                     = "|";
  private static final String colon                    = ":";
  private static final String newline                  = "\n";
  private static final String indent                   = "    ";
  /**
   * Placed inside angle brackets, so every password option reads "-pwd <pwd>".
   */
  private static final String pwd                      = "pwd";
  /**
   * Serves as both the option name and its value in the upload line: "<-" + ldapPwd + " [" +
   * ldapPwd + closeBracketAngle gives "<-ldappwd [ldappwd]>".
   */
  private static final String ldapPwd                  = "ldappwd";
  private static final String nologoOption             = "-nologo";
  /**
   * Every operand is a static final String constant, so the whole concatenation is a compile-time
   * constant that the compiler folds, not one built at run time. Traced through the fragments, it
   * reads "create [-crl [url|filename]] [-wallet [cawallet]] [-nextupdate [days]] [-pwd <pwd>]".
   * Each closeOpenBracket closes the previous option's outer group and opens the next one, and the
   * final closeBracket closes the -pwd group.
   */
  private static final String createUsage              = "create" + spaceOpenBracket + "-crl" +
                                                         spaceOpenBracket + url + pipe + filename + closeBracket + 
                                                         closeOpenBracket + "-wallet" + spaceOpenBracket +
                                                         "cawallet" + closeBracket + closeOpenBracket +
                                                         "-nextupdate" + spaceOpenBracket + "days" + 
                                                         closeBracket + closeOpenBracket + "-pwd <" + pwd + closeAngle +
                                                         closeBracket;
  /**
   * Same shape as createUsage, with -cert [revokecert] in place of -nextupdate, resolving to
   * "revoke [-crl [url|filename]] [-wallet [cawallet]] [-cert [revokecert]] [-pwd <pwd>]".
   */
  private static final String revokeUsage              = "revoke" + spaceOpenBracket + "-crl" +
                                                         spaceOpenBracket + url + pipe + filename + closeBracket + 
                                                         closeOpenBracket + "-wallet" + spaceOpenBracket +
                                                         "cawallet" + closeBracket + closeOpenBracket +
                                                         "-cert" + spaceOpenBracket + "revokecert" + 
                                                         closeBracket + closeOpenBracket + "-pwd <" + pwd + closeAngle +
                                                         closeBracket;
  /**
   * Has no wallet or password option. The two trailing closeBracket constants close first the
   * cacert value and then the -cert group, giving "verify [-crl [url|filename]] [-cert [cacert]]".
   */
  private static final String verifyUsage              = "verify" + spaceOpenBracket + "-crl" +
                                                         spaceOpenBracket + url + pipe + filename + closeBracket + 
                                                         closeOpenBracket + "-cert" + spaceOpenBracket +
                                                         "cacert" + closeBracket + closeBracket;
  /**
   * Built like verifyUsage with cert as the value, resolving to "status [-crl [url|filename]]
   * [-cert [cert]]".
   */
  private static final String statusUsage              = "status" + spaceOpenBracket + "-crl" +
                                                         spaceOpenBracket + url + pipe + filename + closeBracket + 
                                                         closeOpenBracket + "-cert" + spaceOpenBracket +
                                                         "cert" + closeBracket + closeBracket;
  /**
   * Credential fragments start with a space so they can directly follow another option. The same
   * wording also appears literally inside USE_STRING, so editing one does not change the other.
   */
  private static final String createCredentialUsage    = " [-createCredential connect_string " +
                                                         "username password]";
  private static final String listCredentialUsage      = " [-listCredential]";
  private static final String modifyCredentialUsage    = " [-modifyCredential connect_string " +
                                                         "username password]";
  private static final String deleteCredentialUsage    = " [-deleteCredential connect_string]";


  private static final Object[][] contents = {
    { "USE_STRING", "mkstore [-wrl wrl]" +
                    " [-create]" +
                    " [-createSSO]" +
                    " [-createLSSO]" +
                    " [-createALO]" +
                    " [-delete]" +
                    " [-deleteSSO]" +
                    " [-list]" +
                    " [-createEntry alias secret]" +
                    " [-viewEntry alias]" +
                    " [-modifyEntry alias secret]" +
                    " [-deleteEntry alias]" +
                    " [-createCredential connect_string username password]" +
                    " [-listCredential]" +
                    " [-modifyCredential connect_string username password]" +
                    " [-deleteCredential connect_string]" +
                    " [-help] [-nologo]" }, 
    { "PKI_USE_STRING", "orapki [crl|help]" },
    { "CRL_USE_STRING", "crl:\n" +
                        createUsage + "\n" +
                        revokeUsage + "\n" +
                        verifyUsage + "\n" +
                        statusUsage + "\n" +
                        "display" + spaceOpenBracket + "-crl" +
                        spaceOpenBracket + url + pipe + filename + closeBracket + 
                        closeOpenBracket + "-wallet"+ spaceOpenAngle + wallet + closeAngle + closeBracket +
                        " <-summary> <-complete> [-pwd <" + pwd + closeAngle + closeBracket + "\n" +
                        "hash [-crl" +
                        spaceOpenBracket + url + pipe + filename + closeBracket + 
                        closeOpenBracket + "-wallet"+ spaceOpenAngle + wallet + closeAngle + closeBracket +
                        " <-symlink" + spaceOpenBracket + directory + closeBracket + ">\n" +
                        "     <-copy" + spaceOpenBracket + directory + closeBracket +
                        "> <-summary> [-pwd <" + pwd + closeAngle + closeBracket + "\n" +
                        "upload [-crl" +
                        spaceOpenBracket + url + pipe + filename + closeBracket + 
                        closeOpenBracket + "-ldap" +
                        spaceOpenBracket + hostPort + closeBracket + 
                        closeOpenBracket + "-user" + 
                        spaceOpenBracket + user + closeBracket + closeBracket +
                        "\n     [-wallet"+ spaceOpenAngle + wallet + closeAngle +
                        "] <-summary> [-pwd <" + pwd + closeAngle + "] <-" + ldapPwd + 
                        " [" + ldapPwd + closeBracketAngle + "\n" +
                        "list [-ldap" + spaceOpenBracket + hostPort + closeBracket + "]\n" +
                        "delete" + spaceOpenBracket + "-issuer" + spaceOpenBracket + 
                        issuer + closeBracket + closeOpenBracket + "-ldap" + spaceOpenBracket + hostPort + 
                        closeBracket + closeOpenBracket + "-user" + spaceOpenBracket + user + closeBracket +
                        "] <-summary>\n" +
                        "help\n"
    },
    { "PKI-01001", "PKI-01001 : Arguments manquants dans la commande : " },
    { "PKI-01002", "PKI-01002 : Mot de passe non valide : un mot de passe doit comporter au moins 8 " +
                   "caractères (lettres combinées à des chiffres ou à des caractères spéciaux). " },
    { "PKI-01003", "PKI-01003 : Les mots de passe ne concordent pas. " },
    { "PKI-02001", "PKI-02001 : Un portefeuille existe déjà dans : "},
    { "PKI-02002", "PKI-02002 : Impossible d'ouvrir le portefeuille. Vérifiez le mot de passe. " },
    { "PKI-02003", "PKI-02003 : Impossible de charger le portefeuille à l'emplacement suivant : "},
    { "PKI-02004", "PKI-02004 : Impossible de vérifier le portefeuille. "},
    { "PKI-02005", "PKI-02005 : Impossible de supprimer le portefeuille à l'emplacement suivant : "},
    { "PKI-02006", "PKI-02006 : Le répertoire indiqué n'existe pas : "},
    { "PKI-02007", "PKI-02007 : L'emplacement indiqué n'est pas un répertoire : "},
    { "PKI-02008", "PKI-02008 : Impossible de modifier un portefeuille à connexion automatique en lecture seule. " },
    { "PKI-02009", "PKI-02009 : Impossible de créer le répertoire."},
    { "PKI-02010", "PKI-02010 : Adresse MAC non valide pour le portefeuille. Echec de la vérification du portefeuille."},
    { "PKI-02011", "PKI-02011 : Impossible de définir des droits d'accès aux fichiers pour le portefeuille dans "},
    { "PKI-02012", "PKI-02012 : Impossible de verrouiller le fichier dans "},
    { "PKI-02013", "PKI-02013 : Impossible de créer/d'analyser les informations d'identification RSA. Une implémentation JCE prenant en charge RSA est requise."},
    { "PKI-02014", "PKI-02014 : Impossible de créer/d'analyser les informations d'identification ECC. Une implémentation JCE prenant en charge ECC est requise."},
    { "PKI-02015", "PKI-02015 : Les indicateurs de sécurisation ne sont pas activés pour le portefeuille."},
    { "PKI-02016", "PKI-02016 : Les indicateurs de sécurisation sont déjà activés pour le portefeuille."},
    { "PKI-02017", "PKI-02017 : Le thread ayant l'ID %d a tenté de libérer un verrou qui n'existe pas dans le pool de verrous de classe ReentrantReadWriteLockProvider."},
    { "PKI-03001", "PKI-03001 : L'entrée existe déjà : "},
    { "PKI-03002", "PKI-03002 : Aucune entrée trouvée pour l'alias : " },
    { "PKI-03003", "PKI-03003 : Les clés secrètes ne concordent pas. "},
    { "PKI-03004", "PKI-03004 : Impossible de charger la banque de clés secrètes. "},
    { "PKI-03005", "PKI-03005 : Impossible de charger le fichier de clés Java. "},
    { "PKI-04001", "PKI-04001 : Certificat non valide. "},
    { "PKI-04002", "PKI-04002 : Aucune clé ou certificat valide dans le portefeuille. "},
    { "PKI-04003", "PKI-04003 : Le certificat sécurisé existe déjà dans le portefeuille. "},
    { "PKI-04004", "PKI-04004 : Le certificat utilisateur est déjà installé dans le portefeuille. "},
    { "PKI-04005", "PKI-04005 : Aucune demande de certificat correspondante dans le portefeuille. "},
    { "PKI-04006", "PKI-04006 : Aucune clé privée correspondante dans le portefeuille. "},
    { "PKI-04007", "PKI-04007 : Aucun certificat correspondant dans le portefeuille "},
    { "PKI-04008", "PKI-04008 : L'alias est déjà utilisé dans le portefeuille : " },
    { "PKI-04009", "PKI-04009 : Aucune demande de certificat ou de clé privée n'a été trouvée pour l'alias : "},
    { "PKI-04010", "PKI-04010 : Aucun certificat correspondant n'a été trouvé pour l'alias : "},
    { "PKI-04011", "PKI-04011 : Impossible d'enlever la demande de certificat si le certificat utilisateur associé existe encore dans le portefeuille. "},
    { "PKI-04012", "PKI-04012 : Chaîne de certificat incomplète "},
    { "PKI-04013", "PKI-04013 : L'entrée avec l'alias correspondant n'est pas un certificat sécurisé."},
    { "PKI-04014", "PKI-04014 : Aucune entrée contenant l'alias correspondant n'existe dans le portefeuille/fichier de clés."},
    { "PKI-04015", "PKI-04015 : Impossible d'enlever le certificat sécurisé."},
    { "PKI-04016", "PKI-04016 : Aucun certificat utilisateur n'a été trouvé dans le portefeuille."},
    { "PKI-04017", "PKI-04017 : L'entrée identifiée par l'alias n'est pas une entrée de clé."},
    { "PKI-04018", "PKI-04018 : Le certificat utilisateur ne correspond pas à la clé privée pour l'alias d'entrée."},
    { "PKI-04019", "PKI-04019 : L'algorithme de clé utilisé dans le certificat n'est pas pris en charge, seul RSA l'est. Pour le certificat en question, l'algorithme de clé utilisé est "},
    { "PKI-04020", "PKI-04020 : Le certificat existe déjà dans le chemin indiqué  "},
    { "PKI-04021", "PKI-04021 : Des valeurs non valides ont été indiquées pour les indicateurs de sécurisation."},
    { "PKI-04022", "PKI-04022 : Une valeur non valide a été indiquée pour le numéro de série."},
    { "PKI-04023", "PKI-04023 : Aucun certificat correspondant n'a été trouvé pour les paramètres d'entrée donnés."},
    { "PKI-04024", "PKI-04024 : Trop de certificats correspondants ont été trouvés pour les paramètres d'entrée donnés."},
    { "PKI-04025", "PKI-04025 : Impossible d'affecter des indicateurs de sécurisation lors de l'import d'une chaîne de certificats."},
    { "PKI-04026", "PKI-04026 : Impossible d'enlever le certificat. Il existe plusieurs certificats avec des paramètres correspondants."},
    { "PKI-05001", "PKI-05001 : Impossible de lire la liste des certificats révoqués à l'emplacement suivant : "},
    { "PKI-05002", "PKI-05002 : Impossible d'écrire la liste des certificats révoqués "},
    { "PKI-05003", "PKI-05003 : Liste des certificats révoqués non sécurisée ou arrivée à expiration "},
    { "PKI-05004", "PKI-05004 : Aucune liste des certificats révoqués n'a été trouvée pour l'émetteur : "},
    { "PKI-05005", "PKI-05005 : Echec du lien symbolique de liste des certificats révoqués avec l'erreur suivante : "},
    { "PKI-05006", "PKI-05006 : Impossible de trouver le signataire pour la liste des certificats révoqués."},
    { "PKI-05007", "PKI-05007 : La liste des certificats révoqués indiquée existe déjà."},
    { "PKI-07001", "PKI-07001 : Connexion impossible au serveur LDAP. "},
    { "PKI-07002", "PKI-07002 : Sous-arborescence LDAP introuvable : "},
    { "PKI-07003", "PKI-07003 : Privilège insuffisant pour effectuer l'opération sur le serveur LDAP : "},
    { "PKI-07004", "PKI-07004 : L'homologue n'a envoyé aucun certificat."},
    { "PKI-07005", "PKI-07005 : Chaîne de certificat non sécurisé."},
    { "PKI-07006", "PKI-07006 : Signature de certificat non valide."},
    { "PKI-07007", "PKI-07007 : Le certificat est révoqué."},
    { "PKI-07008", "PKI-07008 : La taille de clé doit être 512, 768, 1024, 2048 ou 4096"},
    { "PKI-07009", "PKI-07009 : Le nom de la courbe elliptique doit être l'un des quinze noms recommandés par le NIST"},
    { "PKI-070010", "PKI-07010 : Une taille de clé doit être spécifiée lors de la création d'une clé RSA"},
    { "PKI-07011", "PKI-07011 : Un nom de courbe doit être spécifié lors de la création d'une clé EC"},
    { "ENTER_PASSWORD", "Entrez le mot de passe : " },
    { "ENTER_PASSWORD_AGAIN", "Entrez de nouveau le mot de passe : " },
    { "ENTRIES_LIST", "Entrées Oracle Secret Store : " },
    { "ENTER_SECRET", "Entrez votre clé secrète/mot de passe : " },
    { "ENTER_SECRET_AGAIN", "Ressaisissez votre clé secrète/mot de passe : " },
    { "SECRET_MISSING", "Il manque votre clé secrète/mot de passe dans la ligne de commande " },
    { "INPUT_TOO_SHORT_ERROR", "Fin de saisie inattendue. "},
    { "NO_WRL_ERROR", "Aucun emplacement de portefeuille n'est indiqué. "},
    { "INVALID_COMMAND_ERROR", "Commande non valide : " },
    { "UNKNOWN_ERROR", "Une erreur inconnue s'est produite : "},
    { "SECRET_STORE_ERROR", "Erreur de la banque de clés secrètes : "},
    { "GEN_ISSUER_OUT", "Emetteur :         " },
    { "GEN_LOCATION_OUT", "Emplacement :       " },
    { "GEN_DATE_OUT", "Date :           " },
    { "GEN_TRUSTFLAGS_OUT", "Indicateurs de sécurisation :    " },
    { "CRL_NEXT_DATE_OUT", "Prochaine mise à jour :    " },
    { "GEN_HASH_OUT", "Hachage :           "},
    { "CRL_VERIFY_OK", "La liste des certificats révoqués est valide"},
    { "WALLET_PASSWORD_PROMPT", "Entrez le mot de passe du portefeuille : " },
    { "PVTKEY_PASSWORD_PROMPT", "Entrez le mot de passe de clé privée : " },
    { "WALLET_NEW_PASSWORD_PROMPT", "Entrez le nouveau mot de passe du portefeuille : " },
    { "WALLET_CONFIRM_PASSWORD_PROMPT", "Confirmez le mot de passe du portefeuille : " },
    { "WALLET_PASSWORD_CHANGED", "Le mot de passe du portefeuille a été modifié." },
    { "LDAP_PASSWORD_PROMPT", "Entrez le mot de passe LDAP : " },
    { "PKCS12_FILE_PASSWORD_PROMPT", "Entrez le mot de passe du fichier PKCS#12 : " },
    { "LDAP_CRL_UPDATED", "Liste des certificats révoqués mise à jour dans " },
    { "LDAP_CRL_CREATED", "Liste des certificats révoqués créée dans " },
    { "LDAP_CRL_DELETED", "Liste des certificats révoqués supprimée de " },
    { "GEN_MALFORMED_URL_ERROR", " n'est pas une URL prise en charge." },
    { "CRLS_NOT_PRESENT", "Aucune liste de certificats révoqués trouvée dans " },
    { "GEN_UNKNOWN_ERROR", "Une erreur inconnue s'est produite : "},
    { "VERSION_BANNER", "{0} : version {1}"},
    { "COPYRIGHT_BANNER", "Copyright (c) {0}, {1}, Oracle et/ou ses filiales. Tous droits réservés."},
    { "LAST ENTRY", "DO NOT USE OR TRANSLATE" }
  };

  /**
   * Returns the same static array on every call rather than a copy. ListResourceBundle reads it
   * the first time it needs a key and builds its own lookup map from the pairs, so each pair's
   * first element must be a String key and no key or value may be null.
   */
  @Override
  public Object[][] getContents() { return contents; }

}
