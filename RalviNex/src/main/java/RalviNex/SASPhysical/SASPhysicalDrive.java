/*
 * Decodes one drive record from a reply buffer: the device id at off and the state at off + 2,
 * both little-endian shorts, the FDE flag as any non-zero byte at off + 4, and the size as a long
 * at off + 8.
 */
package RalviNex.SASPhysical;

import Services.NetworkToJavaConverter;

public class SASPhysicalDrive
{
	public static final int STATE_UNCONFIGURED_GOOD = 0;
	private short deviceId;
	private short state;
	private boolean fdeCapable;
	private long size;

	public SASPhysicalDrive(byte[] b, int off)
	{
		deviceId = NetworkToJavaConverter.byteArrayToShort(b, off);
		state = NetworkToJavaConverter.byteArrayToShort(b, off + 2);
		fdeCapable = b[off + 4] != 0;
		size = NetworkToJavaConverter.byteArrayToLong(b, off + 8);
	}

	public short getDeviceId()
	{
		return deviceId;
	}

	public short getState()
	{
		return state;
	}

	public boolean isFDECapable()
	{
		return fdeCapable;
	}

	public long getSize()
	{
		return size;
	}
}
