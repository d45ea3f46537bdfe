/*
 * Drives a modal dialog through named pages that are registered by class name, created by
 * reflection when shown, and share one HashMap of data. Each page's next() returns a choice number
 * that, joined with the page name, selects the following page from the transition table, and a
 * history stack supports Back. Pages, transitions and the first page must be registered before
 * launchWizard, which blocks until the dialog closes.
 */
package GUI.venus.wizard;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Stack;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class WizardController implements ActionListener
{
	private HashMap wizardData = new HashMap();
	private HashMap pageClasses = new HashMap();
	private HashMap transitions = new HashMap();
	private Stack history = new Stack();
	private String firstPage;
	private WizardPage page;
	private JDialog dialog = new JDialog((Frame)null, "Wizard", true);
	private JButton back = new JButton("Back");
	private JButton next = new JButton("Next");
	private JButton finish = new JButton("Finish");

	public HashMap getWizardData()
	{
		return wizardData;
	}

	public void addPage(String className, String name)
	{
		pageClasses.put(name, className);
	}

	public void setFirstPage(String name)
	{
		firstPage = name;
	}

	public void addPageTransition(String from, int choice, String to)
	{
		// Keys join name and choice as text, so page Mode with choice 1 gives Mode1.
		transitions.put(from + choice, to);
	}

	public void launchWizard() throws WizardNavigationException
	{
		JPanel buttons = new JPanel();
		JButton[] all = {back, next, finish, new JButton("Cancel")};
		for (int i = 0; i < all.length; i++)
		{
			all[i].addActionListener(this);
			buttons.add(all[i]);
		}
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		show(firstPage);
		dialog.setSize(520, 360);
		dialog.setVisible(true);
	}

	private void show(String name) throws WizardNavigationException
	{
		try
		{
			// Each visit builds a new instance, so returning with Back shows the page rebuilt from
			// the data rather than its old widgets.
			WizardPage shown = (WizardPage)Class.forName((String)pageClasses.get(name)).newInstance();
			shown.setName(name);
			shown.init(wizardData);
			if (page != null)
			{
				dialog.getContentPane().remove(page);
			}
			page = shown;
		}
		catch (ReflectiveOperationException e)
		{
			throw new WizardNavigationException(name);
		}
		dialog.getContentPane().add(page, BorderLayout.CENTER);
		boolean last = true;
		// A page is last when none of choices 0 to 3 has a transition; then only Finish is
		// enabled.
		for (int i = 0; i < 4; i++)
		{
			last &= !transitions.containsKey(name + i);
		}
		back.setEnabled(!history.isEmpty());
		next.setEnabled(!last);
		finish.setEnabled(last);
		dialog.validate();
		dialog.repaint();
	}

	public void actionPerformed(ActionEvent e)
	{
		try
		{
			if (e.getSource() == back)
			{
				show((String)history.pop());
			}
			else if (e.getSource() == next)
			{
				// If next() throws, nothing is pushed and the current page stays.
				String to = (String)transitions.get(page.getName() + page.next());
				history.push(page.getName());
				show(to);
			}
			else
			{
				// Finish runs the page's next() before closing, so a failure keeps the dialog
				// open; Cancel closes without calling it.
				if (e.getSource() == finish)
				{
					page.next();
				}
				dialog.dispose();
			}
		}
		catch (WizardNavigationException ex)
		{
			JOptionPane.showMessageDialog(dialog, ex.getMessage());
		}
	}
}
