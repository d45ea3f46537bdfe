/*
 * Reads a short at off as unsigned, so a stored -1 gives 65535.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_PROGRESS
{
	private int progress;

	public MR_PROGRESS(byte[] b, int off)
	{
		progress = NetworkToJavaConverter.byteArrayToShort(b, off) & 0xFFFF;
	}

	public int getprogress()
	{
		return progress;
	}
}
