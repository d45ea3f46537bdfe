/*
 * Base for panels that rebuild themselves whenever an observed helper reports a change; subclasses
 * supply init() to lay out their contents.
 */
package GUI;

import java.awt.BorderLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class DetailPanel extends JPanel implements Observer
{
	protected MainFrame mainScreen;

	public DetailPanel(Observable helper, MainFrame mainScreen)
	{
		super(new BorderLayout());
		this.mainScreen = mainScreen;
	}

	public abstract void init();

	public void update(Observable o, Object arg)
	{
		// The rebuild is queued on the Swing event thread, whichever thread sent the notification.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				init();
				revalidate();
				repaint();
			}
		});
	}
}
