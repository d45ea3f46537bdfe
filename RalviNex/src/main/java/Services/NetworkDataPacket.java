/*
 * Carries one byte array by reference, so a reply written into that array is what getDataBuffer
 * later returns.
 */
package Services;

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
