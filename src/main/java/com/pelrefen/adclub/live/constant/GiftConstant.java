/*
 * The two arrays run in parallel: titles[i] and images[i] describe the same gift, so adding one
 * needs both at one index.
 */
package com.pelrefen.adclub.live.constant;

import com.pelrefen.adclub.R;

public class GiftConstant {

    public static final String[] titles = {"玫瑰","巧克力","小熊","冰激凌"};
    public static final int[] images = {R.drawable.icon_gift_rose,R.drawable.icon_gift_chocolate,
            R.drawable.icon_gift_bear,R.drawable.icon_gift_icecream};
}
