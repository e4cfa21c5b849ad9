/*
 * Turns the map from an authorization call into its status, result code and auth code. It does
 * this by splitting the result string on '&' and splitting each pair at its first '='.
 */
package com.lanbebex.steel.libutils.model;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果（AuthTask.authV2 返回的 Map）。result 为 "k1=v1&k2=v2" 形式，
 * 其中 result_code、auth_code 为授权结果与授权码。
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets true 时去掉值两端的引号，如 auth_code="abc" 取 abc
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        // With no result string, only resultStatus is set, and resultCode and authCode stay null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int index = pair.indexOf('=');
            // Pairs without '=' are skipped, as are pairs with an empty key, where the index is 0.
            if (index <= 0) {
                continue;
            }
            String key = pair.substring(0, index);
            // The split is at the first '=' only, so a value may itself contain '='; for example,
            // auth_code=a=b gives a=b.
            String value = pair.substring(index + 1);
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // Keys other than these two are ignored, and a key seen twice keeps its last value.
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
