/*
 * Wraps an object cast to SASPhysicalDrive and passes its state and isFDECapable flag through
 * unchanged.
 */
package GUIHelper;

import RalviNex.SASPhysical.SASPhysicalDrive;

public class PhysicalDriveHelper
{
	private SASPhysicalDrive drive;

	public PhysicalDriveHelper(Object drive)
	{
		this.drive = (SASPhysicalDrive)drive;
	}

	public int getStatus()
	{
		return drive.getState();
	}

	public boolean isFDECapable()
	{
		return drive.isFDECapable();
	}
}
