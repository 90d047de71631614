/*
 * Scans a string one char at a time and reports whether any char falls outside a list of allowed
 * values and ranges, such as emoji stored as UTF-16 surrogate pairs.
 */
package com.drarenix.utils;

import android.text.TextUtils;

/**
 * 过滤 emoji 表情，和非法字符
 */
public class EmojiFilter {

	/**
	 * 
	 * 描述：判断是否含有特殊字符
	 * @param str
	 * @return
	 *
	 */
	public static boolean isContaintEmo(String str) {
		boolean isEmoji = false;
		if(!TextUtils.isEmpty(str)){
			int len = str.length();
			for (int i = 0; i < len; i++) {
				if (isEmoChar(str.charAt(i))) {
					return true;
				}
			}
		}
		return isEmoji;
	}

	/**
	 * 是否是Emoji
	 * 
	 * @param codePoint
	 *            比较的单个字符
	 * @return
	 */
	public static  boolean isEmoChar(char codePoint) {
		// Control chars other than tab, LF and CR are flagged, as are surrogates 0xD800–0xDFFF, so
		// any surrogate-pair character returns true.
		return !(codePoint == 0x0 || codePoint == 0x9 || codePoint == 0xA ||codePoint == 0xD ||( codePoint >= 0x20 && codePoint <= 0xD744) || ( codePoint >= 0xE000 && codePoint <= 0xFFFD) ||(codePoint >= 0x10000 && codePoint <= 0x10FFFF));
	}

}
