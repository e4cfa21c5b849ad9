/*
 * Loads and saves one cached object, named by fileName, under the SD path's pages cache directory.
 * loadHistoryData first requests write-storage permission through WuageSecurityManager. When
 * permission is granted, a LOW_IO task reads the file with FileUtils.loadObject and passes it to
 * loadedData, falling back to initValue. When it is denied, initValue is used directly.
 * writeHistoryData replaces the file with whatever loadedObj holds at that moment and does nothing
 * while loadedObj is null, so it needs a prior load or fallback to have set it.
 */
package com.lanbebex.steel.libutils.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanbebex.steel.libutils.thread.AsyncUtils;
import com.lanbebex.steel.libutils.thread.ConcurrentManager;

import java.io.File;
import java.io.IOException;

/**
 * 回调读取文件信息
 */

public class LoadHisFromFileUtils<T> {
    /**
     * Kept as Context but cast to Activity for the permission request, so it must be an Activity.
     */
    private Context context;
    /**
     * Set by the load or its fallback, and read by writeHistoryData.
     */
    private T loadedObj;
    private String fileName;
    private ILoadCallback<T> loadCallback;
    private static final String PAGES_CACHE_DIR = "/wuage/cache/pages";


    /**
     * @param context      上下文
     * @param fileName     文件名字
     * @param loadCallback 加载回调
     */
    public LoadHisFromFileUtils(Activity context, String fileName, ILoadCallback<T> loadCallback) {
        this.context = context;
        this.fileName = fileName;
        this.loadCallback = loadCallback;
    }

    public void loadHistoryData() {
        WuageSecurityManager.getInstance().requestPermission((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE, new WuageSecurityManager.RequestPermissionCallBack() {
            @Override
            public void onPermissionGranted() {
                ConcurrentManager.getInsance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // With an empty SD path nothing is loaded and loadedObj keeps its previous
                        // value; with a null callback the file's object is stored without
                        // notifying anyone.
                        if (!TextUtils.isEmpty(Utils.getSDPath())) {
                            try {
                                loadedObj = (T) FileUtils.loadObject(getHistoryCacheDir());
                                if (loadCallback != null) {
                                    if (loadedObj != null) {
                                        loadCallback.loadedData(loadedObj);
                                    } else {
                                        // The default becomes loadedObj, so a later write saves
                                        // it, but loadedData is not called with it.
                                        loadedObj = loadCallback.initValue();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any failure while reading or casting falls back to the
                                // callback's default.
                                loadedObj = loadCallback.initValue();
                            }

                        }
                    }
                }, AsyncUtils.Business.LOW_IO);
            }

            @Override
            public void onPermissionDenied() {
                loadedObj = loadCallback.initValue();
            }
        });
    }

    /**
     * Joins the SD path, the PAGES_CACHE_DIR subpath and fileName.
     */
    private String getHistoryCacheDir() {
        return Utils.getSDPath() + PAGES_CACHE_DIR + "/" + fileName;
    }

    public void writeHistoryData() {
        ConcurrentManager.getInsance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(Utils.getSDPath())&&loadedObj!=null) {
                    try {
                        // Removes any old file before FileUtils recreates the path and writes the
                        // object; an IOException is only printed.
                        if (new File(getHistoryCacheDir()).exists())
                            new File(getHistoryCacheDir()).delete();
                        FileUtils.makesureFileExist(getHistoryCacheDir());
                        FileUtils.saveObject(loadedObj, getHistoryCacheDir());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public interface ILoadCallback<T> {
        /**
         * 如果没有历史纪录，系统默认会调用这个方法
         *
         * @return 默认保存的基础类型
         */
        T initValue();

        /**
         * @param t 读取到的历史纪录
         */
        void loadedData(T t);

    }
}
