package css.core.screens.tools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;

import pnm.util.Audit;

/**
 * Listener of the program's status bar: shows the message of the component under the mouse.
 */
public class StatusBarListener {

    private static final String FILE = "StatusBarListener";

    private JLabel m_statusBar;

    /**
     * Constructor
     * 
     * @param g_statusBar
     *            Label of the status bar.
     */
    public StatusBarListener(JLabel g_statusBar) {
	Audit.audit(1009, FILE, "Enter Constructor");
	m_statusBar = g_statusBar;
	Audit.audit(1010, FILE, "Exit Constructor");
    }

    /**
     * Shows the message in the status bar while the mouse is over the component.
     * 
     * @param g_component
     *            Component to register.
     * @param g_message
     *            Message for the status bar.
     */
    public void registerComponent(JComponent g_component, final String g_message) {
	Audit.audit(1009, FILE, "Enter registerComponent() arguments: g_message = " + g_message);
	g_component.addMouseListener(new MouseAdapter() {
	    /**
	     * Shows the message.
	     */
	    @Override
	    public void mouseEntered(MouseEvent g_evt) {
		m_statusBar.setText(g_message);
	    }

	    /**
	     * Clears the message.
	     */
	    @Override
	    public void mouseExited(MouseEvent g_evt) {
		// A blank keeps the status bar's height.
		m_statusBar.setText(" ");
	    }
	});
	Audit.audit(1010, FILE, "Exit registerComponent()");
    }
}
