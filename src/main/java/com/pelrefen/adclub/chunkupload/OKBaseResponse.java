package com.pelrefen.adclub.chunkupload;

/**
 *
 * the interface to get response entity
 */

public interface OKBaseResponse {

    /**
     *
     * get the data
     * @return the response data as a string
     */
    String getData();
}
