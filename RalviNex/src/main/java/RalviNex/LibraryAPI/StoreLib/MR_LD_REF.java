/*
 * Copies a 4-byte reference: the target ID is byte 0 read unsigned (0 to 255), and the sequence
 * number is a short at offset 2.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_LD_REF
{
	private byte[] raw = new byte[4];

	public MR_LD_REF(byte[] b, int off)
	{
		System.arraycopy(b, off, raw, 0, 4);
	}

	public short gettargetId()
	{
		return (short)(raw[0] & 0xFF);
	}

	public short getseqNum()
	{
		return NetworkToJavaConverter.byteArrayToShort(raw, 2);
	}

	public byte[] getByteArray()
	{
		return raw.clone();
	}
}
