package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * A controller's info record (96 bytes): productName at 0 (32 bytes), serialNo at 32 (16),
 * fwVersion at 48 (16), sasAddress long at 64, pdPresentCount short at 72, ldPresentCount
 * short at 74, adapterOperations int at 76, ldOperations int at 80, cacheIsPinned at 84,
 * securityKeyAssigned at 85, memorySize short (MB) at 86.
 */
public class MR_CTRL_INFO
{
	public static final int SIZE = 96;
	private String productName;
	private String serialNo;
	private String fwVersion;
	private long sasAddress;
	private short pdPresentCount;
	private short ldPresentCount;
	private adapterOperations_MR_CTRL_INFO adapterOperations;
	private ldOperations_MR_CTRL_INFO ldOperations;
	private byte cacheIsPinned;
	private byte securityKeyAssigned;
	private short memorySize;

	public MR_CTRL_INFO(byte[] b, int off)
	{
		productName = new String(b, off, 32).trim();
		serialNo = new String(b, off + 32, 16).trim();
		fwVersion = new String(b, off + 48, 16).trim();
		sasAddress = NetworkToJavaConverter.byteArrayToLong(b, off + 64);
		pdPresentCount = NetworkToJavaConverter.byteArrayToShort(b, off + 72);
		ldPresentCount = NetworkToJavaConverter.byteArrayToShort(b, off + 74);
		adapterOperations = new adapterOperations_MR_CTRL_INFO(b, off + 76);
		ldOperations = new ldOperations_MR_CTRL_INFO(b, off + 80);
		cacheIsPinned = b[off + 84];
		securityKeyAssigned = b[off + 85];
		memorySize = NetworkToJavaConverter.byteArrayToShort(b, off + 86);
	}

	public String getproductName()
	{
		return productName;
	}

	public String getserialNo()
	{
		return serialNo;
	}

	public String getfwVersion()
	{
		return fwVersion;
	}

	public long getsasAddress()
	{
		return sasAddress;
	}

	public short getpdPresentCount()
	{
		return pdPresentCount;
	}

	public short getldPresentCount()
	{
		return ldPresentCount;
	}

	public adapterOperations_MR_CTRL_INFO getadapterOperations_MR_CTRL_INFO()
	{
		return adapterOperations;
	}

	public ldOperations_MR_CTRL_INFO getldOperations_MR_CTRL_INFO()
	{
		return ldOperations;
	}

	public int getCacheIsPinned()
	{
		return cacheIsPinned;
	}

	public int getsecurityKeyAssigned()
	{
		return securityKeyAssigned;
	}

	public short getmemorySize()
	{
		return memorySize;
	}
}
