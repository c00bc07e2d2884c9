/*
 * Splits a non-negative duration into integer parts for countdown displays. The first two methods
 * take milliseconds and the other three take seconds. Each returns a new list, or null when the
 * input is null or negative. The order of parts differs between methods: the three-part forms list
 * hours, minutes and seconds with hours not wrapped, while the four-part forms list seconds,
 * minutes, hours and days with hours wrapped at 24.
 */
package com.example.qlibrary.utils;

import java.util.ArrayList;
import java.util.List;

public class TimeUtil {
    public static List<Integer> getFormatDiffTimeString(Long diffTime) {
        List<Integer> list = null;
        if (diffTime != null && diffTime >= 0) {
            // Hours are not wrapped at 24: 3,725,000 ms gives [1, 2, 5], and 90,000,000 ms gives
            // [25, 0, 0].
            int hours = (int) (diffTime / (1000 * 60 * 60));
            int munites = (int) ((diffTime / (1000 * 60)) % 60);
            int second = (int) (diffTime / 1000) % 60;
            list = new ArrayList<>();
            list.add(hours);
            list.add(munites);
            list.add(second);
        }
        return list;
    }

    /**
     * @return java.util.List<java.lang.Integer>
     * 不满1天时集合的第四位数为数据时  天
     */
    public static List<Integer> getFormatDiffTimeStringOne(Long diffTime) {
        List<Integer> list = null;
        if (diffTime != null && diffTime >= 0) {
            // The order is the reverse of getFormatDiffTimeString: 90,061,000 ms gives [1, 1, 1,
            // 1] as second, minute, hour and day.
            int second = (int) (diffTime / 1000) % 60;

            int munite = (int) ((diffTime / (1000 * 60)) % 60);

            int hour = (int) ((diffTime / (1000 * 60 * 60)) % 24);

            int day = (int) (diffTime / (1000 * 60 * 60 * 24));

            list = new ArrayList<>();
            list.add(second);
            list.add(munite);
            list.add(hour);
            list.add(day);

        }
        return list;
    }

    /**
     * @return java.util.List<java.lang.Integer>
     * 获取倒计时   天
     */
    public static List<Integer> getTimeoutString(Long diffTime) {
        List<Integer> list = null;
        if (diffTime != null && diffTime >= 0) {
            // Input here is in seconds, not milliseconds: 90,061 s gives [1, 1, 1, 1].
            int second = (int) (diffTime % 60);

            int munite = (int) ((diffTime / 60) % 60);

            int hour = (int) ((diffTime / (60 * 60)) % 24);

            int day = (int) (diffTime / (60 * 60 * 24));

            list = new ArrayList<>();
            list.add(second);
            list.add(munite);
            list.add(hour);
            list.add(day);

        }
        return list;
    }

    /**
     * @return java.util.List<java.lang.Integer>
     * 获取倒计时   时
     */
    public static List<Integer> getFormatDiffTimeString2(Long diffTime) {
        List<Integer> list = null;
        if (diffTime != null && diffTime >= 0) {
            // Takes seconds with hours not wrapped: 3,725 s gives [1, 2, 5].
            int hours = (int) (diffTime / (60 * 60));
            int munites = (int) ((diffTime / (60)) % 60);
            int second = (int) (diffTime % 60);
            list = new ArrayList<>();
            list.add(hours);
            list.add(munites);
            list.add(second);
        }
        return list;
    }

    /**
     * @return java.util.List<java.lang.Integer>
     * 不满1天时集合的第四位数为数据时  天
     */
    public static List<Integer> getFormatDiffTimeStringOne2(Long diffTime) {
        List<Integer> list = null;
        if (diffTime != null && diffTime >= 0) {
            // Same computation and order as getTimeoutString: 3,661 s gives [1, 1, 1, 0].
            int second = (int) (diffTime % 60);

            int munite = (int) ((diffTime / 60) % 60);

            int hour = (int) ((diffTime / (60 * 60)) % 24);

            int day = (int) (diffTime / (60 * 60* 24));

            list = new ArrayList<>();
            list.add(second);
            list.add(munite);
            list.add(hour);
            list.add(day);

        }
        return list;
    }

}
