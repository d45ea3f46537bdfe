/*
 * Keeps a bit mask of permitted operations; isAllowed(n) tests bit n, so a mask of 8 allows opcode
 * 3 but not opcode 2.
 */
package RalviNex.SASLogical;

public class SASLogicalDriveOperationsAllowed
{
	private int allowedValue;

	public SASLogicalDriveOperationsAllowed(SASLogicalDrive logicalDrive, int allowedValue)
	{
		this.allowedValue = allowedValue;
	}

	public boolean isAllowed(int opcode)
	{
		return ((allowedValue >> opcode) & 1) != 0;
	}
}
