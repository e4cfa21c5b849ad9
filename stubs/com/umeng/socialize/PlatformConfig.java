// Stand-in for com.umeng.socialize.PlatformConfig of the Umeng share SDK, which is not served:
// takes the keys of the share platforms, which the stand-in has no use for.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setWeixin(String appId, String appSecret) {
    }
}
