/*
 * Empty Serializable base type with no fields or methods.
 */
package com.pelrefen.adclub.bean.message;

import java.io.Serializable;

public class BaseBean implements Serializable {

    /**
     * Fixing the id keeps serialized forms matching across recompiles.
     */
    private static final long serialVersionUID = 1L;
}
