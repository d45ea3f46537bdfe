/*
 * Decodes five values at 4-byte steps from off: the active flags, then cc, bgi, fgi and recon
 * progress, each read from the first two bytes of its slot. Only cc can be replaced afterwards,
 * through setcc.
 */
package RalviNex.LibraryAPI.StoreLib;

public class MR_LD_PROGRESS
{
	private active_MR_LD_PROGRESS active;
	private MR_PROGRESS cc;
	private MR_PROGRESS bgi;
	private MR_PROGRESS fgi;
	private MR_PROGRESS recon;

	public MR_LD_PROGRESS(byte[] b, int off)
	{
		active = new active_MR_LD_PROGRESS(b, off);
		cc = new MR_PROGRESS(b, off + 4);
		bgi = new MR_PROGRESS(b, off + 8);
		fgi = new MR_PROGRESS(b, off + 12);
		recon = new MR_PROGRESS(b, off + 16);
	}

	public active_MR_LD_PROGRESS getactive_MR_LD_PROGRESS1()
	{
		return active;
	}

	public MR_PROGRESS getcc()
	{
		return cc;
	}

	public void setcc(MR_PROGRESS cc)
	{
		this.cc = cc;
	}

	public MR_PROGRESS getbgi()
	{
		return bgi;
	}

	public MR_PROGRESS getfgi()
	{
		return fgi;
	}

	public MR_PROGRESS getrecon()
	{
		return recon;
	}
}
