package RalviNex;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelExceptions.VKInvalidOperationException;

import Services.NetworkDataPacket;

import java.io.IOException;

/**
 * A node of the object tree (server, adapter, drive); commands travel up through parent().
 */
public interface ISASObject
{
	public ISASObject parent();

	public int processCommand(NetworkDataPacket dataPacket) throws IOException, VKInvalidOperationException,
																   VivaldiFrameworkProtocolErrorException;
}
