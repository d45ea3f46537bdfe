/*
 * Represents one logical drive on an adapter. At construction and on every refresh it fetches the
 * drive's details with a command packet sent through the parent adapter's processCommand, and
 * caches them as an MR_LD_INFO. Nearly every getter reads that cached ldInfo, so any information
 * about the drive is only as fresh as the last createInformation call. fireOperation turns an
 * OperationDetails opcode into a command through storeLibOperation; it returns 0 on success and
 * throws with the device status otherwise. handleAEN updates the cached progress and
 * allowed-operation state from adapter events, then passes each event on to Observable listeners.
 */
package RalviNex.SASLogical;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.AENHandlerInterface;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_LD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_PROGRESS;
import RalviNex.LibraryAPI.StoreLib.MR_RECON;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.LibraryAPI.StoreLib.SL_DCMD_INPUT_T;
import RalviNex.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import RalviNex.LibraryAPI.StoreLib.SL_PARTITION_INFO_T;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASServer;

import Services.NetworkDataPacket;
import Services.NetworkToJavaConverter;
import Services.UsageInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Vector;

public class SASLogicalDrive extends Observable implements ISASObject,AENHandlerInterface
{
	/**
	 * Following are the different strip size in constant.
	 */
		public static final byte LD_STRIPE_SIZE_512 = 0x00;
		/**
		 * The codes rise by one up to 512K at 0x9, then jump to 0x10 for 1M. Compare them by name,
		 * not by arithmetic on the code.
		 */
		public static final byte LD_STRIPE_SIZE_1K = 0x1;
		public static final byte LD_STRIPE_SIZE_2K = 0x2;
		public static final byte LD_STRIPE_SIZE_4K = 0x3;
		public static final byte LD_STRIPE_SIZE_8K = 0x4;
		public static final byte LD_STRIPE_SIZE_16K = 0x5;
		public static final byte LD_STRIPE_SIZE_32K = 0x6;
		public static final byte LD_STRIPE_SIZE_64K = 0x7;
		public static final byte LD_STRIPE_SIZE_128K = 0x8;
		public static final byte LD_STRIPE_SIZE_512K = 0x9;
		public static final byte LD_STRIPE_SIZE_1M = 0x10;
		public static final byte LD_STRIPE_SIZE_2M = 0x11;
		public static final byte LD_STRIPE_SIZE_4M = 0x12;
		/**
		 * 8 * 1024 gives 8192 blocks.
		 */
		public static final int MAX_STRIPE_SIZE_IN_BLOCKS = (8 * 1024);
		
	/**
	 * Following are the different primary raid level.
	 */
		public static final byte LD_PRL_TYPE_RAID_0 = 0x0;
		public static final byte LD_PRL_TYPE_RAID_1 = 0x1;
		public static final byte LD_PRL_TYPE_RAID_3 = 0x3;
		public static final byte LD_PRL_TYPE_RAID_4 = 0x4;
		public static final byte LD_PRL_TYPE_RAID_5 = 0x5;
		public static final byte LD_PRL_TYPE_RAID_1E = 0x11;
		public static final byte LD_PRL_TYPE_RAID_JBOD = 0xf;
		public static final byte LD_PRL_TYPE_RAID_CONCAT = 0x1f;
		public static final byte LD_PRL_TYPE_RAID_5E = 0x15;
		public static final byte LD_PRL_TYPE_RAID_5EE = 0x25;
		public static final byte LD_PRL_TYPE_RAID_6 = 0x6;
		
	/**
	 * Following are the RAID Level quality
	 */
		public static final byte LD_RLQ_0 = 0;	
		public static final byte LD_RLQ_1 = 1;	
		public static final byte LD_RLQ_3 = 3;	
		
	/**
	 * Following are the secondary raid level.
	 */
		public static final byte LD_SRL_TYPE_STRIPPED = 0x00;
		public static final byte LD_SRL_TYPE_MIRRORED = 0x01;
		public static final byte LD_SRL_TYPE_CONCAT = 0x02;
		public static final byte LD_SRL_TYPE_SPANNED = 0x03;
		
	/**
	 * Following are the flags GUI wants.
	 */
		public static final byte LD_GUI_SPAN = (byte)0x40;
		/**
		 * 0xBF is the bitwise complement of LD_GUI_SPAN (0x40), so ANDing with it clears the span
		 * bit. For example, 0x45 & 0xBF gives 0x05, which is LD_PRL_TYPE_RAID_5.
		 */
		public static final byte LD_GUI_SPAN_MASK = (byte)0xBF;

