/*
 * Converts a string to pinyin one character at a time with pinyin4j, in lower case and without
 * tone marks, so "中国a1" gives "zhongguoa1".
 */
package com.android.czclub.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese text to pinyin.
 */
public class ChineseToEnglish {

    /** Full pinyin of each Chinese character, no tones or separators; other characters stay. */
    public static String getPingYin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        // String.valueOf turns a null input into the text "null", which comes back unchanged.
        for (char c : String.valueOf(text).toCharArray()) {
            String[] py = null;
            try {
                // Returns null for characters that are not Chinese, and several readings for a
                // character that has more than one.
                py = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is valid
            }
            // Only the first reading is kept. The default v-character type writes ü as u:, so 女
            // gives nu:.
            sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(c));
        }
        return sb.toString();
    }
}
