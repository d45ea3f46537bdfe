/*
 * Lists the virtual drives that have preserved cache, lets the user pick one and asks the adapter
 * to discard its cache. Combo items are added in list order, so the selected index also indexes
 * the pinned list.
 */
package GUI.PreservedCache;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;

import Services.NetworkToJavaConverter;

import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

public class ManagePreservedCacheDialog
{
	public ManagePreservedCacheDialog(AdapterHelper adapter) throws Exception
	{
		SASAdapter device = (SASAdapter)adapter.getDeviceObject();
		OperationDetails od = new OperationDetails(SASAdapter.OP_PINNED_LIST, null);
		device.fireOperation(od);
		ArrayList pinned = (ArrayList)od.getParam();
		JComboBox drives = new JComboBox();
		for (int i = 0; i < pinned.size(); i++)
		{
			SASLogicalDrive ld = (SASLogicalDrive)pinned.get(i);
			drives.addItem(ld.getID() + ": " + ld.getName());
		}
		if (JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen, new Object[] {"Preserved cache of virtual drive:", drives},
										  "Discard Preserved Cache", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION && drives.getSelectedIndex() >= 0)
		{
			byte[] target = new byte[2];
			// The drive ID goes into the two-byte buffer through NetworkToJavaConverter as the
			// discard operation's parameter.
			NetworkToJavaConverter.shortTobyteArray(((SASLogicalDrive)pinned.get(drives.getSelectedIndex())).getID(), target, 0);
			device.fireOperation(new OperationDetails(SASAdapter.OP_DISCARD_PINNED, target));
		}
	}
}
