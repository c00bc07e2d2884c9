/*
 * Compares and divides decimal strings exactly with BigDecimal, and tests whether text parses as a
 * float.
 */
package com.example.qlibrary.utils;

import java.math.BigDecimal;

/**
 * 小数比较, 以 BigDecimal 计算
 */
public class DemicalUtil {

    public static boolean greatEqauls(String a, String b) {
        // Non-numeric text throws NumberFormatException; compareTo ignores scale, so "1.0" and "1"
        // count as equal.
        return new BigDecimal(a).compareTo(new BigDecimal(b)) >= 0;
    }

    public static boolean less(String a, String b) {
        return new BigDecimal(a).compareTo(new BigDecimal(b)) < 0;
    }

    /**
     * Whether a is a whole multiple of b.
     */
    public static boolean multiple(String a, String b) {
        // Example: "10.5" and "3.5" leave 0 and give true; "10" and "3" leave 1 and give false. A
        // b of "0" throws ArithmeticException.
        return new BigDecimal(a).remainder(new BigDecimal(b)).signum() == 0;
    }

    /**
     * Whether the text parses as a number, e.g. false for a lone ".".
     */
    public static boolean isNumber(String text) {
        try {
            // Float.parseFloat accepts forms such as "NaN" that the BigDecimal methods above
            // reject.
            Float.parseFloat(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
