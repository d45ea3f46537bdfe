/*
 * Shows label/value pairs in a two-column grid with a fixed number of cells. Missing pairs are
 * padded with blank labels, and pairs beyond the cell count are not shown.
 */
package GUI;

import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PropertyViewPanel extends JPanel
{
	public PropertyViewPanel(ArrayList properties, int cells)
	{
		super(new GridLayout(cells / 2, 2, 10, 2));
		for (int i = 0; i < cells; i++)
		{
			String[] property = i < properties.size() ? (String[])properties.get(i) : null;
			add(new JLabel(property == null ? "" : property[0] + ": " + property[1]));
		}
	}
}
