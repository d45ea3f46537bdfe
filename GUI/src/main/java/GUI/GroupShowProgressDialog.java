/*
 * Builds a text report of background operations on every logical drive of every adapter and shows
 * it in an information dialog over the main screen. For each drive it fires operation 8, reads an
 * MR_LD_PROGRESS from the result and lists each of the four operations flagged active.
 */
package GUI;

import GUIHelper.ServerHelper;

import RalviNex.LibraryAPI.StoreLib.MR_LD_PROGRESS;
import RalviNex.LibraryAPI.StoreLib.MR_PROGRESS;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;

import java.util.ArrayList;

import javax.swing.JOptionPane;

public class GroupShowProgressDialog
{
	public GroupShowProgressDialog(ServerHelper server)
	{
		JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen, getProgressText(server), "Progress", JOptionPane.INFORMATION_MESSAGE);
	}

	public static String getProgressText(ServerHelper server)
	{
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < server.getAdapters().size(); i++)
		{
			ArrayList lds = ((SASAdapter)server.getAdapters().get(i)).getSASObjectsArrayList(SASAdapter.TYPE_LOGICAL_DRIVE);
			for (int j = 0; j < lds.size(); j++)
			{
				SASLogicalDrive ld = (SASLogicalDrive)lds.get(j);
				OperationDetails od = new OperationDetails(8, null);
				try
				{
					ld.fireOperation(od);
				}
				catch (Exception e)
				{
					// A drive whose query fails is left out of the report rather than ending it.
					continue;
				}
				MR_LD_PROGRESS progress = (MR_LD_PROGRESS)od.getParam();
				boolean[] active = {progress.getactive_MR_LD_PROGRESS1().getcc(), progress.getactive_MR_LD_PROGRESS1().getbgi(),
									progress.getactive_MR_LD_PROGRESS1().getfgi(), progress.getactive_MR_LD_PROGRESS1().getrecon()};
				MR_PROGRESS[] done = {progress.getcc(), progress.getbgi(), progress.getfgi(), progress.getrecon()};
				String[] names = {"Consistency Check", "Background Initialization", "Initialization", "Reconstruction"};
				for (int k = 0; k < 4; k++)
				{
					if (active[k])
					{
						// The controller number is the adapter's index in the server list.
						// Progress is scaled by 100 / 65535 with integer division, so 32768 gives
						// 50%. The percent is omitted when that operation's entry is null.
						text.append("Controller " + i + ", " + ld.getName() + ": " + names[k]
									+ (done[k] == null ? "" : " " + done[k].getprogress() * 100 / 65535 + "%") + "\n");
					}
				}
			}
		}
		// An empty report is replaced by a fixed message.
		return text.length() == 0 ? "No operation is running." : text.toString();
	}
}
