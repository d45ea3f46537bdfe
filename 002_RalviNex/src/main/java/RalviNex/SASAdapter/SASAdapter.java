package RalviNex.SASAdapter;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.NetworkDataPacket;
import Services.NetworkToJavaConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A controller of the server. Command type 1 carries its own commands (opcodes below, 12 the
 * OS-drive mapping); type 2 its configuration commands (fireConfigOperation). It polls the
 * controller's events, hands each to the virtual drive it names, then reads the controller again
 * and notifies its observers.
 */
public class SASAdapter extends Observable implements ISASObject
{
	public static final short TYPE_PHYSICAL_DRIVE = 4096;
	public static final short TYPE_LOGICAL_DRIVE = 8192;
	public static final short TYPE_ARRAY = 16384;
	static final int CMD_ADAPTER = 1;
	static final int CMD_CONFIG = 2;
	static final int OP_INFO = 0;
	static final int OP_PD_LIST = 1;
	static final int OP_ARRAY_LIST = 2;
	static final int OP_LD_LIST = 3;
	static final int OP_EVENTS = 4;
	static final int OP_DCMD = 5;
	static final int OP_DRIVE_DISTRIBUTION = 12;

	private ISASObject server;
	private int ctrlId;
	private MR_CTRL_INFO info;
	private ArrayList physicalDrives = new ArrayList();
	private ArrayList arrays = new ArrayList();
	private ArrayList logicalDrives = new ArrayList();

	public SASAdapter(ISASObject server, int ctrlId) throws VKOperationFailedException
	{
		this.server = server;
		this.ctrlId = ctrlId;
		refresh();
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
	 * Sends a command and returns the reply, whatever its status.
	 */
	private byte[] send(int type, int opcode, int length, byte[] data) throws VKOperationFailedException
	{
		NetworkDataPacket dataPacket = new NetworkDataPacket(
			new SimpleCommandPacket((byte)type, (byte)opcode, ctrlId, null, null, length, data).getByteArray());
		try
		{
			processCommand(dataPacket);
		}
		catch (Exception e)
		{
			throw new VKOperationFailedException(4096);
		}
		return dataPacket.getDataBuffer();
	}

	private byte[] command(int type, int opcode, int length, byte[] data) throws VKOperationFailedException
	{
		byte[] buff = send(type, opcode, length, data);
		int status = NetworkToJavaConverter.byteArrayToInt(buff);
		if (status != 0)
		{
			throw new VKOperationFailedException(status);
		}
		return buff;
	}

	/**
	 * Reads the controller's info and lists again; virtual drives already known are refreshed,
	 * so their observers stay.
	 */
	public synchronized void refresh() throws VKOperationFailedException
	{
		info = new MR_CTRL_INFO(command(CMD_ADAPTER, OP_INFO, MR_CTRL_INFO.SIZE, null), 44);
		byte[] buff = command(CMD_ADAPTER, OP_PD_LIST, 4 + 32 * 16, null);
		ArrayList pds = new ArrayList();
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
				throw new VKOperationFailedException(4096);
			}
			lds.add(ld);
		}
		logicalDrives = lds;
	}

	/**
	 * Fetches the queued events; events that name a virtual drive (argType other than 0) go to
	 * that drive.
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
				SASLogicalDrive ld = getLogicalDrive(event.getargs_MR_EVT_DETAIL1().getldProg_args_MR_EVT_DETAIL1().getld().gettargetId());
				if (event.getargType() != 0 && ld != null)
				{
					ld.handleAEN(event);
				}
			}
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

	/**
	 * Sends a 32-byte SL_DCMD_INPUT_T to the controller and returns the reply, its status at 0.
	 */
	public byte[] dcmdPassthruOperation(byte[] dcmd) throws VKOperationFailedException
	{
		return send(CMD_ADAPTER, OP_DCMD, 32, dcmd);
	}

	public int fireOperation(OperationDetails opDetails)
		throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException
	{
		switch (opDetails.getOpcode())
		{
			case OP_DRIVE_DISTRIBUTION:
				opDetails.setParameter(new SL_DRIVE_DISTRIBUTION_T(
					command(CMD_ADAPTER, OP_DRIVE_DISTRIBUTION, SL_DRIVE_DISTRIBUTION_T.SIZE, null), 44));
				break;
			default:
				throw new VKInvalidOperationException("adapter opcode " + opDetails.getOpcode());
		}
		return 0;
	}
}
