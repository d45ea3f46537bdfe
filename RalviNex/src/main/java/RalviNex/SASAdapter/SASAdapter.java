/*
 * Represents one controller. It fetches the controller info and the physical drive, array and
 * logical drive lists through SASServer.send, caches them, and answers GUI lookups and operations
 * from that cache. The constructor runs a first refresh, then starts a daemon timer that polls for
 * events every 500 ms. When events arrive, it forwards them to logical drives, refreshes again and
 * notifies Observers. Reply bodies are read from offset 44, past the packet header.
 */
package RalviNex.SASAdapter;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_PR_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASServer;

import Services.NetworkDataPacket;
import Services.NetworkToJavaConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

public class SASAdapter extends Observable implements ISASObject
{
	/**
	 * Keys for getSASObjectsArrayList; any other value gets a new empty list.
	 */
	public static final short TYPE_PHYSICAL_DRIVE = 4096;
	public static final short TYPE_LOGICAL_DRIVE = 8192;
	public static final short TYPE_ARRAY = 16384;
	/**
	 * Adapter opcodes and config opcodes share numbers: OP_CHANGE_KEY and CONFIG_SCAN_FOREIGN are
	 * both 20, so the command type sent with an opcode decides which one it means.
	 */
	static final int CMD_ADAPTER = 1;
	static final int CMD_CONFIG = 2;
	static final int OP_INFO = 0;
	static final int OP_PD_LIST = 1;
	static final int OP_ARRAY_LIST = 2;
	static final int OP_LD_LIST = 3;
	static final int OP_EVENTS = 4;
	static final int OP_DCMD = 5;
	public static final int OP_DRIVE_DISTRIBUTION = 12;
	public static final int OP_PATROL_READ = 15;
	public static final int OP_SET_PATROL_READ = 16;
	public static final int OP_PINNED_LIST = 17;
	public static final int OP_DISCARD_PINNED = 18;
	public static final int OP_CREATE_KEY = 19;
	public static final int OP_CHANGE_KEY = 20;
	public static final int OP_DESTROY_KEY = 21;
	public static final int CONFIG_CLEAR = 2;
	public static final int CONFIG_ALLOWED = 9;
	public static final int CONFIG_ADD = 10;
	public static final int CONFIG_READ = 11;
	public static final int CONFIG_SCAN_FOREIGN = 20;
	public static final int CONFIG_IMPORT_FOREIGN = 21;
	public static final int CONFIG_CLEAR_FOREIGN = 22;

	private ISASObject server;
	private int ctrlId;
	/**
	 * refresh builds new lists and assigns them, never modifying an old one, so a list a caller
	 * already holds keeps its contents.
	 */
	private MR_CTRL_INFO info;
	private ArrayList physicalDrives = new ArrayList();
	private ArrayList arrays = new ArrayList();
	private ArrayList logicalDrives = new ArrayList();

	public SASAdapter(ISASObject server, int ctrlId) throws VKOperationFailedException
	{
		this.server = server;
		this.ctrlId = ctrlId;
		// refresh runs before the timer starts, so the first poll never sees null info. If it
		// fails, the exception leaves the constructor and no timer is created.
		refresh();
		// Timer(true) runs on a daemon thread that does not keep the JVM alive, so fetchEvents
		// runs on that thread and not on the Swing event thread.
		Timer eventTimer = new Timer(true);
		eventTimer.schedule(new TimerTask()
		{
			public void run()
			{
				fetchEvents();
			}
		}, 500, 500);
	}

	public int getCtrlID()
	{
		return ctrlId;
	}

	public ISASObject parent()
	{
		return server;
	}

	public int processCommand(NetworkDataPacket dataPacket) throws IOException, VKInvalidOperationException,
																   VivaldiFrameworkProtocolErrorException
	{
		return server.processCommand(dataPacket);
	}

	/**
	 * Every command is sent with this adapter's ctrlId, and the final argument is true;
	 * dcmdPassthruOperation passes false.
	 */
	private byte[] command(int type, int opcode, int length, byte[] data) throws VKOperationFailedException
	{
		return SASServer.send(this, type, opcode, ctrlId, length, data, true);
	}

