/*
 * Upload result callback: Success gets the uploaded file's address, and Fail gets an error text.
 */
package com.pelrefen.adclub.interfaces;

/**
 * 文件上传结果
 */
public interface UploadCompleteListener {
    void Success(String url);

    void Fail(String errorMsg);
}
