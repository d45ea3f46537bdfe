/*
 * Final wizard page: shows the configuration text the engine builds from the wizard data and, on
 * next, sends it to the adapter with CONFIG_ADD.
 */
package GUI.venus.configuration;

import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ConfigurationSummaryPage extends ConfigurationPage
{
	protected void build()
	{
		String text;
		try
		{
			text = engine().getConfiguration(data);
		}
		catch (WizardNavigationException e)
		{
			// An invalid configuration shows its error message in place of the summary.
			text = e.getMessage();
		}
		JTextArea summary = new JTextArea(text);
		summary.setEditable(false);
		add(new JScrollPane(summary));
	}

	public int next() throws WizardNavigationException
	{
		SASAdapter adapter = (SASAdapter)((AdapterHelper)data.get("AdapterHelper")).getDeviceObject();
		try
		{
			adapter.fireConfigOperation(new OperationDetails(SASAdapter.CONFIG_ADD, engine().getConfiguration(data)));
		}
		catch (VKOperationFailedException e)
		{
			// A refusal by the controller becomes a navigation error, so the wizard shows it and
			// stays on this page.
			throw new WizardNavigationException("The controller refused the configuration (status " + e.getStatus() + ").");
		}
		return 0;
	}
}
