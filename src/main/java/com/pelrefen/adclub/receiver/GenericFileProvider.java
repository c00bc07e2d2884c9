/*
 * Subclasses the support FileProvider unchanged, adding no behaviour of its own.
 */
package com.pelrefen.adclub.receiver;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
