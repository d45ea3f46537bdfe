/*
 * Saves the adapter's configuration text to a user-chosen file and loads such a file back onto the
 * adapter, each through a file chooser over the main screen. Both methods return false only when
 * an exception occurs.
 */
package GUI;

import GUIHelper.AdapterHelper;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;

public class ConfigFileManager
{
	private SASAdapter adapter;

	public ConfigFileManager(AdapterHelper adapter)
	{
		this.adapter = (SASAdapter)adapter.getDeviceObject();
	}

	public boolean saveConfig()
	{
		JFileChooser chooser = new JFileChooser();
		// Cancelling the chooser counts as success, so callers show no error for it.
		if (chooser.showSaveDialog(VivaldiStartupDialog.mainScreen) != JFileChooser.APPROVE_OPTION)
		{
			return true;
		}
		try
		{
			OperationDetails od = new OperationDetails(SASAdapter.CONFIG_READ, null);
			adapter.fireConfigOperation(od);
			// CONFIG_READ leaves the configuration text in the details' param, which is written
			// here with the platform default charset.
			Files.write(chooser.getSelectedFile().toPath(), ((String)od.getParam()).getBytes());
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public boolean loadConfig()
	{
		JFileChooser chooser = new JFileChooser();
		if (chooser.showOpenDialog(VivaldiStartupDialog.mainScreen) != JFileChooser.APPROVE_OPTION)
		{
			return true;
		}
		try
		{
			File file = chooser.getSelectedFile();
			// The file is decoded with the platform default charset and sent whole as the
			// CONFIG_ADD parameter.
			adapter.fireConfigOperation(new OperationDetails(SASAdapter.CONFIG_ADD, new String(Files.readAllBytes(file.toPath()))));
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
