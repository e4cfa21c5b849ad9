// Stand-in for com.bun.miitmdid.core.JLibrary of the MSA device-identifier (miitmdid) SDK, which is
// not served and whose native part can't load here: InitEntry only logs.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {

    public static void InitEntry(Context context) {
        Log.i("JLibrary", "init");
    }
}
