/*
 * Resolves color resources through a Context. Both getColor overloads delegate to
 * ContextCompat.getColor and differ only in argument order, while getColorList reads a
 * ColorStateList directly from Resources.
 */
package com.example.qlibrary.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;

public class ColorUtil {

    /**
     * 获取颜色
     */
    public static int getColor(int resColorId, Context context){
        return ContextCompat.getColor(context,resColorId);
    }

    /**
     * 获取颜色列表
     */
    public static ColorStateList getColorList(Context context,int colorId) {
        Resources resource =  context.getResources();
        // The single-argument Resources.getColorStateList takes no theme, so theme attributes in
        // the resource are not applied.
        ColorStateList csl = resource.getColorStateList(colorId);
        return csl;
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);

    }
}
