package com.ralrazo.storm.manager.customview;

/**
 * wraps a part of a text in an html font color tag
 */
public class TextHtmlUtil {

	/**
	 * will return need to set on the html coloured characters, eventually need
	 * to train this txt txtView,and load the resume html
	 * 
	 * @param text
	 *            original characters
	 * @param textColor
	 *            need to set on the font color
	 * @param startKey
	 *            coloring set out the key from the time
	 * @param endKey
	 *            due to the set up in the end the color of the key
	 * @param isContainKey
	 *            need the key to include colored text,
	 * @return return need to set on the html coloured characters
	 */
	public static String textToHtml(String text, String textColor,
			String startKey, String endKey, boolean isContainKey) {
		// Colours the span between the first startKey and the first endKey. With isContainKey
		// true, "a[b]c" with "[" and "]" gives "a<font ...>[b]</font>c"; with false it gives
		// "a[<font ...>b</font>]c".
		int startIndex, endIndex;
		String textStart, textOn, textEnds;

		StringBuffer stringBuffer;
		// Both keys must be present and endKey must come after startKey, or substring throws; the
		// "+ 1" steps assume each key is one character long.
		startIndex = text.indexOf(startKey);
		endIndex = text.indexOf(endKey);

		if (isContainKey) {
			textStart = text.substring(0, startIndex);
			textOn = text.substring(startIndex, endIndex + 1);
			textEnds = text.substring(endIndex + 1);
		} else {
			textStart = text.substring(0, startIndex + 1);
			textOn = text.substring(startIndex + 1, endIndex);
			textEnds = text.substring(endIndex);
		}
		stringBuffer = new StringBuffer();
		stringBuffer.append(textStart);
		// textColor and the text are put into the markup unescaped.
		stringBuffer.append("<font color=\"" + textColor + "\">");
		stringBuffer.append(textOn + "</font>");
		stringBuffer.append(textEnds);
		return stringBuffer.toString();
	}
}
