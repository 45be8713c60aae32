package com.belvavia.appfragment.utils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * @ClassName MathUtils
 * @Description 数学公式计算相关工具类
 */
public class MathUtils {

	/**
	 *
	 * @Description 四舍五入保留小数
	 */
	public static double round(double value, int newScale) {
		// Zero is returned unchanged without building a BigDecimal.
		if (value == 0.00) {
			return value;
		}
		// BigDecimal.valueOf goes through the double's shortest decimal form, so 2.675 stays 2.675
		// and round(2.675, 2) gives 2.68.
		BigDecimal bd = BigDecimal.valueOf(value);
		bd = bd.setScale(newScale, BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();
	}
	
	/**
	 * Uses find(), so a match anywhere in str is enough; the pattern is not anchored to the whole
	 * string.
	 */
	public static boolean matches(String str, String pattern){
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(str);
		if (m.find()) {
			return true;
		} else {
			return false;
		}
	}
}
