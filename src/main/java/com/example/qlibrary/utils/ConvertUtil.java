package com.example.qlibrary.utils;

public class ConvertUtil {
    /**
     * 转换成int类型数据
     *
     * @param target       待转换的目标
     * @param defaultValue 转换失败返回的默认值
     * @return int
     */
    public static int convert2Int(String target, int defaultValue) {
        // The literal text "null" and the empty string count as missing and return the default.
        if (target == null || "null".equals(target) || "".equals(target)) return defaultValue;
        try {
            defaultValue = Integer.parseInt(target);
        } catch (Exception e) {
            try {
                // Fallback for decimal text: "3.9" becomes 3, because intValue truncates toward
                // zero.
                defaultValue = Double.valueOf(target).intValue();
            } catch (Exception ignored) {
            }
        }
        // Holds the parsed value on success, otherwise the untouched default.
        return defaultValue;
    }

    /**
     * 转换成long类型数据
     *
     * @param target       待转换的目标
     * @param defaultValue 转换失败返回的默认值
     * @return long
     */
    public static long convert2Long(String target, long defaultValue) {
        // Same null, "null" and empty rule as convert2Int; unlike that method there is no decimal
        // fallback, so "3.9" returns the default.
        if (target == null || "null".equals(target) || "".equals(target)) return defaultValue;
        try {
            defaultValue = Long.parseLong(target);
        } catch (Exception ignored) {
        }
        return defaultValue;
    }

    /**
     * 转换成string类型数据
     *
     * @param target       待转换的目标
     * @param defaultValue 转换失败返回的默认值
     * @return String
     */
    public static String convert2String(Integer target, String defaultValue) {
        if (target != null) {
            // The default is returned only when target is null.
            defaultValue = String.valueOf(target);
        }

        return defaultValue;
    }

    /**
     * 转换成string类型数据
     *
     * @param target       待转换的目标
     * @param defaultValue 转换失败返回的默认值
     * @return String
     */
    public static String convert2String(Long target, String defaultValue) {
        if (target != null) {
            defaultValue = String.valueOf(target);
        }

        return defaultValue;
    }

    /**
     * 转换成string类型数据
     *
     * @param target       待转换的目标
     * @param defaultValue 转换失败返回的默认值
     * @return String
     */
    public static String convert2String(Double target, String defaultValue) {
        if (target != null) {
            defaultValue = String.valueOf(target);
        }

        return defaultValue;
    }
}
