package com.example.qlibrary.utils;

/**
 * 对象工具类
 * 
 */
public class ObjectUtils
{
    
    /**
     * 判断数组是否为空。
     * 
     * @param pString
     *            待判断的数组
     * @return boolean
     */
    public static boolean isEmpty(Object[] pString)
    {
        // Both null and a zero-length array count as empty.
        return pString == null || pString.length == 0;
    }
}
