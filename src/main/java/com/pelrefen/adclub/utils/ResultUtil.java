/*
 * Reads a Result's outcome. Only a type of exactly "1" counts as success, so "0", null or any
 * other value fails.
 */
package com.pelrefen.adclub.utils;

import com.example.qlibrary.entity.Result;

/**
 * 返回结果判断; a null result counts as a failure with no message
 */
public class ResultUtil {

    public static boolean isSuccess(Result<?> result) {
        return result != null && "1".equals(result.getType());
    }

    public static String getErrorMsg(Result<?> result) {
        return result == null ? null : result.getMsg();
    }
}
