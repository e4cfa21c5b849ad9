// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA of the Umeng share SDK, which is not served:
// the platforms the app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ
}
