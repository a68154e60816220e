package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.BasicPermission;

/**
 * Permission to act on a wallet; its name is the action, such as "load". A name ending in "*"
 * covers every action it starts.
 */
public final class OracleWalletPermission extends BasicPermission
{
  public OracleWalletPermission(String action)
  {
    // Wildcards follow BasicPermission: "*" alone, or after a dot as in "a.*".
    super(action);
  }
}
