/*
 * Base for wizard pages, laid out as a one-column grid. init stores the shared data before build
 * runs, so build can read it.
 */
package GUI.venus.wizard;

import java.awt.GridLayout;
import java.util.HashMap;

import javax.swing.JPanel;

public abstract class WizardPage extends JPanel
{
	protected HashMap data;

	public WizardPage()
	{
		super(new GridLayout(0, 1));
	}

	public void init(HashMap data)
	{
		this.data = data;
		build();
	}

	protected abstract void build();

	public abstract int next() throws WizardNavigationException;
}
