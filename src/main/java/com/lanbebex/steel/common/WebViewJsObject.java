/*
 * Exposes device and account details to JavaScript running in a WebView. Each @JavascriptInterface
 * method ignores its string argument and returns a plain string, which is empty when the data is
 * missing. Location comes from GlobalLocation, and the member id comes from AccountHelper. The
 * role is read from shared preferences under a key built from that member id.
 */
package com.lanbebex.steel.common;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.amap.api.location.AMapLocation;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.utils.GlobalLocation;
import com.lanbebex.steel.utils.SPConstants;

import java.util.Locale;

public class WebViewJsObject {

    private final Context context;

    public WebViewJsObject(final Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public String getLocation(String msg) {
        AMapLocation location = GlobalLocation.getInstance(context)
                .getLocation();
        if (location == null) {
            return "";
        }
        // Longitude comes first, then latitude, each with the six decimals of %f. Locale.US keeps
        // the decimal point a '.', so the script always gets a form like "121.473700,31.230400".
        return String.format(Locale.US, "%f,%f",
                location.getLongitude(),
                location.getLatitude());
    }

    @JavascriptInterface
    public String getRole(String msg) {
        String userId = getMemberId();
        // With no signed-in user there is no key to build, so the preferences are never read and
        // the script gets an empty string.
        if (userId == null || userId.length() == 0) {
            return "";
        }

        String userRoleKey = SPConstants.localUserRoleKey(userId);
        // A missing entry falls back to "buyer" before the checks below. A stored value that
        // neither check accepts yields "".
        String role = SharePrefManager.getDefaultInstance(context)
                .getString(userRoleKey, "buyer");
        if (SPConstants.isBuyer(role)) {
            return "1";
        } else if (SPConstants.isSeller(role)) {
            return "2";
        }
        return "";
    }

    @JavascriptInterface
    public String getMemberId(String msg) {
        return getMemberId();
    }

    @JavascriptInterface
    public String getPlatform(String msg) {
        return "android";
    }


    @JavascriptInterface
    public String getVersion(String msg) {
        return "1.0.0.4";
    }

    private String getMemberId() {
        return AccountHelper.getInstance(context)
                .getUserId();
    }
}
