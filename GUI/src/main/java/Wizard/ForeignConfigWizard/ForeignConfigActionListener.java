/*
 * On each action, asks the adapter to scan for a foreign configuration and shows any text found in
 * a dialog offering Import, Clear or Cancel. Import or Clear is then sent as a second config
 * operation on the same adapter. A VKOperationFailedException from either call is reported through
 * CustomMsgBox.errorMsg.
 */
package Wizard.ForeignConfigWizard;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class ForeignConfigActionListener implements ActionListener
{
	private SASAdapter adapter;

	public ForeignConfigActionListener(AdapterHelper adapter)
	{
		this.adapter = (SASAdapter)adapter.getDeviceObject();
	}

	public void actionPerformed(ActionEvent e)
	{
		try
		{
			OperationDetails scan = new OperationDetails(SASAdapter.CONFIG_SCAN_FOREIGN, null);
			adapter.fireConfigOperation(scan);
			// fireConfigOperation replaces the scan's null parameter with the reply text, trimmed,
			// so a length of 0 means the reply held nothing but padding.
			if (((String)scan.getParam()).length() == 0)
			{
				new CustomMsgBox("No foreign configuration was found.");
				return;
			}
			String[] options = {"Import", "Clear", "Cancel"};
			int choice = JOptionPane.showOptionDialog(VivaldiStartupDialog.mainScreen, "Foreign configuration found:\n" + scan.getParam(),
													  "Foreign Configuration", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[2]);
			// choice is an index into options, or -1 when the dialog is closed; only 0 (Import)
			// and 1 (Clear) send anything.
			if (choice == 0 || choice == 1)
			{
				adapter.fireConfigOperation(new OperationDetails(choice == 0 ? SASAdapter.CONFIG_IMPORT_FOREIGN : SASAdapter.CONFIG_CLEAR_FOREIGN, null));
			}
		}
		catch (VKOperationFailedException ex)
		{
			CustomMsgBox.errorMsg(ex);
		}
	}
}
