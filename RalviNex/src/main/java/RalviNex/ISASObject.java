/*
 * Node in a parent chain of SAS objects; processCommand sends a network packet, and SASAdapter
 * implements it by delegating to its parent.
 */
package RalviNex;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelExceptions.VKInvalidOperationException;

import Services.NetworkDataPacket;

import java.io.IOException;

public interface ISASObject
{
	public ISASObject parent();

	public int processCommand(NetworkDataPacket dataPacket) throws IOException, VKInvalidOperationException,
																   VivaldiFrameworkProtocolErrorException;
}
