// Stand-in for com.xuexiang.xupdate.listener.IUpdateParseCallback of XUpdate
// (com.github.xuexiangjys:XUpdate), which is not served: receives the result of an asynchronous
// IUpdateParser.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParseCallback {

    void onParseResult(UpdateEntity updateEntity);
}
