package css.device.sc_platform.scsummit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import css.device.sc_platform.scsummit.screens.SCSummitHistoryTab;
import css.device.sc_platform.scsummit.screens.SCSummitStatusPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the History tab in the program's window, as a user would.
 */
public class SCSummitHistoryTabTest {

    private static final TimeZone DEFAULT_ZONE = TimeZone.getDefault();

    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    private JFrame m_frame;
    private SCSummitHistoryTab m_tab;
    private JTable m_table;
    private JLabel m_status;
    private JButton m_startStop;
    private JButton m_clear;

    /** A host zone apart from GMT tells host times from device times. */
    @BeforeClass
    public static void setZone() {
	TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
    }

    /** Puts the host zone back. */
    @AfterClass
    public static void resetZone() {
	TimeZone.setDefault(DEFAULT_ZONE);
    }

    /** Opens the program's window, as SCSummitMain builds it. */
    @Before
    public void open() throws Exception {
	SwingUtilities.invokeAndWait(() -> {
	    SCSummitStatusPanel panel = new SCSummitStatusPanel();
	    m_frame = SCSummitMain.buildWindow(panel);
	    m_tab = panel.getHistoryTab();
	    m_table = find(m_tab, JTable.class).get(0);
	    m_status = find(m_tab, JLabel.class).get(1);
	    m_startStop = button("Start Log");
	    m_clear = button("Clear Log");
	});
    }

    /** Closes every window the test opened. */
    @After
    public void close() throws Exception {
	SwingUtilities.invokeAndWait(() -> {
	    for (Window window : Window.getWindows()) {
		window.dispose();
	    }
	});
    }

    /** The built screen: status N/A, one empty row, the hints in the status bar. */
    @Test
    public void builtScreenShowsDefaultsAndHints() throws Exception {
	assertEquals("N/A", m_status.getText());
	assertEquals(1, m_table.getRowCount());
	String[] columns = { "Date/Time", "Object Name", "State", "Cause" };
	for (int x = 0; x < columns.length; x++) {
	    assertEquals(columns[x], m_table.getColumnName(x));
	    assertEquals("", m_table.getValueAt(0, x));
	}
	Component statusBar = ((BorderLayout) m_frame.getContentPane().getLayout())
		.getLayoutComponent(BorderLayout.SOUTH);
	SwingUtilities.invokeAndWait(() -> m_clear.dispatchEvent(new MouseEvent(m_clear,
		MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false)));
	assertEquals("Click this button to clear the entries in the displayed table.",
		((JLabel) statusBar).getText());
    }

    /** Status 1, 2, 3 are named; a device error raises its popup and leaves the label. */
    @Test
    public void statusShowsNamesAndDeviceErrorRaisesPopup() throws Exception {
	String[] names = { "Active", "Standby", "Non Redundant" };
	for (int status = 1; status <= 3; status++) {
	    final Integer value = status;
	    SwingUtilities.invokeAndWait(() -> m_tab.updateSCStatus(0, value));
	    assertEquals(names[status - 1], m_status.getText());
	}
	SwingUtilities.invokeLater(() -> m_tab.updateSCStatus(1, null));
	assertTrue(popupMessage().contains("-458762"));
	assertEquals("Non Redundant", m_status.getText());
    }

    /** Events fill the empty row, then append, in GMT or host time; Clear Log empties. */
    @Test
    public void eventsFillPlaceholderThenAppendAndClearLogEmpties() throws Exception {
	SwingUtilities.invokeAndWait(() -> {
	    m_tab.updateSCSummitHistoryTable("0", "Zone1", "Up", "Power restored");
	    m_tab.updateSCSummitHistoryTable("86401", "Zone2", "Down", "Link lost");
	    m_tab.updateSCSummitHistoryTable("soon", "Zone3", "Up", "Reset");
	});
	assertEquals(3, m_table.getRowCount());
	assertEquals("1970-01-01/00:00:00", m_table.getValueAt(0, 0));
	assertEquals("Power restored", m_table.getValueAt(0, 3));
	assertEquals("1970-01-02/00:00:01", m_table.getValueAt(1, 0));
	assertEquals("Zone2", m_table.getValueAt(1, 1));
	long hostTime = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss")
		.parse((String) m_table.getValueAt(2, 0)).getTime();
	assertTrue(Math.abs(System.currentTimeMillis() - hostTime) < 60000);

	SwingUtilities.invokeAndWait(m_clear::doClick);
	assertEquals(1, m_table.getRowCount());
	assertEquals("", m_table.getValueAt(0, 0));
    }

