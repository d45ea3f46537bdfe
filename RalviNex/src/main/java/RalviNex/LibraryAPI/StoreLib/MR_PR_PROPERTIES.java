/*
 * Holds a private copy of 16 bytes returned by SASAdapter for OP_PATROL_READ: opMode and maxPD are
 * single bytes at 0 and 1, and execFreq is an int at 4. The setters truncate to a byte, so
 * setmaxPD(300) reads back as 44.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_PR_PROPERTIES
{
	private byte[] raw = new byte[16];

	public MR_PR_PROPERTIES(byte[] b, int off)
	{
		System.arraycopy(b, off, raw, 0, 16);
	}

	public int getopMode()
	{
		return raw[0];
	}

	public void setopMode(int opMode)
	{
		raw[0] = (byte)opMode;
	}

	public int getmaxPD()
	{
		return raw[1];
	}

	public void setmaxPD(int maxPD)
	{
		raw[1] = (byte)maxPD;
	}

	public int getexecFreq()
	{
		return NetworkToJavaConverter.byteArrayToInt(raw, 4);
	}

	public void setexecFreq(int execFreq)
	{
		NetworkToJavaConverter.intToByteArray(execFreq, raw, 4);
	}

	public byte[] getByteArray()
	{
		return raw.clone();
	}
}
