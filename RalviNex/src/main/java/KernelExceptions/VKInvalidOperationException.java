/*
 * Checked exception with a message; SASAdapter.fireOperation throws it for unknown opcodes.
 */
package KernelExceptions;

public class VKInvalidOperationException extends Exception
{
	public VKInvalidOperationException(String message)
	{
		super(message);
	}
}
