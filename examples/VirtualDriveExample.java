import KernelServices.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_LD_PROGRESS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_RECON;
import RalviNex.LibraryAPI.StoreLib.SL_PARTITION_INFO_T;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.DDFRAIDLevelInfo;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASServer;

import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import Services.UsageInfo;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * Prints the virtual drives of every controller of a server, and runs one operation:
 * VirtualDriveExample host port [opcode target [name | true | false]]
 */
public class VirtualDriveExample
{
	public static void main(String[] args) throws Exception
	{
		SASServer server;
		try
		{
			server = new SASServer(args[0], Integer.parseInt(args[1]));
		}
		catch (VKNotRespondingException e)
		{
			System.out.println("No answer from " + e.getMessage());
			return;
		}
		SASAdapter adapter = (SASAdapter)server.getAdapterList().get(0);
		if (args.length > 3)
		{
			SASLogicalDrive ld = adapter.getLogicalDrive(Short.parseShort(args[3]));
			if (ld == null)
			{
				System.out.println("No virtual drive " + args[3]);
				return;
			}
			ld.addObserver(new Observer()
			{
				public void update(Observable o, Object arg)
				{
					System.out.println("event " + (((NotifyObject)arg).getType() & 0xFFF) + " reached drive " + ((SASLogicalDrive)o).getID());
				}
			});
			OperationDetails op = new OperationDetails(Integer.parseInt(args[2]), operationParameter(ld, args));
			try
			{
				ld.fireOperation(op);
				System.out.println("operation " + args[2] + " on drive " + args[3] + ": done");
			}
			catch (VKOperationFailedException e)
			{
				System.out.println("operation " + args[2] + " on drive " + args[3] + ": failed with status " + e.getStatus());
			}
			Thread.sleep(1500);
		}
		for (int i = 0; i < adapter.getSASObjectsArrayList(SASAdapter.TYPE_LOGICAL_DRIVE).size(); i++)
		{
			print((SASLogicalDrive)adapter.getSASObjectsArrayList(SASAdapter.TYPE_LOGICAL_DRIVE).get(i));
		}
		server.close();
	}

	static Object operationParameter(SASLogicalDrive ld, String[] args)
	{
		switch (Integer.parseInt(args[2]))
		{
			case 2:
				MR_LD_PROPERTIES properties = new MR_LD_PROPERTIES(ld.getInformation().getldConfig().getproperties().getByteArray(), 0);
				properties.setname(args[4].getBytes());
				return properties;
			case 9:
				return Boolean.valueOf(args[4]);
			case 12:
				return new MR_RECON(new byte[136], 0);
		}
		return null;
	}

	static void print(SASLogicalDrive ld) throws Exception
	{
		DDFRAIDLevelInfo level = ld.getRAIDLevelInfo();
		System.out.println("Virtual drive " + ld.getID() + ": " + ld.getName() + ", size " + ld.getSize()
						   + ", state " + ld.getState() + ", sequence " + ld.getSeqNum()
						   + ", RAID PRL " + level.getPRL() + " SRL " + level.getSRL() + " RLQ " + level.getRLQ());
		System.out.println("  read " + ld.getReadPolicy() + ", write " + ld.getWritePolicy()
						   + ", default write " + ld.getDefaultWritePolicy() + ", default cache " + ld.getDefaultCachePolicy()
						   + ", IO cache " + ld.getIOCachePolicy() + ", LD BBM " + ld.getSupportLDBBM());
		OperationDetails progress = new OperationDetails(8, null);
		ld.fireOperation(progress);
		MR_LD_PROGRESS prog = (MR_LD_PROGRESS)progress.getParam();
		System.out.println("  running: cc " + prog.getactive_MR_LD_PROGRESS1().getcc() + (prog.getcc() == null ? "" : " " + prog.getcc().getprogress() * 100 / 65535 + "%")
						   + ", bgi " + prog.getactive_MR_LD_PROGRESS1().getbgi() + " " + prog.getbgi().getprogress() * 100 / 65535 + "%"
						   + ", fgi " + prog.getactive_MR_LD_PROGRESS1().getfgi() + ", recon " + prog.getactive_MR_LD_PROGRESS1().getrecon());
		SASArray[] arrays = ld.getArrayList();
		for (int i = 0; i < arrays.length; i++)
		{
			System.out.print("  drive group " + arrays[i].getArrayRef() + ":");
			ArrayList pds = arrays[i].getPhysicalDriveArrayList();
			for (int j = 0; j < pds.size(); j++)
			{
				System.out.print(" pd " + ((SASPhysicalDrive)pds.get(j)).getDeviceId());
			}
			System.out.println();
		}
		System.out.println("  physical drives: " + ld.getConstituentPDList().size());
		Vector layout = ld.getGraphicalLayoutInformation();
		for (int i = 0; i < layout.size(); i++)
		{
			UsageInfo usage = (UsageInfo)layout.get(i);
			System.out.println("  layout: blocks " + usage.getStart() + " to " + usage.getEnd() + " of drive group " + ((SASArray)usage.getUser()).getArrayRef());
		}
		try
		{
			SL_PARTITION_INFO_T partitions = ld.getPartitionInfo();
			for (int i = 0; i < partitions.getnumPartitions(); i++)
			{
				System.out.println("  partition " + i + ": start " + partitions.getstartBlock()[i] + ", blocks " + partitions.getnumBlocks()[i]);
			}
		}
		catch (VKOperationFailedException e)
		{
			System.out.println("  partitions: none (status " + e.getStatus() + ")");
		}
	}
}
