/*
 * Reads an int flag word at off and keeps only position 0, as supportLDBBM, through
 * KernelConstants.getBitValue.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

public class ldOperations_MR_CTRL_INFO
{
	private int supportLDBBM;

	public ldOperations_MR_CTRL_INFO(byte[] b, int off)
	{
		supportLDBBM = KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(b, off), 0);
	}

	public int getsupportLDBBM()
	{
		return supportLDBBM;
	}
}
