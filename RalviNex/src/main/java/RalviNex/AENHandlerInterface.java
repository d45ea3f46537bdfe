/*
 * Callback for event records; SASAdapter.fetchEvents passes MR_EVT_DETAIL events to a logical
 * drive's handleAEN.
 */
package RalviNex;

public interface AENHandlerInterface
{
	public boolean handleAEN(Object event);
}
