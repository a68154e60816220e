/*
 * Turns an LDAP URL of the form above into a JNDI directory search and serves the first value of
 * the first returned attribute as a byte stream. The constructor sets the context factory and
 * keeps the URL text. connect splits that text into provider URL, attribute, scope and filter,
 * then opens a context and runs the search. getInputStream calls connect itself, reads one value,
 * and then closes the results and the context, so each call opens a new connection.
 */
package oracle.apmaas.repackaged.oracle.security.pki.ldap;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.ServiceUnavailableException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;

/*

   ldap://hostname:port/search_base?attribute?scope?filter
   where 
   search_base is the search base, 
   attribute is the attribute to return,
   scope is either "base", "one" or "sub" indicating the search scope, and
   filter is a parenthesized search filter like "(ou=PKI)".

*/

public class OracleLdapURLConnection extends URLConnection {

    /**
     * Environment handed to InitialLdapContext; connect replaces the provider URL entry on every
     * call.
     */
    Hashtable properties = new Hashtable();
    String externalUrl;
    NamingEnumeration searchResults;
    String filter;
    InitialLdapContext context;
    SearchControls searchControls;


    OracleLdapURLConnection(URL url) {
        super(url);     

        // Field initializers run before this body, so the map is still empty here and the default
        // factory always gets set.
        if (properties.get(Context.INITIAL_CONTEXT_FACTORY) == null) {
            properties.put(Context.INITIAL_CONTEXT_FACTORY,
                           "com.sun.jndi.ldap.LdapCtxFactory");    
        }

        externalUrl = url.toExternalForm();
    }

    @Override
    public void connect() throws IOException {       
 
        String[] splitLocation = new String[4];
        String remaining       = externalUrl;
                
        for (int i=0; i<splitLocation.length && !remaining.equals(""); i++) {
            int index = remaining.indexOf('?');
            if (index<0) {
                // There are not more "?" characters so 
                // we are at the end.
                splitLocation[i] = remaining;
                remaining = ""; 
            } else {
                splitLocation[i] = remaining.substring(0,index);
                remaining = remaining.substring(index+1);
            }   
        }
        try {
            // The provider URL keeps the search base path, which is why the search below can use
            // the empty name "".
            properties.put(Context.PROVIDER_URL, splitLocation[0]);
            searchControls = new SearchControls();
            searchControls.setReturningAttributes(new String[] {splitLocation[1]});

            // A missing or empty scope means a search of the base object only; any other unknown
            // word is rejected.
            if (splitLocation[2] == null ||
                splitLocation[2].equalsIgnoreCase("base") ||
                splitLocation[2].equals("")) {
                searchControls.setSearchScope(SearchControls.OBJECT_SCOPE);
            } else if (splitLocation[2].equalsIgnoreCase("one")) {
                searchControls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
            } else if (splitLocation[2].equalsIgnoreCase("sub")) {
                searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            } else {
                throw new IOException("Invalid Search Scope" + splitLocation[2]);
            }

            // A missing filter becomes one that matches every entry, so the attribute is read from
            // whatever the scope returns.
            filter = splitLocation[3] == null || splitLocation[3].equals("") ? "(objectClass=*)" : splitLocation[3];

            // A repeated connect first closes what the previous one opened.
            if (searchResults != null) searchResults.close();
            if (context != null) context.close();
            context = new InitialLdapContext(properties,null);

            searchResults = context.search("", filter, searchControls);
        } catch (javax.naming.ServiceUnavailableException se) {
            throw new IOException(se.toString());
        } catch (Exception e) {
            e.printStackTrace();
            try { if (context != null) context.close(); } catch (javax.naming.NamingException ne) { }
            throw new IOException(e.toString());
        }
    }

    @Override
    public InputStream getInputStream() throws IOException {
        connect();

        try {
            // Only the first result and its first attribute are used. If the search found nothing,
            // next() throws, and the catch turns that into an IOException.
            SearchResult searchResult  = (SearchResult) searchResults.next();
            Attributes attributes      = searchResult.getAttributes();
            NamingEnumeration attrEnum = attributes.getAll();
            Attribute attribute        = (Attribute) attrEnum.next();
            Object object              = attribute.get();

            if (object instanceof byte[]) { 
                return new ByteArrayInputStream((byte[]) object);
            } else if (object instanceof String) {
                // String values are encoded with the platform default charset.
                return new ByteArrayInputStream(((String) object).getBytes());
            } else {
                throw new IOException("Unexpected search result class " +
                                      object.getClass());
            }
        } catch (Exception e) {
            throw new IOException(e.toString());
        } finally {
            // The value is copied into the stream, so the search and its connection are done with.
            try { searchResults.close(); context.close(); } catch (javax.naming.NamingException e) { }
        }
    }
}
