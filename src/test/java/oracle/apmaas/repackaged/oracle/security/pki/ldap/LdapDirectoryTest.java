package oracle.apmaas.repackaged.oracle.security.pki.ldap;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.naming.AuthenticationException;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.Entry;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.apmaas.repackaged.oracle.security.pki.OracleLDAP;
import oracle.apmaas.repackaged.oracle.security.pki.OracleSecretStore;
import oracle.apmaas.repackaged.oracle.security.pki.OracleWallet;

import standin.DirectoryStandIn;

/**
 * J11, J13 and the bind the directory jobs rest on, against the directory stand-in on a free
 * loopback port.
 */
class LdapDirectoryTest {

  static final String USER = "cn=pkiuser," + DirectoryStandIn.CONTEXT;
  static final String CRL_ENTRY = "cn=TestCA," + DirectoryStandIn.CRL_CONTAINER;
  static final byte[] CRL = {0x30, (byte) 0x82, 0x01, 0x00, 0x7f, 0x00, (byte) 0xff};

  static InMemoryDirectoryServer server;
  static String port;

  @BeforeAll
  static void start() throws Exception {
    server = DirectoryStandIn.start("localhost", 0, USER, "userpass", -1, null, null);
    port = String.valueOf(server.getListenPort());
    Entry crl = new Entry(CRL_ENTRY);
    crl.addAttribute("objectClass", "top", "orclPKICRL", "cRLDistributionPoint");
    crl.addAttribute("cn", "TestCA");
    crl.addAttribute("certificaterevocationlist", CRL);
    server.add(crl);
    System.setProperty("java.protocol.handler.pkgs", "oracle.apmaas.repackaged.oracle.security.pki");
  }

  @AfterAll
  static void stop() {
    server.shutDown(true);
  }

  @Test
  void ldapUrlReadsAttributeThroughHandler() throws Exception {
    URL url = new URL("ldap://localhost:" + port + "/" + CRL_ENTRY
        + "?certificaterevocationlist?base?(objectclass=*)");
    try (InputStream in = url.openStream()) {
      assertArrayEquals(CRL, in.readAllBytes());
    }
    URL noFilter = new URL("ldap://localhost:" + port + "/" + CRL_ENTRY + "?certificaterevocationlist");
    try (InputStream in = noFilter.openStream()) {
      assertArrayEquals(CRL, in.readAllBytes());
    }
    URL bad = new URL("ldap://localhost:" + port + "/" + CRL_ENTRY
        + "?certificaterevocationlist?tree?(objectclass=*)");
    assertThrows(IOException.class, bad::openStream);
  }

  @Test
  void walletUploadedToTheUsersEntryDownloadsAgain(@TempDir Path dir) throws Exception {
    char[] pw = "welcome1".toCharArray();
    OracleWallet wallet = new OracleWallet();
    wallet.create(pw);
    OracleSecretStore secrets = wallet.getSecretStore();
    secrets.setSecret("db.password", "s3cret".toCharArray());
    wallet.setSecretStore(secrets);
    wallet.saveAs(dir.resolve("up").toString());
    String url = "ldap://localhost:" + port;
    assertTrue(OracleLDAP.uploadWallet(url, "pkiuser", USER, "userpass".toCharArray(),
        dir.resolve("up").toString(), pw));

    Files.write(Files.createDirectories(dir.resolve("down")).resolve("ewallet.p12"),
        OracleLDAP.downloadWallet(url, "pkiuser", USER, "userpass".toCharArray()));
    OracleWallet down = new OracleWallet();
    down.open(dir.resolve("down").toString(), pw);
    assertEquals("s3cret", new String(down.getSecretStore().getSecret("db.password")));
  }

  @Test
  void bindNeedsTheRightPassword() throws Exception {
    ConnectionUtil.getDefaultDirCtx("localhost", port, USER, "userpass").close();
    assertThrows(AuthenticationException.class,
        () -> ConnectionUtil.getDefaultDirCtx("localhost", port, USER, "wrongpass"));
  }
}
