/*
 * Named integer codes for menu entries and actions, in four separate numeric ranges: 1000–1003,
 * 1100–1129, and 2000–2007.
 */
package RalviNex.LibraryAPI.StoreLib.Constants;

public class MenuConstants
{
	/**
	 * The first group runs from 1000 to 1003. Every constant in this class has its own value, so a
	 * code can be matched back to exactly one name.
	 */
	public static final int MANAGE = 1000;
	public static final int REFRESH = 1001;
	public static final int SERVER = 1002;
	public static final int EXIT = 1003;
	
	/**
	 * This group sits in its own 2000 range, 2000 to 2007, apart from the 1000 and 1100 ranges.
	 */
	public static final int GOTO = 2000;
	public static final int CONTROLLER = 2001;
	public static final int DRIVEGROUP = 2002;
	public static final int PHYSICALDRIVE = 2003;
	public static final int VIRTUALDRIVE = 2004;
	public static final int TAPE = 2005;
	public static final int BBU = 2006;
	public static final int CDROM = 2007;
	
	/**
	 * The action codes run in unbroken steps of one from 1100 up to 1128.
	 */
	public static final int CREATEVD = 1100;
	public static final int ACTIONS = 1101;
	public static final int ENABLEALARM = 1102;
	public static final int DISABLEALARM = 1103;
	public static final int SILANCEALARM = 1104;
	public static final int STARTPR = 1105;
	public static final int STOPPR = 1106;
	public static final int STARTCC = 1107;
	public static final int STOPCC = 1108;
	public static final int ENABLESSDGUARD = 1109;
	public static final int DISABLESSDGUARD = 1110;
	public static final int ENABLESMART = 1111;
	public static final int DISABLESMART = 1112;
	public static final int STARTINIT = 1113;
	public static final int STOPINIT = 1114;
	public static final int SCANFOREIGN = 1115;
	public static final int LOADCONFIG = 1116;
	public static final int SAVECONFIG = 1117;
	public static final int CLEARCONFIG = 1118;
	public static final int PRESERVEDCACHE = 1119;
	public static final int ENABLESECURITY = 1120;
	public static final int DISBLESECURITY = 1121;
	public static final int CHANGESECURITYSETTINGS = 1122;
	public static final int SHOWPROGRESS = 1123;
	public static final int LOADFW = 1124;
	public static final int LOADBIOS = 1125;
	public static final int SETCCPROP = 1126;
	public static final int SECUREERASE = 1127;
	public static final int RECONFIG = 1128;
	
	/**
	 * This value follows on from 1128 in the same 1100 range. A new code added after it should
	 * take 1130 so that it collides with no existing value.
	 */
	public static final int SETPRPROPERTY = 1129;
}
