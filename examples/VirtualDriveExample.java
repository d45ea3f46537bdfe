/*
 * Command-line tool that connects to host args[0] on port args[1] and prints every virtual drive
 * of the first adapter: its values, running operations with percentages, drive-group layout and
 * partitions. With more arguments it first fires opcode args[2] on drive args[3] and prints events
 * that reach the drive; args[4] gives the new name for opcode 2 or, as "true", the flag for opcode
 * 9. For example, localhost 9000 9 0 true fires opcode 9 on drive 0 with Boolean.TRUE.
 */
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_LD_PROGRESS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_RECON;
import RalviNex.LibraryAPI.StoreLib.SL_PARTITION_INFO_T;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASServer;

import Services.UsageInfo;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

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
		// Operation arguments are used only when a drive number is given; with exactly three
		// arguments, args[2] is ignored.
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
					// Only the low 12 bits of the type are printed, so a type of 0x10213c prints
					// as 316.
					System.out.println("event " + (((NotifyObject)arg).getType() & 0xFFF) + " reached the drive");
				}
			});
			int opcode = Integer.parseInt(args[2]);
			MR_LD_PROPERTIES properties = new MR_LD_PROPERTIES(ld.getInformation().getldConfig().getproperties().getByteArray(), 0);
			// Without args[4], the name is set from an empty byte array.
			properties.setname((args.length > 4 ? args[4] : "").getBytes());
			// The length test runs first, so a missing args[4] is never read; the recon buffer is
			// 136 zero bytes.
			Object[] parameters = {properties, Boolean.valueOf(args.length > 4 && args[4].equals("true")), new MR_RECON(new byte[136], 0)};
			try
			{
				// Opcode 2 gets the properties, opcode 9 the flag, and every other opcode the
				// zeroed recon buffer.
				ld.fireOperation(new OperationDetails(opcode, opcode == 2 ? parameters[0] : opcode == 9 ? parameters[1] : parameters[2]));
				System.out.println("operation " + opcode + ": done");
			}
			catch (VKOperationFailedException e)
			{
				System.out.println("operation " + opcode + ": failed with status " + e.getStatus());
			}
			// The pause gives events from the operation time to be printed before the listing.
			Thread.sleep(1500);
		}
		ArrayList lds = adapter.getSASObjectsArrayList(SASAdapter.TYPE_LOGICAL_DRIVE);
		for (int i = 0; i < lds.size(); i++)
		{
			SASLogicalDrive ld = (SASLogicalDrive)lds.get(i);
			System.out.println("Virtual drive " + ld.getID() + ": " + ld.getName() + ", size " + ld.getSize() + ", state " + ld.getState()
							   + ", sequence " + ld.getSeqNum() + ", RAID level " + ld.getRAIDLevelInfo().getPRL() + "/" + ld.getRAIDLevelInfo().getSRL()
							   + "/" + ld.getRAIDLevelInfo().getRLQ() + "\n  read " + ld.getReadPolicy() + ", write " + ld.getWritePolicy()
							   + ", default write " + ld.getDefaultWritePolicy() + ", default cache " + ld.getDefaultCachePolicy()
							   + ", IO cache " + ld.getIOCachePolicy() + ", LD BBM " + ld.getSupportLDBBM() + ", drives " + ld.getConstituentPDList().size());
			OperationDetails progress = new OperationDetails(8, null);
			ld.fireOperation(progress);
			MR_LD_PROGRESS prog = (MR_LD_PROGRESS)progress.getParam();
			// Progress is scaled so that 65535 is 100%: 32768 * 100 / 65535 gives 50. The cc
			// figure is left out when getcc returns null.
			System.out.println("  running: cc " + prog.getactive_MR_LD_PROGRESS1().getcc() + (prog.getcc() == null ? "" : " " + prog.getcc().getprogress() * 100 / 65535 + "%")
							   + ", bgi " + prog.getactive_MR_LD_PROGRESS1().getbgi() + " " + prog.getbgi().getprogress() * 100 / 65535 + "%"
							   + ", fgi " + prog.getactive_MR_LD_PROGRESS1().getfgi() + ", recon " + prog.getactive_MR_LD_PROGRESS1().getrecon());
			Vector layout = ld.getGraphicalLayoutInformation();
			for (int j = 0; j < layout.size(); j++)
			{
				UsageInfo usage = (UsageInfo)layout.get(j);
				SASArray array = (SASArray)usage.getUser();
				System.out.println("  drive group " + array.getArrayRef() + " of " + array.getPhysicalDriveArrayList().size()
								   + " drives: blocks " + usage.getStart() + " to " + usage.getEnd());
			}
			// A failed partition query only prints its status, so the listing goes on with the
			// next drive.
			try
			{
				SL_PARTITION_INFO_T partitions = ld.getPartitionInfo();
				for (int j = 0; j < partitions.getnumPartitions(); j++)
				{
					System.out.println("  partition " + j + ": start " + partitions.getstartBlock()[j] + ", blocks " + partitions.getnumBlocks()[j]);
				}
			}
			catch (VKOperationFailedException e)
			{
				System.out.println("  no partitions (status " + e.getStatus() + ")");
			}
		}
		server.close();
	}
}
