/*
 * Decodes an 8-byte map entry: the drive ID as a short at 0 and the OS drive number as an int at
 * 4. Bytes 2 and 3 are skipped.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class SL_MAPPED_DRIVE_INFO_T
{
	private short driveId;
	private int osDriveNumber;

	public SL_MAPPED_DRIVE_INFO_T(byte[] b, int off)
	{
		driveId = NetworkToJavaConverter.byteArrayToShort(b, off);
		osDriveNumber = NetworkToJavaConverter.byteArrayToInt(b, off + 4);
	}

	public short getdriveId()
	{
		return driveId;
	}

	public int getosDriveNumber()
	{
		return osDriveNumber;
	}
}
