/*
 * Maps the stages of a mic link to integer codes and back.
 */
package com.pelrefen.adclub.live.constant;

public enum MicStateEnum {
    NONE(0),

    WAITING(1),

    CONNECTING(2),

    CONNECTED(3),

    LEAVING(4);
    private int value = 0;
    MicStateEnum(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
    /**
     * An unmatched code, such as 7, falls back to NONE, which is also what 0 gives.
     */
    public static MicStateEnum typeOfValue(int value) {
        for (MicStateEnum type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return NONE;
    }
}
