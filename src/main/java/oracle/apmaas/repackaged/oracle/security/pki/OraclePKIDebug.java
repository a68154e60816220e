package oracle.apmaas.repackaged.oracle.security.pki;

/**
 * Internal Debug Manager for the Oracle PKI package.
 * <br>Setting the System property oracle.pki.debug enables debug output.
 */
public final class OraclePKIDebug {

        /**
         * Read once at class load; later changes to the system property have no effect, only
         * setDebugFlag changes it.
         */
        private static boolean debugEnabled = Boolean.getBoolean("oracle.pki.debug");
        /**
         * Missing or non-numeric oracle.pki.trace gives level 0, which turns tracing off.
         */
        private static int traceLevel = Integer.getInteger("oracle.pki.trace", 0).intValue();

        /**
         * Set the debug mode flag
         * @param enabled true to enable debug mode else false
         */
	static void setDebugFlag(boolean enabled) { debugEnabled = enabled; }

        /**
         * Get the debug mode flag
         * @returns boolean true if debug mode enabled else false
         */
        public static boolean getDebugFlag() { return debugEnabled; }

        /**
         * Set the trace mode level
         * @param level >0 enables trace mode else if 0 trace is disabled
         */
	static void setTraceLevel(int level) { traceLevel = level; }

        /**
         * Get the trace mode flag
         * @returns int return trace mode level
         */
        static int getTraceLevel() {return traceLevel;}
   
        /**
         * Print debug message if debug mode is enabled
         * @param msg the debug message
         */
        static final void printDebug(String msg) {
                // Output goes to standard out, not a logger.
                if (debugEnabled)
                        System.out.println(msg);
        }

        /**
         * Print trace message if trace mode is enabled
         * @param msg the debug message
         */
        static final void printTrace(String msg) {

                int traceLevel = OraclePKIDebug.getTraceLevel();

                // Any positive level enables this method, whatever the message's level.
                if (traceLevel > 0) {           // trace mode enabled
                        System.out.println(msg);
                }
        }

        /**
         * Print trace message if trace mode is enabled
         * at a specified trace level or greater
         *
         * @param msg the debug message
         */
        static final void printTraceAtLevel(String msg, int level) {

                int traceLevel = OraclePKIDebug.getTraceLevel();

                // trace mode enabled and is equal to
                // or is greater than the requested trace level
                if (traceLevel > 0 && traceLevel >= level) { 

                        System.out.println(msg);
                }
        }
  
}
