/*
 * Pairs an int type with an object for observers; only the type has a getter.
 */
package KernelServices;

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
}
