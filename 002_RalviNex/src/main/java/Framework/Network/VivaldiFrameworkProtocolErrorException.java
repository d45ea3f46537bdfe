package Framework.Network;

/**
 * The server's answer does not follow the packet protocol.
 */
public class VivaldiFrameworkProtocolErrorException extends Exception
{
	public VivaldiFrameworkProtocolErrorException(String message)
	{
		super(message);
	}
}
