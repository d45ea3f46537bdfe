package KernelExceptions;

/**
 * An operation the controller or the library refused; the status tells why (4096: no
 * answer, 4125: the drive is not mapped to an OS drive).
 */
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
