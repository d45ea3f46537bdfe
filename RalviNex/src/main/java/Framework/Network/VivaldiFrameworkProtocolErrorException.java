/*
 * Checked exception carrying only a message; ISASObject.processCommand declares it.
 */
package Framework.Network;

public class VivaldiFrameworkProtocolErrorException extends Exception
{
	public VivaldiFrameworkProtocolErrorException(String message)
	{
		super(message);
	}
}
