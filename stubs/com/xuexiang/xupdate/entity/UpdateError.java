// Stand-in for com.xuexiang.xupdate.entity.UpdateError of XUpdate (com.github.xuexiangjys:XUpdate),
// which is not served: the reason an update check or download failed, handed to
// OnUpdateFailureListener.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {

    public UpdateError(String message, Throwable cause) {
        super(message, cause);
    }
}
