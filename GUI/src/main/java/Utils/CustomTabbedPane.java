/*
 * A JTabbedPane subclass that adds no members of its own.
 */
package Utils;

import javax.swing.JTabbedPane;

public class CustomTabbedPane extends JTabbedPane
{
}
