package com.pelrefen.adclub.chunkupload.upload;

/**
 * One chunked file upload, as reported to an {@link UploadTaskListener}.
 */
public class UploadTask {
}
