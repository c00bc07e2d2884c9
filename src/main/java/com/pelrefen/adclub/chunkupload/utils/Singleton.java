/*
 * Holds one lazily created Singleton instance. getInstance checks for null, then calls the
 * synchronized init, which checks again before creating it.
 */
package com.pelrefen.adclub.chunkupload.utils;

public class Singleton {

    private static Singleton instance = null;

    private static synchronized void init() {
        if (instance == null) {
            instance = new Singleton();
        }
    }

    // lazily creates and returns the shared instance
    public static final <T extends Singleton> T getInstance() {
        if (instance == null) {
            init();
        }
        return (T) instance;
    }
}
