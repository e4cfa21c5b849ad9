// Stand-in for com.xuexiang.xupdate.proxy.IUpdateParser of XUpdate (com.github.xuexiangjys:XUpdate),
// which is not served: turns the version JSON into an UpdateEntity.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;

public interface IUpdateParser {

    /**
     * Used when isAsyncParser() is false. null means the JSON held no version.
     */
    UpdateEntity parseJson(String json) throws Exception;

    /**
     * Used when isAsyncParser() is true; the result goes to callback.
     */
    void parseJson(String json, IUpdateParseCallback callback) throws Exception;

    boolean isAsyncParser();
}
