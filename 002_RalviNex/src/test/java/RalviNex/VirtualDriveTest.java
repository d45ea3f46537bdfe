package RalviNex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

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
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.UsageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.ControllerStandIn;

public class VirtualDriveTest
{
	ControllerStandIn standIn;
	SASServer server;
	SASAdapter adapter;

	@Before
	public void connect() throws Exception
	{
		standIn = new ControllerStandIn(0, "../stubs/controller.txt");
		standIn.start();
		server = new SASServer("localhost", standIn.getPort());
		adapter = (SASAdapter)server.getAdapterList().get(0);
	}

	@After
	public void close() throws Exception
	{
		server.close();
		standIn.close();
	}

	@Test
	public void readsVirtualDrive()
	{
		SASLogicalDrive ld = adapter.getLogicalDrive((short)2);
		assertEquals("Scratch", ld.getName());
		assertEquals(1200000, ld.getSize());
		assertEquals(1, ld.getState());
		assertEquals(2, ld.getSeqNum());
		assertEquals(5, ld.getRAIDLevelInfo().getPRL());
		assertEquals(0, ld.getReadPolicy());
		assertEquals(2, ld.getWritePolicy());
		assertEquals(2, ld.getDefaultWritePolicy());
		assertEquals(0x13, ld.getDefaultCachePolicy());
		assertEquals(0x60, ld.getIOCachePolicy());
		assertEquals(1, ld.getSupportLDBBM());
		assertEquals(3, adapter.getSASObjectsArrayList(SASAdapter.TYPE_LOGICAL_DRIVE).size());
	}

	@Test
	public void readsDriveGroupsAndLayout()
	{
		SASLogicalDrive ld = adapter.getLogicalDrive((short)1);
		SASArray[] arrays = ld.getArrayList();
		assertEquals(1, arrays.length);
		assertEquals(0, arrays[0].getArrayRef());
		assertEquals(ld.getSASArrayList(), new ArrayList(Arrays.asList(arrays)));
		ArrayList pds = ld.getConstituentPDList();
		assertEquals(2, pds.size());
		assertEquals(1, ((SASPhysicalDrive)pds.get(1)).getDeviceId());
		Vector layout = ld.getGraphicalLayoutInformation();
		UsageInfo usage = (UsageInfo)layout.get(0);
		assertEquals(400000, usage.getStart());
		assertEquals(700000, usage.getEnd());
		assertEquals(arrays[0], usage.getUser());
	}

	@Test
	public void unknownDriveFailsToRead() throws Exception
	{
		try
		{
			new SASLogicalDrive((short)9, adapter);
			fail();
		}
		catch (VKOperationFailedException e)
		{
			assertEquals(3, e.getStatus());
		}
	}

	@Test
	public void operationsChangeTheDrive() throws Exception
	{
		SASLogicalDrive ld = adapter.getLogicalDrive((short)1);
		MR_LD_PROPERTIES properties = new MR_LD_PROPERTIES(ld.getInformation().getldConfig().getproperties().getByteArray(), 0);
		properties.setname("Archive".getBytes());
		properties.setcurrentCachePolicy(0x0d);
		assertEquals(0, ld.fireOperation(new OperationDetails(2, properties)));
		ld.refresh();
		assertEquals("Archive", ld.getName());
		assertEquals(0x0c, ld.getReadPolicy());
		assertTrue(ld.getAllAllowedOperations().isAllowed(3));
		ld.fireOperation(new OperationDetails(3, null));
		ld.updateAllAllowedOperations();
		assertFalse(ld.getAllAllowedOperations().isAllowed(3));
		assertTrue(ld.getAllAllowedOperations().isAllowed(4));
		try
		{
			ld.fireOperation(new OperationDetails(3, null));
			fail();
		}
		catch (VKOperationFailedException e)
		{
			assertEquals(2, e.getStatus());
		}
		byte[] recon = new byte[136];
		recon[5] = 7;
		ld.fireOperation(new OperationDetails(12, new MR_RECON(recon, 0)));
		OperationDetails read = new OperationDetails(13, null);
		ld.fireOperation(read);
		assertArrayEquals(recon, ((MR_RECON)read.getParam()).getByteArray());
		assertEquals(0, ld.fireOperation(new OperationDetails(51249152, null)));
		ld.fireOperation(new OperationDetails(10, null));
		try
		{
			ld.fireOperation(new OperationDetails(51249152, null));
			fail();
		}
		catch (VKOperationFailedException e)
		{
			assertEquals(3, e.getStatus());
		}
	}

	@Test
	public void eventsReachTheDriveAndItsGroups() throws Exception
	{
		final ArrayList seen = new ArrayList();
		Observer observer = new Observer()
		{
			public void update(Observable o, Object arg)
			{
				synchronized (seen)
				{
					seen.add(Integer.valueOf(((NotifyObject)arg).getType()));
					seen.notifyAll();
				}
			}
		};
		SASLogicalDrive ld = adapter.getLogicalDrive((short)0);
		ld.addObserver(observer);
		ld.getArrayList()[0].addObserver(observer);
		ld.fireOperation(new OperationDetails(3, null));
		ld.fireOperation(new OperationDetails(9, Boolean.TRUE));
		synchronized (seen)
		{
			long end = System.currentTimeMillis() + 5000;
			while (seen.size() < 3 && System.currentTimeMillis() < end)
			{
				seen.wait(500);
			}
		}
		assertEquals(Arrays.asList(new Integer[] {Integer.valueOf(0x102041), Integer.valueOf(0x10213c), Integer.valueOf(0x10213c)}), seen);
		assertTrue(ld.getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getcc());
		OperationDetails progress = new OperationDetails(8, null);
		ld.fireOperation(progress);
		assertEquals(0, ((MR_LD_PROGRESS)progress.getParam()).getcc().getprogress());
	}

	@Test
	public void partitionsOfMappedDrivesOnly() throws Exception
	{
		SL_PARTITION_INFO_T partitions = adapter.getLogicalDrive((short)0).getPartitionInfo();
		assertEquals(2, partitions.getnumPartitions());
		assertEquals(206848, partitions.getstartBlock()[1]);
		try
		{
			adapter.getLogicalDrive((short)1).getPartitionInfo();
			fail();
		}
		catch (VKOperationFailedException e)
		{
			assertEquals(4125, e.getStatus());
		}
	}

	@Test(expected = VKNotRespondingException.class)
	public void serverNotRunning() throws Exception
	{
		standIn.close();
		new SASServer("localhost", standIn.getPort());
	}
}
