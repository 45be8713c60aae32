/*
 * Turns text into a compact string of pinyin initials, for indexing and headers, through a lazily
 * created shared instance, though the conversion method itself is static.
 */
package com.solretro.yyt.healthservice.checkMedic.keshiAnswer;

import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
	private static PinyinUtils instance;

	public static PinyinUtils getInstance() {
		if (instance == null) {
			synchronized (PinyinUtils.class) {
				if (instance == null)
					instance = new PinyinUtils();
			}
		}
		return instance;
	}

	/**
	 * 汉字转换为汉语拼音首字母，英文字符不变
	 * 
	 * @param text
	 *            汉字
	 * @return 拼音
	 */
	public static String toPinyinInitials(String text) {
		String pinyinName = "";
		char[] nameChar = text.toCharArray();
		net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat defaultFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
		defaultFormat
				.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < nameChar.length; i++) {
			// Characters above 128 are looked up in pinyin4j and add the first letter of their
			// first reading; those with no reading add nothing, and the others are kept as they
			// are.
			if (nameChar[i] > 128) {
				try {
					String pinyin[] = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(nameChar[i],
							defaultFormat);
					if (pinyin != null && pinyin.length > 0) {
						pinyinName += pinyin[0].charAt(0);
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				pinyinName += nameChar[i];
			}
		}
		// Stripping non-word characters leaves only letters, digits and underscore, so "感冒(Flu) "
		// becomes "gmFlu".
		String reg = "\\W";
		return pinyinName.replaceAll(reg, "").trim();
	}

}
