/*
 * Privileged action that demands OracleWalletPermission "load" only when a security manager is
 * installed; a denial throws SecurityException, otherwise run returns null.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.PrivilegedAction;

class LoadPermissionCheck implements PrivilegedAction
{
    @Override
    public Object run()
    {
        SecurityManager sm = System.getSecurityManager();
    	
        if (sm != null)
          {
            sm.checkPermission(new OracleWalletPermission("load"));
          }

    	return null;
    }
}
