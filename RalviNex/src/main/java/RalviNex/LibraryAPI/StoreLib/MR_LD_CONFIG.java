/*
 * Decodes a logical drive configuration: 32 bytes of properties, 32 bytes of parameters from
 * offset 32, then all eight 24-byte spans from offset 64. It reads through offset 256 however many
 * spans are in use.
 */
package RalviNex.LibraryAPI.StoreLib;

public class MR_LD_CONFIG
{
	public static final int MAX_SPANS = 8;
	private MR_LD_PROPERTIES properties;
	private MR_LD_PARAMETERS params;
	private MR_SPAN[] span = new MR_SPAN[MAX_SPANS];

	public MR_LD_CONFIG(byte[] b, int off)
	{
		properties = new MR_LD_PROPERTIES(b, off);
		params = new MR_LD_PARAMETERS(b, off + 32);
		for (int i = 0; i < MAX_SPANS; i++)
		{
			span[i] = new MR_SPAN(b, off + 64 + 24 * i);
		}
	}

	public MR_LD_PROPERTIES getproperties()
	{
		return properties;
	}

	public MR_LD_PARAMETERS getparams()
	{
		return params;
	}

	public MR_SPAN[] getspan()
	{
		return span;
	}
}
