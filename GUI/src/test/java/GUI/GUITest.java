/*
 * Drives the Swing GUI end to end against a local controller server built from an edited text
 * description. Tests click menu items and buttons and answer option panes found among the open
 * windows, then check the results through the SASAdapter. Each test calls start first. close runs
 * after every test, and also mid-test before a second start, to dispose of all windows and stop
 * the server. Dialogs open asynchronously on the event thread, so the helpers poll for them
 * instead of assuming they are already showing.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import RalviNex.LibraryAPI.StoreLib.MR_PR_PROPERTIES;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

import stubs.ControllerStandIn;

public class GUITest
{
	/**
	 * Integer 0 closes a confirm dialog as either OK or YES, because OK_OPTION and YES_OPTION are
	 * both 0.
	 */
	static final Integer OK = Integer.valueOf(JOptionPane.OK_OPTION);
	ControllerStandIn standIn;
	SASAdapter adapter;

	void start(String... edits) throws Exception
	{
		String text = new String(Files.readAllBytes(Paths.get("../stubs/controller.txt")));
		// edits come in pairs of literal find and replace strings, applied in order; start() with
		// no edits uses the template as it is.
		for (int i = 0; i < edits.length; i += 2)
		{
			text = text.replace(edits[i], edits[i + 1]);
		}
		// The edited text goes to a temp file, so the shared template stays unchanged, and the
		// server is given that file's path.
		File file = File.createTempFile("controller", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), text.getBytes());
		standIn = new ControllerStandIn(0, file.getPath());
		standIn.start();
		// The address is built from the server's getPort, and the first adapter of the connected
		// server is kept for the assertions.
		adapter = (SASAdapter)VivaldiStartupDialog.connect("localhost:" + standIn.getPort()).getServerHelper().getAdapters().get(0);
	}

	@After
	public void close() throws Exception
	{
		// Disposal runs on the event thread, and the call waits for it to finish, so no window
		// from this test is found by the next one. Clearing mainScreen afterwards keeps a later
		// test from reaching the old screen.
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++)
				{
					windows[i].dispose();
				}
			}
		});
		VivaldiStartupDialog.mainScreen = null;
		standIn.close();
	}

	/**
	 * Depth-first walk that appends visible components of the given type in tree order. An
	 * invisible container is still searched, so its visible children are still collected.
	 */
	static ArrayList all(Container container, Class type, ArrayList found)
	{
		for (int i = 0; i < container.getComponentCount(); i++)
		{
			Component c = container.getComponent(i);
			if (type.isInstance(c) && c.isVisible())
			{
				found.add(c);
			}
			if (c instanceof Container)
			{
				all((Container)c, type, found);
			}
		}
		return found;
	}

	static ArrayList in(Class type) throws Exception
	{
		// Polls every 100 ms, up to 100 times (about 10 seconds), for a showing JDialog that holds
		// a visible component of the type. Windows are tried from the end of getWindows backwards,
		// and the first match returns its components.
		for (int t = 0; t < 100; t++, Thread.sleep(100))
		{
			Window[] windows = Window.getWindows();
			for (int i = windows.length - 1; i >= 0; i--)
			{
				ArrayList found = all(windows[i], type, new ArrayList());
				if (windows[i] instanceof JDialog && windows[i].isShowing() && !found.isEmpty())
				{
					return found;
				}
			}
		}
		throw new AssertionError("no dialog");
	}

	/**
	 * Rebuilds the controller menu and lists each item's text, with " (disabled)" appended when
	 * the item is disabled. It clicks the item whose text equals click; with null it only lists.
	 */
	ArrayList menu(String click) throws Exception
	{
		ArrayList items = new ArrayList();
		JMenu menu = VivaldiStartupDialog.mainScreen.populateControllerMenu();
		for (int i = 0; i < menu.getItemCount(); i++)
		{
			items.add(menu.getItem(i).getText() + (menu.getItem(i).isEnabled() ? "" : " (disabled)"));
			if (menu.getItem(i).getText().equals(click))
			{
				press(menu.getItem(i));
			}
		}
		return items;
	}

	static void press(final AbstractButton button) throws Exception
	{
		// The click is queued with invokeLater, not run with invokeAndWait, because a click that
		// opens a modal dialog does not return until the dialog closes. The empty invokeAndWait
		// then returns once the event thread, or the modal dialog's own event loop, has handled
		// everything queued before it.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				button.doClick();
			}
		});
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
			}
		});
	}

	static void press(String text) throws Exception
	{
		ArrayList buttons = in(AbstractButton.class);
		for (int i = 0; i < buttons.size(); i++)
		{
			// Clicks every visible button in the found dialog whose text starts with text, not
			// just the first one.
			if (((AbstractButton)buttons.get(i)).getText().startsWith(text))
			{
				press((AbstractButton)buttons.get(i));
			}
		}
	}

	/** Fills the last message's text fields, ticks its boxes, closes it with value and returns its text. */
	static String answer(final Object value, String... fields) throws Exception
	{
		final JOptionPane pane = (JOptionPane)in(JOptionPane.class).get(0);
		ArrayList texts = all(pane, JTextComponent.class, new ArrayList());
		// Strings fill text components in tree order, so the nth string goes into the nth field
		// found; more strings than fields would throw.
		for (int i = 0; i < fields.length; i++)
		{
			((JTextComponent)texts.get(i)).setText(fields[i]);
		}
		ArrayList boxes = all(pane, JCheckBox.class, new ArrayList());
		for (int i = 0; i < boxes.size(); i++)
		{
			((AbstractButton)boxes.get(i)).setSelected(true);
		}
		// The message is read before closing, because it is what the method returns.
		Object message = pane.getMessage();
		// Setting the pane's value from a fake button's doClick makes the change on the event
		// thread through press. A JOptionPane shown by showXxxDialog closes when its value
		// changes, and a String value makes showOptionDialog return the index of the matching
		// option.
		press(new JButton()
		{
			public void doClick()
			{
				pane.setValue(value);
			}
		});
		// An Object[] message prints as a list of each part's toString, so prompts and components
		// appear together.
		return message instanceof Object[] ? Arrays.asList((Object[])message).toString() : message.toString();
	}

	static void chooseFile(File file) throws Exception
	{
		// After approveSelection, pressing a plain JButton only waits for events queued by the
		// chooser to be handled.
		JFileChooser chooser = (JFileChooser)in(JFileChooser.class).get(0);
		chooser.setSelectedFile(file);
		chooser.approveSelection();
		press(new JButton());
	}

	int lds()
	{
		// Counts the adapter's cached logical drives as of its latest refresh.
		return adapter.getSASObjectsArrayList(SASAdapter.TYPE_LOGICAL_DRIVE).size();
	}

	@Test
	public void startsAndShowsTheController() throws Exception
	{
		// An empty address and an unreachable port are each expected to open a message starting
		// with one of the two phrases below, answered with OK, before the real connection is made.
		String[] addresses = {"", "localhost:1"};
		for (int i = 0; i < 2; i++)
		{
			final String address = addresses[i];
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					VivaldiStartupDialog.connect(address);
				}
			});
			assertTrue(answer(OK).matches("(Enter the server|Cannot connect to localhost:1).*"));
		}
		start();
		adapter.getLogicalDrive((short)2).fireOperation(new OperationDetails(10, null));
		// The sleep spans three of the adapter's 500 ms event polls before the screen labels are
		// read.
		Thread.sleep(1500);
		ArrayList labels = all(VivaldiStartupDialog.mainScreen.getContentPane(), JLabel.class, new ArrayList());
		// Label indexes follow the content pane's tree order, so a layout change moves them.
		assertEquals("Product Name: RAID_SAS_8i", ((JLabel)labels.get(0)).getText());
		assertEquals("Virtual Drives: 2", ((JLabel)labels.get(5)).getText());
		assertTrue(all(VivaldiStartupDialog.mainScreen, JButton.class, new ArrayList()).toString().contains("text=Go,"));
	}

	@Test
	public void menuFollowsTheControllerState() throws Exception
	{
		start();
		assertEquals("[Create Virtual Drive..., Scan For Foreign Configuration, Add Configuration from file, Save Configuration to file, "
					 + "Clear Configuration, Manage Preserved Cache (disabled), Enable..., Show Progress, Set Patrol Read Properties...]", menu(null).toString());
		close();
		// Four edit pairs change the template. The expected menu then loses Scan For Foreign
		// Configuration, Save Configuration to file and Set Patrol Read Properties..., enables
		// Manage Preserved Cache, and shows Disable... and Change Security Settings....
		start("foreignImport=1 patrolRead=1", "", "keyAssigned=0", "keyAssigned=1", "pd id=5", "pd id=5 state=20", "bgi=40", "bgi=40 pinned=1");
		assertEquals("[Create Virtual Drive..., Add Configuration from file, Clear Configuration, Manage Preserved Cache, Disable..., Change Security Settings..., Show Progress]", menu(null).toString());
	}

	@Test
	public void createsAVirtualDrive() throws Exception
	{
		start();
		menu("Create Virtual Drive...");
		press("Next");
		press("Create a new drive group");
		press("Next");
		JComboBox level = (JComboBox)in(JComboBox.class).get(0);
		// Level index 2 is expected to be refused with a message starting "RAID 5 needs 3"; index
		// 0 then passes, and the new drive is checked as ID 3 with size 2000000.
		level.setSelectedIndex(2);
		press("Next");
		assertTrue(answer(OK).startsWith("RAID 5 needs 3"));
		level.setSelectedIndex(0);
		((JTextComponent)in(JTextComponent.class).get(0)).setText("New_One");
		press("Next");
		press("Finish");
		assertEquals(4, lds());
		assertEquals("New_One", adapter.getLogicalDrive((short)3).getName());
		assertEquals(2000000, adapter.getLogicalDrive((short)3).getSize());
	}

	@Test
	public void importsAndClearsForeignConfiguration() throws Exception
	{
		start();
		menu("Scan For Foreign Configuration");
		assertEquals("No foreign configuration was found.", answer(OK));
		close();
		// The edit inserts a foreign array line and a foreign drive line just before the osmap
		// line. Answering with the string "Import" picks option 0, and drive 5 is then expected to
		// be named Old.
		start("osmap", "array ref=2 pds=5 foreign=1\nld target=5 seq=1 name=Old prl=0 spans=2:0:1000 foreign=1\nosmap");
		menu("Scan For Foreign Configuration");
		assertTrue(answer("Import").contains("name=Old"));
		assertEquals("Old", adapter.getLogicalDrive((short)5).getName());
	}

	@Test
	public void savesClearsAndAddsConfiguration() throws Exception
	{
		start();
		menu("Clear Configuration");
		// With the template's OS map, Clear Configuration is expected to refuse with a message
		// mentioning the OS drive; after the map is changed to ld=7, the clear goes through.
		assertTrue(answer(OK).contains("OS drive"));
		close();
		start("osmap ld=0", "osmap ld=7");
		File file = File.createTempFile("config", ".txt");
		file.deleteOnExit();
		menu("Save Configuration to file");
		chooseFile(file);
		menu("Clear Configuration");
		answer(OK);
		assertEquals(0, lds());
		menu("Add Configuration from file");
		chooseFile(file);
		assertEquals(3, lds());
		// Adding the same saved file a second time is expected to fail with a message box.
		menu("Add Configuration from file");
		chooseFile(file);
		assertEquals("Add configuration failed", answer(OK));
		((SASServer)adapter.parent()).close();
		menu("Clear Configuration");
		assertTrue(answer(OK).startsWith("Clear Configuration failed"));
	}

	@Test
	public void managesCacheSecurityPatrolReadAndProgress() throws Exception
	{
		start("bgi=40", "bgi=40 pinned=1", "array ref=1", "array ref=1 secured=1");
		// (?s) lets .* cross line breaks in the progress text, while each expected line still ends
		// with a newline.
		assertTrue(GroupShowProgressDialog.getProgressText(VivaldiStartupDialog.mainScreen.getServerHelper())
				   .matches("(?s).*Data: Background Initialization 40%\n.*Scratch: Consistency Check 25%\n"));
		menu("Manage Preserved Cache");
		answer(OK);
		assertEquals(0, adapter.getInformation().getCacheIsPinned());
		menu("Enable...");
		// Mismatched passphrases close the security dialog with its text, then raise the error
		// box. The dialog reopens with its fields kept, and the third answer supplies matching
		// values.
		assertTrue(answer(OK, "key", "secret", "other").contains("Security key"));
		assertTrue(answer(OK).startsWith("Enter a key identifier"));
		answer(OK, "key", "secret", "secret");
		assertEquals(1, adapter.getInformation().getsecurityKeyAssigned());
		menu("Disable...");
		assertTrue(answer(OK).endsWith("secured: 1"));
		menu("Set Patrol Read Properties...");
		// The first field is refused at 9 with a range message and accepted at 2; the values 2 and
		// 24 are then read back through OP_PATROL_READ.
		answer(OK, "9", "24");
		assertEquals("A value is out of range.", answer(OK));
		answer(OK, "2", "24");
		OperationDetails od = new OperationDetails(SASAdapter.OP_PATROL_READ, null);
		adapter.fireOperation(od);
		assertEquals(2, ((MR_PR_PROPERTIES)od.getParam()).getmaxPD());
		assertEquals(24, ((MR_PR_PROPERTIES)od.getParam()).getexecFreq());
	}
}
