/*
 * Simple-mode page for RAID level, name and size. On next it lets the simple engine choose the
 * drives and then validates the whole configuration.
 */
package GUI.venus.configuration.simple;

import GUI.venus.configuration.ConfigurationPage;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.wizard.WizardNavigationException;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class VirtualDriveSettingsPage extends ConfigurationPage
{
	private JComboBox level = new JComboBox(AdvanceConfigEngine.RAID_LEVELS);
	private JTextField name = new JTextField("VD");
	private JTextField size = new JTextField();

	protected void build()
	{
		add(new JLabel("RAID level:"));
		add(level);
		add(new JLabel("Name:"));
		add(name);
		add(new JLabel("Size in blocks (empty: all):"));
		add(size);
	}

	public int next() throws WizardNavigationException
	{
		Integer raidLevel = (Integer)level.getSelectedItem();
		data.put("raidLevel", raidLevel);
		// The drive choice throws when too few unconfigured drives exist, stopping before name and
		// size are stored. The engine builds a new group from pds only while arrayRef is absent
		// from the data.
		data.put("pds", ((SimpleConfigEngine)data.get("SimpleConfigEngine")).chooseDrives(raidLevel.intValue()));
		putNameAndSize(name.getText(), size.getText());
		return 0;
	}
}
