package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * An operation's progress (4 bytes): progress at 0 as a fraction of 0xFFFF, elapsedSecs at 2.
 */
public class MR_PROGRESS
{
	private int progress;
	private int elapsedSecs;

	public MR_PROGRESS(byte[] b, int off)
	{
		progress = NetworkToJavaConverter.byteArrayToShort(b, off) & 0xFFFF;
		elapsedSecs = NetworkToJavaConverter.byteArrayToShort(b, off + 2) & 0xFFFF;
	}

	public int getprogress()
	{
		return progress;
	}

	public int getelapsedSecs()
	{
		return elapsedSecs;
	}
}
