/*
 * Decodes one 32-byte event record: the code as an int at offset 8, the argument type byte at 12,
 * and the arguments from 16. Bytes 0 to 7 and 13 to 15 are skipped.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_EVT_DETAIL
{
	public static final int SIZE = 32;
	private int code;
	private byte argType;
	private args_MR_EVT_DETAIL args;

	public MR_EVT_DETAIL(byte[] b, int off)
	{
		code = NetworkToJavaConverter.byteArrayToInt(b, off + 8);
		argType = b[off + 12];
		args = new args_MR_EVT_DETAIL(b, off + 16);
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
