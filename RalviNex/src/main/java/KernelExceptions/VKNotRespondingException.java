/*
 * Checked exception with a message; SASAdapter.refresh converts it into a
 * VKOperationFailedException.
 */
package KernelExceptions;

public class VKNotRespondingException extends Exception
{
	public VKNotRespondingException(String message)
	{
		super(message);
	}
}
