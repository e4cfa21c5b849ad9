/*
 * Lets the WebView load ordinary web URLs itself and hands any other URL to an external app as an
 * intent. It falls back to the WebView when parsing or launching fails.
 */
package com.lanbebex.steel.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.util.Patterns;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;
import java.util.regex.Matcher;

public class BaseWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Handle non-HTTP(S) URLs.
        Matcher m = Patterns.WEB_URL.matcher(url);
        // Anything matching the web-URL pattern stays inside the WebView, since false means the
        // load is not overridden.
        if(m.matches()) {
            return false;
        }
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException ex) {
            Log.w("Browser", "Bad URI " + url + ": " + ex.getMessage());
            return false;
        }

        // Limiting the intent to browsable activities and clearing component and selector stops a
        // URI from naming a specific component to launch.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);

        try {
            view.getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException ex) {
            // ignore
        }
        // No activity handles the intent, so the WebView is left to load the URL.
        return false;
    }
}
