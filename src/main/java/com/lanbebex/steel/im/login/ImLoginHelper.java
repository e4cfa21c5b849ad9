/*
 * Logs the current user into the IM server, pairing the user id from AccountHelper with a key
 * stored under "LONGIN_NAME", and reports the outcome through the given callback.
 */
package com.lanbebex.steel.im.login;

import android.content.Context;

import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.steel.im.ImApplication;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.utils.AccountHelper;

public class ImLoginHelper {

    public static void loginToImServer(Context cxt, IWxCallback iWxCallback) {

        Context context = cxt.getApplicationContext();

        String memberid = AccountHelper.getInstance(context).getUserId();
        // The key is read through the application instance and is an empty string when none was
        // saved.
        String loginkey = SharePrefManager.getInstance(ImApplication.instance).getString("LONGIN_NAME", "");

        IMAccount.getInstance().getLoginService().login(memberid, loginkey, iWxCallback);

    }


}
