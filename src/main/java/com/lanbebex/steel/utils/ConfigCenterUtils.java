/*
 * Single shared holder of remote configuration: the price index URL, the read-status switch, the
 * first splash screen's image and link, and the main skin. getConfig fetches the model from
 * ImNetService. On success it updates the fields, calls the callback, sends a local broadcast and
 * caches the model in a per-user file. On failure it reloads that cache before reporting onFail.
 * The field defaults stay in effect until a fetch or cache load supplies values.
 */
package com.lanbebex.steel.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.CallbackIMV2;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.FileUtils;
import com.lanbebex.steel.utils.model.ConfigModel;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

/**
 * 配置文件
 */

public class ConfigCenterUtils {

    /**
     * Created once by getInstance and then shared by every caller.
     */
    private static ConfigCenterUtils configCenterUtils;
    private static final String CONFIG_OBJ_DIR ="/config_obj";
    private Context context;
    private ImNetService imNetService;

    /**
     * Any fetched or cached model overwrites this value, including with whatever getPriceIndexUrl
     * returns.
     */
    private String priceIndexUrl = "https://m.steel-market.example/wap/steel/quote/info";//默认地址
    private boolean isOpenReadStatus = true;//默认开启
    private String imgUrl = "";
    private String linkUrl = "";

    private ConfigCenterUtils(Context context) {
        this.context = context;
        imNetService = NetEngineFactory.getService(ImNetService.class);
    }

    /**
     * Holds the application context rather than the caller's, because the instance lives for the
     * whole process.
     */
    public static synchronized ConfigCenterUtils getInstance(Context context) {
        if (configCenterUtils == null) {
            configCenterUtils = new ConfigCenterUtils(context.getApplicationContext());
        }
        return configCenterUtils;
    }

    public void getConfig() {
        getConfig(null);
    }

    public void getConfig(final CallBack callBack) {
        Call<BaseModelIM<ConfigModel>> call = imNetService.getConfig(NetConfig.GETCONFIG);
        // The CallbackIMV2 results only update the shared fields; the configModel field behind
        // isShowNewYear is set only by loadLocalConfig.
        call.enqueue(new CallbackIMV2<ConfigModel>() {
            @Override
            public void onSuccess(ConfigModel configModel) {
                // A null model is reported as a failure but does not fall back to the local cache,
                // unlike onFail.
                if (configModel == null) {
                    if (callBack != null) {
                        callBack.onFail();
                    }
                    return;
                }
                priceIndexUrl = configModel.getPriceIndexUrl();
                isOpenReadStatus = configModel.isOpenReadStatus();
                List<ConfigModel.SplashScreenBean> splashScreen = configModel.getSplashScreen();
                // Only the first splash entry is used. An empty or missing list keeps the previous
                // image and link.
                if (splashScreen != null && splashScreen.size() > 0) {
                    ConfigModel.SplashScreenBean splashScreenBean = splashScreen.get(0);
                    if (splashScreenBean != null) {
                        imgUrl = splashScreenBean.getImgUrl();
                        linkUrl = splashScreenBean.getLinkUrl();
                    }
                }
                // The callback runs after the fields are updated, so callers read the new values.
                if (callBack != null) {
                    callBack.success(configModel);
                }
                // The broadcast is sent after every successful fetch, whether or not the URL
                // changed.
                Intent intent = new Intent("wuage.intent.action_price_index"); // 通知价格指数地址已更新
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                //save config
                try {
                    // The cache is written last; a write failure is only logged and does not
                    // affect the callback already sent.
                    FileUtils.saveObject(configModel, getCacheFile());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message, ConfigModel configModel) {
                // The cache is loaded before onFail so the callback can read the cached values
                // through the getters.
                loadLocalConfig();
                if (callBack != null) {
                    callBack.onFail();
                }
            }
        });
    }

    public void loadLocalConfig() {
        try {
            // A load error is logged and leaves all fields as they were. A null result clears the
            // skin model but keeps the other values.
            configModel = (ConfigModel) FileUtils.loadObject(getCacheFile());
            if (configModel != null) {
                isOpenReadStatus = configModel.isOpenReadStatus();
                priceIndexUrl = configModel.getPriceIndexUrl();
                List<ConfigModel.SplashScreenBean> splashScreen = configModel.getSplashScreen();
                if (splashScreen != null && splashScreen.size() > 0) {
                    ConfigModel.SplashScreenBean splashScreenBean = splashScreen.get(0);
                    if (splashScreenBean != null) {
                        imgUrl = splashScreenBean.getImgUrl();
                        linkUrl = splashScreenBean.getLinkUrl();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private String getCacheFile() {
        // The user id is appended with no separator, so user 42 gets "<cacheDir>/config_obj42".
        // Each account therefore reads its own cache.
        return context.getCacheDir() +CONFIG_OBJ_DIR+ AccountHelper.getInstance(context).getUserId();
    }

    /**
     * Read by isShowNewYear; assigned only in loadLocalConfig.
     */
    private ConfigModel configModel;
    public boolean isShowNewYear() {
        // True only when a model is loaded and its main skin is exactly "festival".
        return configModel != null && TextUtils.equals(configModel.getMainskin(), "festival");
    }

    public String getPriceIndexUrl() {
        return priceIndexUrl;
    }

    public boolean isOpenReadStatus() {
        return isOpenReadStatus;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Callers get exactly one of these per getConfig call, on the network callback's thread.
     */
    public interface CallBack {
        void success(ConfigModel configModel);

        void onFail();
    }
}
