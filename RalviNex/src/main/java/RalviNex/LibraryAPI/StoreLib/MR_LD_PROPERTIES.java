/*
 * Holds a private copy of 32 property bytes: a reference at 0, a 16-byte name at 4, and cache
 * policies at 20 and 21. Every getter returning an array or reference builds a fresh copy.
 */
package RalviNex.LibraryAPI.StoreLib;

public class MR_LD_PROPERTIES
{
	private byte[] raw = new byte[32];

	public MR_LD_PROPERTIES(byte[] b, int off)
	{
		System.arraycopy(b, off, raw, 0, 32);
	}

	public MR_LD_REF getldRef()
	{
		return new MR_LD_REF(raw, 0);
	}

	public byte[] getname()
	{
		byte[] name = new byte[16];
		System.arraycopy(raw, 4, name, 0, 16);
		return name;
	}

	public void setname(byte[] name)
	{
		for (int i = 0; i < 16; i++)
		{
			// Keeps at most 15 name bytes and zero-fills the rest, so byte 15 is always 0; a
			// 20-byte name keeps only its first 15.
			raw[4 + i] = (i < name.length && i < 15) ? name[i] : 0;
		}
	}

	public int getdefaultCachePolicy()
	{
		return raw[20] & 0xFF;
	}

	public int getcurrentCachePolicy()
	{
		return raw[21] & 0xFF;
	}

	public void setcurrentCachePolicy(int policy)
	{
		raw[21] = (byte)policy;
	}

	public byte[] getByteArray()
	{
		return raw.clone();
	}
}