		/**
		 * Each value is LD_GUI_SPAN ORed with a primary RAID level: 0x40|0x01 gives 0x41,
		 * 0x40|0x05 gives 0x45, 0x40|0x06 gives 0x46, and 0x40|0x11 (RAID_1E) gives 0x51.
		 */
		public static final byte LD_GUI_RL_00 = 0x40;
		public static final byte LD_GUI_RL_10 = 0x41;
		public static final byte LD_GUI_RL_50 = 0x45;
		public static final byte LD_GUI_RL_60 = 0x46;
		public static final byte LD_GUI_RL_1E0 = 0x51;
		
	/**
	 * Following are the LD states
	 */
		public static final byte LD_STATE_OPTIMAL = 0;
		public static final byte LD_STATE_DEGRADED = 1;
		public static final byte LD_STATE_DELETED = 2;
		public static final byte LD_STATE_MISSING = 3;
		public static final byte LD_STATE_FAILED = 4;
		
		public static final int LD_NAME_MAX_SIZE = 15;
		
		/**
		 * The drive ID. createInformation sends it as the target byte when it fetches LD info, and
		 * getPartitionInfo matches it against mapped drive IDs.
		 */
		private short ID;
		private SASAdapter sasAdapter;
		/**
		 * The cached drive details. It is replaced only when an info fetch succeeds, so after a
		 * failed fetch the previous snapshot stays in place.
		 */
		private MR_LD_INFO ldInfo;
		/**
		 * Built lazily by getAllAllowedOperations and rebuilt by updateAllAllowedOperations when
		 * events arrive.
		 */
		private SASLogicalDriveOperationsAllowed l_sasldallowedoperations;
		/**
		 * Holds the last notification built in handleAEN; the same object is also forwarded to the
		 * constituent arrays.
		 */
		NotifyObject m_notifyObj ;
		private byte state;
	
	/**
	 * Calls refresh before the constructor returns, so ldInfo is filled in. If the fetch fails,
	 * the exception escapes and no object is created.
	 */
	public SASLogicalDrive(short id,SASAdapter adapterObject) throws VKNotRespondingException, VKOperationFailedException
	{
		ldInfo = null;
		l_sasldallowedoperations = null;
		m_notifyObj = null;
		state = 0;
		ID = id;
		sasAdapter = adapterObject;
		refresh();
	}
	
	public short getID()
	{
		return ID;
	}
	
	/**
	 * The sequence number comes from the cached ldRef. storeLibOperation writes it into bytes 0–1
	 * of every command header.
	 */
	public short getSeqNum(){
		return (getInformation().getldConfig().getproperties().getldRef().getseqNum());
	}
	
	/**
	 * Always returns null, as does previous; there is no sibling navigation between logical drives
	 * here.
	 */
	public ISASObject next()
	{
		return null;
	}
	
	public ISASObject previous()
	{
		return null;
	}
	
	public ISASObject parent()
	{
		return sasAdapter;
	}
	
	/**
	 * Reloads ldInfo from the device and always returns false. Any fetch failure propagates as an
	 * exception.
	 */
	public boolean refresh() throws VKNotRespondingException, VKOperationFailedException
	{
		createInformation();
		return false;
	}
	
	/**
	 * The command is sent with type 3 and opcode 0, and the reply status is read as the first int
	 * of the returned buffer.
	 */
	private void createInformation() throws VKNotRespondingException, VKOperationFailedException
	{
		byte dataBuff[] = new byte[8];
		
		// The cast keeps only the low 8 bits of the short ID; for example, ID 300 is sent as 44.
		dataBuff[2] = (byte)getID();			
		SimpleCommandPacket cmdPacket = new SimpleCommandPacket((byte)3, (byte)0,
													((SASAdapter)parent()).getCtrlID(),
													dataBuff,
													388);
		
		NetworkDataPacket dataPacket = new NetworkDataPacket(cmdPacket.getByteArray());
		
		try
		{
			processCommand(dataPacket);
			byte buff[] = dataPacket.getDataBuffer();
			// The status is the first 4 bytes of the reply. The LD info structure itself begins
			// after SimpleCommandPacket.HEADER_SIZE.
			int status = NetworkToJavaConverter.byteArrayToInt(buff);
			if (status == 0)
			{
				// Only a zero status replaces the cache; any nonzero status is thrown as the
				// failure code.
				ldInfo = new MR_LD_INFO(buff, SimpleCommandPacket.HEADER_SIZE);
			}
			else
			{
				throw new VKOperationFailedException(status);
			}
		}
		catch (IOException e)
		{
			// Transport, protocol and invalid-operation errors all fold into the same failure
			// code, 4096.
			throw new VKOperationFailedException(4096);
		}
		catch (VivaldiFrameworkProtocolErrorException e)
		{
			throw new VKOperationFailedException(4096);
		}
		catch (VKInvalidOperationException e)
		{
			throw new VKOperationFailedException(4096);
		}
	}
	
