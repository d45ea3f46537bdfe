package Services;

public class KernelConstants
{
	/**
	 * Returns 1 when the given bit (0 is the lowest) of data is set, else 0.
	 */
	public static int getBitValue(int data, int bit)
	{
		return (data >> bit) & 1;
	}
}
