/*
 * Stand-in for the maker's framework (pnm): the internal frame that holds a screen on the
 * program's desktop.
 */
package pnm.ui;

import javax.swing.JInternalFrame;

import pnm.util.Audit;

/**
 * The frame that holds a screen on the program's desktop.
 */
public class UIInternalFrame extends JInternalFrame {

    private static final long serialVersionUID = 1L;

    private static final String FILE = "UIInternalFrame";

    /**
     * Constructor
     * 
     * @param g_title
     *            Title of the frame.
     */
    public UIInternalFrame(String g_title) {
	super(g_title, true, false, true, true);
	Audit.audit(1009, FILE, "Enter Constructor arguments: g_title = " + g_title);
	Audit.audit(1010, FILE, "Exit Constructor");
    }
}
