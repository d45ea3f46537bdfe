/*
 * Opens a TCP link to the server, learns its adapters and carries every command packet. Commands
 * pass through the static send, which packs a SimpleCommandPacket and calls a target's
 * processCommand; here that writes the packet after a 4-byte length and reads the reply into the
 * same array.
 */
package RalviNex;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.SL_PARTITION_INFO_T;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.SASAdapter.SASAdapter;

import Services.NetworkDataPacket;
import Services.NetworkToJavaConverter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

public class SASServer implements ISASObject
{
	private Socket socket;
	private DataInputStream in;
	private OutputStream out;
	private ArrayList adapters = new ArrayList();

	public SASServer(String host, int port) throws VKNotRespondingException, VKOperationFailedException
	{
		try
		{
			socket = new Socket();
			// The connect may wait 5000 ms and each read 10000 ms; a read that times out throws an
			// IOException, which send reports as status 4096.
			socket.connect(new InetSocketAddress(host, port), 5000);
			socket.setSoTimeout(10000);
			in = new DataInputStream(socket.getInputStream());
			out = socket.getOutputStream();
		}
		catch (IOException e)
		{
			throw new VKNotRespondingException(host + ":" + port + ": " + e.getMessage());
		}
		// The adapter query's reply holds the count as an int at offset 44 and the ids as ints
		// from 48, so the third id is at 56; a non-zero status throws.
		byte[] buff = send(this, 0, 0, 0, 68, null, true);
		for (int i = 0; i < NetworkToJavaConverter.byteArrayToInt(buff, 44); i++)
		{
			adapters.add(new SASAdapter(this, NetworkToJavaConverter.byteArrayToInt(buff, 48 + 4 * i)));
		}
	}

	public ArrayList getAdapterList()
	{
		return adapters;
	}

	public ISASObject parent()
	{
		return null;
	}

	/**
	 * Synchronized so two threads cannot interleave their requests and replies on the one socket.
	 */
	public synchronized int processCommand(NetworkDataPacket dataPacket) throws IOException,
																				VivaldiFrameworkProtocolErrorException
	{
		byte[] buff = dataPacket.getDataBuffer();
		byte[] size = new byte[4];
		NetworkToJavaConverter.intToByteArray(buff.length, size);
		out.write(size);
		out.write(buff);
		out.flush();
		// readFully waits for exactly buff.length bytes, so the reply must be as long as the
		// request; it overwrites the request in place and starts with the status.
		in.readFully(buff);
		return NetworkToJavaConverter.byteArrayToInt(buff);
	}

	/**
	 * Sends a command through target and returns the reply; with check, a non-zero status throws.
	 */
	public static byte[] send(ISASObject target, int type, int opcode, int ctrlId, int length, byte[] data, boolean check)
		throws VKOperationFailedException
	{
		NetworkDataPacket dataPacket = new NetworkDataPacket(
			new SimpleCommandPacket((byte)type, (byte)opcode, ctrlId, null, null, length, data).getByteArray());
		int status;
		try
		{
			status = target.processCommand(dataPacket);
		}
		catch (Exception e)
		{
			throw new VKOperationFailedException(4096);
		}
		if (check && status != 0)
		{
			throw new VKOperationFailedException(status);
		}
		return dataPacket.getDataBuffer();
	}

	public SL_PARTITION_INFO_T getPartitionInfo(long wwn, int osDriveNo, short ldId, int ctrlId)
		throws VKOperationFailedException
	{
		// Request: wwn as a long at 0, OS drive number at 8 and drive id at 12; the reply is
		// decoded from offset 44.
		byte[] data = new byte[16];
		NetworkToJavaConverter.longToByteArray(wwn, data, 0);
		NetworkToJavaConverter.intToByteArray(osDriveNo, data, 8);
		NetworkToJavaConverter.shortTobyteArray(ldId, data, 12);
		return new SL_PARTITION_INFO_T(send(this, 0, 1, 0, SL_PARTITION_INFO_T.SIZE, data, true), 44);
	}

	public void close()
	{
		try
		{
			socket.close();
		}
		catch (IOException e)
		{
		}
	}
}
