/*
 * Checked exception whose message the wizard shows to the user when a page rejects input.
 */
package GUI.venus.wizard;

public class WizardNavigationException extends Exception
{
	public WizardNavigationException(String message)
	{
		super(message);
	}
}
