// Stand-in for com.meituan.android.walle.WalleChannelReader of Meituan's Walle, which is not
// served. Walle reads the channel that its packer wrote into the APK's signing block; the app
// runs here from no packed APK, so there is no channel.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {

    public static String getChannel(Context context) {
        return null;
    }
}
