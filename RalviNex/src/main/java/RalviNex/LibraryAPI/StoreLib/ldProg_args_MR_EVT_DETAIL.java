/*
 * Decodes a 4-byte drive reference at off, followed by its progress value at off+4.
 */
package RalviNex.LibraryAPI.StoreLib;

public class ldProg_args_MR_EVT_DETAIL
{
	private MR_LD_REF ld;
	private MR_PROGRESS prog;

	public ldProg_args_MR_EVT_DETAIL(byte[] b, int off)
	{
		ld = new MR_LD_REF(b, off);
		prog = new MR_PROGRESS(b, off + 4);
	}

	public MR_LD_REF getld()
	{
		return ld;
	}

	public MR_PROGRESS getprog()
	{
		return prog;
	}
}
