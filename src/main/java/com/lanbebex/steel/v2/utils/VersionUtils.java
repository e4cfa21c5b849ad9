/*
 * Checks the server for a newer app version. When one is found, it starts an XUpdate flow that
 * fetches the version data again, parses it with VersionUpdateParser and shows a themed prompt.
 */
package com.lanbebex.steel.v2.utils;

import android.content.Context;

import com.lanbebex.steel.R;
import com.lanbebex.steel.v2.model.ResultData;
import com.lanbebex.steel.v2.model.VersionInfo;
import com.lanbebex.steel.v2.utils.http.HttpService;
import com.lanbebex.steel.v2.utils.http.HttpUtils;
import com.xuexiang.xupdate.XUpdate;

import io.reactivex.Observable;

import java.util.List;

public class VersionUtils {

    private void VersionUtils() {

    }

    private static VersionUtils versionUtils;

    private static Context mContext;

    public static VersionUtils getInstance(Context context) {
        // The context is stored in a static field that is replaced on each call; versionUtils is
        // never assigned, so every call returns a new instance.
        mContext = context;
        return versionUtils == null ? new VersionUtils() : versionUtils;
    }

    /**
     * 检查版本更新
     */
    public void checkApp() {
        HttpService httpService = HttpUtils.getHttpUtils().getHttpService();
        Observable<ResultData<List<VersionInfo>>> resultDataObservable = httpService.checkUpdate();
        HttpUtils.getHttpUtils().requestNotLoading(mContext, resultDataObservable, new HttpUtils.RequestCallBack<List<VersionInfo>>() {
            @Override
            public void success(List<VersionInfo> result) {
                // updateApp runs once per matching entry, so two newer platform "1" entries would
                // start two update flows.
                for (VersionInfo version : result) {
                    if ("1".equals(version.getPlatform()) && Integer.parseInt(version.getVersionCode()) > SysUtils.getAppVersionCode(mContext)) {
                        updateApp();
                    }
                }
            }

            @Override
            public void failed(String failedStr) {

            }

            @Override
            public void complete() {

            }
        });

    }

    /**
     * 版本更新
     */
    public void updateApp() {
        // XUpdate performs its own request rather than reusing the result above, so the server is
        // queried twice.
        XUpdate.newBuild(mContext)
                .updateUrl("https://cloud.example/im/app/version/v1/query")
                .updateParser(new VersionUpdateParser(mContext))
                .promptTopResId(R.drawable.update_bg)
                .promptThemeColor(mContext.getResources().getColor(R.color.color_4B8BEF))
                .promptButtonTextColor(mContext.getResources().getColor(R.color.white))
                .promptWidthRatio(0.7F)
                .update();
    }
}
