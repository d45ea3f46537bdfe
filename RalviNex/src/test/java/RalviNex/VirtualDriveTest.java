/*
 * Checks virtual-drive handling against a controller built from ../stubs/controller.txt. Each test
 * gets a fresh connection and the first adapter, then reads a drive's values, groups and layout,
 * fires operations and checks their statuses, events and partitions.
 */
package RalviNex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_LD_PROGRESS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_RECON;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.UsageInfo;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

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
		// Port 0 lets the system choose a free port; the path is relative to the working
		// directory.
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

	static void fails(int status, SASLogicalDrive ld, int opcode) throws Exception
	{
		try
		{
			ld.fireOperation(new OperationDetails(opcode, null));
			// fail throws an AssertionError, which the catch below does not take, so an operation
			// that succeeds fails the test.
			fail();
		}
		catch (VKOperationFailedException e)
		{
			assertEquals(status, e.getStatus());
		}
	}

	@Test
	public void readsVirtualDrive() throws Exception
	{
		SASLogicalDrive ld = adapter.getLogicalDrive((short)2);
		// The eleven values are joined with spaces so a failure message shows them all.
		assertEquals("Scratch 1200000 1 2 5 0 2 2 19 96 1", ld.getName() + " " + ld.getSize() + " " + ld.getState() + " " + ld.getSeqNum() + " "
					 + ld.getRAIDLevelInfo().getPRL() + " " + ld.getReadPolicy() + " " + ld.getWritePolicy() + " " + ld.getDefaultWritePolicy() + " "
					 + ld.getDefaultCachePolicy() + " " + ld.getIOCachePolicy() + " " + ld.getSupportLDBBM());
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
	public void readsDriveGroupsAndLayout() throws Exception
	{
		SASLogicalDrive ld = adapter.getLogicalDrive((short)1);
		SASArray array = ld.getArrayList()[0];
		assertEquals(0, array.getArrayRef());
		assertEquals(1, ld.getSASArrayList().size());
		ArrayList pds = ld.getConstituentPDList();
		assertEquals(1, ((SASPhysicalDrive)pds.get(1)).getDeviceId());
		// The first layout entry must span blocks 400000 to 700000 and hold the very group object
		// from getArrayList, since SASArray keeps Object's equals.
		UsageInfo usage = (UsageInfo)ld.getGraphicalLayoutInformation().get(0);
		assertEquals("400000 700000", usage.getStart() + " " + usage.getEnd());
		assertEquals(array, usage.getUser());
		// A new drive 3 whose span list starts with group 1 must report group 1 as the owner of
		// its first layout entry.
		adapter.fireConfigOperation(new OperationDetails(SASAdapter.CONFIG_ADD, "ld target=3 name=Two spans=1:0:1,0:0:1"));
		usage = (UsageInfo)adapter.getLogicalDrive((short)3).getGraphicalLayoutInformation().get(0);
		assertEquals(1, ((SASArray)usage.getUser()).getArrayRef());
	}

	@Test
	public void operationsChangeTheDrive() throws Exception
	{
		SASLogicalDrive ld = adapter.getLogicalDrive((short)1);
		MR_LD_PROPERTIES properties = new MR_LD_PROPERTIES(ld.getInformation().getldConfig().getproperties().getByteArray(), 0);
		properties.setname("Archive".getBytes());
		properties.setcurrentCachePolicy(0x0d);
		ld.fireOperation(new OperationDetails(2, properties));
		// The new values are checked only after refresh re-reads the drive.
		ld.refresh();
		assertEquals("Archive 12", ld.getName() + " " + ld.getReadPolicy());
		assertTrue(ld.getAllAllowedOperations().isAllowed(3));
		ld.fireOperation(new OperationDetails(3, null));
		// The mask is re-read after opcode 3; 3 must then be refused, 4 allowed, and a second 3
		// must fail with status 2.
		ld.updateAllAllowedOperations();
		assertTrue(!ld.getAllAllowedOperations().isAllowed(3) && ld.getAllAllowedOperations().isAllowed(4));
		fails(2, ld, 3);
		// Data stored with opcode 12 must come back byte for byte through opcode 13, which fills
		// the parameter of read.
		byte[] recon = new byte[136];
		recon[5] = 7;
		ld.fireOperation(new OperationDetails(12, new MR_RECON(recon, 0)));
		OperationDetails read = new OperationDetails(13, null);
		ld.fireOperation(read);
		assertArrayEquals(recon, ((MR_RECON)read.getParam()).getByteArray());
		// Opcode 51249152 must succeed first and, once opcode 10 has run, fail with status 3.
		ld.fireOperation(new OperationDetails(51249152, null));
		ld.fireOperation(new OperationDetails(10, null));
		fails(3, ld, 51249152);
	}

	@Test
	public void eventsReachTheDriveAndItsGroups() throws Exception
	{
		final ArrayList seen = new ArrayList();
		Observer observer = new Observer()
		{
			public void update(Observable o, Object arg)
			{
				seen.add(Integer.toHexString(((NotifyObject)arg).getType()));
			}
		};
		SASLogicalDrive ld = adapter.getLogicalDrive((short)0);
		ld.addObserver(observer);
		// One observer watches both the drive and its first group, so an event sent to both is
		// recorded twice, which is why one expected type appears twice.
		ld.getArrayList()[0].addObserver(observer);
		ld.fireOperation(new OperationDetails(3, null));
		ld.fireOperation(new OperationDetails(9, Boolean.TRUE));
		// The check assumes every event reaches the observer within this 1.5-second wait.
		Thread.sleep(1500);
		assertEquals("[102041, 10213c, 10213c]", seen.toString());
		OperationDetails progress = new OperationDetails(8, null);
		ld.fireOperation(progress);
		// Opcode 8 fills its parameter with progress; cc must show as running after the opcode 3
		// fired above.
		assertTrue(((MR_LD_PROGRESS)progress.getParam()).getactive_MR_LD_PROGRESS1().getcc());
	}

	@Test
	public void partitionsOfMappedDrivesOnly() throws Exception
	{
		// Only drive 0 is expected to have partitions; asking for drive 1's must throw status
		// 4125.
		assertEquals(206848, adapter.getLogicalDrive((short)0).getPartitionInfo().getstartBlock()[1]);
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
}
