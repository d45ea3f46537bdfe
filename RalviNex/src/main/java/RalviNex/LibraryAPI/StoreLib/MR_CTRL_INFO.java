/*
 * Holds a private copy of a 96-byte controller record and decodes a field on each call. Text
 * fields are fixed slices trimmed of NULs and spaces, numbers are read via NetworkToJavaConverter,
 * flag words are read via the two operations classes, and two flags are single bytes.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_CTRL_INFO
{
	public static final int SIZE = 96;
	private byte[] raw = new byte[SIZE];

	public MR_CTRL_INFO(byte[] b, int off)
	{
		// b must hold 96 bytes from off, or arraycopy throws.
		System.arraycopy(b, off, raw, 0, SIZE);
	}

	public String getproductName()
	{
		return new String(raw, 0, 32).trim();
	}

	public String getserialNo()
	{
		return new String(raw, 32, 16).trim();
	}

	public String getfwVersion()
	{
		return new String(raw, 48, 16).trim();
	}

	public long getsasAddress()
	{
		return NetworkToJavaConverter.byteArrayToLong(raw, 64);
	}

	public short getpdPresentCount()
	{
		return NetworkToJavaConverter.byteArrayToShort(raw, 72);
	}

	public short getldPresentCount()
	{
		return NetworkToJavaConverter.byteArrayToShort(raw, 74);
	}

	public adapterOperations_MR_CTRL_INFO getadapterOperations_MR_CTRL_INFO()
	{
		return new adapterOperations_MR_CTRL_INFO(raw, 76);
	}

	public ldOperations_MR_CTRL_INFO getldOperations_MR_CTRL_INFO()
	{
		return new ldOperations_MR_CTRL_INFO(raw, 80);
	}

	public int getCacheIsPinned()
	{
		// This and the next flag return a signed byte, so a stored value above 127 reads back
		// negative.
		return raw[84];
	}

	public int getsecurityKeyAssigned()
	{
		return raw[85];
	}
}
