package css.core.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import pnm.util.Audit;

/**
 * A log file that a screen writes its records to. It is enabled from opening until close().
 */
public class Logger {

    private static final String FILE = "Logger";

    private BufferedWriter m_writer;
    private boolean m_enabled;

    /**
     * Opens the file for writing.
     * 
     * @param g_file
     *            The log file.
     * @throws IOException
     *             if the file can't be opened.
     */
    public Logger(File g_file) throws IOException {
	Audit.audit(1009, FILE, "Enter Constructor arguments: g_file = " + g_file);
	m_writer = new BufferedWriter(new FileWriter(g_file));
	m_enabled = true;
	Audit.audit(1010, FILE, "Exit Constructor");
    }

    /**
     * Writes the string to the log.
     * 
     * @param g_string
     *            Text to write.
     * @throws IOException
     *             if it can't be written.
     */
    public void write(String g_string) throws IOException {
	Audit.audit(1009, FILE, "Enter write()");
	m_writer.write(g_string);
	Audit.audit(1010, FILE, "Exit write()");
    }

    /**
     * Writes what is buffered to the file.
     * 
     * @throws IOException
     *             if it can't be written.
     */
    public void flush() throws IOException {
	Audit.audit(1009, FILE, "Enter flush()");
	m_writer.flush();
	Audit.audit(1010, FILE, "Exit flush()");
    }

    /**
     * Closes the log; it is no longer enabled, even when closing fails.
     * 
     * @throws IOException
     *             if the file can't be closed.
     */
    public void close() throws IOException {
	Audit.audit(1009, FILE, "Enter close()");
	m_enabled = false;
	m_writer.close();
	Audit.audit(1010, FILE, "Exit close()");
    }

    /**
     * Lets the caller know if the log can be written.
     * 
     * @return true from opening until close(), false after.
     */
    public boolean isLogEnabled() {
	Audit.audit(1009, FILE, "Enter isLogEnabled()");
	Audit.audit(1010, FILE, "Exit isLogEnabled(): m_enabled = " + m_enabled);
	return m_enabled;
    }
}
