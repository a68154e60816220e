/*
 * Reads the FIPS_140_2_MODE system property and exposes it as a privileged action whose run
 * returns that value.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.PrivilegedExceptionAction;

class FipsModeProperty implements PrivilegedExceptionAction<String>
{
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
