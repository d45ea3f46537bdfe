/*
 * Panel whose single operation refreshes its adapter through the helper, which then notifies the
 * helper's observers.
 */
package GUI;

import GUIHelper.AdapterHelper;

import javax.swing.JPanel;

public class OperationViewPanel extends JPanel
{
	private AdapterHelper adapter;

	public OperationViewPanel(AdapterHelper adapter)
	{
		this.adapter = adapter;
	}

	public void invokeOperation()
	{
		adapter.refresh();
	}
}
