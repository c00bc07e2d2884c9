package com.pelrefen.adclub.chunkupload.upload;

/**
 * <p/>
 * 文件上传状态定义
 * <p/>
 * Flag    Name                           总状态
 * 1     UPLOAD_STATUS_INIT             初始化
 * 2     UPLOAD_STATUS_UPLOADING        上传中
 * 3     UPLOAD_STATUS_CANCEL           已取消
 * 4     UPLOAD_STATUS_ERROR            异常终止
 * 5     UPLOAD_STATUS_COMPLETED        完成
 * 6     UPLOAD_STATUS_PAUSE            暂停（可恢复）
 * 7     UPLOAD_ERROR_FILE_NOT_FOUND    文件未找到
 * 8     UPLOAD_ERROR_IO_ERROR          IO错误
 */
public class UploadStatus {

    /**
     * Codes 1 to 6 are overall task states; 7 and 8 are error detail codes.
     */
    public static final int UPLOAD_STATUS_INIT = 1;

    public static final int UPLOAD_STATUS_UPLOADING = 2;

    /**
     * 取消
     */
    public static final int UPLOAD_STATUS_CANCEL = 3;

    public static final int UPLOAD_STATUS_ERROR = 4;

    public static final int UPLOAD_STATUS_COMPLETED = 5;

    /**
     * Pause is the only stop state listed as resumable; cancel and error end the task.
     */
    public static final int UPLOAD_STATUS_PAUSE = 6;

    /**
     * 上传错误文件未找到
     */
    public static final int UPLOAD_ERROR_FILE_NOT_FOUND = 7;

    /**
     * IO错误
     */
    public static final int UPLOAD_ERROR_IO_ERROR = 8;
}
