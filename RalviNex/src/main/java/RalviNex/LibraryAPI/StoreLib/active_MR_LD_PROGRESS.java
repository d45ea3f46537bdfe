package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/**
 *  The class <code>active_MR_LD_PROGRESS</code>
  *<p>This class represents the active flags from which 
  *   we can determine currently running operation for this device.
  *   It contains following flags.
  *   
  */
public class active_MR_LD_PROGRESS
{
	/**
	 * The fields below are filled from consecutive bits of one int, starting at bit 0.
	 */
	private boolean cc;		//Bit 0: cc is in among one of the running operation.
	private boolean bgi;		//Bit 1: bgi is in among one of the running operation.
	private boolean fgi;		//Bit 2: fgi is in among one of the running operation.
	private boolean recon;		//Bit 3: recon is in among one of the running operation.

	/**
	 *   <p>The constructor of the class <code>active_MR_LD_PROGRESS()</code> creates the object of <code> active_MR_LD_PROGRESS</code>.
	 */
	public active_MR_LD_PROGRESS(byte[] b, int off){
		
		// i is advanced after each call, so reordering the setter calls below changes which bit
		// each flag reads.
		int i=0;
		
		// All four flags come from the single int read at off; higher bits are ignored here.
		int iData = NetworkToJavaConverter.byteArrayToInt(b, off);
		
		// Following is sequence in which flags can be got from buffer for those flags who are combination of different flags.
		
		setcc(KernelConstants.getBitValue(iData, i++));
		setbgi(KernelConstants.getBitValue(iData, i++));
		setfgi(KernelConstants.getBitValue(iData, i++));
		setrecon(KernelConstants.getBitValue(iData, i++));
	}
	
	public boolean getcc(){
		return cc;
	}
	
	public boolean getbgi(){
		return bgi;
	}
	
	public boolean getfgi(){
		return fgi;
	}
	
	public boolean getrecon(){
		return recon;
	}
	
	/**
	 * Any non-zero value counts as set, not just 1.
	 */
	public void setcc(int iData){
		cc = (iData != 0);
	}
	
	public void setbgi(int iData){
		bgi = (iData != 0);
	}
	
	public void setfgi(int iData){
		fgi = (iData != 0);
	}
	
	public void setrecon(int iData){
		recon = (iData != 0);
	}
}
