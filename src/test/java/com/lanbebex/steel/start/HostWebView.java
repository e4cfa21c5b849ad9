package com.lanbebex.steel.start;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/**
 * The device's WebView for the start command (AppHost registers it; the tests do not). Robolectric's
 * WebView loads no page and runs no script; this adds what the start command needs of a real one:
 * a page posted with postUrl is the one loaded, as after the POST (Robolectric's postUrl did
 * nothing, so getUrl stayed empty), and a page's call of a JavaScript interface that the app added
 * ("nativecallback.callNative('startLogin', '{...}')") reaches the interface's method as WebView's
 * Java bridge calls it: by name and number of arguments, @JavascriptInterface methods only, JS
 * strings, numbers and booleans for the parameters.
 */
@Implements(WebView.class)
public class HostWebView extends ShadowWebView {

    /**
     * The page that the POST answers is the one loaded, as loadUrl records it.
     */
    @Implementation
    protected void postUrl(String url, byte[] postData) {
        loadUrl(url);
    }

    /**
     * The call a page would make, on the WebView shown in the windows, as a call to run on the Java
     * bridge's thread; it returns what the page gets, as JavaScript would write it.
     */
    static Callable<String> call(List<View> windows, String script) {
        WebView webView = null;
        for (View root : windows) {
            WebView found = find(root);
            webView = found == null ? webView : found;
        }
        int dot = script.indexOf('.');
        int open = script.indexOf('(');
        if (dot < 0 || open < dot || !script.endsWith(")")) {
            throw new IllegalArgumentException("js OBJECT.METHOD(ARGUMENTS)");
        }
        if (webView == null) {
            throw new IllegalArgumentException("no web page on screen");
        }
        String name = script.substring(0, dot).trim();
        String methodName = script.substring(dot + 1, open).trim();
        JsonArray arguments = JsonParser.parseString("[" + script.substring(open + 1, script.length() - 1) + "]").getAsJsonArray();
        Object target = ((ShadowWebView) Shadow.extract(webView)).getJavascriptInterface(name);
        if (target == null) {
            throw new IllegalArgumentException(name + " is not defined (the page has no such interface)");
        }
        Method method = null;
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(methodName) && m.getParameterCount() == arguments.size()
                    && m.isAnnotationPresent(JavascriptInterface.class)) {
                method = m;
            }
        }
        if (method == null) {
            throw new IllegalArgumentException("Error: Method not found (" + name + " has no " + methodName
                    + " of " + arguments.size() + " arguments)");
        }
        Object[] values = new Object[arguments.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = value(arguments.get(i), method.getParameterTypes()[i]);
        }
        Method chosen = method;
        // the bridge calls the method whatever its class's access
        chosen.setAccessible(true);
        return () -> {
            try {
                Object result = chosen.invoke(target, values);
                if (chosen.getReturnType() == void.class) {
                    return "undefined";
                }
                return result instanceof String ? new JsonPrimitive((String) result).toString() : String.valueOf(result);
            } catch (InvocationTargetException e) {
                return "Error: Java exception was raised during method invocation (" + e.getCause() + ")";
            }
        };
    }

    private static WebView find(View view) {
        if (view instanceof WebView && view.getVisibility() == View.VISIBLE) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Object value(JsonElement argument, Class<?> type) {
        if (argument.isJsonNull()) {
            // null (or undefined) is false or 0 for a Java primitive
            return type.isPrimitive() ? value(new JsonPrimitive(0), type) : null;
        }
        if (type == String.class) {
            return argument.isJsonPrimitive() ? argument.getAsString() : null;
        }
        if (type == boolean.class) {
            return argument.getAsJsonPrimitive().isBoolean() ? argument.getAsBoolean() : argument.getAsDouble() != 0;
        }
        if (type == int.class) {
            return argument.getAsInt();
        }
        if (type == long.class) {
            return argument.getAsLong();
        }
        if (type == double.class) {
            return argument.getAsDouble();
        }
        if (type == float.class) {
            return argument.getAsFloat();
        }
        return null;
    }
}
