/*
 * Copies 32 parameter bytes and exposes five of them as signed bytes, at offsets 0, 1, 2, 5 and 6.
 */
package RalviNex.LibraryAPI.StoreLib;

public class MR_LD_PARAMETERS
{
	private byte[] raw = new byte[32];

	public MR_LD_PARAMETERS(byte[] b, int off)
	{
		System.arraycopy(b, off, raw, 0, 32);
	}

	public byte getPRL()
	{
		return raw[0];
	}

	public byte getRLQ()
	{
		return raw[1];
	}

	public byte getSRL()
	{
		return raw[2];
	}

	public byte getspanDepth()
	{
		return raw[5];
	}

	public byte getstate()
	{
		return raw[6];
	}
}
