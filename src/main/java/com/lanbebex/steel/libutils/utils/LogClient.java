/*
 * Sends a log entry to a fixed remote endpoint. log writes topic and source into the caller's map,
 * so that map must be mutable, then runs formatLog over its values and passes it to reportLog.
 * reportLog serializes the map to JSON with Gson and posts it as the loginfo form field through
 * LibUtilsNetService, asynchronously and without using the result.
 */
package com.lanbebex.steel.libutils.utils;

import com.google.gson.Gson;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.CallbackIMV2;
import com.lanbebex.steel.libutils.net.NetEngineFactory;

import java.util.Map;

import retrofit2.Call;

/**
 * 日志工具类
 *
 */

public class LogClient {

    /**
     * TAG
     */
    private static final String TAG = "";

    // 日志类型与发送位置
    public static void log(String topic, String source, Map<String, String> params) {
        // Any existing topic or source entry in the map is overwritten.
        params.put("topic", topic);
        params.put("source", source);
        formatLog(params);
        reportLog(params);
    }

    /**
     * 格式化日志中转义字符
     *
     * @param logJson .
     */
    private static void formatLog(Map<String, String> logJson) {
        for (Map.Entry<String, String> entry : logJson.entrySet()) {
            String str = entry.getValue();
            if (str != null) {
                str = str.replaceAll("\"", "\\\"");
                entry.setValue(str);
            }
        }
    }

    /**
     * reportLog 传logService
     *
     * @param reportValue .
     */
    private static void reportLog(Map<String, String> reportValue) {
        LibUtilsNetService imNetService = NetEngineFactory.getService(LibUtilsNetService.class);
        String host = "https://app.wuage.com/app/getLog";
        //上报接口自身的日志不再上报，防止循环
        String url = reportValue.get("url");
        if (url != null && url.contains(host)) {
            return;
        }
        Gson gson = new Gson();
        String log = gson.toJson(reportValue);
        Call<BaseModelIM<String>> reportApmLog = imNetService.reportApmLog(host, log);

        // The call is queued without waiting; both success and failure are ignored and nothing is
        // retried.
        reportApmLog.enqueue(new CallbackIMV2<String>() {
            @Override
            public void onSuccess(String body) {
                //确实没有返回值
            }
            @Override
            public void onFail(String code, String msg) {
                //确实没有返回值
            }
        });

    }
}
