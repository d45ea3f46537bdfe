/*
 * Shows an error naming the controller and listing the reference of each drive group in
 * securedArrays. The Vector must hold SASArray objects, such as the one from
 * AdapterHelper.getSecuredArrays.
 */
package GUI.security;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import RalviNex.SASLogical.SASArray;

import java.util.Vector;

import javax.swing.JOptionPane;

public class DisableEncryptionErrorDialog
{
	public DisableEncryptionErrorDialog(AdapterHelper adapter, Vector securedArrays)
	{
		StringBuffer text = new StringBuffer(adapter.getText() + "\nDrive security cannot be disabled while these drive groups are secured:");
		for (int i = 0; i < securedArrays.size(); i++)
		{
			text.append(" " + ((SASArray)securedArrays.get(i)).getArrayRef());
		}
		JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen, text.toString(), "Disable Drive Security", JOptionPane.ERROR_MESSAGE);
	}
}
