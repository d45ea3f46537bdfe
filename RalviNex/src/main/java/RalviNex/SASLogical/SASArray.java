/*
 * Decodes one drive-group record from a reply buffer, looking up each listed drive through the
 * given adapter, and relays events to the group's observers.
 */
package RalviNex.SASLogical;

import RalviNex.AENHandlerInterface;
import RalviNex.SASAdapter.SASAdapter;

import Services.NetworkToJavaConverter;

import java.util.ArrayList;
import java.util.Observable;

public class SASArray extends Observable implements AENHandlerInterface
{
	private short arrayRef;
	private boolean secured;
	private long freeBlocks;
	private ArrayList physicalDrives = new ArrayList();

	public SASArray(SASAdapter adapter, byte[] b, int off)
	{
		arrayRef = NetworkToJavaConverter.byteArrayToShort(b, off);
		secured = b[off + 2] != 0;
		freeBlocks = NetworkToJavaConverter.byteArrayToLong(b, off + 4);
		// Layout from off: the group number in 2 bytes, the secured flag at +2, the drive count at
		// +3, free blocks in 8 bytes at +4 and 2-byte drive ids from +12, so the second id is read
		// at +14.
		for (int i = 0; i < b[off + 3]; i++)
		{
			physicalDrives.add(adapter.getPhysicalDrive(NetworkToJavaConverter.byteArrayToShort(b, off + 12 + 2 * i)));
		}
	}

	public short getArrayRef()
	{
		return arrayRef;
	}

	public boolean isSecured()
	{
		return secured;
	}

	public long getFreeBlocks()
	{
		return freeBlocks;
	}

	public ArrayList getPhysicalDriveArrayList()
	{
		return physicalDrives;
	}

	public boolean handleAEN(Object event)
	{
		setChanged();
		notifyObservers(event);
		return true;
	}
}
