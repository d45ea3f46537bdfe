/*
 * Turns the shared wizard data into configuration text for the adapter and lists the resources the
 * wizard pages offer. getConfiguration both validates and builds: with an arrayRef it adds a
 * virtual drive after the last span used in that drive group, and without one it defines a new
 * group from the pds list. Pages call it to check their input, so its exceptions keep the wizard
 * on the current page.
 */
package GUI.venus.configuration.advanced;

import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;

import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class AdvanceConfigEngine
{
	public static final Integer[] RAID_LEVELS = {Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(5), Integer.valueOf(6)};
	protected AdapterHelper adapter;

	public AdvanceConfigEngine(AdapterHelper adapter)
	{
		this.adapter = adapter;
	}

	/**
	 * Asks the adapter for its object list of the given type on each call.
	 */
	protected ArrayList list(short type)
	{
		return ((SASAdapter)adapter.getDeviceObject()).getSASObjectsArrayList(type);
	}

	public Vector getUnconfiguredDrives()
	{
		Vector drives = new Vector();
		for (int i = 0; i < list(SASAdapter.TYPE_PHYSICAL_DRIVE).size(); i++)
		{
			SASPhysicalDrive pd = (SASPhysicalDrive)list(SASAdapter.TYPE_PHYSICAL_DRIVE).get(i);
			// Only unconfigured good drives are offered, by device ID.
			if (pd.getState() == SASPhysicalDrive.STATE_UNCONFIGURED_GOOD)
			{
				drives.add(Short.valueOf(pd.getDeviceId()));
			}
		}
		return drives;
	}

	public Vector getFreeArrays()
	{
		Vector refs = new Vector();
		for (int i = 0; i < list(SASAdapter.TYPE_ARRAY).size(); i++)
		{
			SASArray array = (SASArray)list(SASAdapter.TYPE_ARRAY).get(i);
			if (array.getFreeBlocks() > 0)
			{
				refs.add(Short.valueOf(array.getArrayRef()));
			}
		}
		return refs;
	}

	public boolean canCreateConfig()
	{
		return !getUnconfiguredDrives().isEmpty() || !getFreeArrays().isEmpty();
	}

	public static int minimumDrives(int level)
	{
		// Minimum drives per RAID level: level 0 needs 1, level 5 needs 3, level 6 needs 4, and
		// any other level needs 2.
		return level == 0 ? 1 : level == 6 ? 4 : level == 5 ? 3 : 2;
	}

	public String getConfiguration(HashMap data) throws WizardNavigationException
	{
		Short ref = (Short)data.get("arrayRef");
		// The level defaults to RAID 0 when raidLevel is absent. For an existing group, each
		// virtual drive with a span in that group overwrites the level with its own.
		int level = data.containsKey("raidLevel") ? ((Integer)data.get("raidLevel")).intValue() : 0;
		int target = 0;
		int newRef = 0;
		long start = 0;
		for (int i = 0; i < list(SASAdapter.TYPE_LOGICAL_DRIVE).size(); i++)
		{
			SASLogicalDrive ld = (SASLogicalDrive)list(SASAdapter.TYPE_LOGICAL_DRIVE).get(i);
			// The new drive's target ID is one above the highest existing ID, or 0 when there are
			// none.
			target = Math.max(target, ld.getID() + 1);
			for (int j = 0; j < ld.getArrayCount(); j++)
			{
				MR_SPAN span = ld.getInformation().getldConfig().getspan()[j];
				if (ref != null && span.getarrayRef() == ref.shortValue())
				{
					// The new span starts after the end of the last span in the group, so spans at
					// 0+1000 and 1000+500 give a start of 1500.
					start = Math.max(start, span.getstartBlock() + span.getnumBlocks());
					level = ld.getRAIDLevelInfo().getPRL();
				}
			}
		}
		String config = "";
		long perDrive = Long.MAX_VALUE;
		int drives = 0;
		for (int i = 0; i < list(SASAdapter.TYPE_ARRAY).size(); i++)
		{
			SASArray array = (SASArray)list(SASAdapter.TYPE_ARRAY).get(i);
			// A new group gets one above the highest array reference.
			newRef = Math.max(newRef, array.getArrayRef() + 1);
			if (ref != null && array.getArrayRef() == ref.shortValue())
			{
				perDrive = array.getFreeBlocks();
				drives = array.getPhysicalDriveArrayList().size();
			}
		}
		if (ref == null)
		{
			Vector pds = (Vector)data.get("pds");
			drives = pds.size();
			if (drives < minimumDrives(level))
			{
				throw new WizardNavigationException("RAID " + level + " needs at least " + minimumDrives(level) + " drives.");
			}
			config = "array ref=" + newRef + " pds=";
			for (int i = 0; i < drives; i++)
			{
				// Each drive can contribute only as much as the smallest selected drive.
				perDrive = Math.min(perDrive, ((SASAdapter)adapter.getDeviceObject()).getPhysicalDrive(((Short)pds.get(i)).shortValue()).getSize());
				config += (i == 0 ? "" : ",") + pds.get(i);
			}
			config += "\n";
			ref = Short.valueOf((short)newRef);
		}
		// Data drives are half for RAID 1, one fewer for RAID 5, two fewer for RAID 6, and all
		// drives otherwise. For example, RAID 5 on 3 drives with 1000 free blocks each allows 2000
		// blocks.
		int dataDrives = level == 1 ? drives / 2 : level == 5 ? drives - 1 : level == 6 ? drives - 2 : drives;
		long size = data.containsKey("size") ? ((Long)data.get("size")).longValue() : perDrive * dataDrives;
		if (size <= 0 || size > perDrive * dataDrives)
		{
			throw new WizardNavigationException("The size must be between 1 and " + perDrive * dataDrives + " blocks.");
		}
		String name = data.containsKey("name") ? (String)data.get("name") : "VD" + target;
		// Names are 1 to 15 letters, digits, hyphens or underscores.
		if (!name.matches("[A-Za-z0-9_-]{1,15}"))
		{
			throw new WizardNavigationException("Enter a name of up to 15 letters, digits, - or _.");
		}
		int cache = data.containsKey("cache") ? ((Integer)data.get("cache")).intValue() : 1;
		// The span length per drive rounds the size up, so 1501 blocks on 2 data drives gives
		// (1501 + 1) / 2 = 751.
		return config + "ld target=" + target + " seq=1 name=" + name + " prl=" + level + " state=0 cache=" + cache
			+ " defcache=" + cache + " stripe=" + (data.containsKey("stripe") ? data.get("stripe") : "7")
			+ " spans=" + ref + ":" + start + ":" + (size + dataDrives - 1) / dataDrives + "\n";
	}
}
