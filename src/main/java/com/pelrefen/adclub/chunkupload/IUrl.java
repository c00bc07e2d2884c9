/*
 * Accepts a query string and supplies a URL and an int method code.
 */
package com.pelrefen.adclub.chunkupload;

public interface IUrl {
    void setQuery(String query);
    String getUrl();
    int getMethod();
}
