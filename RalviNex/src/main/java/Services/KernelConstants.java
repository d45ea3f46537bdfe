/*
 * Gives bit number bit of data as 0 or 1; for data 6, bit 1 gives 1.
 */
package Services;

public class KernelConstants
{
	public static int getBitValue(int data, int bit)
	{
		return (data >> bit) & 1;
	}
}