	public long getSize()
	{
		return getInformation().getsize();
	}
	
	public short getState()
	{
		return getInformation().getldConfig().getparams().getstate();
	}
	
	/**
	 * Returns false for every argument. Per-operation permissions come from
	 * getAllAllowedOperations.
	 */
	public boolean isOperationAllowed( int Allowed)
	throws IllegalArgumentException
	{
		return false;
	}

	public void notifyMethod(Object obj)
	{
		// Observable skips notifyObservers unless setChanged was called first, so this order is
		// required.
		setChanged();
		notifyObservers(obj);
	}
    
	
	public String getName()
	{
		// The name bytes are decoded with the platform default charset. trim removes NUL and space
		// padding at both ends.
		return (new String(getInformation().getldConfig().getproperties().getname())).trim();
	}

	public int processCommand(NetworkDataPacket dataPacket) throws IOException, VKInvalidOperationException,
																   VivaldiFrameworkProtocolErrorException
	{
		// Every command for this drive travels through the adapter's processCommand.
		return parent().processCommand(dataPacket);
	}
	
	public MR_LD_INFO getInformation()
	{
		return ldInfo;
	}
	
	public byte getArrayCount(){
		return getInformation().getldConfig().getparams().getspanDepth();
	}
	/**
	 * The array has spanDepth slots. Any exception is swallowed, so slots left unfilled stay null.
	 */
	public SASArray[] getArrayList()
	{
		SASArray arrays[] = new SASArray[getInformation().getldConfig().getparams().getspanDepth()];
		
		try
		{
			int i = 0;
			
			Iterator arrayIterator = getSASArrayList().iterator();
			
			while(arrayIterator.hasNext())
			{
				// If more arrays match than spanDepth allows, the index overflow is caught and the
				// extra entries are dropped.
				arrays[i++] = (SASArray)arrayIterator.next();
			}
		}
		catch (Exception e) {
		}
		return arrays;
	}
	
	public ArrayList getSASArrayList()
	{
		
		// spanDepth is only an initial capacity; the list ends up holding however many adapter
		// arrays match a span reference.
		ArrayList arrays = new ArrayList(getInformation().getldConfig().getparams().getspanDepth());
		
		try
		{
			ArrayList adapterArrays = ((SASAdapter)parent()).getSASObjectsArrayList(SASAdapter.TYPE_ARRAY);
			Iterator adapterArrayIterator = adapterArrays.iterator();
			
			MR_SPAN[] spans = getInformation().getldConfig().getspan();
			
			while(adapterArrayIterator.hasNext())
			{
				SASArray array = (SASArray)adapterArrayIterator.next();
				
					for(int i=0;i<getArrayCount();i++)
					{
						// Only the first getArrayCount spans are checked, and the break adds each
						// array at most once. Result order follows the adapter's list: span refs
						// {5,2} against adapter arrays [2,3,5] give [2,5].
						if (spans[i].getarrayRef() == array.getArrayRef())
						{
							arrays.add(array);
							break;
						}
					}
			}
		}catch(Exception e){
		}
		return arrays;
	}
	
	/**
	 * Concatenates the physical drives of every matched array in order, with no de-duplication.
	 */
	public ArrayList getConstituentPDList()
	{
		ArrayList pds = new ArrayList();
		
		Iterator arrayListIterator = getSASArrayList().iterator();
		while(arrayListIterator.hasNext())
		{
			SASArray array = (SASArray)arrayListIterator.next();
			// Works from getSASArrayList, so arrays that are not found leave their drives out of
			// this list.
			pds.addAll(array.getPhysicalDriveArrayList());
		}
		

		return pds;
	}
	
