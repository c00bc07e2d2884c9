/*
 * Null-safe emptiness checks for strings; text made only of spaces counts as not empty.
 */
package com.example.qlibrary.utils;

/**
 * 文本判空
 */
public class TextUitl {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
