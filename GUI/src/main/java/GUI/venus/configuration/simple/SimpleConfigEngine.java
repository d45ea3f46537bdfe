/*
 * Engine for simple mode that picks the drives itself: the first minimumDrives(level) unconfigured
 * drives in adapter order, such as three of five for RAID 5. It throws an error when too few
 * exist.
 */
package GUI.venus.configuration.simple;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;

import java.util.Vector;

public class SimpleConfigEngine extends AdvanceConfigEngine
{
	public SimpleConfigEngine(AdapterHelper adapter)
	{
		super(adapter);
	}

	public Vector chooseDrives(int level) throws WizardNavigationException
	{
		Vector drives = getUnconfiguredDrives();
		if (drives.size() < minimumDrives(level))
		{
			throw new WizardNavigationException("RAID " + level + " needs " + minimumDrives(level) + " unconfigured drives; there are " + drives.size() + ".");
		}
		drives.setSize(minimumDrives(level));
		return drives;
	}
}