    /** Start Log writes the screen and each event; Stop Log closes the file. */
    @Test
    public void startLogWritesScreenAndEventsUntilStopLog() throws Exception {
	File file = m_folder.newFile("history.log");
	SwingUtilities.invokeAndWait(() -> {
	    m_tab.updateSCStatus(0, 1);
	    m_tab.updateSCSummitHistoryTable("0", "Zone1", "Up", "Power restored");
	});
	startLog(file);
	assertEquals("Stop Log", m_startStop.getText());
	assertTrue(m_tab.isFileOpen());
	SwingUtilities.invokeAndWait(
		() -> m_tab.updateSCSummitHistoryTable("60", "Zone2", "Down", "Link lost"));
	String log = Files.readString(file.toPath());
	assertTrue(log.startsWith("Start Log Time is: "));
	assertTrue(log.contains("Object Name: History Screen\nSite Controller Status: Active\n"
		+ "Time/Date\tObject Name\tState\tCause\n"
		+ "1970-01-01/00:00:00\tZone1\tUp\tPower restored\t\n"));
	assertTrue(log.endsWith("1970-01-01/00:01:00\tZone2\tDown\tLink lost\n"));

	SwingUtilities.invokeAndWait(m_startStop::doClick);
	assertTrue(Files.readString(file.toPath()).contains("\nStop Log Time is: "));
	assertFalse(m_tab.isFileOpen());
	assertEquals("Start Log", m_startStop.getText());
    }

    /** A log file in a folder that doesn't exist is refused. */
    @Test
    public void logFileInMissingFolderIsRefused() throws Exception {
	startLog(new File(m_folder.getRoot(), "missing/history.log"));
	assertTrue(popupMessage().contains("-327859"));
	assertFalse(m_tab.isFileOpen());
	assertEquals("Start Log", m_startStop.getText());
    }

    /** Closing the program's window closes an open log. */
    @Test
    public void closingTheWindowClosesTheLog() throws Exception {
	File file = m_folder.newFile("history.log");
	startLog(file);
	SwingUtilities.invokeAndWait(() -> m_frame.dispatchEvent(
		new WindowEvent(m_frame, WindowEvent.WINDOW_CLOSING)));
	assertTrue(Files.readString(file.toPath()).contains("\nStop Log Time is: "));
	assertFalse(m_tab.isFileOpen());
    }

    /** Clicks Start Log and chooses the file in the file chooser. */
    private void startLog(File g_file) throws Exception {
	SwingUtilities.invokeLater(m_startStop::doClick);
	JFileChooser chooser = find(dialog(), JFileChooser.class).get(0);
	SwingUtilities.invokeAndWait(() -> {
	    chooser.setSelectedFile(g_file);
	    chooser.approveSelection();
	});
	// Waits for the click, which goes on once the chooser closes, to finish.
	SwingUtilities.invokeAndWait(() -> { });
    }

    /** Reads and closes the open error popup. */
    private String popupMessage() throws Exception {
	JDialog dialog = dialog();
	String message = (String) find(dialog, JOptionPane.class).get(0).getMessage();
	SwingUtilities.invokeAndWait(dialog::dispose);
	return message;
    }

    /** Waits for the open dialog. */
    private JDialog dialog() throws Exception {
	for (int tries = 0; tries < 100; tries++) {
	    for (Window window : Window.getWindows()) {
		if (window instanceof JDialog && window.isShowing()) {
		    return (JDialog) window;
		}
	    }
	    Thread.sleep(50);
	}
	throw new AssertionError("no dialog opened");
    }

    /** Finds the button with this text in the tab. */
    private JButton button(String g_text) {
	return find(m_tab, JButton.class).stream()
		.filter(b -> g_text.equals(b.getText())).findFirst().get();
    }

    /** Lists the components of this type in the container, depth first. */
    private static <T> List<T> find(Container g_container, Class<T> g_type) {
	List<T> found = new ArrayList<>();
	for (Component component : g_container.getComponents()) {
	    if (g_type.isInstance(component)) {
		found.add(g_type.cast(component));
	    }
	    if (component instanceof Container) {
		found.addAll(find((Container) component, g_type));
	    }
	}
	return found;
    }
}
