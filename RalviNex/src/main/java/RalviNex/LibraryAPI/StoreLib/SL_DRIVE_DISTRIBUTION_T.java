/*
 * Decodes a 132-byte map: a count at 0, then sixteen 8-byte entries from offset 4. All sixteen
 * entries are decoded whatever the count, and LogicalDriveHelper scans only the first count of
 * them.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class SL_DRIVE_DISTRIBUTION_T
{
	public static final int SIZE = 132;
	private int mappedDevicesCount;
	private SL_MAPPED_DRIVE_INFO_T[] mappedDriveInfo = new SL_MAPPED_DRIVE_INFO_T[16];

	public SL_DRIVE_DISTRIBUTION_T(byte[] b, int off)
	{
		mappedDevicesCount = NetworkToJavaConverter.byteArrayToInt(b, off);
		for (int i = 0; i < mappedDriveInfo.length; i++)
		{
			mappedDriveInfo[i] = new SL_MAPPED_DRIVE_INFO_T(b, off + 4 + 8 * i);
		}
	}

	public int getmappedDevicesCount()
	{
		return mappedDevicesCount;
	}

	public SL_MAPPED_DRIVE_INFO_T[] getmappedDriveInfo()
	{
		return mappedDriveInfo;
	}
}
