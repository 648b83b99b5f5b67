/*
 * Turns each char of a text into its first toneless lower-case pinyin reading through pinyin4j and
 * joins the results. A new output format is built on each call, and a null text gives "".
 */
package com.edu.viewlibrary.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of a text without tones, lower case; characters that are not Chinese stay as they are.
 */
public class PinYin4jUtils {

	public static String getPinYin(String text) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		for (char c : (text == null ? "" : text).toCharArray()) {
			String[] pinyin = null;
			try {
				// Returns null for chars with no reading, such as Latin letters, digits or each
				// half of a surrogate pair, so those are appended unchanged and the pair stays
				// intact.
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// On a format error pinyin stays null and the char is kept as it is.
				EduLog.error("PinYin4jUtils", e);
			}
			if (pinyin != null && pinyin.length > 0) {
				// Chars with several readings keep only the first one.
				sb.append(pinyin[0]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
