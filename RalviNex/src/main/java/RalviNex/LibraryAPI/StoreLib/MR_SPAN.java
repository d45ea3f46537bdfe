/*
 * Decodes a 24-byte span: the start block and block count as longs at 0 and 8, and the array
 * reference as a short at 16. Bytes 18 to 23 are not read.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_SPAN
{
	private long startBlock;
	private long numBlocks;
	private short arrayRef;

	public MR_SPAN(byte[] b, int off)
	{
		startBlock = NetworkToJavaConverter.byteArrayToLong(b, off);
		numBlocks = NetworkToJavaConverter.byteArrayToLong(b, off + 8);
		arrayRef = NetworkToJavaConverter.byteArrayToShort(b, off + 16);
	}

	public long getstartBlock()
	{
		return startBlock;
	}

	public long getnumBlocks()
	{
		return numBlocks;
	}

	public short getarrayRef()
	{
		return arrayRef;
	}
}
