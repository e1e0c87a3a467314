/*
 * Static text helpers cover several jobs: delimited-list conversion and membership, trimmed
 * case-insensitive comparison, numeric validation and locale-based formatting, hex digests, URL
 * and Base64 encoding, and random digit or letter strings. The delimited-string operations are
 * chained: addValueToString, removeValueFromString and include split with string2Array, test or
 * edit entries through exists and equalsIgnoreCase, and rejoin with array2String. Many helpers
 * catch exceptions and return a fallback, such as an empty array, null or the input, instead of
 * throwing. The class holds no per-call state; the static character tables and the SecureRandom
 * are shared across all callers.
 */
package app.text;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class StringKit {

	public static final String PERCENT = "@percent@";

	public static Logger logger = Logger.getLogger(StringKit.class);

	private static final String EMOJI_RANGE_REGEX = "[\uD83C\uDF00-\uD83D\uDDFF]|[\uD83D\uDE00-\uD83D\uDE4F]|[\uD83D\uDE80-\uD83D\uDEFF]|[\u2600-\u26FF]|[\u2700-\u27BF]";
	/**
	 * The pattern is compiled once and reused by eraseEmojis; a compiled Pattern can be shared
	 * between threads, and each call creates its own Matcher.
	 */
	private static final Pattern PATTERN = Pattern.compile(EMOJI_RANGE_REGEX);
	
	/**
	 * This table holds 36 lowercase alphanumeric characters, and getRandomChar picks from it
	 * uniformly.
	 */
	public static char[] bytes = "0123456789abcdefghijklmnopqrstuvwxyz".toCharArray();
	
	public static char[] byteNum = "0123456789".toCharArray();

	/**
	 * A single generator is shared by getRandomChar and getRandom.
	 */
	private static final SecureRandom SECURE_RANDOM = new SecureRandom();

	 /**
	  * Each of the count positions is drawn independently, so repeated characters are possible. A
	  * count of zero or less gives "".
	  */
	 public static String getRandomChar(int count)
	 {
		  StringBuffer sb = new StringBuffer();
		  for(int i=0;i<count;i++){
			  sb.append(bytes[SECURE_RANDOM.nextInt(bytes.length)]);
		  }
		  return sb.toString();
	 }
	
	 /**
	  * The result is a string of digits rather than a number, so leading zeros survive; count 6
	  * can give "000731".
	  */
	 public static String getRandom(int count)
	 {
		  StringBuffer sb = new StringBuffer();
		  for(int i=0;i<count;i++){
			  sb.append(byteNum[SECURE_RANDOM.nextInt(byteNum.length)]);
		  }
		  return sb.toString();
	 }
	


	/**
	 * A null or whitespace-only input is returned as it is. Otherwise every PATTERN match is
	 * replaced with nothing, and any exception gives "".
	 */
	public static String eraseEmojis(String oString) {
		if (isEmpty(oString)) {
			return oString;
		}
		try {
			Matcher mc = PATTERN.matcher(oString);
			StringBuffer buff = new StringBuffer();
			while (mc.find()) {
				mc.appendReplacement(buff, "");
			}
			mc.appendTail(buff);
			return buff.toString();
		} catch (Exception e) {
			return "";
		}
	}

	private StringKit() {
	}

	/**
	 * Minutes are never carried into hours: 3725 gives minute 62 and second 5, which produces
	 * "62:05".
	 */
	public static String getPlayTime(int secondes) {
		int second = secondes % 60;
		int minute = secondes / 60;
		return (new StringBuffer().append((minute < 10 ? "0" : "")).append(minute).append(":")
				.append((second < 10 ? "0" : "")).append(second).toString());
	}

	public static String correctString(String s) {
		if (isEmpty(s)) {
			return s;
		}
		// Every occurrence of the characters + % ' , < > and " is removed, wherever it appears.
		return s.replaceAll("[\\+%',<>\"]", "");
	}

	/**
	 * Both bounds are inclusive: rand(3,5) computes nextInt(3)+3, which gives 3, 4 or 5. If i_max
	 * is below i_min, the bound is zero or less and nextInt throws IllegalArgumentException.
	 */
	public static int rand(int i_min, int i_max) {
		return new Random().nextInt(i_max - i_min + 1) + i_min;
	}

	/**
	 * 在数字前补0至指定长度
	 */
	public static String getFixedDigital(long amt, int fmt) {
		String valueStr = "";
		// The padding count is fmt minus the decimal length: (42,5) pads 3 zeros to give "00042".
		// When amt is already fmt digits or longer, the loop does not run and amt is returned
		// unpadded.
		int length = fmt - (amt + "").length();
		for (int i = 0; i < length; i++) {
			valueStr += "0";
		}
		return valueStr + amt;
	}

	/**
	 * A null array triggers an exception that is swallowed, so the result is an empty list. The
	 * result is always a growable ArrayList, which addValueToArray relies on when it adds to it.
	 */
	public static List<String> array2List(String[] list) {
		List<String> retList = new ArrayList<String>(0);
		try {
			for (int i = 0; i < list.length; i++) {
				retList.add(list[i]);
			}
		} catch (Exception e) {
		}
		return retList;
	}

	/**
	 * delim is a regular expression passed to split. Null or blank src gives a zero-length array.
	 * split drops trailing empty entries, so "a,,b," with "," gives ["a","","b"].
	 */
	public static String[] string2Array(String src, String delim) {
		String[] retArray = new String[0];
		try {
			if (!src.trim().equalsIgnoreCase("")) {
				retArray = src.split(delim);
			}
		} catch (Exception e) {
		}
		return retArray;
	}

	/**
	 * Null elements become "" and a null separator joins with nothing, so {"a",null,"c"} with ","
	 * gives "a,,c". A String[] argument resolves to this overload rather than the Object[] one.
	 */
	public static String array2String(String[] array, String regex) {
		StringBuffer retStr = new StringBuffer("");
		if (array == null || array.length == 0) {
			return retStr.toString();
		}
		boolean isFirst = true;
		for (int i = 0; i < array.length; i++) {
			if (isFirst) {
				isFirst = false;
			} else {
				retStr.append((regex == null) ? "" : regex);
			}
			retStr.append((array[i] == null) ? "" : array[i]);
		}
		return retStr.toString();
	}

	/**
	 * Non-null elements are added through StringBuffer.append(Object), which uses their string
	 * form.
	 */
	public static String array2String(Object[] array, String regex) {
		StringBuffer retStr = new StringBuffer("");
		if (array == null || array.length == 0) {
			return retStr.toString();
		}
		boolean isFirst = true;
		for (int i = 0; i < array.length; i++) {
			if (isFirst) {
				isFirst = false;
			} else {
				retStr.append((regex == null) ? "" : regex);
			}
			retStr.append((array[i] == null) ? "" : array[i]);
		}
		return retStr.toString();
	}

	/**
	 * Null or empty lists give "", and null entries contribute "" while their separators are still
	 * written.
	 */
	public static String list2String(List<String> list, String regex) {
		StringBuffer retStr = new StringBuffer("");
		if (list == null || list.size() == 0) {
			return retStr.toString();
		}
		boolean isFirst = true;
		for (int i = 0; i < list.size(); i++) {
			if (isFirst) {
				isFirst = false;
			} else {
				retStr.append((regex == null) ? "" : regex);
			}
			retStr.append((list.get(i) == null) ? "" : list.get(i));
		}
		return retStr.toString();
	}

	/**
	 * Each element is joined through an explicit toString, and nulls become "".
	 */
	public static String objectArray2String(Object[] array, String regex) {
		StringBuffer retStr = new StringBuffer("");
		if (array == null || array.length == 0) {
			return retStr.toString();
		}
		boolean isFirst = true;
		for (int i = 0; i < array.length; i++) {
			if (isFirst) {
				isFirst = false;
			} else {
				retStr.append((regex == null) ? "" : regex);
			}
			retStr.append((array[i] == null) ? "" : array[i].toString());
		}
		return retStr.toString();
	}

	/**
	 * This gives the same output as list2String for the same list and delimiter.
	 */
	public static String array2String(List<String> list, String delim) {
		StringBuffer sb = new StringBuffer();
		if (list == null || list.size() == 0) {
			return "";
		}
		boolean isFirst = true;
		for (int i = 0; i < list.size(); i++) {
			if (isFirst) {
				isFirst = false;
			} else {
				sb.append((delim == null) ? "" : delim);
			}
			sb.append((list.get(i) == null) ? "" : list.get(i));
		}
		return sb.toString();
	}

	/**
	 * pattern is a regular expression. An invalid pattern, or a null string, leaves the input
	 * returned as it was, with null staying null.
	 */
	public static String replaceFirst(String string, String pattern, String replaceStr) {
		try {
			string = string.replaceFirst(pattern, replaceStr);
		} catch (Exception e) {
		}
		return string;
	}

	/**
	 * Null passes through as null, unlike object2StringNotNull, which maps it to "".
	 */
	public static String object2String(Object obj) {
		if (obj == null) {
			return null;
		}
		return obj.toString();
	}

	public static boolean isEmpty(String str) {
		// Whitespace-only text counts as empty: "  " gives true.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * Example: src "a,b" with value "B" finds a case-insensitive match and returns "a,b". With
	 * value "c" it returns "a,b,c".
	 */
	public static String addValueToString(String src, String value, String delim) {
		String retString = "";
		String[] array = string2Array(src, delim);
		array = addValueToArray(array, value);
		retString = array2String(array, delim);
		return retString;
	}

	/**
	 * Every matching entry is removed, compared trimmed and without case: "a, A ,b" with value "a"
	 * gives "b".
	 */
	public static String removeValueFromString(String src, String value, String delim) {
		String retString = "";
		String[] array = string2Array(src, delim);
		array = removeValueFromArray(array, value);
		retString = array2String(array, delim);
		return retString;
	}

	/**
	 * If the value is already present, the same array instance is returned. Otherwise a new array
	 * is built with the value appended, and a null array is treated as empty.
	 */
	public static String[] addValueToArray(String[] array, String value) {
		String[] retArray = array;
		if (exists(retArray, value)) {
			return retArray;
		}
		List<String> list = array2List(array);
		list.add(value);
		retArray = list2Array(list);
		return retArray;
	}

	/**
	 * A null array gives false. Because equalsIgnoreCase maps null to "" and trims, a null value
	 * matches null, "" and blank entries alike.
	 */
	public static boolean exists(String[] retArray, String value) {
		boolean exist = false;
		for (int i = 0; retArray != null && i < retArray.length; i++) {
			if (equalsIgnoreCase(retArray[i], value)) {
				exist = true;
				break;
			}
		}
		return exist;
	}

	public static boolean exists(List<String> array, String value) {
		boolean exist = false;
		for (int i = 0; array != null && i < array.size(); i++) {
			if (equalsIgnoreCase(array.get(i), value)) {
				exist = true;
				break;
			}
		}
		return exist;
	}

	public static boolean include(String src, String value, String delim) {
		boolean exist = false;
		String[] array = string2Array(src, delim);
		exist = exists(array, value);
		return exist;
	}

	/**
	 * The loop walks backwards so that removing index i does not shift entries that have not been
	 * visited yet. A new array is returned even when nothing matched.
	 */
	public static String[] removeValueFromArray(String[] array, String value) {
		String[] retArray = array;
		List<String> list = array2List(retArray);
		for (int i = list.size() - 1; i >= 0; i--) {
			if (equalsIgnoreCase(list.get(i), value)) {
				list.remove(i);
			}
		}
		retArray = list2Array(list);
		return retArray;
	}

	public static boolean equalsIgnoreCase(String de1, String de2) {
		// Null becomes "" before trimming, so (" Abc","abc ") is true and (null,"  ") is also
		// true.
		de1 = object2StringNotNull(de1).trim();
		de2 = object2StringNotNull(de2).trim();
		return de1.equalsIgnoreCase(de2);
	}

	/**
	 * A non-null argument is replaced by its toString before the String comparison, so (Integer
	 * 5,"5") is true.
	 */
	public static boolean equalsIgnoreCase(Object de1, Object de2) {
		if (de1 != null) {
			de1 = de1.toString();
		}
		if (de2 != null) {
			de2 = de2.toString();
		}
		return equalsIgnoreCase((String) de1, (String) de2);
	}

	/**
	 * A null list causes a swallowed exception and gives a zero-length array.
	 */
	public static String[] list2Array(List<String> list) {
		String[] retArr = new String[0];
		try {
			retArr = (String[]) list.toArray(new String[list.size()]);
		} catch (Exception e) {
		}
		return retArr;
	}

	public static boolean validValue(String str) {
		boolean reval = false;
		if (str == null || str.trim().equalsIgnoreCase("")) {
			return reval;
		}
		try {
			// Float.valueOf also accepts forms like "1e3", "NaN", "Infinity", a trailing "f" or
			// "d", and surrounding whitespace, so all of these count as valid.
			Float.valueOf(str).floatValue();
			reval = true;
		} catch (Exception e) {
		}
		return reval;
	}

	public static boolean validNumber(String str) {
		boolean reval = validValue(str);
		// Only a literal "." is rejected, so "3.0" is false while "1e3" stays true.
		if (reval && str.indexOf(".") != -1) {
			reval = false;
		}
		return reval;
	}

	public static boolean validInteger(String str) {
		try {
			// Only values in int range pass, so "2147483648" is false, and so is null, because
			// parseInt throws.
			Integer.parseInt(str);
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Null, and any exception thrown by toString, both give "".
	 */
	public static String object2StringNotNull(Object str) {
		String reval = "";
		try {
			if (str == null) {
				return reval;
			}
			reval = str.toString();
		} catch (Exception e) {
		}
		return reval;
	}

	public static boolean isListEmpty(List<?> list) {
		if (list == null || list.size() == 0) {
			return true;
		}
		return false;

	}

	/**
	 * The first occurrence is kept in order, and blank entries and case-insensitive trimmed
	 * duplicates are dropped: "7,8, 7,,8" gives ["7","8"]. Kept entries are not trimmed.
	 */
	public static List<String> string2DistinctIds(String oidstr, String delim) {
		List<String> retlist = new ArrayList<String>();
		String[] oids = string2Array(oidstr, delim);
		for (int i = 0; i < oids.length; i++) {
			if (isNotEmpty(oids[i]) && !exists(retlist, oids[i])) {
				retlist.add(oids[i]);
			}
		}
		return retlist;
	}

	public static String getEncodeName(String name) {
		if (StringKit.isNotEmpty(name)) {
			try {
				// The text is encoded as UTF-8 form data, so a space becomes "+". If encoding
				// fails, the name is returned without the prefix.
				name = URLEncoder.encode(name, "utf-8");
				return "@ENC0@" + name;
			} catch (Exception e) {
				return name;
			}
		}
		return name;
	}

	public static boolean validateEmailAddress(String emailAddress) {
		boolean validate = false;
		if (StringKit.isNotEmpty(emailAddress) && emailAddress.indexOf("@") > 0) {
			String trimmed = emailAddress.trim();
			int regFlag = emailAddress.lastIndexOf("<");
			int regFlag2 = emailAddress.lastIndexOf(">");
			// If there is a ">" past position 0, the trimmed text must end with it, which rejects
			// trailing text after the bracketed address.
			if (regFlag2 > 0 && !trimmed.endsWith(">")) {
				return false;
			}
			if (regFlag >= 0 && regFlag2 >= 0 && regFlag < regFlag2) {
				emailAddress = emailAddress.substring(regFlag + 1, regFlag2);
			} else {
				emailAddress = trimmed;
			}
			emailAddress = emailAddress.trim();
			String email = getSubStringByPattern(emailAddress,
					"[\\w\\-\\.]{1,}[@][\\w\\-]{1,}([\\.]([\\w\\-]{1,})){1,3}");
			// The first regex match must cover the whole candidate. The domain needs one to three
			// dotted parts, so "a@localhost" fails.
			validate = StringKit.isNotEmpty(email) && emailAddress.equals(email);
		}
		return (validate);
	}

	/**
	 * Only the first match is returned. No match, an invalid pattern or null content gives null.
	 */
	public static String getSubStringByPattern(String content, String pattern) {
		String reVal = null;
		try {
			Pattern p = Pattern.compile(pattern);
			Matcher matcher = p.matcher(content);
			while (matcher.find()) {
				reVal = matcher.group();
				break;
			}
		} catch (Exception e) {
		}
		return reVal;
	}

	/**
	 * This builds Java source text with one setter call per declared field, static fields
	 * included. A class Foo with fields id and name gives "Foo obj=new Foo();", "obj.setId(id);",
	 * "obj.setName(name);" and "return obj;".
	 */
	public static String genCloneMethods(Class<?> clazz) {
		Field[] fieldsA = clazz.getDeclaredFields();
		String content = clazz.getSimpleName() + " obj=new " + clazz.getSimpleName() + "();\n";
		for (int i = 0; i < fieldsA.length; i++) {
			content += "obj.set" + StringKit.firstLetterUpperCase(fieldsA[i].getName()) + "(" + fieldsA[i].getName()
					+ ");\n";
		}
		content += "return obj;\n";
		return content;
	}

	public static String firstLetterUpperCase(String name) {
		// An empty name throws StringIndexOutOfBoundsException from substring(0,1).
		return name.substring(0, 1).toUpperCase() + name.substring(1);
	}

	/**
	 * Two nulls are equal. Otherwise the comparison is trimmed but case-sensitive, so ("a ","a")
	 * is true and ("A","a") is false.
	 */
	public static boolean equals(String a, String b) {
		boolean retVal = false;
		if (a == null && b == null) {
			return true;
		}
		if (a == null || b == null) {
			return retVal;
		}
		retVal = a.trim().equals(b.trim());
		return retVal;
	}

	public static boolean equals(Integer a, Integer b) {
		boolean retVal = false;
		if (a == null && b == null) {
			return true;
		}
		if (a == null || b == null) {
			return retVal;
		}
		// Values are compared as ints rather than by reference, so two separate boxed 1000s are
		// still equal.
		retVal = a.intValue() == b.intValue();
		return retVal;
	}

	public static String getNumbersForShort(String numbers) {
		if (isEmpty(numbers)) {
			return "";
		}
		// Tab, newline, carriage return and form feed are removed, but spaces are kept. The result
		// is at most 40 characters plus "...".
		numbers = numbers.replaceAll("[\t\n\r\f]", "");
		if (numbers.length() > 40) {
			return (numbers.subSequence(0, 40)) + "...";
		}
		return numbers;
	}

	public static String getDecimalFormat(Object value, String format) {
		DecimalFormat df = new DecimalFormat();
		df.applyPattern(format);
		String formatString;
		try {
			// Grouping commas are stripped before parsing, so "1,234.5" with "#.##" gives
			// "1234.5". A null value makes toString throw, which is caught and gives "-".
			value = value.toString().replaceAll(",", "");
			formatString = df.format(Double.parseDouble(value.toString()));
		} catch (Exception e) {
			return value == null ? "-" : value.toString();
		}
		// 补全小数点前省略的0
		if (formatString != null && formatString.toString().startsWith(".")) {
			formatString = "0" + formatString;
		}
		if (formatString != null && formatString.toString().startsWith("-.")) {
			formatString = formatString.replaceFirst("-.", "-0.");
		}
		return formatString;
	}

	public static String strReplace(String src, String des, String replacement) {
		// The literal fast path is used only when the replacement has no "$" or "\", because
		// replaceAll would treat those characters as group references or escapes.
		if (replacement != null && replacement.indexOf("$") == -1 && replacement.indexOf("\\") == -1) {
			return src.replaceAll(Pattern.quote(des), replacement);
		}
		if (StringKit.equals(des, replacement)) {
			return src;
		}
		StringBuffer output = new StringBuffer(src);
		if (des == null || replacement == null) {
			return output.toString();
		}
		int lengofToBeReplaced = des.length();
		int indexByToBeReplaced = output.indexOf(des);
		// 从已替换内容之后继续查找，避免替换串包含被替换串时死循环
		while (lengofToBeReplaced > 0 && indexByToBeReplaced >= 0) {
			output = output.replace(indexByToBeReplaced, indexByToBeReplaced + lengofToBeReplaced, replacement);
			indexByToBeReplaced = output.indexOf(des, indexByToBeReplaced + replacement.length());
		}
		return output.toString();
	}

	public static boolean validDecimal(Object str) {
		boolean reval = false;
		if (str == null || str.toString().trim().equalsIgnoreCase("")) {
			return reval;
		}
		try {
			// Commas are removed first, so "1,234.5" is valid. Any object is tested through its
			// toString.
			Double.valueOf(str.toString().replaceAll(",", "").toString()).doubleValue();
			reval = true;
		} catch (Exception e) {
		}
		return reval;
	}

	/**
	 * 判断格式是否为小数格式类型
	 */
	public static boolean isDecimalFormat(String valFormat) {
		return valFormat != null && valFormat.indexOf("#") >= 0;
	}
	
	/**
	 * 判断格式是否为百分比格式类型
	 */
	public static boolean isPercentFormat(String valFormat) {
		return valFormat != null && valFormat.endsWith("%");
	}

	/**
	 * 判断格式是否为日期格式类型
	 */
	public static boolean isDateFormat(String valFormat) {
		return valFormat != null && (valFormat.indexOf("yyyy") >= 0 || valFormat.indexOf("MM") >= 0
				|| valFormat.indexOf("dd") >= 0 || valFormat.indexOf("mm") >= 0 || valFormat.indexOf("HH") >= 0);
	}

	public static String encode(String password) {
		// This delegates to encrypt, so the result is the MD5 hex digest.
		return encrypt(password);
	}

	public static String encodeUrl(String url) {
		String ret = "";
		try {
			// The text is encoded as UTF-8 form data. If an exception occurs, the input is
			// returned as it was.
			ret = URLEncoder.encode(url, "utf-8");
		} catch (Exception e) {
			ret = url;
		}
		return ret;
	}

	public static String decodeUrl(String url) {
		String ret = "";
		try {
			// "+" decodes to a space. A malformed "%" sequence throws IllegalArgumentException,
			// which is caught, and the input is returned as it was.
			ret = URLDecoder.decode(url, "utf-8");
		} catch (Exception e) {
			ret = url;
		}
		return ret;
	}

	/**
	 * MD5 摘要，返回小写十六进制字符串
	 */
	public static String encrypt(String password) {
		if (password == null) {
			return null;
		}
		String s = null;
		try {
			MessageDigest m = null;
			s = new String(password);
			m = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so digests of non-ASCII text depend on
			// the JVM's encoding.
			m.update(s.getBytes());
			byte tmp[] = m.digest();
			s = byte2hexString(tmp);
		} catch (Exception ex) {
		}
		return s;
	}

	public static final String byte2hexString(byte[] bytes) {
		StringBuffer bf = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// Bytes are masked to 0 to 255, and values below 16 get a leading zero so each byte is
			// always two characters: -1 gives "ff" and 10 gives "0a".
			if ((bytes[i] & 0xFF) < 16) {
				bf.append("0");
			}
			bf.append(Long.toString(bytes[i] & 0xFF, 16));
		}
		return bf.toString();
	}

	/**
	 * num is the divisor: fmtPercent(4,1) gives 1/4, which is "25.00%" in an English locale.
	 */
	public static String fmtPercent(long num, long dwn) {
		return fmtPercentWithSign(num, dwn, null);
	}

	public static String fmtNumber(long num) {
		// Grouping follows the default locale; 1234567 gives "1,234,567" in English.
		return NumberFormat.getNumberInstance().format(num);
	}

	public static String fmtNumber(double num) {
		return NumberFormat.getNumberInstance().format(num);
	}

	public static String fmtNumber(BigInteger num) {
		return NumberFormat.getNumberInstance().format(num);
	}

	public static String fmtNumber(BigDecimal num) {
		return NumberFormat.getNumberInstance().format(num);
	}

	public static String fmtPercentWithSign(long num, long dwn, String sign) {
		double percent = 0d;
		if (num != 0L) {
			// A zero num gives 0%. Otherwise the ratio is dwn/num.
			percent = dwn / ((double) num);
		}
		NumberFormat nf = NumberFormat.getPercentInstance();
		nf.setMinimumFractionDigits(2);
		StringBuffer sb = new StringBuffer();
		sb.append(nf.format(percent));
		if (StringKit.isNotEmpty(sign)) {
			// After spaces are removed, the first sign character goes before the counts and the
			// second after: (200,50,"()") gives "25.00% ( 50 / 200 )".
			sign = sign.replaceAll(" ", "");
			NumberFormat nfNum = NumberFormat.getNumberInstance();
			String signA = sign.length() < 1 ? "" : sign.substring(0, 1);
			String signB = sign.length() < 2 ? "" : sign.substring(1, 2);
			sb.append(" ").append(signA).append(" ");
			sb.append(nfNum.format(dwn)).append(" / ").append(nfNum.format(num));
			sb.append(" ").append(signB);
		}
		return sb.toString();
	}

	public static String fmtPercentWithSign(double num, double dwn, String sign) {
		double percent = 0d;
		// Only an exact zero divisor is guarded, and it gives 0%.
		if (num != 0) {
			percent = dwn / (num);
		}
		NumberFormat nf = NumberFormat.getPercentInstance();
		nf.setMinimumFractionDigits(2);
		StringBuffer sb = new StringBuffer();
		sb.append(nf.format(percent));
		if (StringKit.isNotEmpty(sign)) {
			sign = sign.replaceAll(" ", "");
			NumberFormat nfNum = NumberFormat.getNumberInstance();
			String signA = sign.length() < 1 ? "" : sign.substring(0, 1);
			String signB = sign.length() < 2 ? "" : sign.substring(1, 2);
			sb.append(" ").append(signA).append(" ");
			sb.append(nfNum.format(dwn)).append(" / ").append(nfNum.format(num));
			sb.append(" ").append(signB);
		}
		return sb.toString();
	}

	public static String fmtHDRatio(BigInteger a, BigInteger b) {
		// Equal values give "0" when both are zero and "1" otherwise. In other cases the result is
		// the base-a logarithm of b: a=10 and b=1000 gives "3".
		if (a.compareTo(b) == 0) {
			if (a.compareTo(BigInteger.ZERO) == 0) {
				return "0";
			}
			return "1";
		}
		NumberFormat nf = NumberFormat.getCurrencyInstance();
		nf.setMinimumFractionDigits(2);
		return getDecimalFormat(
				b.intValue() == 0 ? 0d : Math.log(b.doubleValue()) / Math.log(a.doubleValue()),
				"#.##");
	}

	public static String fmtHDRatio(double a, double b) {
		double diff = 0.000000000000000000001;
		// Values within diff of each other count as equal. For a=2 and b=8, the logarithm ratio is
		// close to 3, and "#.##" rounds it to "3".
		if (Math.abs(a - b) <= diff) {
			if (a <= diff) {
				return "0";
			}
			return "1";
		}
		NumberFormat nf = NumberFormat.getCurrencyInstance();
		nf.setMinimumFractionDigits(2);
		return getDecimalFormat(b <= diff ? 0d : Math.log(b) / Math.log(a),"#.##");
	}
	
	public static double pctToNum(String pct) {
		NumberFormat format = NumberFormat.getPercentInstance();
		try {
			// The default-locale percent format divides by 100 and needs the percent sign: "25%"
			// gives 0.25, while "25" fails to parse and gives 0. A whole result such as "100%"
			// comes back as a Long.
			Number num = format.parse(pct);
			if (num instanceof Long) {
				return num.longValue();
			} else {
				return num.doubleValue();
			}
		} catch (ParseException e) {
			return 0;
		}
	}

	public static String fmtPercentWithSign(BigDecimal num, BigDecimal dwn, String sign) {
		double percent = 0d;
		// Only a positive num is used as the divisor. A zero or negative num gives 0%.
		if (num.compareTo(BigDecimal.ZERO) > 0) {
			percent = dwn.doubleValue() / num.doubleValue();
		}
		NumberFormat nf = NumberFormat.getPercentInstance();
		nf.setMinimumFractionDigits(2);
		StringBuffer sb = new StringBuffer();
		sb.append(nf.format(percent));
		if (!StringKit.isEmpty(sign)) {
			sign = sign.replaceAll(" ", "");
			NumberFormat nfNum = NumberFormat.getNumberInstance();
			String signA = sign.length() < 1 ? "" : sign.substring(0, 1);
			String signB = sign.length() < 2 ? "" : sign.substring(1, 2);
			sb.append(" ").append(signA).append(" ");
			sb.append(nfNum.format(dwn)).append(" / ").append(nfNum.format(num));
			sb.append(" ").append(signB);
		}
		return sb.toString();
	}

	/**
	 * The first occurrence of each value is kept, compared trimmed and without case: {"a","A
	 * ","b"} gives {"a","b"}. A null array gives an empty one.
	 */
	public static String[] distinctArray(String[] array) {
		List<String> list = new ArrayList<String>(0);
		if (array != null && array.length > 0) {
			for (int i = 0; i < array.length; i++) {
				if (!exists(list, array[i])) {
					list.add(array[i]);
				}
			}
		}
		return list.toArray(new String[]{});
	}

	public static boolean validPositiveNumber(String str) {
		boolean reval = false;
		if (str == null || str.trim().equalsIgnoreCase("")) {
			return reval;
		}
		try {
			Double d = Double.valueOf(str);
			// The value must be strictly above zero. "NaN" fails that test and "Infinity" passes.
			if (d.doubleValue() > 0) {
				reval = true;
			}
		} catch (Exception e) {
		}
		return reval;
	}

	public static String filterString(String str) {
		if (isEmpty(str)) {
			return str;
		}
		// Only angle brackets are escaped; ampersands and quotes are left as they are.
		return str.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
	}

	public static String md5(String strSrc) {
		try {
			char hexDigits[] = {
					'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
					'C', 'D', 'E', 'F'
			};
			StringBuffer buf = new StringBuffer();
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bt = md.digest(strSrc.getBytes());
			for (byte b : bt) {
				// The high nibble is masked after the shift to remove sign extension, so -1 gives
				// "FF". A null input throws inside the try and gives null.
				buf.append(hexDigits[(b >> 4) & 0x0f]);
				buf.append(hexDigits[b & 0x0f]);
			}
			return buf.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String md5Tolower(String strSrc) {
		try {
			char hexDigits[] = {
					'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
					'c', 'd', 'e', 'f'
			};
			StringBuffer buf = new StringBuffer();
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bt = md.digest(strSrc.getBytes());
			for (byte b : bt) {
				// This works like md5 but uses a lowercase table.
				buf.append(hexDigits[(b >> 4) & 0x0f]);
				buf.append(hexDigits[b & 0x0f]);
			}
			return buf.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


	private final static char[] HEX_DIGITS =
			"0123456789abcdef".toCharArray();

	public static String MD5(String s) {
		byte[] bytes;
		try {
			bytes = MessageDigest.getInstance("MD5").digest(
					s.getBytes("utf-8"));
			return toHex(bytes);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String toHex(byte[] bytes) {
		StringBuilder ret = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			ret.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
			ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
		}
		return ret.toString();
	}


	public static String format_data(String inputTime) {
		Map<Integer, String> timerMap = new LinkedHashMap<Integer, String>();
		// The LinkedHashMap keeps the largest unit first, and months are taken as 30 days.
		timerMap.put(365 * 24 * 60 * 60, " 年");
		timerMap.put(30 * 24 * 60 * 60, " 个月");
		timerMap.put(7 * 24 * 60 * 60, " 周");
		timerMap.put(24 * 60 * 60, " 天");
		timerMap.put(60 * 60, " 小时");
		timerMap.put(60, " 分钟");
		timerMap.put(1, " 秒");
		// inputTime is read as epoch seconds. The first unit with a non-zero truncated quotient
		// wins: 90000 seconds ago gives "1 天前". Zero elapsed gives "", and each quotient is also
		// printed to standard output.
		Long time = System.currentTimeMillis() / 1000 - Long.valueOf(inputTime);
		for (Integer key : timerMap.keySet()) {
			long s = time / key;
			System.out.println(s);
			if (s != 0) {
				return s + timerMap.get(key) + "前";
			}
		}
		return "";
	}

	public static String replaceAllString(String text, String oldstr, String newStr) {
		StringBuilder sb = new StringBuilder(text);
		// An empty oldstr leaves the text unchanged. Searching resumes after the inserted text, so
		// ("aXa","a","aa") gives "aaXaa".
		int oIndex = oldstr.length() > 0 ? sb.indexOf(oldstr) : -1;
		while (oIndex != -1) {
			sb.replace(oIndex, oIndex + oldstr.length(), newStr);
			oIndex = sb.indexOf(oldstr, oIndex + newStr.length());
		}
		return sb.toString();
	}



  
	public static String encodeBySHA256(String password) {
		if (password == null) {
			return null;
		}
		String s = null;
		try {
			MessageDigest m = null;
			s = new String(password);
			m = MessageDigest.getInstance("SHA-256");
			// The bytes come from the platform default charset, and the result is 64 lowercase hex
			// characters.
			m.update(s.getBytes());
			byte tmp[] = m.digest();
			s = byte2hexString(tmp);
		} catch (Exception ex) {
		}
		return s;
	}
  
  
	//Base64 编码
	public static String encodeByBase64(String message){
		return new String(encodeByBase64(message.getBytes()));
	}

	/**
	 * The 64 standard Base64 characters come first, and "=" sits at index 64 for padding.
	 */
	private static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=" .toCharArray();

	public static char[] encodeByBase64(byte[] message) {
		// Every started 3-byte group produces 4 characters: 4 bytes give (6/3)*4, which is 8.
		char[] out = new char[((message.length + 2) / 3) * 4];
		for (int i = 0, index = 0; i < message.length; i += 3, index += 4) {
			boolean quad = false;
			boolean trip = false;
			// Up to three bytes are packed into 24 bits, and missing bytes contribute zero bits.
			int val = (0xFF & (int) message[i]);
			val <<= 8;
			if ((i + 1) < message.length) {
				val |= (0xFF & (int) message[i + 1]);
				trip = true;
			}
			val <<= 8;
			if ((i + 2) < message.length) {
				val |= (0xFF & (int) message[i + 2]);
				quad = true;
			}
			// A missing third byte gives "=" in the last slot, and a missing second byte gives "="
			// in the third slot too. For "M", val is 0x4D0000, which gives "TQ==".
			out[index + 3] = alphabet[(quad ? (val & 0x3F): 64)];
			val >>= 6;
			out[index + 2] = alphabet[(trip ? (val & 0x3F): 64)];
			val >>= 6;
			out[index + 1] = alphabet[val & 0x3F];
			val >>= 6;
			out[index + 0] = alphabet[val & 0x3F];
		}
		return out;
	}
  
	public static Double parseDouble(String moneyShow,String decimalPlaces){
		// The value is rounded through the DecimalFormat pattern and then parsed back:
		// ("3.14159","0.00") gives 3.14.
		return Double.parseDouble(new DecimalFormat(decimalPlaces).format(
				Double.parseDouble(moneyShow)));

	}

	public static String numberContraction(int number){
		// Values above 9999 are divided by 10000 and shown with one decimal: 12333 gives "1.2万".
		// Values up to 9999 are returned unchanged.
		if(number>9999){
			DecimalFormat decimalFormat=new DecimalFormat("0.0");
			return decimalFormat.format((double)number/10000)+"万";
		}else{
			return number+"";
		}
	}

	public static String getNullSafeString(String str){
		return  str==null?"":str;
	}



	public static DecimalFormat getDecimalFormat(String format){
		DecimalFormat decimalFormat=new DecimalFormat(format);
		// FLOOR rounds toward negative infinity, so "#.0000" turns 1.99999 into "1.9999" rather
		// than "2.0000".
		decimalFormat.setRoundingMode(RoundingMode.FLOOR);
		return  decimalFormat;
	}



	/**
	 * 去除小数尾部的0
	 */
	public static String removeUselessZero(String numberStr){
		int index=numberStr.indexOf(".");
		if(index<0){
			return  numberStr;
		}
		StringBuilder result=new StringBuilder().append(numberStr.substring(0,index));
		numberStr=numberStr.substring(index+1);
		// The check against "0" stops the stripping from emptying the fraction. "12.500" gives
		// "12.5", and "12.000" strips down to "0", which is then dropped to give "12".
		while(!numberStr.equals("0")&&numberStr.endsWith("0")){
			numberStr=numberStr.substring(0,numberStr.length()-1);
		}
		if(!numberStr.equals("0")){
			result.append(".").append(numberStr);
		}
		return  result.toString();
	}


	public static void main(String[] args) {
		System.out.println(numberContraction(12333));
		System.out.println(getRandom(6));

		System.out.println(getDecimalFormat("#.0000").format(1.99999));

		// The message is printed when the scaled product still has a fractional part after
		// truncation to long.
		if (1.3011*10000-(new Double(1.3011*10000)).longValue()>0){
			System.out.println("打赏金额最小单位是0.0001");
		}
	}

}
