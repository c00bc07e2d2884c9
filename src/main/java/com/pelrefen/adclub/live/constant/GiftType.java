/*
 * Maps gift types to integer codes and back.
 */
package com.pelrefen.adclub.live.constant;

public enum GiftType {
    UNKNOWN(-1),            //-1
    ROSE(0),          //0:玫瑰
    CHOCOLATE(1),     //1:巧克力
    BEAR(2),          //2:小熊
    ICECREAM(3);      //3:冰激凌

    private int value = 0;
    GiftType(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
    /**
     * Linear search over the constants; 2 gives BEAR, and any unmatched code, such as 7, gives
     * UNKNOWN.
     */
    public static GiftType typeOfValue(int value) {
        for (GiftType type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
