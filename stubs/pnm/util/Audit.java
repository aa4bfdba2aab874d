/*
 * Stand-in for the maker's framework (pnm): the trace that every method of the program writes.
 * It prints one line a call on standard error.
 */
package pnm.util;

/**
 * Writes the program's trace, one line a call on standard error.
 */
public class Audit {

    /**
     * Writes one line of the trace.
     * 
     * @param g_level
     *            Level of the trace.
     * @param g_file
     *            Name of the class that writes it.
     * @param g_message
     *            The message.
     */
    public static void audit(int g_level, String g_file, String g_message) {
	System.err.println(g_level + " " + g_file + ": " + g_message);
    }
}
