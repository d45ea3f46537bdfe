package Services;

/**
 * A command packet on its way to the server; the reply is written back into the same buffer.
 */
public class NetworkDataPacket
{
	private byte[] dataBuffer;

	public NetworkDataPacket(byte[] data)
	{
		dataBuffer = data;
	}

	public byte[] getDataBuffer()
	{
		return dataBuffer;
	}
}
