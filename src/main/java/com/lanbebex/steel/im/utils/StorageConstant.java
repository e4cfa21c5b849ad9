/*
 * Builds and caches directory paths on external storage for one app. Every path starts from the
 * external storage root plus the context's package name. Some then go under a WXOPENIM base
 * folder, others directly under the package root. Each getter builds its path on first use and
 * reuses it after that. Paths are strings only: no directory is created or checked here.
 */
package com.lanbebex.steel.im.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

/**
 * 文件存储助手
 * 根目录的组合方式是通过/sd卡目录 + 包名 + 类型(对话/文件/表情/图片)
 */
public class StorageConstant {

    private String packageName=null;

    /**
     * Read once when the instance is constructed, so a storage root change later is not picked up.
     */
    public final String ROOT= Environment.getExternalStorageDirectory().getAbsolutePath();
    private String rootPath=null;
    private String basePath=null;
    private String filePath=null;
    private String smileyPath=null;
    private String thumbRootPath=null;
    private String debugLogcatPath = null;
    private String releaseLogcatPath = null;
    private String crashPath = null;
    private String heapPath = null;
    private String monitorPath = null;
    private String headPath = null;
    private String tcmsLogPath = null;
    private String patchPath = null;

    private Context context;

    public StorageConstant(Context context) {
        this.context = context;
    }

    /**
     * Lazy cache: an empty or null field means "not yet built". For package "a.b" the result is
     * ROOT + "/a.b".
     */
    public String getRootPath(){
        if(TextUtils.isEmpty(rootPath)){
            rootPath = ROOT + "/" + getPackageName();
        }
        return rootPath;
    }

    public String getFilePath(){
        if(TextUtils.isEmpty(filePath)){
            // Lives under the base path, e.g. ROOT + "/a.b/WXOPENIM/file"; a value set through
            // setFilePath wins until it is empty.
            filePath = getBasePath() + "/file";
        }
        return filePath;
    }

    public String getSmileyPath(){
        if(TextUtils.isEmpty(smileyPath)){
            smileyPath = getBasePath() + "/smiley";
        }
        return smileyPath;
    }

    public String getHeadPath(){
        if(TextUtils.isEmpty(headPath)){
            headPath = getRootPath() + "/head";
        }
        return headPath;
    }

    public String getDebugLogcatPath(){
        if (TextUtils.isEmpty(debugLogcatPath)) {
            // Unlike most paths here, this one and the tcms log path end with a slash, so callers
            // append file names directly.
            debugLogcatPath = getBasePath() + "/openim/";
        }
        return debugLogcatPath;
    }

    public String getTcmsLogPath(){
        if (TextUtils.isEmpty(tcmsLogPath)) {
            tcmsLogPath = getBasePath() + "/tcmslog/";
        }
        return tcmsLogPath;
    }

    public String getCrashPath() {
        if (TextUtils.isEmpty(crashPath)) {
            crashPath = getBasePath() + "/crash";
        }
        return crashPath;
    }

    public String getHeapPath() {
        if (TextUtils.isEmpty(heapPath)) {
            heapPath = getBasePath() + "/heap";
        }
        return heapPath;
    }

    public String getMonitorPath() {
        if (TextUtils.isEmpty(monitorPath)) {
            monitorPath = getBasePath() + "/monitor";
        }
        return monitorPath;
    }

    public String getThumbRootPath(){
        if(TextUtils.isEmpty(thumbRootPath)){
            // Album thumbnails sit under the package root, not under the WXOPENIM base.
            thumbRootPath = getRootPath() + "/相册";
        }
        return thumbRootPath;
    }

    private String getPackageName() {
        if(TextUtils.isEmpty(packageName)){
            packageName = context.getPackageName();
        }
        return packageName;
    }

    /**
     * Built from ROOT and the package name rather than from getRootPath, though both yield the
     * same prefix.
     */
    public String getBasePath(){
        if(TextUtils.isEmpty(basePath)){
            basePath = ROOT + "/" + getPackageName() + "/WXOPENIM";
        }
        return basePath;
    }

    /**
     * Setting null or "" makes the next getFilePath rebuild the default path.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPatchPath() {
        if (TextUtils.isEmpty(patchPath)) {
            patchPath = getRootPath() + "/patch";
        }
        return patchPath;
    }
}
