/*
 * Shows modal message dialogs in three forms: a plain notice from the constructor, a yes/no
 * warning that counts as confirmed only when its checkbox is also ticked, and an error box built
 * from a failed operation's status. Texts come from Resource, and the English literal is used when
 * a key is missing.
 */
package Utils;

import KernelExceptions.VKOperationFailedException;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

public class CustomMsgBox
{
	public CustomMsgBox(String text)
	{
		JOptionPane.showMessageDialog(null, text);
	}

	public static boolean confirmWithCheck(Component parent, String title, String text)
	{
		JCheckBox check = new JCheckBox(Resource.getString("CONFIRM_CHECK", "Confirm"));
		int answer = JOptionPane.showConfirmDialog(parent, new Object[] {text, check}, title,
												   JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		// Answering No, or closing the dialog, gives false even when the box is ticked.
		return answer == JOptionPane.YES_OPTION && check.isSelected();
	}

	public static void errorMsg(VKOperationFailedException e)
	{
		JOptionPane.showMessageDialog(null, Resource.getString("MSG_OPERATION_FAILED", "The operation failed with status ") + e.getStatus(),
									  Resource.getString("TITLE_ERROR", "Error"), JOptionPane.ERROR_MESSAGE);
	}
}
