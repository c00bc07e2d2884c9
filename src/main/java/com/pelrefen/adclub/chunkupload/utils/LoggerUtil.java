/*
 * Logging helpers whose i and w methods have empty bodies and discard messages.
 */
package com.pelrefen.adclub.chunkupload.utils;

import java.util.logging.Logger;

public class LoggerUtil {
    public static void i(String m){}
    public static void w(String m){}
    static Logger mLogger = Logger.getLogger("okhttp");
}
