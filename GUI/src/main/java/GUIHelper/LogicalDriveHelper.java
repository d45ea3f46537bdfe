/*
 * Wraps an object cast to SASLogicalDrive and reports whether its ID equals the driveId of any of
 * the first getmappedDevicesCount entries in a drive distribution map.
 */
package GUIHelper;

import RalviNex.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import RalviNex.SASLogical.SASLogicalDrive;

public class LogicalDriveHelper
{
	private SASLogicalDrive drive;

	public LogicalDriveHelper(Object drive)
	{
		this.drive = (SASLogicalDrive)drive;
	}

	public boolean isOSDrive(SL_DRIVE_DISTRIBUTION_T map)
	{
		for (int i = 0; i < map.getmappedDevicesCount(); i++)
		{
			if (map.getmappedDriveInfo()[i].getdriveId() == drive.getID())
			{
				return true;
			}
		}
		return false;
	}
}
