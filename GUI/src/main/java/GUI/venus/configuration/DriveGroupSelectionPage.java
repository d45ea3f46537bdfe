/*
 * Lets the user place the virtual drive in the free space of an existing drive group or create a
 * new group. Creation is offered only when unconfigured drives exist.
 */
package GUI.venus.configuration;

import GUI.venus.wizard.WizardNavigationException;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

public class DriveGroupSelectionPage extends ConfigurationPage
{
	private JRadioButton existing = new JRadioButton("Use the free space of drive group:", true);
	private JComboBox groups;
	private JRadioButton create = new JRadioButton("Create a new drive group");

	protected void build()
	{
		groups = new JComboBox(engine().getFreeArrays());
		ButtonGroup group = new ButtonGroup();
		group.add(existing);
		group.add(create);
		create.setEnabled(!engine().getUnconfiguredDrives().isEmpty());
		add(existing);
		add(groups);
		add(create);
	}

	public int next() throws WizardNavigationException
	{
		// Choices are 0 or 1 in simple mode and 2 or 3 otherwise, the higher one when creating a
		// group.
		int choice = Boolean.TRUE.equals(data.get("simple")) ? 0 : 2;
		// Removing raidLevel lets the engine take the level from the chosen group's spans.
		data.remove("raidLevel");
		if (create.isSelected())
		{
			data.remove("arrayRef");
			return choice + 1;
		}
		data.put("arrayRef", groups.getSelectedItem());
		engine().getConfiguration(data);
		return choice;
	}
}
