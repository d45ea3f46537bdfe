/*
 * Advanced page for defining a new drive group from selected unconfigured drives and a RAID level.
 * On next it stores them and validates through the engine.
 */
package GUI.venus.configuration.advanced;

import GUI.venus.configuration.ConfigurationPage;
import GUI.venus.wizard.WizardNavigationException;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class DriveGroupCreationPage extends ConfigurationPage
{
	private JList drives;
	private JComboBox level = new JComboBox(AdvanceConfigEngine.RAID_LEVELS);

	protected void build()
	{
		drives = new JList(engine().getUnconfiguredDrives());
		add(new JLabel("Unconfigured drives:"));
		add(new JScrollPane(drives));
		add(new JLabel("RAID level:"));
		add(level);
	}

	public int next() throws WizardNavigationException
	{
		// Clearing arrayRef makes the engine build a new group from pds. For example, RAID 5 with
		// two drives selected is rejected as needing at least 3.
		data.remove("arrayRef");
		data.put("pds", new Vector(drives.getSelectedValuesList()));
		data.put("raidLevel", level.getSelectedItem());
		engine().getConfiguration(data);
		return 0;
	}
}
