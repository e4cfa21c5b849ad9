/*
 * Opens pages of the site's own domain through an automatic login. A token built from the server
 * time and the stored login key is POSTed, together with the target URL, to a login endpoint. Any
 * other URL, or a missing key, falls back to a plain load. The class also registers the JavaScript
 * bridge object on a WebView.
 */
package com.lanbebex.steel.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.IMSysUtil;
import com.lanbebex.steel.common.WebViewJsObject;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.libutils.utils.AccountHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

/**
 * 简单的上钢业务的WebView地址解析库，如果URL为上钢的域名，则
 * 改写为自动登录下的URL地址
 *
 */
public class WebUtils {
	/**
	 * 上钢WEB页面域名
	 */
	public final static String WUAGE_DOMAIN_NAME = "shop.example";
	/**
	 * 上钢WEB页面的二级域名尾缀
	 */
	public final static String WUAGE_DOMAIN_NAME_SUFFIX = ".shop.example";

	private final static Charset UTF_8 = Charset.forName("UTF-8");

	private static byte[] createFreeWapPostData(String URL) {
		String token = createFreeWapToken();
		if (token == null) {
			return null;
		}
		byte[] postData = null;
		try {
			// The String overload of URLEncoder.encode takes a charset name and declares
			// UnsupportedEncodingException. If that path fails, null is returned and the caller
			// loads the URL directly.
			String urlEncode = UTF_8.name();
			// The body is form-encoded, so reserved characters in the token or the target URL
			// survive the POST.
			String postString = "token=" + URLEncoder.encode(token, urlEncode)
					+ "&targetUrl=" + URLEncoder.encode(URL, urlEncode);
			postData = postString.getBytes(UTF_8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return postData;
	}

	/**
	 * 创建用于免登录验证的token
	 * 
	 * @return
	 */
	private static String createFreeWapToken() {
		long serverTime = IMAccount.getInstance().getServerTime();
		String serverTimeString = Long.toString(serverTime);

		String loginKey = AccountHelper.getInstance(IMSysUtil.sAppContext).getAppLoginKey();
		// 优先检测loginkey是否为空, 避免后续的NPE
		if (TextUtils.isEmpty(loginKey)) {
			return null;
		}

		// 服务器时间与loginKey逐字符交叉拼接
		final int serverTimeLen = serverTimeString.length();
		StringBuilder sb = new StringBuilder(loginKey.length() + serverTimeLen);
		// Interleaves one digit of the time with one key character: time "123" and key "abcde"
		// give "1a2b3c", then the remaining "de" is appended, giving "1a2b3cde".
		for (int i = 0; i < serverTimeLen; i++) {
			sb.append(serverTimeString.charAt(i));
			sb.append(loginKey.charAt(i));
		}

		sb.append(loginKey.substring(serverTimeLen));
		return sb.toString();
	}

	/**
	 * 使用请求进行免登陆的URL地址
	 * 
	 * @param webView
	 * @param url
	 */
	public static void loadUrlWithFreeLogin(WebView webView, String url) {
		Uri uri = Uri.parse(url);
		String host = uri.getHost();
		// The token is only ever sent for hosts of the own domain.
		if (isWuageHost(host)) {
			byte[] post = createFreeWapPostData(url);
			if (post != null) {
				webView.postUrl(NetConfig.AUTO_WEB_LOGIN_URL, post);
			} else {
				webView.loadUrl(url);
			}
		} else {
			webView.loadUrl(url);
		}
	}

	/**
	 * 判断是否是本站的域名？
	 * 
	 * @param host
	 * @return
	 */
	public static boolean isWuageHost(String host) {
		// Matches the domain itself case-insensitively, or any subdomain. "M.SHOP.EXAMPLE" passes,
		// while "othershop.example" fails because the suffix starts with a dot.
		return host != null
				&& (host.equalsIgnoreCase(WUAGE_DOMAIN_NAME) || host
						.toLowerCase().endsWith(WUAGE_DOMAIN_NAME_SUFFIX));
	}

	/**
	 * WebView设置可通过js操作JavaScript
	 * @param webView
	 */
	public static void addWuageJsInterface(WebView webView) {
		// Builds a new bridge object from the WebView's context. Page scripts reach it under the
		// name wuageJs.
		addWuageJsInterface(webView, new WebViewJsObject(webView.getContext()));
	}

	/**
	 * WebView设置可通过js操作JavaScript
	 * @param webView
	 * @param jsObject
	 */
	public static void addWuageJsInterface(WebView webView, WebViewJsObject jsObject) {
		// js回调对象
		webView.addJavascriptInterface(jsObject, "wuageJs");
	}

}
