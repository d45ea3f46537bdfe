package RalviNex.SASLogical;

/**
 * The operations the controller allows on a virtual drive now: bit n set allows opcode n of
 * SASLogicalDrive.fireOperation.
 */
public class SASLogicalDriveOperationsAllowed
{
	private SASLogicalDrive logicalDrive;
	private int allowedValue;

	public SASLogicalDriveOperationsAllowed(SASLogicalDrive logicalDrive, int allowedValue)
	{
		this.logicalDrive = logicalDrive;
		this.allowedValue = allowedValue;
	}

	public SASLogicalDrive getLogicalDrive()
	{
		return logicalDrive;
	}

	public boolean isAllowed(int opcode)
	{
		return ((allowedValue >> opcode) & 1) != 0;
	}
}
