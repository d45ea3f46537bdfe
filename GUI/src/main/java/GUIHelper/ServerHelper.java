/*
 * Wraps a SASServer for the GUI and returns whatever list its getAdapterList gives.
 */
package GUIHelper;

import RalviNex.SASServer;

import java.util.ArrayList;

public class ServerHelper
{
	private SASServer server;

	public ServerHelper(SASServer server)
	{
		this.server = server;
	}

	public ArrayList getAdapters()
	{
		return server.getAdapterList();
	}
}
