package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Names a virtual drive (4 bytes): targetId at 0, seqNum short at 2.
 */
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
		return (byte[])raw.clone();
	}
}