	/**
	 * Builds an 8-byte header: bytes 0–1 hold the seqNum and byte 2 holds the target ID. The
	 * opcode is taken from opDetails. Callers read the status as the first int of the returned
	 * buffer.
	 */
	private NetworkDataPacket storeLibOperation(byte flag_Local[],
												int length,
												byte[] cmdData,
												OperationDetails opDetails)
		throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException
	{
		NetworkDataPacket dataPacket = null;
		byte dataBuff[] = new byte[8];
		
		// Writing the header also needs the cached ldInfo, because the seqNum is read from it.
		NetworkToJavaConverter.shortTobyteArray(getSeqNum(),
											 dataBuff,
											 0);
		dataBuff[2] = (byte)getInformation().getldConfig().getproperties().getldRef().gettargetId();
		
		try
		{
			SimpleCommandPacket cmdPacket = new SimpleCommandPacket((byte)3, (byte)opDetails.getOpcode(),
																	((SASAdapter)parent()).getCtrlID(),
																	dataBuff, flag_Local, length, cmdData);	
			dataPacket = new NetworkDataPacket(cmdPacket.getByteArray());
			processCommand(dataPacket);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// On a transport or protocol error, status 1 is written into the buffer so the
			// caller's status check sees a failure and fireOperation throws.
			NetworkToJavaConverter.intToByteArray(1,dataPacket.getDataBuffer());
		}
		catch (VivaldiFrameworkProtocolErrorException e)
		{
			NetworkToJavaConverter.intToByteArray(1,dataPacket.getDataBuffer());
			e.printStackTrace();
		}

		return dataPacket;
	}
	
	/**
	 * Dispatches on the opcode and returns 0 only on success; every other outcome ends in
	 * VKOperationFailedException carrying the status.
	 */
	public int fireOperation(OperationDetails opDetails) throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException
	{
		// Starting at 1 means an unmatched opcode reaches the throw with status 1.
		int status = 1;
		
		switch(opDetails.getOpcode())
		{
			// Sends the serialized MR_LD_PROPERTIES as a 32-byte payload.
			case 2:{
				NetworkDataPacket dataPacket =  storeLibOperation(null,
											 						32,
											 						((MR_LD_PROPERTIES)opDetails.getParam()).getByteArray(),
											 						opDetails);
				byte[] buff = dataPacket.getDataBuffer();
				
				status = NetworkToJavaConverter.byteArrayToInt(buff);
			}
			break;
			
			// These opcodes and opcode 6 send no payload and no flags; only the status is read.
			case 3:				
			case 4:
			case 5:
			case 7:
			case 10:{
				NetworkDataPacket dataPacket = storeLibOperation(null, 0, null, opDetails);
				byte[] buff = dataPacket.getDataBuffer();
				status = NetworkToJavaConverter.byteArrayToInt(buff);				
			}
			break;
			
			case 6:{			
				NetworkDataPacket dataPacket = storeLibOperation(null, 0, null, opDetails);
				byte[] buff = dataPacket.getDataBuffer();
				status = NetworkToJavaConverter.byteArrayToInt(buff);			
			}
			break;
			
			case 8:{
				// progress information comes from the cached LD info
				if( ldInfo != null)
				{
					// If ldInfo is null, status stays 1 and the call throws. No command is sent
					// for this opcode.
					status = 0;
					opDetails.setParameter(ldInfo.getprogInfo());
				}
			}
			break;
			
			case 9:{			
				byte[] dataBuffer = new byte[8];
				// The Boolean parameter becomes byte 0 of the flag buffer: true gives 1 and false
				// gives 0. A non-Boolean parameter throws ClassCastException.
				dataBuffer[0] = (byte)((((Boolean)opDetails.getParam()).booleanValue() == true) ? 1 : 0);
				
				NetworkDataPacket dataPacket = storeLibOperation(dataBuffer, 0, null, opDetails);
				byte[] buff = dataPacket.getDataBuffer();
				status = NetworkToJavaConverter.byteArrayToInt(buff);
			}
			break;
			
			case 12:{
				// Sends the MR_RECON structure as a 136-byte payload.
				NetworkDataPacket dataPacket = storeLibOperation(null,
																136,
																((MR_RECON)opDetails.getParam()).getByteArray(),
																opDetails);
				byte[] buff = dataPacket.getDataBuffer();
				status = NetworkToJavaConverter.byteArrayToInt(buff);	
			}
			break;
			
			case 13:{
				NetworkDataPacket dataPacket = storeLibOperation(null,
																136,
																null,
																opDetails);
				byte[] buff = dataPacket.getDataBuffer();
				status = NetworkToJavaConverter.byteArrayToInt(buff);
				
				// The reply is parsed whenever the status is not 1. A nonzero status other than 1
				// still stores the parsed MR_RECON, and the call then throws.
				if(status != 1){
					MR_RECON recon = new MR_RECON(buff, SimpleCommandPacket.HEADER_SIZE);
					opDetails.setParameter(recon); 
				}
			}
			break;
			
			case 14:{
				NetworkDataPacket dataPacket = storeLibOperation(null,
									 								4,
									 								null,
									 								opDetails);
				byte[] buff = dataPacket.getDataBuffer();
				status = NetworkToJavaConverter.byteArrayToInt(buff);
				
				// The 4 bytes after the header are copied out as the result;
				// updateAllAllowedOperations reads them as an int.
				if(status != 1)
				{
					byte[] b = new byte[4];
					System.arraycopy(buff, SimpleCommandPacket.HEADER_SIZE, b, 0, 4);
					opDetails.setParameter(b);
				}
			}
			break;
			
			case 51249152:{
				// sent as a DCMD passthrough to the adapter
				SL_DCMD_INPUT_T dcmdInput_t = new SL_DCMD_INPUT_T(new byte[32], 0);
				
				dcmdInput_t.setdataTransferLength(0);
				dcmdInput_t.setopCode(51249152);
				dcmdInput_t.setflags('\0');
				int mBox[]=new int[1];
				// Mailbox word 0 is the drive's ldRef bytes read as one int. This opcode goes
				// through the adapter's DCMD passthrough instead of storeLibOperation.
				mBox[0]= NetworkToJavaConverter.byteArrayToInt(getInformation().getldConfig().getproperties().getldRef().getByteArray());
				dcmdInput_t.setmbox(mBox);
				
				byte[] buff = sasAdapter.dcmdPassthruOperation(dcmdInput_t.getByteArray());
				status = NetworkToJavaConverter.byteArrayToInt(buff);
			}
			break;
		}
		
		// Success is exactly status 0; any other value is thrown as the exception's code.
		if(status == 0)return status;
		
		throw new VKOperationFailedException(status);
		
	}
	
