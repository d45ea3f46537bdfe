/*
 * Reads the adapter's patrol read properties, lets the user edit the mode, the drives read at once
 * and the hours between runs in a confirm dialog, and writes them back as a byte array. The dialog
 * repeats until the user cancels or valid values are saved.
 */
package GUI;

import GUIHelper.AdapterHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_PR_PROPERTIES;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class PatrolReadPropDialog
{
	public PatrolReadPropDialog(AdapterHelper adapter) throws Exception
	{
		SASAdapter device = (SASAdapter)adapter.getDeviceObject();
		OperationDetails od = new OperationDetails(SASAdapter.OP_PATROL_READ, null);
		device.fireOperation(od);
		MR_PR_PROPERTIES properties = (MR_PR_PROPERTIES)od.getParam();
		JComboBox mode = new JComboBox(new String[] {"Automatic", "Manual", "Disabled"});
		// The combo's index is used as opMode directly, so the three labels must stay in opMode
		// order.
		mode.setSelectedIndex(properties.getopMode());
		JTextField maxPD = new JTextField("" + properties.getmaxPD());
		JTextField execFreq = new JTextField("" + properties.getexecFreq());
		int online = adapter.getNoOfOnlinePds();
		while (JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen,
											 new Object[] {"Mode:", mode, "Drives read at once (1 to " + online + "):", maxPD,
														   "Hours between runs (1 to 8760):", execFreq},
											 "Patrol Read Properties", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
		{
			try
			{
				int drives = Integer.parseInt(maxPD.getText().trim());
				int hours = Integer.parseInt(execFreq.getText().trim());
				// Values outside 1..online drives or 1..8760 hours reopen the dialog. With no
				// online drives no count passes, so only cancel leaves it.
				if (drives >= 1 && drives <= online && hours >= 1 && hours <= 8760)
				{
					properties.setopMode(mode.getSelectedIndex());
					properties.setmaxPD(drives);
					properties.setexecFreq(hours);
					device.fireOperation(new OperationDetails(SASAdapter.OP_SET_PATROL_READ, properties.getByteArray()));
					return;
				}
			}
			catch (NumberFormatException e)
			{
			}
			catch (VKOperationFailedException e)
			{
				CustomMsgBox.errorMsg(e);
				return;
			}
			// This message appears for unparsable text as well as out-of-range numbers, and the
			// loop then shows the dialog again with the entries kept.
			new CustomMsgBox("A value is out of range.");
		}
	}
}
