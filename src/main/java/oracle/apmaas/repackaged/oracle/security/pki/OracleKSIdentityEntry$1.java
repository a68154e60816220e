package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.PrivilegedExceptionAction;

/**
 * Privileged action that returns the FIPS_140_2_MODE system property, or null when it is unset.
 */
class OracleKSIdentityEntry$1 implements PrivilegedExceptionAction<String>
{
	final OracleKSIdentityEntry entry;
	
	OracleKSIdentityEntry$1(OracleKSIdentityEntry entry)
	{
		this.entry = entry;
	}
	
	public String getFipsMode()
	{
		return System.getProperty("FIPS_140_2_MODE");
	}
	
	@Override
	public String run() throws Exception
	{
		return getFipsMode();
	}
}