	/**
	 * Synchronized, so refreshes from the timer and from operations run one at a time.
	 */
	public synchronized void refresh() throws VKOperationFailedException
	{
		info = new MR_CTRL_INFO(command(CMD_ADAPTER, OP_INFO, MR_CTRL_INFO.SIZE, null), 44);
		// Each reply size is a 4-byte count plus fixed entries: 32 physical drives of 16 bytes, 16
		// arrays of 28 bytes, and 64 logical drive IDs of 2 bytes.
		byte[] buff = command(CMD_ADAPTER, OP_PD_LIST, 4 + 32 * 16, null);
		ArrayList pds = new ArrayList();
		// The count at offset 44 bounds the loop, and entries start at 48; with a count of 2,
		// physical drives decode from 48 and 64.
		for (int i = 0; i < NetworkToJavaConverter.byteArrayToInt(buff, 44); i++)
		{
			pds.add(new SASPhysicalDrive(buff, 48 + 16 * i));
		}
		physicalDrives = pds;
		buff = command(CMD_ADAPTER, OP_ARRAY_LIST, 4 + 16 * 28, null);
		ArrayList groups = new ArrayList();
		for (int i = 0; i < NetworkToJavaConverter.byteArrayToInt(buff, 44); i++)
		{
			groups.add(new SASArray(this, buff, 48 + 28 * i));
		}
		arrays = groups;
		buff = command(CMD_ADAPTER, OP_LD_LIST, 4 + 64 * 2, null);
		ArrayList lds = new ArrayList();
		for (int i = 0; i < NetworkToJavaConverter.byteArrayToInt(buff, 44); i++)
		{
			short id = NetworkToJavaConverter.byteArrayToShort(buff, 48 + 2 * i);
			// getLogicalDrive still searches the previous list here, because logicalDrives is
			// replaced only after the loop. A known ID therefore keeps its existing object,
			// refreshed in place, and an ID no longer reported drops out.
			SASLogicalDrive ld = getLogicalDrive(id);
			try
			{
				if (ld == null)
				{
					ld = new SASLogicalDrive(id, this);
				}
				else
				{
					ld.refresh();
				}
			}
			catch (VKNotRespondingException e)
			{
				// A drive that does not respond aborts the whole refresh with status 4096. info,
				// physicalDrives and arrays keep their new values, while logicalDrives stays as it
				// was.
				throw new VKOperationFailedException(4096);
			}
			lds.add(ld);
		}
		logicalDrives = lds;
	}

	/**
	 * The timer calls this. A count of 0 returns without refreshing or notifying, and a
	 * VKOperationFailedException is dropped, so that failure does not end the timer task.
	 */
	public void fetchEvents()
	{
		try
		{
			byte[] buff = command(CMD_ADAPTER, OP_EVENTS, 4 + 16 * MR_EVT_DETAIL.SIZE, null);
			int count = NetworkToJavaConverter.byteArrayToInt(buff, 44);
			if (count == 0)
			{
				return;
			}
			for (int i = 0; i < count; i++)
			{
				MR_EVT_DETAIL event = new MR_EVT_DETAIL(buff, 48 + MR_EVT_DETAIL.SIZE * i);
				// The target ID is read from every event before argType is checked; events with
				// argType 0, or naming an ID with no cached drive, are skipped.
				SASLogicalDrive ld = getLogicalDrive(event.getargs_MR_EVT_DETAIL1().getldProg_args_MR_EVT_DETAIL1().getld().gettargetId());
				if (event.getargType() != 0 && ld != null)
				{
					ld.handleAEN(event);
				}
			}
			// Any nonzero count triggers one full refresh and one notification of type 0x101000
			// carrying this adapter; without setChanged, notifyObservers does nothing.
			refresh();
			setChanged();
			notifyObservers(new NotifyObject(0x101000, this));
		}
		catch (VKOperationFailedException e)
		{
		}
	}

	public MR_CTRL_INFO getInformation()
	{
		return info;
	}

	public long getReceiverWWN()
	{
		return info.getsasAddress();
	}

	/**
	 * Returns the cached list itself, not a copy.
	 */
	public ArrayList getSASObjectsArrayList(short type)
	{
		switch (type)
		{
			case TYPE_PHYSICAL_DRIVE:
				return physicalDrives;
			case TYPE_LOGICAL_DRIVE:
				return logicalDrives;
			case TYPE_ARRAY:
				return arrays;
		}
		return new ArrayList();
	}

	public SASPhysicalDrive getPhysicalDrive(short deviceId)
	{
		for (int i = 0; i < physicalDrives.size(); i++)
		{
			if (((SASPhysicalDrive)physicalDrives.get(i)).getDeviceId() == deviceId)
			{
				return (SASPhysicalDrive)physicalDrives.get(i);
			}
		}
		return null;
	}

