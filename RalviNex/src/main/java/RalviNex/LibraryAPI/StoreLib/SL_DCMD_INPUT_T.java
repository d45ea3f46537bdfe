/*
 * Builds a 32-byte command block on a copy of the input: the opcode int at 0, the flags byte at 4
 * (the char's low 8 bits), the transfer length int at 8, and the mailbox ints from 12.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class SL_DCMD_INPUT_T
{
	private byte[] raw = new byte[32];

	public SL_DCMD_INPUT_T(byte[] b, int off)
	{
		System.arraycopy(b, off, raw, 0, 32);
	}

	public void setopCode(int opCode)
	{
		NetworkToJavaConverter.intToByteArray(opCode, raw, 0);
	}

	public void setflags(char flags)
	{
		raw[4] = (byte)flags;
	}

	public void setdataTransferLength(int length)
	{
		NetworkToJavaConverter.intToByteArray(length, raw, 8);
	}

	public void setmbox(int[] mbox)
	{
		// Writes at most three mailbox ints, at 12, 16 and 20; any extra entries are ignored.
		for (int i = 0; i < mbox.length && i < 3; i++)
		{
			NetworkToJavaConverter.intToByteArray(mbox[i], raw, 12 + 4 * i);
		}
	}

	public byte[] getByteArray()
	{
		return raw.clone();
	}
}
