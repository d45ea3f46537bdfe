/*
 * Decodes logical drive information: the configuration in the first 256 bytes, the size as a long
 * at 256, and the progress block from 264.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_LD_INFO
{
	private MR_LD_CONFIG ldConfig;
	private long size;
	private MR_LD_PROGRESS progInfo;

	public MR_LD_INFO(byte[] b, int off)
	{
		ldConfig = new MR_LD_CONFIG(b, off);
		size = NetworkToJavaConverter.byteArrayToLong(b, off + 256);
		progInfo = new MR_LD_PROGRESS(b, off + 264);
	}

	public MR_LD_CONFIG getldConfig()
	{
		return ldConfig;
	}

	public long getsize()
	{
		return size;
	}

	public MR_LD_PROGRESS getprogInfo()
	{
		return progInfo;
	}
}
