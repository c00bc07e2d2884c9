/*
 * Generic callback whose type parameter Page fixes what onPageListener receives.
 */
package com.example.qlibrary.interfaces;

/**
 * 带参数的页面监听
 */

public interface PageListener<Page> {
    void onPageListener(Page page);
}
