package oracle.apmaas.repackaged.oracle.security.pki.ssl;

/**
 *  Debug class for SSL related code. Uses the system property to turn 
 *  the debug messages on or off.
 */
final class OracleSSLDebug
{

  static void setDebugEnabled( boolean flag)
  {
    // The flag starts from the system property oracle.jssl.debug and can be changed at runtime.
    // The field is not volatile.
    debugEnabled = flag;
  }
  
  static boolean isDebugEnabled()
  {
    return debugEnabled;
  }
  
  static void setTraceLevel ( int level )
  {
    traceLevel = level;
  }

  static int getTraceLevel()
  {
    return traceLevel;
  }
  
  /**
   * Prints debugging messages if debugEnabled == true
   */
  final static void log(String s)
  {
    if (debugEnabled)
    {
      System.out.println(s);
    }
  }
  
  final static void traceLog(String s)
  {
    if ( traceLevel > 0 )
    {
      System.out.println(s);
    }
  }
  
  final static void traceLogAtLevel(String s, int level)
  {
    // traceLevel must be positive and at least the given level. For example, trace 2 prints
    // messages at levels 1 and 2, but not 3.
    if ( ( traceLevel > 0 ) && ( traceLevel >= level ) )
    {
      System.out.println(s);
    }
  }
  
  private static boolean debugEnabled = 
      Boolean.getBoolean("oracle.jssl.debug");
  
  /**
   * The level defaults to 0, which turns all trace output off.
   */
  private static int traceLevel = 
      Integer.getInteger("oracle.jssl.trace", 0);
}
