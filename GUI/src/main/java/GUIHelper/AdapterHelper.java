/*
 * Wraps one SASAdapter for the GUI. It observes the adapter, re-sends each notification to its own
 * observers such as detail panels, and turns the adapter's information into display values.
 * Operations go to the adapter directly, with failures either returned as false or shown in a
 * message box. refresh notifies observers even after an error.
 */
package GUIHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;

import Utils.CustomMsgBox;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public class AdapterHelper extends Observable implements Observer
{
	private SASAdapter adapter;

	public AdapterHelper(SASAdapter adapter)
	{
		this.adapter = adapter;
		adapter.addObserver(this);
	}

	public void update(Observable o, Object arg)
	{
		// Observable only notifies after setChanged, so that call must come before
		// notifyObservers.
		setChanged();
		notifyObservers(arg);
	}

	public Object getDeviceObject()
	{
		return adapter;
	}

	public MR_CTRL_INFO getAdapterInfo()
	{
		return adapter.getInformation();
	}

	public String getText()
	{
		return "Controller " + adapter.getCtrlID() + ": " + getAdapterInfo().getproductName();
	}

	public ArrayList getPropertyList()
	{
		MR_CTRL_INFO info = getAdapterInfo();
		ArrayList list = new ArrayList();
		list.add(new String[] {"Product Name", info.getproductName()});
		list.add(new String[] {"Serial No", info.getserialNo()});
		list.add(new String[] {"Firmware Version", info.getfwVersion()});
		// The SAS address is shown as hexadecimal without leading zeros.
		list.add(new String[] {"SAS Address", Long.toHexString(adapter.getReceiverWWN())});
		list.add(new String[] {"Physical Drives", "" + info.getpdPresentCount()});
		list.add(new String[] {"Virtual Drives", "" + info.getldPresentCount()});
		list.add(new String[] {"Drive Groups", "" + adapter.getSASObjectsArrayList(SASAdapter.TYPE_ARRAY).size()});
		// Enabled means a lock key is assigned, which is checked only when the controller reports
		// security support.
		list.add(new String[] {"Drive Security", isSecuritySupported() ? (isLockKeyAssigned() ? "Enabled" : "Disabled") : "Not supported"});
		list.add(new String[] {"Preserved Cache", info.getCacheIsPinned() != 0 ? "Yes" : "No"});
		return list;
	}

	public PhysicalDriveHelper[] getPhysicalDrives()
	{
		ArrayList pds = adapter.getSASObjectsArrayList(SASAdapter.TYPE_PHYSICAL_DRIVE);
		PhysicalDriveHelper[] helpers = new PhysicalDriveHelper[pds.size()];
		for (int i = 0; i < helpers.length; i++)
		{
			helpers[i] = new PhysicalDriveHelper(pds.get(i));
		}
		return helpers;
	}

	public LogicalDriveHelper[] getLogicalDrives()
	{
		ArrayList lds = adapter.getSASObjectsArrayList(SASAdapter.TYPE_LOGICAL_DRIVE);
		LogicalDriveHelper[] helpers = new LogicalDriveHelper[lds.size()];
		for (int i = 0; i < helpers.length; i++)
		{
			helpers[i] = new LogicalDriveHelper(lds.get(i));
		}
		return helpers;
	}

	public int getNoOfOnlinePds()
	{
		int online = 0;
		PhysicalDriveHelper[] pds = getPhysicalDrives();
		for (int i = 0; i < pds.length; i++)
		{
			// Only drives whose status equals 24 are counted. PatrolReadPropDialog uses this count
			// as the upper bound for drives read at once.
			online += pds[i].getStatus() == 24 ? 1 : 0;
		}
		return online;
	}

	public boolean isSecuritySupported()
	{
		return getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getsecurity() != 0;
	}

	public boolean isLockKeyAssigned()
	{
		return getAdapterInfo().getsecurityKeyAssigned() != 0;
	}

	public Vector getSecuredArrays()
	{
		Vector secured = new Vector();
		ArrayList arrays = adapter.getSASObjectsArrayList(SASAdapter.TYPE_ARRAY);
		for (int i = 0; i < arrays.size(); i++)
		{
			if (((SASArray)arrays.get(i)).isSecured())
			{
				secured.add(arrays.get(i));
			}
		}
		return secured;
	}

	/**
	 * Returns false on any exception without showing a message.
	 */
	public boolean issueOperation(OperationDetails od)
	{
		try
		{
			adapter.fireOperation(od);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public void fireDestroyKeyOperation()
	{
		try
		{
			adapter.fireOperation(new OperationDetails(SASAdapter.OP_DESTROY_KEY, null));
		}
		catch (VKOperationFailedException e)
		{
			// Operation failures use the dedicated error box, and any other exception is shown as
			// its toString text.
			CustomMsgBox.errorMsg(e);
		}
		catch (Exception e)
		{
			new CustomMsgBox(e.toString());
		}
	}

	public void refresh()
	{
		try
		{
			adapter.refresh();
		}
		catch (VKOperationFailedException e)
		{
			CustomMsgBox.errorMsg(e);
		}
		// Observers are notified even when the refresh failed, so panels redraw either way.
		update(adapter, null);
	}
}
