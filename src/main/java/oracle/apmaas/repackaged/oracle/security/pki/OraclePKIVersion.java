/*
 * Holds version and year strings as compile-time constants; Java inlines these into classes that
 * reference them, so those classes keep the values they were compiled with.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

public class OraclePKIVersion
{
  // String representation of all version information
  public static final String PKI_Version = "12.1.3.0.0";
  public static final String PKI_Year_Begin = "2004";
  public static final String PKI_Year_Current = "2014";

  public static final String OWM_Version = "12.1.3.0.0";
  public static final String OWM_Year_Begin = "1997";
  public static final String OWM_Year_Current = "2014";
}
