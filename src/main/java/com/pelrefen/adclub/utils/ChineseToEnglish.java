/*
 * Turns text into letters for indexing with pinyin4j. getFirstSpell keeps one lower-case initial
 * for each Chinese character. getCnAscii gives a single character a numeric code built from its
 * GBK bytes.
 */
package com.pelrefen.adclub.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.io.UnsupportedEncodingException;

/**
 * Pinyin helpers for sorting and indexing names by letter.
 */
public class ChineseToEnglish {

    /**
     * Returns the first letter of the pinyin of each Chinese character, in lower case; other
     * characters are kept as they are. For example "中国" gives "zg" and "China" stays "China".
     */
    public static String getFirstSpell(String chinese) {
        StringBuilder spell = new StringBuilder();
        // Lower case with no tone marks, so each initial comes out as a plain letter from a to z.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // chinese must not be null. A character at or below 128, the value 128 included, skips the
        // lookup and is copied unchanged.
        for (char c : chinese.toCharArray()) {
            String[] pinyin = null;
            if (c > 128) {
                try {
                    // A character with several readings gives several strings and only the first
                    // is used; pinyin4j returns null for a character it has no pinyin for, and
                    // that character is then copied.
                    pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    pinyin = null;
                }
            }
            if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
                spell.append(pinyin[0].charAt(0));
            } else {
                spell.append(c);
            }
        }
        return spell.toString();
    }

    /**
     * Returns the character's code: the ASCII value for an ASCII character (so 'A' gives 65), the
     * GB2312/GBK code minus 65536 (a negative number) for a Chinese character, and 0 otherwise.
     */
    public static int getCnAscii(char cn) {
        byte[] bytes;
        try {
            bytes = String.valueOf(cn).getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
        if (bytes.length == 1) {
            // A single GBK byte means an ASCII character, returned as it is.
            return bytes[0];
        }
        if (bytes.length == 2) {
            // GBK lead bytes are above 127, so the byte is negative and adding 256 recovers its
            // unsigned value; bytes -80 and -95 give 176 and 161, and 176*256+161-65536 = -20319.
            int highByte = 256 + bytes[0];
            int lowByte = 256 + bytes[1];
            return (256 * highByte + lowByte) - 256 * 256;
        }
        return 0;
    }
}
