/*
 * Holds a block range, start to end, and the object that uses it, all set by the constructor and
 * never changed afterwards.
 */
package Services;

public class UsageInfo
{
	private long start;
	private long end;
	private Object user;

	public UsageInfo(long start, long end, Object user)
	{
		this.start = start;
		this.end = end;
		this.user = user;
	}

	public long getStart()
	{
		return start;
	}

	public long getEnd()
	{
		return end;
	}

	public Object getUser()
	{
		return user;
	}
}
