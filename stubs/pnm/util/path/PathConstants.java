/*
 * Stand-in for the maker's framework (pnm): the folders of the program's installation. Here the
 * logs folder is "logs" under the working directory, made when it is first asked for.
 */
package pnm.util.path;

import java.io.File;

/**
 * Folders that the program's screens use.
 */
public class PathConstants {

    /** Folder that the log file chooser opens in. */
    public static final File CSS_LOGS_CHAIN = new File("logs").getAbsoluteFile();

    static {
	CSS_LOGS_CHAIN.mkdirs();
    }
}
