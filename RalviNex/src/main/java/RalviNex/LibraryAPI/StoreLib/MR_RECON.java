/*
 * Keeps a private 136-byte copy and hands it out only as a clone.
 */
package RalviNex.LibraryAPI.StoreLib;

public class MR_RECON
{
	private byte[] raw = new byte[136];

	public MR_RECON(byte[] b, int off)
	{
		System.arraycopy(b, off, raw, 0, 136);
	}

	public byte[] getByteArray()
	{
		return raw.clone();
	}
}
