/*
 * Turns the version-query JSON into an XUpdate UpdateEntity for the update dialog. It takes the
 * first listed entry whose platform is "1" and compares that entry's version code with the
 * installed one.
 */
package com.lanbebex.steel.v2.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbebex.steel.v2.model.ResultData;
import com.lanbebex.steel.v2.model.VersionInfo;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.lang.reflect.Type;
import java.util.List;

public class VersionUpdateParser implements IUpdateParser {
    private Context context;

    public VersionUpdateParser(Context mContext) {
        context = mContext;
    }

    @Override
    public UpdateEntity parseJson(String json) throws Exception {

        Type type = new TypeToken<ResultData<List<VersionInfo>>>() {
        }.getType();
        ResultData<List<VersionInfo>> resultModel = new Gson().fromJson(json, type);
        // A null parse result or an empty list yields null, as does a list with no platform "1"
        // entry.
        if (resultModel == null || resultModel.getData().size() <= 0) {
            return null;
        }
        //最新版本
        VersionInfo versionInfo = null;
        for (VersionInfo version : resultModel.getData()) {
            if ("1".equals(version.getPlatform())) {
                versionInfo = version;
                break;
            }
        }
        if (versionInfo == null) {
            return null;
        }
        // Version codes arrive as strings, and a non-numeric one throws NumberFormatException out
        // of parseJson. Example: a server code of "12" against an installed 11 builds an update
        // entry.
        if (Integer.parseInt(versionInfo.getVersionCode()) > SysUtils.getAppVersionCode(context)) {
            UpdateEntity updateEntity = new UpdateEntity();
            updateEntity.setHasUpdate(true)
                    .setForce(versionInfo.isForceUpdate())
                    .setIsIgnorable(!versionInfo.isForceUpdate())
                    .setVersionCode(Integer.parseInt(versionInfo.getVersionCode()))
                    .setVersionName(versionInfo.getVersionName())
                    .setUpdateContent(versionInfo.getContent())
                    .setDownloadUrl(versionInfo.getUri());

            return updateEntity;
        } else {
            // When the server code is not newer, a new UpdateEntity with no fields set is
            // returned.
            return new UpdateEntity();
        }
    }

    @Override
    public void parseJson(String json, IUpdateParseCallback callback) throws Exception {

    }

    @Override
    public boolean isAsyncParser() {
        return false;
    }
}
