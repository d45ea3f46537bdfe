package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * A controller event (32 bytes): seqNum int at 0, code int at 8, argType at 12, the
 * arguments from 16. argType 0 carries no argument, 1 a virtual drive, 7 a virtual drive and its
 * progress.
 */
public class MR_EVT_DETAIL
{
	public static final int SIZE = 32;
	private int seqNum;
	private int code;
	private byte argType;
	private args_MR_EVT_DETAIL args;

	public MR_EVT_DETAIL(byte[] b, int off)
	{
		seqNum = NetworkToJavaConverter.byteArrayToInt(b, off);
		code = NetworkToJavaConverter.byteArrayToInt(b, off + 8);
		argType = b[off + 12];
		args = new args_MR_EVT_DETAIL(b, off + 16);
	}

	public int getseqNum()
	{
		return seqNum;
	}

	public int getcode()
	{
		return code;
	}

	public byte getargType()
	{
		return argType;
	}

	public args_MR_EVT_DETAIL getargs_MR_EVT_DETAIL1()
	{
		return args;
	}
}