	public Vector getGraphicalLayoutInformation()
	{
		
		Vector layout = new Vector(1);
		
		MR_SPAN[] spans = getInformation().getldConfig().getspan();
		
		ArrayList arrays = getSASArrayList();
		
		// The outer loop walks the spans, so layout entries follow span order. Each array whose
		// reference matches a span adds one UsageInfo.
		for(int i=0;i<getArrayCount();i++)
		{
			// A span starting at block 100 with 50 blocks yields 100 to 150.
			for(int j=0;j<arrays.size();j++)
			{
				if (((SASArray)arrays.get(j)).getArrayRef() == spans[i].getarrayRef())
					layout.addElement(new UsageInfo(spans[i].getstartBlock(),
										      spans[i].getstartBlock() + spans[i].getnumBlocks(),
										      arrays.get(j)));
			}
		}
		return layout;
	}
	
	public SASLogicalDriveOperationsAllowed getAllAllowedOperations()
		throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException
		{
		// The allowed operations are fetched only on the first call; after that, only
		// updateAllAllowedOperations rebuilds them.
		if (l_sasldallowedoperations == null)
		{
			updateAllAllowedOperations();
		}
		
		return l_sasldallowedoperations;
		}
	
	public void updateAllAllowedOperations()
		throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException
	{
		// Opcode 14 makes fireOperation store a 4-byte allowed-operations word as the parameter.
		OperationDetails OpDetails=  new OperationDetails(14, "","",null);
		
		fireOperation(OpDetails);
		
		// If fireOperation throws, this line never runs and the previous allowed-operations object
		// stays in place.
		int allowedValue = NetworkToJavaConverter.byteArrayToInt((byte[])OpDetails.getParam());
		
		l_sasldallowedoperations = new SASLogicalDriveOperationsAllowed(this, allowedValue);
	}
	
