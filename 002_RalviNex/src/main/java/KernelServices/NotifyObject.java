package KernelServices;

/**
 * What an Observable hands its observers: a notification type and the object it is about.
 */
public class NotifyObject
{
	private int type;
	private Object object;

	public NotifyObject(int type, Object object)
	{
		this.type = type;
		this.object = object;
	}

	public int getType()
	{
		return type;
	}

	public Object getObject()
	{
		return object;
	}
}
