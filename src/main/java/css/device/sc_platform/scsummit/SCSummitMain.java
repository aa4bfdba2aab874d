package css.device.sc_platform.scsummit;

import css.core.screens.tools.StatusBarListener;
import css.device.common.util.LogFileClosable;
import css.device.sc_platform.scsummit.screens.SCSummitStatusPanel;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Starts the program: the Site Controller status window, fed by the site controller.
 */
public class SCSummitMain {

    private static final String FILE = "SCSummitMain";

    /**
     * Builds and shows the program's window: a desktop that holds the Site Controller status
     * screen, and a status bar. Closing the window closes an open log.
     * 
     * @param g_statusPanel
     *            The Site Controller status screen.
     * @return the program's window.
     */
    public static JFrame buildWindow(SCSummitStatusPanel g_statusPanel) {
	Audit.audit(1009, FILE, "Enter buildWindow()");
	JFrame frame = new JFrame("Site Controller");
	JDesktopPane desktop = new JDesktopPane();
	JLabel statusBar = new JLabel(" ");
	frame.add(desktop, BorderLayout.CENTER);
	frame.add(statusBar, BorderLayout.SOUTH);

	UIInternalFrame window = new UIInternalFrame("Site Controller Status");
	g_statusPanel.buildScreen(window, new StatusBarListener(statusBar));
	window.add(g_statusPanel);
	window.pack();
	desktop.add(window);
	window.setVisible(true);

	final LogFileClosable closable = g_statusPanel.getHistoryTab();
	frame.addWindowListener(new WindowAdapter() {
	    /**
	     * Closes the log, if one is open, as the window closes.
	     */
	    @Override
	    public void windowClosing(WindowEvent g_evt) {
		if (closable.isFileOpen()) {
		    closable.closeFile();
		}
	    }
	});
	// The program ends once its window is gone; the site controller's reader doesn't hold it.
	frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	frame.setSize(640, 480);
	frame.setVisible(true);
	Audit.audit(1010, FILE, "Exit buildWindow()");
	return frame;
    }

    /**
     * Starts the program and the site controller that feeds its History tab.
     * 
     * @param g_args
     *            Not used.
     */
    public static void main(String[] g_args) {
	Audit.audit(1009, FILE, "Enter main()");
	SwingUtilities.invokeLater(() -> {
	    SCSummitStatusPanel statusPanel = new SCSummitStatusPanel();
	    buildWindow(statusPanel);
	    new SCSummitDevice(statusPanel.getHistoryTab()).start();
	});
	Audit.audit(1010, FILE, "Exit main()");
    }
}
