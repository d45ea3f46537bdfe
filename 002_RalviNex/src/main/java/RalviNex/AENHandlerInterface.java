package RalviNex;

/**
 * Takes a controller event (asynchronous event notification) meant for this object.
 */
public interface AENHandlerInterface
{
	public boolean handleAEN(Object Object);
}
