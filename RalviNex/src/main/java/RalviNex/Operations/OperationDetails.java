/*
 * Carries an opcode and a parameter that operations read as input and may replace with their
 * result; the four-argument constructor discards name and description.
 */
package RalviNex.Operations;

public class OperationDetails
{
	private int opcode;
	private Object param;

	public OperationDetails(int opcode, Object param)
	{
		this.opcode = opcode;
		this.param = param;
	}

	public OperationDetails(int opcode, String name, String description, Object param)
	{
		this(opcode, param);
	}

	public int getOpcode()
	{
		return opcode;
	}

	public Object getParam()
	{
		return param;
	}

	public void setParameter(Object param)
	{
		this.param = param;
	}
}
