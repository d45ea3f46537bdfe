package RalviNex.LibraryAPI.StoreLib;

/**
 * A virtual drive's RAID parameters (32 bytes): PRL at 0, RLQ at 1, SRL at 2,
 * spanDepth at 5, state at 6.
 */
public class MR_LD_PARAMETERS
{
	private byte PRL;
	private byte RLQ;
	private byte SRL;
	private byte spanDepth;
	private byte state;

	public MR_LD_PARAMETERS(byte[] b, int off)
	{
		PRL = b[off];
		RLQ = b[off + 1];
		SRL = b[off + 2];
		spanDepth = b[off + 5];
		state = b[off + 6];
	}

	public byte getPRL()
	{
		return PRL;
	}

	public byte getRLQ()
	{
		return RLQ;
	}

	public byte getSRL()
	{
		return SRL;
	}

	public byte getspanDepth()
	{
		return spanDepth;
	}

	public byte getstate()
	{
		return state;
	}
}
