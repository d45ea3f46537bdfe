/*
 * Looks up UI strings in the Utils.strings bundle, which is loaded once when the class
 * initialises, and splits a one-character mnemonic marker out of a label.
 */
package Utils;

import java.util.ResourceBundle;

public class Resource
{
	private static ResourceBundle strings = ResourceBundle.getBundle("Utils.strings");

	public static String getString(String key)
	{
		return strings.getString(key);
	}

	public static String getString(String key, String otherwise)
	{
		return strings.containsKey(key) ? strings.getString(key) : otherwise;
	}

	public static String[] getResourceMnemonic(String text)
	{
		int open = text.indexOf('(');
		// A marker is one character in parentheses, so "Sa(v)e" gives {"Save", "v"}; text with no
		// '(' or whose first ')' is not exactly two places after it comes back alone.
		if (open < 0 || text.indexOf(')') != open + 2)
		{
			return new String[] {text};
		}
		return new String[] {text.substring(0, open) + text.charAt(open + 1) + text.substring(open + 3), text.substring(open + 1, open + 2)};
	}
}
