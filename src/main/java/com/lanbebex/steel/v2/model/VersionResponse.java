/*
 * Carries an update-check result: update flags, the full package URL, release notes, version name
 * and code, and package size. Lombok names its accessors after these capitalized fields.
 */
package com.lanbebex.steel.v2.model;

import lombok.Data;

@Data
public class VersionResponse {

    /**
     * 是否需要更新
     */
    private int IsNeedUpdate;

    /**
     * 是否强制更新
     */
    private int IsCoerceUpdate;

    /**
     * 完整包地址
     */
    private String FullUrl;

    /**
     * 更新内容
     */
    private String Memo;

    /**
     * 版本名称
     */
    private String VersionName;

    /**
     * 版本号
     */
    private int VersionCode;

    /**
     * 包大小
     */
    private long PackageSize;
}
