/*
 * Maps mic request kinds to integer codes and back.
 */
package com.pelrefen.adclub.live.constant;

public enum MicApplyEnum {
    VIDEO_VIDEO(0),

    VIDEO_AUDIO(1),

    AUDIO(2);

    private int value = 0;

    MicApplyEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unmatched code falls back to VIDEO_VIDEO, so 9 gives the same result as 0 and cannot be
     * told apart.
     */
    public static MicApplyEnum typeOfValue(int value) {
        for (MicApplyEnum type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return VIDEO_VIDEO;
    }
}
