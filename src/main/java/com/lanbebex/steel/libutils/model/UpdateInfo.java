/*
 * Plain data holder for an app update description: a platform marker, version name and number, a
 * force-upgrade flag, description text and a download location. Each field has a getter and setter
 * that store and return the value with no checks or conversion.
 */
package com.lanbebex.steel.libutils.model;

public class UpdateInfo {
    private String androidIos;
    private String versionName;
    /**
     * 版本序号
     */
    private long versionNumber;
    /**
     * 是否强制升级
     */
    private int forceUpgrade;
    /**
     * 版本描述
     */
    private String description;
    /**
     * APP下载地址
     */
    private String downloadLink;

    public String getAndroidIos() {
        return androidIos;
    }

    public void setAndroidIos(String androidIos) {
        this.androidIos = androidIos;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public long getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(long versionNumber) {
        this.versionNumber = versionNumber;
    }

    public int getForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(int forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }
}
