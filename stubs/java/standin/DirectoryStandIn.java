// Stand-in for the directory server that OracleLDAP, OracleCRL and the ldap package talk to: an
// in-memory LDAP server (UnboundID LDAP SDK) on this machine, plain LDAP and LDAPS, with schema
// checking off, the base entries the code writes under and one bind user.
package standin;

import java.io.File;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.RDN;

/**
 * Usage: DirectoryStandIn host ldapPort bindDN bindPassword [ldapsPort keyStore keyStorePassword]
 * <p>
 * A port of 0 takes any free port; the ports taken are printed. The LDAPS certificate and key come
 * from the key store (a wallet's ewallet.p12, or any PKCS12 or JKS file). Runs until killed.
 */
public final class DirectoryStandIn {

    /** The root of the code's entries. */
    public static final String CONTEXT = "cn=OracleContext";

    /** The container OracleCRL.uploadCRL puts CRLs in. */
    public static final String CRL_CONTAINER =
        "cn=CRLValidation,cn=Validation,cn=PKI,cn=Products," + CONTEXT;

    private DirectoryStandIn() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 4 && args.length != 7) {
            System.err.println("usage: DirectoryStandIn host ldapPort bindDN bindPassword"
                + " [ldapsPort keyStore keyStorePassword]");
            System.exit(2);
        }
        InMemoryDirectoryServer server = args.length == 4
            ? start(args[0], Integer.parseInt(args[1]), args[2], args[3], -1, null, null)
            : start(args[0], Integer.parseInt(args[1]), args[2], args[3],
                    Integer.parseInt(args[4]), args[5], args[6].toCharArray());
        System.out.println("LDAP  " + args[0] + ":" + server.getListenPort("LDAP"));
        if (args.length == 7) {
            System.out.println("LDAPS " + args[0] + ":" + server.getListenPort("LDAPS"));
        }
        Thread.currentThread().join();
    }

    /**
     * Starts the server listening on host: plain LDAP on ldapPort and, when keyStore is not null,
     * LDAPS on ldapsPort. Simple binds as bindDN with bindPassword succeed; the bind user's entry
     * goes directly under cn=OracleContext or one of the containers below it, or, anywhere else,
     * is a base entry of its own.
     */
    public static InMemoryDirectoryServer start(String host, int ldapPort, String bindDN,
            String bindPassword, int ldapsPort, String keyStore, char[] keyStorePassword)
            throws Exception {
        DN user = new DN(bindDN);
        // A bind user outside cn=OracleContext gets a base of its own.
        InMemoryDirectoryServerConfig config = user.isDescendantOf(CONTEXT, false)
            ? new InMemoryDirectoryServerConfig(CONTEXT)
            : new InMemoryDirectoryServerConfig(new DN(CONTEXT), user);
        config.setSchema(null);
        InetAddress address = InetAddress.getByName(host);
        InMemoryListenerConfig ldap =
            InMemoryListenerConfig.createLDAPConfig("LDAP", address, ldapPort, null);
        if (keyStore == null) {
            config.setListenerConfigs(ldap);
        } else {
            KeyManagerFactory kmf =
                KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(KeyStore.getInstance(new File(keyStore), keyStorePassword), keyStorePassword);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            config.setListenerConfigs(ldap, InMemoryListenerConfig.createLDAPSConfig("LDAPS",
                address, ldapsPort, tls.getServerSocketFactory(), null));
        }

        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        // Each entry from cn=OracleContext down to the CRL container.
        Deque<DN> containers = new ArrayDeque<>();
        for (DN dn = new DN(CRL_CONTAINER); dn != null; dn = dn.getParent()) {
            containers.push(dn);
        }
        for (DN dn : containers) {
            server.add(entry(dn, "top", "container"));
        }
        Entry person = entry(user, "top", "person", "organizationalPerson", "inetOrgPerson");
        person.addAttribute("sn", user.getRDN().getAttributeValues()[0]);
        person.addAttribute("userPassword", bindPassword);
        server.add(person);
        server.startListening();
        return server;
    }

    private static Entry entry(DN dn, String... objectClasses) {
        Entry entry = new Entry(dn);
        entry.addAttribute("objectClass", objectClasses);
        RDN rdn = dn.getRDN();
        for (int i = 0; i < rdn.getAttributeNames().length; i++) {
            entry.addAttribute(rdn.getAttributeNames()[i], rdn.getAttributeValues()[i]);
        }
        return entry;
    }
}