	/**
	 * Linear search of the cached list; returns null when no ID matches, as getPhysicalDrive does.
	 */
	public SASLogicalDrive getLogicalDrive(short id)
	{
		for (int i = 0; i < logicalDrives.size(); i++)
		{
			if (((SASLogicalDrive)logicalDrives.get(i)).getID() == id)
			{
				return (SASLogicalDrive)logicalDrives.get(i);
			}
		}
		return null;
	}

	public byte[] dcmdPassthruOperation(byte[] dcmd) throws VKOperationFailedException
	{
		// Sends a 32-byte block, the size SL_DCMD_INPUT_T produces, and returns the send result
		// unparsed, without a refresh.
		return SASServer.send(this, CMD_ADAPTER, OP_DCMD, ctrlId, 32, dcmd, false);
	}

	public int fireOperation(OperationDetails opDetails)
		throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException
	{
		// Query opcodes store their decoded reply in the parameter, command opcodes send the
		// parameter bytes and then refresh, and any other opcode throws
		// VKInvalidOperationException. A successful call returns 0.
		switch (opDetails.getOpcode())
		{
			case OP_DRIVE_DISTRIBUTION:
				opDetails.setParameter(new SL_DRIVE_DISTRIBUTION_T(
					command(CMD_ADAPTER, OP_DRIVE_DISTRIBUTION, SL_DRIVE_DISTRIBUTION_T.SIZE, null), 44));
				break;
			case OP_PATROL_READ:
				opDetails.setParameter(new MR_PR_PROPERTIES(command(CMD_ADAPTER, OP_PATROL_READ, 16, null), 44));
				break;
			case OP_PINNED_LIST:
				byte[] buff = command(CMD_ADAPTER, OP_PINNED_LIST, 4 + 64 * 2, null);
				ArrayList pinned = new ArrayList();
				for (int i = 0; i < NetworkToJavaConverter.byteArrayToInt(buff, 44); i++)
				{
					// An ID with no cached drive adds null to the list.
					pinned.add(getLogicalDrive(NetworkToJavaConverter.byteArrayToShort(buff, 48 + 2 * i)));
				}
				opDetails.setParameter(pinned);
				break;
			case OP_SET_PATROL_READ:
			case OP_DISCARD_PINNED:
			case OP_CREATE_KEY:
			case OP_CHANGE_KEY:
			case OP_DESTROY_KEY:
				// The parameter, when there is one, is the command's data.
				byte[] data = (byte[])opDetails.getParam();
				// A null parameter sends zero bytes; any other parameter must be a byte array.
				command(CMD_ADAPTER, opDetails.getOpcode(), data == null ? 0 : data.length, data);
				refresh();
				break;
			default:
				throw new VKInvalidOperationException("adapter opcode " + opDetails.getOpcode());
		}
		return 0;
	}

	public int fireConfigOperation(OperationDetails opDetails) throws VKOperationFailedException
	{
		int opcode = opDetails.getOpcode();
		if (opcode == CONFIG_ALLOWED)
		{
			// CONFIG_ALLOWED stores the reply int as an Integer. CONFIG_READ and
			// CONFIG_SCAN_FOREIGN store up to 4096 reply bytes as text trimmed of NULs and spaces,
			// which is how an empty scan ends up with length 0.
			opDetails.setParameter(Integer.valueOf(NetworkToJavaConverter.byteArrayToInt(command(CMD_CONFIG, opcode, 4, null), 44)));
		}
		else if (opcode == CONFIG_READ || opcode == CONFIG_SCAN_FOREIGN)
		{
			opDetails.setParameter(new String(command(CMD_CONFIG, opcode, 4096, null), 44, 4096).trim());
		}
		else
		{
			// For every other config opcode the parameter must be a String or null; its bytes use
			// the platform charset.
			byte[] data = opDetails.getParam() == null ? new byte[0] : ((String)opDetails.getParam()).getBytes();
			command(CMD_CONFIG, opcode, data.length, data);
			refresh();
		}
		return 0;
	}

	public boolean isOperationAllowed(int opcode)
	{
		// Only the patrol read opcodes are checked, against the cached patrolRead flag; every
		// other opcode is allowed.
		if (opcode == OP_PATROL_READ || opcode == OP_SET_PATROL_READ)
		{
			return info.getadapterOperations_MR_CTRL_INFO().getpatrolRead() != 0;
		}
		return true;
	}

	public boolean isMRApiIncompatible()
	{
		return false;
	}
}
