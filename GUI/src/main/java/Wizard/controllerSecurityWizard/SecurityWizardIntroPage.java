/*
 * Collects a key identifier and a passphrase typed twice, with the identifier defaulting to the
 * adapter's serial number. It sends them as OP_CHANGE_KEY when a lock key is already assigned, or
 * as OP_CREATE_KEY otherwise. All the work happens in the constructor.
 */
package Wizard.controllerSecurityWizard;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class SecurityWizardIntroPage
{
	public SecurityWizardIntroPage(AdapterHelper adapter, Object parent)
	{
		boolean change = adapter.isLockKeyAssigned();
		JTextField keyId = new JTextField(adapter.getAdapterInfo().getserialNo());
		JPasswordField passphrase = new JPasswordField();
		JPasswordField confirm = new JPasswordField();
		// The dialog reopens until the user cancels or closes it, or until the input passes the
		// checks and one operation is sent. The same field objects are reused, so typed text
		// survives each round.
		while (JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen,
											 new Object[] {adapter.getText(), "Security key identifier:", keyId, "Passphrase:", passphrase, "Confirm passphrase:", confirm},
											 change ? "Change Security Settings" : "Enable Drive Security", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
		{
			String text = new String(passphrase.getPassword());
			// Rejects an empty or over-31-character passphrase, a confirmation that differs, or an
			// identifier that is blank after trimming.
			if (text.length() == 0 || text.length() > 31 || !text.equals(new String(confirm.getPassword())) || keyId.getText().trim().length() == 0)
			{
				new CustomMsgBox("Enter a key identifier and the same passphrase (1 to 31 characters) twice.");
				continue;
			}
			// Payload layout: at most 31 bytes of the trimmed identifier at offset 0, and the
			// passphrase bytes from offset 32; any bytes not written stay zero.
			byte[] data = new byte[64];
			System.arraycopy(keyId.getText().trim().getBytes(), 0, data, 0, Math.min(31, keyId.getText().trim().length()));
			System.arraycopy(text.getBytes(), 0, data, 32, text.getBytes().length);
			try
			{
				((SASAdapter)adapter.getDeviceObject()).fireOperation(new OperationDetails(change ? SASAdapter.OP_CHANGE_KEY : SASAdapter.OP_CREATE_KEY, data));
			}
			catch (VKOperationFailedException e)
			{
				CustomMsgBox.errorMsg(e);
			}
			catch (Exception e)
			{
				new CustomMsgBox(e.toString());
			}
			// Leaves after a single send whether it succeeded or failed; an error is shown, not
			// retried.
			return;
		}
	}
}
