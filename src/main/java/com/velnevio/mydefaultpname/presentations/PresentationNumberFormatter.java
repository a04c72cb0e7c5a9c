package com.velnevio.mydefaultpname.presentations;

/**
 * Puts a presentation's number into its title, following the event's presentation number
 * format: a template in which NUMBER and TITLE stand for the two values.
 */
public class PresentationNumberFormatter {
	public final String numberFormat;
	public final boolean showNumbers;

	public PresentationNumberFormatter(String numberFormat, boolean showNumbers) {
		this.numberFormat = numberFormat;
		this.showNumbers = showNumbers;
	}

	/**
	 * The title with its number when the event shows numbers, has a format and the number is
	 * set (a number of "0" counts as unset); otherwise the plain title.
	 */
	public String format(String number, String title) {
		if (isSet(numberFormat) && isSet(number) && !"0".equals(number) && showNumbers) {
			return numberFormat.replace("NUMBER", number).replace("TITLE", title);
		}
		return title;
	}

	public String formatTitle(String number, String title) {
		return format(number, title);
	}

	private static boolean isSet(String value) {
		return value != null && value.length() > 0;
	}

	@Override
	public String toString() {
		return "{" + numberFormat + "}" + showNumbers;
	}
}
