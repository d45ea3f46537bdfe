/*
 * Lets the user pick simple or advanced configuration. Simple is enabled and preselected only when
 * isSimpleAllowed is TRUE in the data.
 */
package GUI.venus.configuration;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class ModeSelectionPage extends ConfigurationPage
{
	private JRadioButton simple = new JRadioButton("Simple: the drives are chosen for you");
	private JRadioButton advanced = new JRadioButton("Advanced: choose the drives and settings");

	protected void build()
	{
		ButtonGroup group = new ButtonGroup();
		group.add(simple);
		group.add(advanced);
		simple.setEnabled(Boolean.TRUE.equals(data.get("isSimpleAllowed")));
		simple.setSelected(simple.isEnabled());
		advanced.setSelected(!simple.isEnabled());
		add(simple);
		add(advanced);
	}

	public int next()
	{
		data.put("simple", Boolean.valueOf(simple.isSelected()));
		// The choice is 0 when any drive group has free blocks; otherwise it is 1 for simple and 2
		// for advanced.
		if (!engine().getFreeArrays().isEmpty())
		{
			return 0;
		}
		return simple.isSelected() ? 1 : 2;
	}
}
