package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * A command packet: a 44-byte header, then length bytes of data. Header: status int at 0
 * (the reply's), command type at 4, opcode at 5, controller id int at 8, the 8-byte mailbox at
 * 12, the 8-byte flag buffer at 20, the data length int at 28.
 */
public class SimpleCommandPacket
{
	public static final int HEADER_SIZE = 44;
	private byte[] packet;

	public SimpleCommandPacket(byte cmdType, byte opcode, int ctrlId, byte[] mbox, int length)
	{
		this(cmdType, opcode, ctrlId, mbox, null, length, null);
	}

	public SimpleCommandPacket(byte cmdType, byte opcode, int ctrlId, byte[] mbox, byte[] flags, int length, byte[] cmdData)
	{
		packet = new byte[HEADER_SIZE + length];
		packet[4] = cmdType;
		packet[5] = opcode;
		NetworkToJavaConverter.intToByteArray(ctrlId, packet, 8);
		if (mbox != null)
		{
			System.arraycopy(mbox, 0, packet, 12, 8);
		}
		if (flags != null)
		{
			System.arraycopy(flags, 0, packet, 20, 8);
		}
		NetworkToJavaConverter.intToByteArray(length, packet, 28);
		if (cmdData != null)
		{
			System.arraycopy(cmdData, 0, packet, HEADER_SIZE, Math.min(length, cmdData.length));
		}
	}

	public byte[] getByteArray()
	{
		return packet;
	}
}
