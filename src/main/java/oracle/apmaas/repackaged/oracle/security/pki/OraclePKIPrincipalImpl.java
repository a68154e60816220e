package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.Principal;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.X500Name;

/**
 * Principal backed by an X500Name; equality also accepts plain X500Name and other Principal
 * objects.
 */
public class OraclePKIPrincipalImpl
    implements Principal
{
  private final X500Name x500Name;

  public OraclePKIPrincipalImpl(X500Name x500Name)
  {
    this.x500Name = x500Name;
  }

    /**
     * Compare to input object based on name
     * @param o object to compare with
     * @returns true if input is an X500Name or principal with equal name
     */
  @Override
  public boolean equals(Object o)
  {
    if (o instanceof OraclePKIPrincipalImpl)
    {
      return x500Name.equals(((OraclePKIPrincipalImpl) o).x500Name);
    } else if (o instanceof X500Name)
    {
      return x500Name.equals(o);
    } else if (o instanceof Principal)
    {
      String name = ((Principal) o).getName();

      // strip an embedded EmailAddress from the name
      int i = name.indexOf("EmailAddress=");
      if (i != -1)
      {
        // The result here is never used below; the comparison parses the unaltered name.
        name = name.substring(0, i) + name.substring(name.indexOf(", ", i) + 2);
      }
      try
      {
        // Names that fail to parse are treated as unequal instead of throwing.
        return x500Name.equals(new X500Name(((Principal) o).getName()));
      } catch (Exception e)
      {
        return false;
      }
    } else
    {
      return false;
    }
  }

  @Override
  public String toString()
  {
    return x500Name.toString();
  }

  @Override
  public int hashCode()
  {
    return x500Name.hashCode();
  }

  /**
   * Return name for this principal.
   *
   * @return name.
   */
  @Override
  public String getName()
  {
    return x500Name.toString();
  }
}
