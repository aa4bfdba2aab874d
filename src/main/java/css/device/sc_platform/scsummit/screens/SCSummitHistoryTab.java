package css.device.sc_platform.scsummit.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.Logger;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceErrorCodes;
import css.device.common.util.LogFileClosable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;
import pnm.util.path.PathConstants;

/**
 * Creates the panel and all of its components for the Site Controller History
 * tab.
 */

public class SCSummitHistoryTab extends JPanel implements ActionListener,
	CssConstants, DeviceErrorCodes, LogFileClosable {

    private static final long serialVersionUID = 2725001243064653426L;

    private static final String FILE = "SCSummitHistoryTab";
    // Data members for the History tab.

    private final String SITE_CONTROLLER_STATUS = " Site Controller Status:  ";
    private final String START_LOG = "Start Log";
    private final String STOP_LOG = "Stop Log";
    private final String CLEAR_LOG = "Clear Log";
    private final String N_A = "N/A";
    private final String ACTIVE = "Active";
    private final String STANDBY = "Standby";
    private final String NON_REDUNDANT = "Non Redundant";

    private JTable m_table;
    private DefaultTableModel m_model;
    private JLabel m_scStatusLbl;
    private JButton m_startStopLogBtn;
    private JButton m_clearLogBtn;
    private UIInternalFrame m_window;
    private ErrorPopup m_errPopup = new ErrorPopup();
    private SimpleDateFormat m_oDeviceDateFormatter = new SimpleDateFormat(
	    "yyyy-MM-dd/HH:mm:ss");
    private SimpleDateFormat m_oHostDateFormatter = new SimpleDateFormat(
	    "yyyy-MM-dd/HH:mm:ss");
    private SCSummitStatusPanel m_mainPanel;

    // The Log to write on file.
    private Logger m_log;

    /**
     * Constructor
     * 
     * @param g_mainPanel
     *            Main Screen
     */
    public SCSummitHistoryTab(SCSummitStatusPanel g_mainPanel) {

	Audit.audit(1009, FILE, " Enter Constructor");
	m_mainPanel = g_mainPanel;
	this.setLayout(new GridBagLayout());
	// Only the device formatter is set to GMT. Device timestamps are shown in GMT, while host
	// times (log start/stop and the fallback in updateSCSummitHistoryTable) use the default time
	// zone.
	m_oDeviceDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));

	Audit.audit(1009, FILE, " Exit Constructor");
    }

    /**
     * Builds the SC Summit History panel and it's components.
     * 
     * @param g_window
     *            Frame that holds the screen.
     * @param g_statusBarListener
     *            Listener for the status bar.
     */
    public void buildScreen(UIInternalFrame g_window,
	    StatusBarListener g_statusBarListener) {

	int x;

	Audit.audit(1009, FILE,
		"Enter buildScreen() arguments:g_window = " + g_window
			+ " g_statusBarListener = " + g_statusBarListener);
	m_window = g_window;

	JPanel scStatusPanel = new JPanel();
	scStatusPanel.setLayout(new GridLayout(1, 3));

	JLabel scStatusLbl = new JLabel(SITE_CONTROLLER_STATUS);
	scStatusLbl
		.setToolTipText("Current Status of the Site Controller");
	scStatusPanel.add(scStatusLbl);
	m_scStatusLbl = new JLabel(N_A);
	scStatusPanel.add(m_scStatusLbl);
	// An empty third cell keeps the status text from stretching across the whole row.
	JLabel scStatusSpacer = new JLabel();
	scStatusPanel.add(scStatusSpacer);

	GridBagAdder.add(this, scStatusPanel, 0, 0, 0, 0, 1, 1,
		GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 0, 0, 0,
		0);

	// ------------------------------------------------------------------------------------------
	// Spacer label for the start and clear log buttons.
	// ------------------------------------------------------------------------------------------
	JLabel startSpacer = new JLabel();
	startSpacer.setPreferredSize(new Dimension(50, 15));
	JLabel clearSpacer = new JLabel();
	clearSpacer.setPreferredSize(new Dimension(50, 15));

	// ------------------------------------------------------------------------------------------
	// Table to display the SC Summit History.
	// ------------------------------------------------------------------------------------------

	Object[][] rowData = { { "", "", "", "", } };
	String[] columnNames = { "Date/Time", "Object Name", "State", "Cause" };
	m_model = new DefaultTableModel(rowData, columnNames);
	m_table = new JTable(m_model);
	// Columns keep their own widths. 125 + 85 + 85 + 140 = 435 pixels is wider than the 400-pixel
	// scroll pane, so a horizontal scrollbar is expected.
	m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	m_table.getTableHeader().setReorderingAllowed(false);
	m_table.setShowHorizontalLines(true);
	m_table.setShowVerticalLines(true);

	// Place the table in a scroll pane.
	JScrollPane scrollPane = new JScrollPane(m_table);
	scrollPane.setPreferredSize(new Dimension(400, 250));

	GridBagAdder.add(this, scrollPane, 0, 1, 1.0, 1.0, 4, 4,
		GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 0, 0, 0,
		0);

	// Disable the cell editors of the first row.
	m_table.getCellEditor(0, 0)
		.getTableCellEditorComponent(m_table, null, true, 0, 0)
		.setEnabled(false);
	m_table.getCellEditor(0, 0)
		.getTableCellEditorComponent(m_table, null, true, 0, 1)
		.setEnabled(false);
	m_table.getCellEditor(0, 0)
		.getTableCellEditorComponent(m_table, null, true, 0, 2)
		.setEnabled(false);
	m_table.getCellEditor(0, 0)
		.getTableCellEditorComponent(m_table, null, true, 0, 3)
		.setEnabled(false);

	// Add tooltips for table.
	setTableTooltips(null, m_table.getColumnModel().getColumn(0));
	for (x = 0; x < columnNames.length; x++) {

	    if (x == 0) {
		TableColumn tableColumn = m_table.getColumnModel().getColumn(
			x);
		tableColumn.setMinWidth(125);
		tableColumn.setPreferredWidth(125);
		tableColumn.setMinWidth(125);
	    }

	    else if (x == 1) {
		TableColumn tableColumn = m_table.getColumnModel().getColumn(
			x);
		tableColumn.setMinWidth(85);
		tableColumn.setPreferredWidth(85);
		tableColumn.setMinWidth(85);
	    }

	    else if (x == 2) {
		TableColumn tableColumn = m_table.getColumnModel().getColumn(
			x);
		tableColumn.setMinWidth(85);
		tableColumn.setPreferredWidth(85);
		tableColumn.setMinWidth(85);
	    }

	    else if (x == 3) {
		TableColumn tableColumn = m_table.getColumnModel().getColumn(
			x);
		tableColumn.setMinWidth(140);
		tableColumn.setPreferredWidth(140);
		tableColumn.setMinWidth(140);
	    }
	}

	// ------------------------------------------------------------------------------------------
	// Start and Clear Log function buttons.
	// ------------------------------------------------------------------------------------------
	JPanel buttonPanel = new JPanel();
	// The one-by-four grid alternates the 50 x 15 spacers with the two buttons, so each button
	// sits to the right of a spacer.
	buttonPanel.setLayout(new GridLayout(1, 4));
	buttonPanel.add(startSpacer);
	m_startStopLogBtn = new JButton(START_LOG);
	m_startStopLogBtn.addActionListener(this);
	m_startStopLogBtn.setToolTipText("Starts/Stops the storing of event logs.");
	buttonPanel.add(m_startStopLogBtn);
	buttonPanel.add(clearSpacer);
	m_clearLogBtn = new JButton(CLEAR_LOG);
	m_clearLogBtn.addActionListener(this);
	m_clearLogBtn.setToolTipText("Clears the entries in the displayed table.");
	buttonPanel.add(m_clearLogBtn);

	// Register the buttons with the status bar.
	g_statusBarListener
		.registerComponent(m_clearLogBtn,
			"Click this button to clear the entries in the displayed table.");
	g_statusBarListener
		.registerComponent(m_startStopLogBtn,
			"Click this button to start/stop the storing of event logs.");

	GridBagAdder.add(this, buttonPanel, 0, 7, 0, 0, 1, 1,
		GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 0, 0, 0,
		0);

	Audit.audit(1010, FILE, "Exit buildScreen()");
    }

    /**
     * Initializes the objects on the panels to their default state.
     */
    public void initialize() {

	Audit.audit(1009, FILE, "Enter initialize()");

	// Reset the panel components.
	clearSCSummitHistoryTable();
	// Relies on buildScreen having created m_table and m_scStatusLbl.
	m_scStatusLbl.setText(N_A);

	Audit.audit(1010, FILE, "Exit initialize()");
    }

    /**
     * Updates the sc summit status
     * 
     * @param g_error
     *            Error from the device.
     * @param g_scStatus
     *            Status of the SC Summit
     */
    public void updateSCStatus(int g_error, Integer g_scStatus) {
	Audit.audit(1009, FILE,
		"Enter updateSCStatus()arguments: g_error = " + g_error
			+ "g_scStatus = " + g_scStatus);
	// g_scStatus is unboxed only when there is no error, and a null status then throws. Values
	// other than 1, 2 and 3 leave the label unchanged.
	if (g_error == 0) {
	    switch (g_scStatus.intValue()) {
		case 1:
		    m_scStatusLbl.setText(ACTIVE);
		    break;
		case 2:
		    m_scStatusLbl.setText(STANDBY);
		    break;
		case 3:
		    m_scStatusLbl.setText(NON_REDUNDANT);
		    break;
	    }
	} else {
	    // There was a fail condition while getting the SC status,
	    // so display the device failed error.
	    Audit.audit(1002, FILE, "Error in getting SC Status");
	    popupError(-458762);
	}
	Audit.audit(1010, FILE, "Exit updateSCStatus()");
    }

    /**
     * Clears the entries in the displayed table.
     */
    public void clearSCSummitHistoryTable() {

	Audit.audit(1009, FILE, "Enter clearSCSummitHistoryTable()");
	// ---------------------------------------
	// Rebuild the jtable from scratch.
	// ---------------------------------------
	Object[][] rowData = { { "", "", "", "", } };
	String[] columnNames = { "Date/Time", "Object Name", "State", "Cause" };
	// m_model must be replaced as well as the table's model, because updateSCSummitHistoryTable
	// appends rows to m_model directly.
	m_model = new DefaultTableModel(rowData, columnNames);
	m_table.setModel(m_model);
	// setModel rebuilds the table's columns, dropping the widths and header tooltips set in
	// buildScreen. They are reapplied here and must stay in step with buildScreen.
	setTableTooltips(null, m_table.getColumnModel().getColumn(0));
	for (int x = 0; x < columnNames.length; x++) {

	    if (x == 0) {
		TableColumn tableColumn = m_table.getColumnModel().getColumn(
			x);
		tableColumn.setMinWidth(125);
		tableColumn.setPreferredWidth(125);
		tableColumn.setMinWidth(125);
	    }

	    else if (x == 1) {
		TableColumn tableColumn = m_table.getColumnModel().getColumn(
			x);
		tableColumn.setMinWidth(85);
		tableColumn.setPreferredWidth(85);
		tableColumn.setMinWidth(85);
	    }

	    else if (x == 2) {
		TableColumn tableColumn = m_table.getColumnModel().getColumn(
			x);
		tableColumn.setMinWidth(85);
		tableColumn.setPreferredWidth(85);
		tableColumn.setMinWidth(85);
	    }

	    else if (x == 3) {
		TableColumn tableColumn = m_table.getColumnModel().getColumn(
			x);
		tableColumn.setMinWidth(140);
		tableColumn.setPreferredWidth(140);
		tableColumn.setMinWidth(140);
	    }

	}
	Audit.audit(1010, FILE, "Exit clearSCSummitHistoryTable()");
    }

    /**
     * Called when an action is detected from the action listener.
     * 
     * @param g_evt
     *            The action event.
     */
    @Override
    public void actionPerformed(ActionEvent g_evt) {
	int result;
	Audit.audit(1009, FILE,
		"Enter clearSCSummitHistoryTable()arguments: ActionEvent: "
			+ g_evt);

	// ----------------------------------------------------------------------
	// See if the user pressed the clear table or the start / stop
	// logging
	// buttons.
	// ----------------------------------------------------------------------
	if (g_evt.getSource() == m_clearLogBtn) {

	    // --------------------------------------
	    // Clear the table.
	    // --------------------------------------
	    clearSCSummitHistoryTable();

	} else {
	    // --------------------------------------------------------
	    // Start or stop storing of the logs.
	    // --------------------------------------------------------
	    if (m_startStopLogBtn.getText() == START_LOG) {
		// bring up the window to choose a file name and location for
		// the file.
		JFileChooser fileChooser = new JFileChooser(
			PathConstants.CSS_LOGS_CHAIN.toString());
		// Cancelling the dialog leaves the button as Start Log and opens nothing.
		result = fileChooser.showSaveDialog(m_window);
		File file;

		// A file was selected. See if it is valid.
		if (result == JFileChooser.APPROVE_OPTION) {
		    file = fileChooser.getSelectedFile();
		    // When the chosen file is rejected, no log is opened and the button keeps its Start
		    // Log text.
		    if (CSSUtilities.isValidLogFile(file, m_errPopup)) {

			try {
			    m_log = new Logger(file);

			    Date date = new Date();
			    String recordTimeString = m_oHostDateFormatter
				    .format(date);
			    m_log.write("Start Log Time is: "
				    + recordTimeString + "\n");
			    // The label switches to Stop Log only after the logger is created and the start
			    // line is written. A failure in either step leads to closeFile(false), which puts
			    // the label back to Start Log.
			    m_startStopLogBtn.setText(STOP_LOG);

			    // Start writing to the file.
			    m_mainPanel.startWriteToFile();

			} catch (IOException ioe) {
			    // Could not open the file for writing.
			    Audit.audit(1002, FILE,
				    "Unable to create file for writing" + ioe);
			    // Make sure the close file button is reset.
			    closeFile(false);
			}

		    }
		}
	    }

	    else { // Stop logging.
		// Any event that is not from the clear button is treated as coming from the start/stop
		// button, and its label decides the direction.
		closeFile(true);
	    }
	}

	Audit.audit(1010, FILE, "Exit actionPerformed()");
    }

    /**
     * Close the file. Popup an error if the file was closed before the user
     * clicked the button.
     * 
     * @param g_userClicked
     *            true if the user clicked the Stop Log button.
     */
    private void closeFile(boolean g_userClicked) {
	// With g_userClicked true, a stop line is written and the file is closed even if that write
	// fails; a failed write or close raises the popup. With false, the popup is always raised
	// first, because the caller already hit a write failure, and a failed close is only audited.
	Audit.audit(1009, FILE, "Enter closeFile()arguments: g_userClicked: "+g_userClicked);

	// Close the file if it was open.
	if (m_log != null) {
	    if (g_userClicked) {
		try {
		    // Print out the Stop log time.
		    Date date = new Date();
		    String recordTimeString = m_oHostDateFormatter
			    .format(date);
		    try {
			m_log.write("Stop Log Time is: " + recordTimeString
				+ "\n");
		    } finally {
			m_log.close();
		    }
		} catch (IOException ioe) {
		    // Could not close the file for writing.
		    popupError(-327859);
		    Audit.audit(1002, FILE,
			    "Unable to close file for writing" + ioe);
		}
	    } else {
		// Could not write to the log.
		popupError(-327859);
		try {
		    m_log.close();
		} catch (IOException ioe) {
		    // Could not close the file for writing.
		    Audit.audit(1002, FILE,
			    "Unable to close file for writing" + ioe);
		}
	    }
	}
	// The label is reset on every path, even when no log was open. m_log is not cleared, so
	// isFileOpen depends on the logger's enabled flag.
	m_startStopLogBtn.setText(START_LOG);
	Audit.audit(1010, FILE, "Exit closeFile()");
    }

    /**
     * Close the file and log that the user closed it.
     */
    @Override
    public void closeFile() {
	Audit.audit(1009, FILE, "Enter closeFile()");
	// Closing through LogFileClosable counts as a user stop, so the stop time is written.
	closeFile(true);
	Audit.audit(1010, FILE, "Exit closeFile()");
    }

    /**
     * Updates the event on the table and on the file.
     * 
     * @param g_time
     *            time event occurred in seconds.
     * @param g_object
     *            Name of the object
     * @param g_state
     *            State of the object
     * @param g_cause
     *            Cause of the state
     */
    public void updateSCSummitHistoryTable(String g_time, String g_object,
	    String g_state, String g_cause) {
	Audit.audit(1009, FILE,
		"Enter updateSCSummitHistoryTable() arguments: g_time: "
			+ g_time + " g_object: " + g_object + " g_state: "
			+ g_state + " g_cause: " + g_cause);

	String dateTime = "";

	// ------------------------------------------------------------------------------------------
	// Translate the time from a string in seconds to standard format.
	// ------------------------------------------------------------------------------------------
	String timestamp = g_time + "000";

	// Convert the string of milliseconds to a long.
	try {
	    // Appending "000" to the text turns seconds into milliseconds, so "12" becomes 12000 ms. A
	    // null, empty or non-numeric time, or one too long for a long, throws
	    // NumberFormatException and the current host time is used instead.
	    long value = Long.parseLong(timestamp);
	    Date date = new Date(value);
	    dateTime = m_oDeviceDateFormatter.format(date);
	} catch (NumberFormatException nfe) {
	    Audit.audit(101, FILE,
		    "Couldn't get time. Using current time: " + nfe.getMessage());
	    Date date = new Date();
	    dateTime = m_oHostDateFormatter.format(date);
	}

	// ------------------------------------------------------------------------------------------
	// Save this data to the log file if it is active.
	// ------------------------------------------------------------------------------------------
	if ((m_log != null) && m_log.isLogEnabled()) {
	    // A failed write does not stop the event from being shown in the table below.
	    try {
		String tableRowString = dateTime + "\t" + g_object + "\t"
			+ g_state + "\t" + g_cause + "\n";
		m_log.write(tableRowString);
		// Flush each record so we can keep track of where it is in
		// case
		// of error.
		m_log.flush();
	    } catch (IOException ioe) {
		// Not able to write to the file.
		closeFile(false);
		Audit.audit(1002, FILE, "Unable to write to File" + ioe);

	    }
	}

	// ------------------------------------------------------------------------------------------
	// Display it in the table.
	// ------------------------------------------------------------------------------------------
	if (m_table.getValueAt(0, 0).equals("")) {

	    // The table always holds at least one row. An empty Date/Time cell marks the placeholder
	    // row built by clearSCSummitHistoryTable, and it is filled in place. dateTime is never
	    // empty after formatting, so only the first event lands here and later events are
	    // appended.
	    m_table.setValueAt(dateTime, 0, 0);
	    m_table.setValueAt(g_object, 0, 1);
	    m_table.setValueAt(g_state, 0, 2);
	    m_table.setValueAt(g_cause, 0, 3);

	} else {
	    // Add a row at the bottom of the table.
	    m_model.addRow(new Object[] { dateTime, g_object, g_state, g_cause });
	    m_table.setModel(m_model);
	}

	Audit.audit(1010, FILE, "Exit updateSCSummitHistoryTable()");
    }

    /**
     * Appends the history screen table to the log file
     * 
     */
    public void writeToFile() {
	Audit.audit(1009, FILE, "Enter writeToFile()");
	int row = 0;
	int column = 0;

	String object = "Object Name: History Screen\n";
	String titleData = object + "Site Controller Status: "
		+ m_scStatusLbl.getText() + "\n";
	String screenText = titleData + "Time/Date" + "\t" + "Object Name"
		+ "\t" + "State" + "\t" + "Cause" + "\n";

	// The placeholder row is written too, as empty cells, when no event has arrived. Every cell,
	// including the last, is followed by a tab.
	for (row = 0; row < m_table.getRowCount(); row++) {
	    for (column = 0; column < m_table.getColumnCount(); column++) {
		screenText = screenText + m_table.getValueAt(row, column)
			+ "\t";
	    }
	    screenText = screenText + "\n";
	}
	// The whole screen snapshot goes out as one write, followed by one flush.
	appendString(screenText);
	Audit.audit(1010, FILE, "Exit writeToFile()");
    }

    /**
     * Appends the data to the log file
     * 
     * @param g_string
     *            String containing the failure data
     */
    public void appendString(String g_string) {
	Audit.audit(1009, FILE, "Enter appendString()arguments: g_string = "+g_string);


	// Does nothing when no log is open. A failed write closes the log and shows the error popup.
	if ((m_log != null) && m_log.isLogEnabled()) {
	    try {
		m_log.write(g_string);
		// Flush each entry so that we can track how complete the file
		// is if an error occurs.
		m_log.flush();
	    } catch (IOException ioe) {
		// Not able to write to the file.
		Audit.audit(1002, FILE, "Unable to write to File" + ioe);
		closeFile(false);
	    }
	}
	Audit.audit(1010, FILE, "Exit appendString()");
    }

    /**
     * Lets the caller know if there is a file open.
     * 
     * @return true if there is a file open, false otherwise.
     */
    @Override
    public boolean isFileOpen() {
	Audit.audit(1009, FILE, "Enter isFileOpen()");
	boolean bResult = false;
	// Open means a logger exists and still reports itself enabled. A closed logger that was never
	// cleared counts as closed only if isLogEnabled reports false.
	if ((m_log != null) && (m_log.isLogEnabled())) {
	    bResult = true;
	}
	Audit.audit(1010, FILE,
	    "Exit isFileOpen(): bResult = " + bResult);
	return bResult;
    }

    /**
     * Popup the passed error.
     * 
     * @param g_error
     *            Error code to display.
     */
    private void popupError(int g_error) {
	// Errors are only shown while the frame is visible. m_window is set in buildScreen, so that
	// method must run before any path that can raise a popup.
	if (m_window.isVisible()) {
	    m_errPopup.display(g_error);
	}
    }

    /**
     * Sets the tooltips for each column.
     * 
     * @param g_tipHeaders
     *            Not used.
     * @param g_column
     *            First column of the table.
     */
    private void setTableTooltips(TableCellRenderer g_tipHeaders,
	    TableColumn g_column) {
	Audit.audit(1009, FILE, "Enter setTableTooltips()");
	TableCellRenderer renderer1 = g_column.getHeaderRenderer();
	if (renderer1 instanceof DefaultTableCellRenderer) {
	    ((DefaultTableCellRenderer) renderer1).setToolTipText("Date/Time");
	}

	TableCellRenderer renderer2 = m_table.getColumnModel().getColumn(1)
		.getHeaderRenderer();
	if (renderer2 instanceof DefaultTableCellRenderer) {
	    ((DefaultTableCellRenderer) renderer2)
		    .setToolTipText("Object Name");
	}

	TableCellRenderer renderer3 = m_table.getColumnModel().getColumn(2)
		.getHeaderRenderer();
	if (renderer3 instanceof DefaultTableCellRenderer) {
	    ((DefaultTableCellRenderer) renderer3).setToolTipText("State");
	}

	TableCellRenderer renderer4 = m_table.getColumnModel().getColumn(3)
		.getHeaderRenderer();
	if (renderer4 instanceof DefaultTableCellRenderer) {
	    ((DefaultTableCellRenderer) renderer4).setToolTipText("Cause");
	}
	m_table.repaint();
	Audit.audit(1010, FILE, "Exit setTableTooltips()");
    }
}
