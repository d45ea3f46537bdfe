/*
 * Holds the three RAID level bytes PRL, SRL and RLQ, set once by the constructor and only read
 * afterwards.
 */
package RalviNex.SASLogical;

public class DDFRAIDLevelInfo
{
	private byte PRL;
	private byte SRL;
	private byte RLQ;

	public DDFRAIDLevelInfo(byte PRL, byte SRL, byte RLQ)
	{
		this.PRL = PRL;
		this.SRL = SRL;
		this.RLQ = RLQ;
	}

	public byte getPRL()
	{
		return PRL;
	}

	public byte getSRL()
	{
		return SRL;
	}

	public byte getRLQ()
	{
		return RLQ;
	}
}
