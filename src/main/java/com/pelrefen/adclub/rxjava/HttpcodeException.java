/*
 * Builds an unchecked exception whose message is chosen from a result code: 3 prefixes the server
 * text with a fixed marker, 4 replaces it with "4", and 0 or any other code passes it through
 * unchanged.
 */
package com.pelrefen.adclub.rxjava;

/**
 * 应用异常处理
 */
public class HttpcodeException extends RuntimeException {
    private String message;
    private int type;

    public static final int TYPE_0 = 0;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;

    /**
     * 全参数构造函数
     *
     * @param resultCode 异常code
     * @param errorMsg   异常的描述信息
     */
    public HttpcodeException(int resultCode, String errorMsg) {
        // The message is computed by a static helper because nothing may run before the delegated
        // constructor call.
        this(getExceptionMessage(resultCode, errorMsg));
    }

    public HttpcodeException(String detailMessage) {
        super(detailMessage);
    }

    private static String getExceptionMessage(int resultCode, String errorMsg) {
        String message = null;

        switch (resultCode) {
            case TYPE_0:       /* 有无结果都返回给外面处理 */
                message = errorMsg;
                break;
            case TYPE_3:       /* Token过期 */
                message = "acmestudio" + errorMsg;
                break;
            case TYPE_4:       /* 创建账号成功 */
                // Code 4 ignores errorMsg, so (4, "any text") gives the message "4".
                message = "4";
                break;
            default:
                message = errorMsg;
        }
        return message;
    }
}
