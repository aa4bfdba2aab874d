package css.device.common.util;

/**
 * A screen whose log file its owner can close.
 */
public interface LogFileClosable {

    /**
     * Closes the log file.
     */
    void closeFile();

    /**
     * Lets the caller know if there is a file open.
     * 
     * @return true if there is a file open, false otherwise.
     */
    boolean isFileOpen();
}
