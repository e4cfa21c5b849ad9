// Stand-in for com.xuexiang.xupdate.listener.OnUpdateFailureListener of XUpdate
// (com.github.xuexiangjys:XUpdate), which is not served: told on the main thread when a check or
// download fails.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {

    void onFailure(UpdateError error);
}
