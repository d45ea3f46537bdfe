/*
 * Decodes a partition count at 0, then eight pairs of start block and block count as longs, 16
 * bytes per pair from offset 4. All eight pairs are read whatever the count, and the getters
 * return the object's own arrays.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class SL_PARTITION_INFO_T
{
	public static final int SIZE = 132;
	private int numPartitions;
	private long[] startBlock = new long[8];
	private long[] numBlocks = new long[8];

	public SL_PARTITION_INFO_T(byte[] b, int off)
	{
		numPartitions = NetworkToJavaConverter.byteArrayToInt(b, off);
		for (int i = 0; i < 8; i++)
		{
			startBlock[i] = NetworkToJavaConverter.byteArrayToLong(b, off + 4 + 16 * i);
			numBlocks[i] = NetworkToJavaConverter.byteArrayToLong(b, off + 12 + 16 * i);
		}
	}

	public int getnumPartitions()
	{
		return numPartitions;
	}

	public long[] getstartBlock()
	{
		return startBlock;
	}

	public long[] getnumBlocks()
	{
		return numBlocks;
	}
}