	/**
	 * Bit 0x08 alone gives 0. For example, policy 0x08 returns 0, and 0x0D returns 0x0C.
	 */
	public byte getReadPolicy()
	{
	  int Policy = getInformation().getldConfig().getproperties().getcurrentCachePolicy();
	  
	  int readPolicy = 0x0;
	  
	  // read policy is derived from bits 0x04 and 0x08 of the current cache policy
	  if ((Policy & 0x04) != 0 && (Policy & 0x08) != 0)
	    readPolicy = 0x0C;		
	  else if ((Policy & 0x04) != 0)
	    readPolicy = 0x04;
	  else 
	    readPolicy = 0x0;	  
	  
	  return (byte)readPolicy;
	}
	
	public byte getWritePolicy()
	{
	  int Policy = getInformation().getldConfig().getproperties().getcurrentCachePolicy();
	  
	  int writePolicy = 0x0;
	  
	  // The checks run in priority order. 0x13 has 0x01 and 0x02 set, so it gives 0x02. 0x12 lacks
	  // 0x01, so it falls to the 0x10 check and gives 0x10.
	  if ((Policy & 0x01) != 0 && (Policy & 0x02) != 0)
	  {
	    writePolicy = 0x02;
	  }
	  else if ((Policy & 0x10) != 0)
	  {
	    writePolicy= 0x10;
	  }
	  else if ((Policy & 0x01) != 0)
		{
	    writePolicy= 0x01;
	  }
	  else
	    writePolicy= 0x0;
	  
	  return (byte)writePolicy;
	}
	
	/**
	 * The checks run in priority order, and a policy matching none of them returns 0.
	 */
	public byte getDefaultWritePolicy()
	{
	 int Policy = getInformation().getldConfig().getproperties().getdefaultCachePolicy();
	 
	 int defaultWritePolicy = 0x0;
	 
	 // Only the low 8 bits are compared. After that, 0x11 gives 0x11, while 0x10 alone gives 0
	 // because 0x01 is clear.
	 if( (byte)Policy == 0x0)
	 {
			defaultWritePolicy= 0x0;
	 }
	 else if ( (Policy & 0x01) != 0 &&
										(Policy & 0x02) != 0 )
	 {
	    defaultWritePolicy = 0x02;
	  }
	  else if ( (Policy & 0x01) != 0 &&
	                        (Policy & 0x10) != 0 )
	  {	
	    defaultWritePolicy = 0x11;
	  }
	  else if ( (Policy & 0x01) != 0 )
	  {	
	    defaultWritePolicy = 0x01;
	  }
	  return (byte)defaultWritePolicy;
	}
	
	public byte getDefaultCachePolicy()
	{
	  return (byte)getInformation().getldConfig().getproperties().getdefaultCachePolicy();
	}
	
	/**
	 * Both 0x20 and 0x40 must be set to give 0x60; either bit alone gives 0.
	 */
	public byte getIOCachePolicy()
	{
	  int Policy = getInformation().getldConfig().getproperties().getcurrentCachePolicy();
	  
	  int ioCachePolicy = 0x0;
	  
	  if ((Policy & 0x20) != 0 && (Policy & 0x40) != 0)
	  {
	      ioCachePolicy = 0x60;		
	  }
	  else 
	      ioCachePolicy = 0x0;	 
	  
	  return (byte)ioCachePolicy;
	}
	
	 /**
	  * This reads the adapter's controller info, not this drive's ldInfo.
	  */
	 public int  getSupportLDBBM(){
		 return sasAdapter.getInformation().getldOperations_MR_CTRL_INFO().getsupportLDBBM();
	 }


