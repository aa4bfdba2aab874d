package css.core.util.popup;

import javax.swing.JOptionPane;

import pnm.util.Audit;

/**
 * Shows the program's errors in a modal dialog.
 */
public class ErrorPopup {

    private static final String FILE = "ErrorPopup";

    /**
     * Shows a modal dialog that names the error code and says what failed.
     * 
     * @param g_error
     *            Error code to display.
     */
    public void display(int g_error) {
	Audit.audit(1009, FILE, "Enter display() arguments: g_error = " + g_error);
	String message = "Error " + g_error;
	switch (g_error) {
	    case -458762:
		message += ": the device failed; the Site Controller status could not be read.";
		break;
	    case -327859:
		message += ": the log file could not be written or closed.";
		break;
	}
	JOptionPane.showMessageDialog(null, message, "Error",
		JOptionPane.ERROR_MESSAGE);
	Audit.audit(1010, FILE, "Exit display()");
    }
}
