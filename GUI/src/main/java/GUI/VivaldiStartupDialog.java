/*
 * Entry point: asks for a server address until a connection succeeds, then keeps the main frame in
 * mainScreen, which other dialogs use as their parent.
 */
package GUI;

import RalviNex.SASServer;

import Utils.CustomMsgBox;
import Utils.Resource;

import javax.swing.JOptionPane;

public class VivaldiStartupDialog
{
	public static MainFrame mainScreen;

	public static void main(String[] args)
	{
		String address = args.length > 0 ? args[0] : "localhost:5000";
		while (mainScreen == null)
		{
			address = JOptionPane.showInputDialog(null, Resource.getString("LABEL_SERVER_ADDRESS", "Server address (host:port):"), address);
			if (address == null)
			{
				System.exit(0);
			}
			connect(address);
		}
	}

	public static MainFrame connect(String address)
	{
		if (address.trim().length() == 0)
		{
			new CustomMsgBox(Resource.getString("MSG_ENTER_ADDRESS", "Enter the server's address."));
			return null;
		}
		// The host is the text before the last colon and the port is the text after it, as in
		// localhost:5000. Without a colon, substring throws and the catch reports a failed
		// connection.
		int colon = address.lastIndexOf(':');
		try
		{
			SASServer server = new SASServer(address.substring(0, colon).trim(), Integer.parseInt(address.substring(colon + 1).trim()));
			mainScreen = new MainFrame(server);
			mainScreen.setVisible(true);
			return mainScreen;
		}
		catch (Exception e)
		{
			new CustomMsgBox(Resource.getString("MSG_CONNECT_FAILED", "Cannot connect to ") + address + ": " + e.getMessage());
			return null;
		}
	}
}
