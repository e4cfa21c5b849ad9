/*
 * Upload result holder; because fileId is an int, it reads 0 when the response omits it.
 */
package com.lanbebex.steel.libutils.model;

/**
 * 文件上传结果：服务端文件 id 与访问地址
 */
public class UploadFileModel {
    private int fileId;
    private String fileUrl;

    public int getFileId() {
        return fileId;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
