package css.device.sc_platform.scsummit.screens;

import css.core.screens.tools.StatusBarListener;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * The Site Controller status screen: holds the History tab.
 */
public class SCSummitStatusPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private static final String FILE = "SCSummitStatusPanel";

    private SCSummitHistoryTab m_historyTab;

    /**
     * Constructor
     */
    public SCSummitStatusPanel() {
	super(new BorderLayout());
	Audit.audit(1009, FILE, "Enter Constructor");
	m_historyTab = new SCSummitHistoryTab(this);
	Audit.audit(1010, FILE, "Exit Constructor");
    }

    /**
     * Builds the screen: the History tab in a tabbed pane, set to its default state.
     * 
     * @param g_window
     *            Frame that holds the screen.
     * @param g_statusBarListener
     *            Listener for the status bar.
     */
    public void buildScreen(UIInternalFrame g_window,
	    StatusBarListener g_statusBarListener) {
	Audit.audit(1009, FILE, "Enter buildScreen()");
	m_historyTab.buildScreen(g_window, g_statusBarListener);
	JTabbedPane tabbedPane = new JTabbedPane();
	tabbedPane.addTab("History", m_historyTab);
	add(tabbedPane, BorderLayout.CENTER);
	m_historyTab.initialize();
	Audit.audit(1010, FILE, "Exit buildScreen()");
    }

    /**
     * Writes the screen to the log file that was just started.
     */
    public void startWriteToFile() {
	Audit.audit(1009, FILE, "Enter startWriteToFile()");
	m_historyTab.writeToFile();
	Audit.audit(1010, FILE, "Exit startWriteToFile()");
    }

    /**
     * Gives the History tab, to which the Site Controller's reports go.
     * 
     * @return the History tab.
     */
    public SCSummitHistoryTab getHistoryTab() {
	Audit.audit(1009, FILE, "Enter getHistoryTab()");
	Audit.audit(1010, FILE, "Exit getHistoryTab()");
	return m_historyTab;
    }
}
