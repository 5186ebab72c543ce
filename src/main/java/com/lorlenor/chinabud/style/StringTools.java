/*
 * Turns text into pinyin through pinyin4j, one character at a time.
 */
package com.lorlenor.chinabud.style;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class StringTools {

	/**
	 * Chinese characters become toneless lowercase pinyin, ü written "u:"; other characters pass
	 * unchanged. A character with several readings takes its first.
	 */
	public static String romanize(String text) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_U_AND_COLON);
		StringBuilder builder = new StringBuilder();
		// Each char is looked up alone, so a character outside the basic plane is split into two
		// surrogates that are both kept as they are.
		for (char c : text.toCharArray()) {
			String[] readings = null;
			try {
				// pinyin4j returns null for a character that is not Chinese, so letters, digits
				// and punctuation are copied through.
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// On a format error readings stays null, so the character is kept instead of the
				// call failing.
				e.printStackTrace();
			}
			// For example "你好a" becomes "nihaoa".
			builder.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
		}
		return builder.toString();
	}
}
