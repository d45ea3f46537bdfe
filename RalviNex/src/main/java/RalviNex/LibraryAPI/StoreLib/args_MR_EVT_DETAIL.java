/*
 * Reads the event argument area only as a drive reference followed by a progress value.
 */
package RalviNex.LibraryAPI.StoreLib;

public class args_MR_EVT_DETAIL
{
	private ldProg_args_MR_EVT_DETAIL ldProg;

	public args_MR_EVT_DETAIL(byte[] b, int off)
	{
		ldProg = new ldProg_args_MR_EVT_DETAIL(b, off);
	}

	public ldProg_args_MR_EVT_DETAIL getldProg_args_MR_EVT_DETAIL1()
	{
		return ldProg;
	}
}
