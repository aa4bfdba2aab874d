/*
 * Stand-in for the Site Controller device and its link. It reads the device's reports from
 * standard input, one a line, and hands each to the History tab on the Swing event thread:
 *   status <error> [<status>]                   status 1 Active, 2 Standby, 3 Non Redundant
 *   event <seconds> <object> <state> <cause...>
 * A line it can't read is reported on standard error and skipped.
 */
package css.device.sc_platform.scsummit;

import css.device.sc_platform.scsummit.screens.SCSummitHistoryTab;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.SwingUtilities;

import pnm.util.Audit;

/**
 * Feeds the History tab with the Site Controller's reports, read from standard input.
 */
public class SCSummitDevice implements Runnable {

    private static final String FILE = "SCSummitDevice";

    private SCSummitHistoryTab m_historyTab;

    /**
     * Constructor
     * 
     * @param g_historyTab
     *            Tab that the reports go to.
     */
    public SCSummitDevice(SCSummitHistoryTab g_historyTab) {
	Audit.audit(1009, FILE, "Enter Constructor");
	m_historyTab = g_historyTab;
	Audit.audit(1010, FILE, "Exit Constructor");
    }

    /**
     * Starts reading the reports on a daemon thread, so that open input doesn't keep the
     * program alive.
     */
    public void start() {
	Audit.audit(1009, FILE, "Enter start()");
	Thread thread = new Thread(this, FILE);
	thread.setDaemon(true);
	thread.start();
	Audit.audit(1010, FILE, "Exit start()");
    }

    /**
     * Reads the reports until the end of input.
     */
    @Override
    public void run() {
	Audit.audit(1009, FILE, "Enter run()");
	BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
	try {
	    String line;
	    while ((line = reader.readLine()) != null) {
		try {
		    report(line.trim().split("\\s+", 5));
		} catch (RuntimeException re) {
		    System.err.println("Unreadable report, skipped: " + line);
		}
	    }
	} catch (IOException ioe) {
	    Audit.audit(1002, FILE, "Unable to read the reports" + ioe);
	}
	Audit.audit(1010, FILE, "Exit run()");
    }

    /**
     * Hands one report to the History tab.
     * 
     * @param g_fields
     *            The words of the report, the cause of an event being the rest of its line.
     * @throws RuntimeException
     *             if the report can't be read.
     */
    private void report(final String[] g_fields) {
	Audit.audit(1009, FILE, "Enter report()");
	if (g_fields[0].equals("status") && g_fields.length <= 3) {
	    final int error = Integer.parseInt(g_fields[1]);
	    final Integer status = g_fields.length == 3 ? Integer.valueOf(g_fields[2]) : null;
	    if (error == 0 && status == null) {
		throw new IllegalArgumentException("no status");
	    }
	    SwingUtilities.invokeLater(() -> m_historyTab.updateSCStatus(error, status));
	} else if (g_fields[0].equals("event") && g_fields.length == 5) {
	    SwingUtilities.invokeLater(() -> m_historyTab.updateSCSummitHistoryTable(
		    g_fields[1], g_fields[2], g_fields[3], g_fields[4]));
	} else {
	    throw new IllegalArgumentException("unknown report");
	}
	Audit.audit(1010, FILE, "Exit report()");
    }
}
