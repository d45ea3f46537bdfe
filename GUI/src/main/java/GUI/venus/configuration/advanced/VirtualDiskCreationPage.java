/*
 * Advanced page for the virtual drive's name, size, stripe size and cache settings, which next
 * stores in the wizard data and validates.
 */
package GUI.venus.configuration.advanced;

import GUI.venus.configuration.ConfigurationPage;
import GUI.venus.wizard.WizardNavigationException;

import RalviNex.SASLogical.SASLogicalDrive;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class VirtualDiskCreationPage extends ConfigurationPage
{
	/**
	 * These values are indexed in step with the stripe combo labels, so both lists must keep the
	 * same order.
	 */
	static final byte[] STRIPES = {SASLogicalDrive.LD_STRIPE_SIZE_64K, SASLogicalDrive.LD_STRIPE_SIZE_128K,
								   SASLogicalDrive.LD_STRIPE_SIZE_512K, SASLogicalDrive.LD_STRIPE_SIZE_1M};
	private JTextField name = new JTextField("VD");
	private JTextField size = new JTextField();
	private JComboBox stripe = new JComboBox(new String[] {"64 KB", "128 KB", "512 KB", "1 MB"});
	private JComboBox write = new JComboBox(new String[] {"Write Through", "Write Back"});
	private JCheckBox readAhead = new JCheckBox("Read Ahead");

	protected void build()
	{
		add(new JLabel("Name:"));
		add(name);
		add(new JLabel("Size in blocks (empty: all):"));
		add(size);
		add(stripe);
		add(write);
		add(readAhead);
	}

	public int next() throws WizardNavigationException
	{
		data.put("stripe", Byte.valueOf(STRIPES[stripe.getSelectedIndex()]));
		// The write policy index goes in the low bit and read ahead adds 0x04, so Write Back with
		// Read Ahead gives 1 | 4 = 5.
		data.put("cache", Integer.valueOf(write.getSelectedIndex() | (readAhead.isSelected() ? 0x04 : 0)));
		putNameAndSize(name.getText(), size.getText());
		return 0;
	}
}
