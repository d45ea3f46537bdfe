/*
 * Splits one int flag word read at off into three values, at positions 0, 1 and 2, for foreign
 * import, patrol read and security, through KernelConstants.getBitValue.
 * SASAdapter.isOperationAllowed reads patrolRead.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

public class adapterOperations_MR_CTRL_INFO
{
	private int foreignConfigImport;
	private int patrolRead;
	private int security;

	public adapterOperations_MR_CTRL_INFO(byte[] b, int off)
	{
		int iData = NetworkToJavaConverter.byteArrayToInt(b, off);
		foreignConfigImport = KernelConstants.getBitValue(iData, 0);
		patrolRead = KernelConstants.getBitValue(iData, 1);
		security = KernelConstants.getBitValue(iData, 2);
	}

	public int getforeignConfigImport()
	{
		return foreignConfigImport;
	}

	public int getpatrolRead()
	{
		return patrolRead;
	}

	public int getsecurity()
	{
		return security;
	}
}
