package com.lanbebex.steel.v2.model;

import lombok.Data;
import lombok.ToString;

/**
 * 版本信息
 */
@Data
@ToString
public class VersionInfo {

    /**
     * 平台，1 为 Android
     */
    private String platform;

    /**
     * 版本号
     */
    private String versionCode;

    /**
     * 版本名称
     */
    private String versionName;

    /**
     * 是否强制更新
     */
    private boolean forceUpdate;

    /**
     * 更新内容
     */
    private String content;

    /**
     * 下载地址
     */
    private String uri;
}
