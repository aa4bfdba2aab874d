package css.core.util;

import java.io.File;

import css.core.util.popup.ErrorPopup;
import pnm.util.Audit;

/**
 * Checks shared by the program's screens.
 */
public class CSSUtilities {

    private static final String FILE = "CSSUtilities";

    /**
     * Tells if the chosen file can be written as a log: not a folder, its folder exists, and it
     * or, when it doesn't exist yet, its folder is writable. Shows the log file error if not.
     * 
     * @param g_file
     *            The chosen file.
     * @param g_errPopup
     *            Popup that shows the error.
     * @return true if the file can be written as a log, false otherwise.
     */
    public static boolean isValidLogFile(File g_file, ErrorPopup g_errPopup) {
	Audit.audit(1009, FILE, "Enter isValidLogFile() arguments: g_file = " + g_file);
	File folder = g_file.getAbsoluteFile().getParentFile();
	boolean bResult = !g_file.isDirectory() && folder != null
		&& folder.isDirectory()
		&& (g_file.exists() ? g_file.canWrite() : folder.canWrite());
	if (!bResult) {
	    g_errPopup.display(-327859);
	}
	Audit.audit(1010, FILE, "Exit isValidLogFile(): bResult = " + bResult);
	return bResult;
    }
}
