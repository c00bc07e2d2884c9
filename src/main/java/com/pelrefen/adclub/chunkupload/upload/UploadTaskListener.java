package com.pelrefen.adclub.chunkupload.upload;

import java.io.File;

public interface UploadTaskListener {
    /**
     * Called once the whole source file has been sent.
     */
    void onUploadSuccess(UploadTask task, File sourceFile);

    /**
     * 上传中
     *
     * @param task
     * @param responseInfo
     * @param progress
     */
    void onUploading(UploadTask task, final String responseInfo, int progress);

    /**
     * 上传出错
     *
     * @param task
     * @param errorStatus
     */

    public void onError(UploadTask task, int errorStatus, int errorCode);

    /**
     * 暂停
     * @param task
     */
    public void onPause(UploadTask task);
}
