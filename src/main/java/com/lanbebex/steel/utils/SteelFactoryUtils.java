/*
 * Keeps one process-wide list of steel factory names. The cached list is filled either from a
 * network request or, as a fallback, from a JSON array bundled in the app assets.
 * getSteelFactories returns the cache and reads the asset if the cache is empty, while
 * loadSteelFactory refreshes the cache asynchronously. The shared list field is written by both
 * paths.
 */
package com.lanbebex.steel.utils;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIMV2;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.GsonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import retrofit2.Call;

public class SteelFactoryUtils {

    private static SteelFactoryUtils instance;
    private Context context;
    private List<String> factoryIdP;
    private ImNetService imNetService;


    /**
     * Lazily created with double-checked locking. Only the application context is kept, so passing
     * an activity does not hold on to it.
     */
    public static SteelFactoryUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (AreaHelper.class) {
                if (instance == null) {
                    instance = new SteelFactoryUtils(context.getApplicationContext());
                }
            }

        }
        return instance;
    }

    private SteelFactoryUtils(Context context) {
        this.context = context;
        // The network service is created once here and reused for every refresh.
        imNetService = NetEngineFactory.getService( ImNetService.class);
    }

    public List<String> getSteelFactories() {
        // Both null and empty count as not loaded, so an empty result is reloaded on every call.
        if (factoryIdP != null && factoryIdP.size() > 0) {
            return factoryIdP;
        }

        // If the asset cannot be read, this stores null and returns null, and the next call tries
        // again.
        factoryIdP = loadNativeSteelFactory();
        return factoryIdP;
    }

    public void loadSteelFactory() {
        Call<BaseModelIM<List<String>>> factoryCall = imNetService.getAllSteelWorks("https://product.steelmarket.example/seller/allManufactor");
        // The callback runs later, so a getSteelFactories call made before it finishes still sees
        // the old or asset-based list.
        factoryCall.enqueue(new BaseCallbackIMV2<BaseModelIM<List<String>>, List<String>>() {
            @Override
            public void onSuccess(List<String> steelWorks) {
                // An empty server list is ignored in favour of the bundled asset, so the cache is
                // not replaced with nothing.
                if (steelWorks.size() > 0) {
                    factoryIdP = steelWorks;
                } else {
                    factoryIdP = loadNativeSteelFactory();
                }
            }
            @Override
            public void onFail(String msg, List<String> data) {
                factoryIdP = loadNativeSteelFactory();
            }
        });
    }

    private List<String> loadNativeSteelFactory() {
        try (InputStream inputStream = context.getAssets().open("steelfactories.json");
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            // The whole asset is joined without line breaks and parsed as a JSON array of strings;
            // any I/O error returns null.
            return GsonUtils.getDefaultGson().fromJson(sb.toString(), new TypeToken<List<String>>() {}.getType());

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
