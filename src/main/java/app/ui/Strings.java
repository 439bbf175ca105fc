/*
 * Fills fixed text templates with parts supplied by the caller. Each template is an array of
 * literal pieces interleaved with the parts, and templateOrder can reorder the parts first. The
 * static block sets up three templates and leaves every order entry null.
 */
package app.ui;

public final class Strings
{
	private static short[][] templateOrder;
	private static String[][] templates;
	public static String firstExtraText;
	public static String secondExtraText;
	public static String thirdExtraText;
	public static String fourthExtraText;

	/**
	 * Formats a string template
	 */
	public static final String format(int template, String[] parts)
	{
		// When an order exists, part i of the output is parts[order[i]], which lets a template
		// take its arguments in a different sequence.
		short[] order = templateOrder[template];
		if (order != null)
		{
			String[] orderedParts = new String[order.length];
			for (int i = 0; i < orderedParts.length; i++)
			{
				orderedParts[i] = parts[order[i]];
			}
			parts = orderedParts;
		}

		String[] strings = templates[template];
		StringBuffer result = new StringBuffer();

		// Piece i comes before part i, and any remaining pieces follow at the end. For example,
		// template 0 with parts X and busy yields "X is now busy.". parts must not be longer than
		// the template's pieces.
		for (int i = 0; i < parts.length; i++)
		{
			result.append(strings[i]).append(parts[i]);
		}
		
		for (int i = parts.length; i < strings.length; i++)
		{
			result.append(strings[i]);
		}

		return result.toString();
	}

	static
	{
		firstExtraText = null;
		secondExtraText = null;
		thirdExtraText = null;
		fourthExtraText = null;
		templateOrder = new short[3][];
		templates = new String[3][];
		
		templates[0] = new String[]{
			"", // "0"
			" is now ", // "1"
			"."
		};
		templates[1] = new String[]{
			"", // "0"
			" from ", // "1"
			" room would like you to add them to your friends list."
		};
		// For parts A and B, template 2 gives "Move A from B"; its closing piece is empty.
		templates[2] = new String[]{
			"Move ", // "0"
			" from ", // "1"
			""
		};
	}

	public static final short[][] getTemplateOrder() {
		return templateOrder;
	}

	public static final void setTemplateOrder(short[][] value) {
		templateOrder = value;
	}

	public static final String[][] getTemplates() {
		return templates;
	}

	public static final void setTemplates(String[][] value) {
		templates = value;
	}

	public static final String getFirstExtraText() {
		return firstExtraText;
	}

	public static final void setFirstExtraText(String value) {
		firstExtraText = value;
	}

	public static final String getSecondExtraText() {
		return secondExtraText;
	}

	public static final void setSecondExtraText(String value) {
		secondExtraText = value;
	}

	public static final String getThirdExtraText() {
		return thirdExtraText;
	}

	public static final void setThirdExtraText(String value) {
		thirdExtraText = value;
	}

	public static final String getFourthExtraText() {
		return fourthExtraText;
	}

	public static final void setFourthExtraText(String value) {
		fourthExtraText = value;
	}
}
