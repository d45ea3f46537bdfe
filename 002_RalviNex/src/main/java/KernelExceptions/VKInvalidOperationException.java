package KernelExceptions;

public class VKInvalidOperationException extends Exception
{
	public VKInvalidOperationException()
	{
	}

	public VKInvalidOperationException(String message)
	{
		super(message);
	}
}
