// Stand-in for com.umeng.socialize.media.UMImage of the Umeng share SDK, which is not served: the
// thumbnail of a shared link, from a URL or a resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
