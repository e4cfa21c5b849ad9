/*
 * Read-only holder for temporary upload credentials: endpoint, key pair, security token, bucket
 * and folder, with getters and no setters.
 */
package com.lanbebex.steel.libutils.model;

/**
 * OSS 临时授权（STS），上传头像等图片时使用
 */
public class OssTokenModel {
    private String endpoint;
    private String accessKeyId;
    private String accessKeySecret;
    /**
     * Used together with the access key id and secret, since the three form one temporary
     * credential.
     */
    private String securityToken;
    private String bucketName;
    /**
     * 上传目录，为空时调用方使用 "app/steel"
     */
    private String folder;

    public String getEndpoint() {
        return endpoint;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getFolder() {
        return folder;
    }
}
