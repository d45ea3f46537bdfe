/*
 * Base for configuration wizard pages. It gives them the engine kept in the shared wizard data and
 * a common step that stores and validates name and size.
 */
package GUI.venus.configuration;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.wizard.WizardNavigationException;
import GUI.venus.wizard.WizardPage;

public abstract class ConfigurationPage extends WizardPage
{
	protected AdvanceConfigEngine engine()
	{
		return (AdvanceConfigEngine)data.get("AdvanceConfigEngine");
	}

	protected void putNameAndSize(String name, String size) throws WizardNavigationException
	{
		data.put("name", name.trim());
		// An empty size leaves the key absent, so the engine uses all available blocks.
		data.remove("size");
		try
		{
			if (size.trim().length() > 0)
			{
				data.put("size", Long.valueOf(size.trim()));
			}
		}
		catch (NumberFormatException e)
		{
			throw new WizardNavigationException("Enter the size in blocks.");
		}
		engine().getConfiguration(data);
	}
}