  public boolean handleAEN(Object event)
  {
	  // Any event object that is not an MR_EVT_DETAIL throws ClassCastException here.
	  MR_EVT_DETAIL eventDetail = (MR_EVT_DETAIL)event;
	  MR_PROGRESS new_prog = null;
	  
	  // new_prog is filled in only for argument type 0x07; for every other event it stays null.
	  if (eventDetail.getargType() == 0x07)
	  {
		  new_prog = (eventDetail.getargs_MR_EVT_DETAIL1()).getldProg_args_MR_EVT_DETAIL1().getprog();			
	  }
	  
	  switch (eventDetail.getcode())
	  {
	  	case 56:
	  	case 58:
	  	case 61:
	  	case 62:
	      	// With no break, these codes fall through into case 66, so clearing the cc progress is
	      	// always followed by a refresh of the allowed operations.
	      	ldInfo.getprogInfo().setcc(null);
	    	ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setcc(0);
	    
	  	case 66:{
	  		try
	  		{
	  			updateAllAllowedOperations();
	  		}
	  		catch (Exception e)
	  		{
				e.printStackTrace();
			}
	  	}
	  	break;
	  	case 65:{
	  		// Sets the cc flag and stores new_prog, which is null unless the event had argument
	  		// type 0x07.
	  		ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setcc(1);
	      	ldInfo.getprogInfo().setcc(new_prog);
	  	}
	  	break;
	  	
        case 46:
        case 47:
        case 48:
        case 49:
        case 50:
        case 51:
        case 52:
        case 53:
        case 54:
        case 55:
        case 57:
        case 59:
        case 60:
        case 63:
        case 64:
        case 67:
        case 68:
        case 69:
        case 70:
        case 71:
        case 72:
        case 73:
        case 74:
        case 75:
        case 76:
        case 77:
        case 78:
        case 79:
        case 80:
        case 81:
        case 316:
        case 317:
        case 335:
        	// The allowed operations are refreshed before the drive info is re-read. If either
        	// step fails, the method returns false before observers are notified.
        	try
        	{
	        	updateAllAllowedOperations();
	    		createInformation();    		
        	}
        	catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
            break;
        default:
        {
        	break;
        }
	 }

	  // The event code is ORed into 0x102000; for example, code 65 (0x41) becomes 0x102041.
	  m_notifyObj = new NotifyObject(0x102000|eventDetail.getcode(),eventDetail);
	  notifyMethod(m_notifyObj);
	  
	  // Codes 316 and 317 are also forwarded to each constituent array, after this drive's own
	  // observers have been notified.
	  if( eventDetail.getcode()==316 ||
		  eventDetail.getcode()==317){
		  
		  ArrayList as=getSASArrayList();
		  for(int i=0;i<as.size();i++)
		  {
			  SASArray  locSASarray=(SASArray)as.get(i);
			  locSASarray.handleAEN(m_notifyObj);
		  }		  
		  
	  }
	  
	  return true;
    }
  
  public DDFRAIDLevelInfo getRAIDLevelInfo()
  {
	  // PRL, SRL and RLQ are read from the cached params, so they reflect the last successful
	  // fetch.
	  return new DDFRAIDLevelInfo(getInformation().getldConfig().getparams().getPRL(),
								  getInformation().getldConfig().getparams().getSRL(),
								  getInformation().getldConfig().getparams().getRLQ());
  }
  
  public SL_PARTITION_INFO_T getPartitionInfo() throws VKOperationFailedException{
	  
	  // Asks the adapter for its drive-distribution table, which maps logical drive IDs to OS
	  // drive numbers.
	  OperationDetails opDetails = new OperationDetails(SASAdapter.OP_DRIVE_DISTRIBUTION, null);
	  try
	  {
		((SASAdapter)parent()).fireOperation(opDetails);
	}
	catch (VKInvalidOperationException e)
	{
		throw new VKOperationFailedException(4096);
	} catch (VKNotRespondingException e)
	{
		throw new VKOperationFailedException(4096);
	}
	
	  SL_DRIVE_DISTRIBUTION_T sasDriveInfo =(SL_DRIVE_DISTRIBUTION_T)opDetails.getParam() ;
	  int osDriveNo=-1;  
	  // Scans the first getmappedDevicesCount entries and stops at the first one whose driveId
	  // equals this ID.
	  for(int i=0;i<sasDriveInfo.getmappedDevicesCount();i++){
		  if( sasDriveInfo.getmappedDriveInfo()[i].getdriveId()==getID()){
			  osDriveNo= sasDriveInfo.getmappedDriveInfo()[i].getosDriveNumber();
			  break;
		  }
	  }	  
	  // No mapped entry for this drive ends in failure code 4125.
	  if( osDriveNo==-1) throw new VKOperationFailedException(4125);  
	  
	  // The server is this drive's grandparent. It is given the adapter WWN, the OS drive number,
	  // the drive ID and the controller ID.
	  return ((SASServer)parent().parent()).getPartitionInfo(
			    ((SASAdapter)parent()).getReceiverWWN(),
				osDriveNo,
				getID(),
				((SASAdapter)parent()).getCtrlID());
  }
}
