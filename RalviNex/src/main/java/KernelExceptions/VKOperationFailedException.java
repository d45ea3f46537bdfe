/*
 * Checked exception holding a numeric status, which is also put into its message;
 * CustomMsgBox.errorMsg shows that status.
 */
package KernelExceptions;

public class VKOperationFailedException extends Exception
{
	private int status;

	public VKOperationFailedException(int status)
	{
		super("Operation failed with status " + status);
		this.status = status;
	}

	public int getStatus()
	{
		return status;
	}
}
