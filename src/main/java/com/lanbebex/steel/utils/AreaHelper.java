/*
 * Holds two three-level tables of provinces, cities and districts in memory, each loaded from a
 * JSON file in a cache directory. The main table is read first from the stored areas.js and, when
 * that cannot be parsed, from a bundled asset copied over it; the V6 table is loaded from its
 * bundled asset. getAreaNetData compares a server version string with the one kept in shared
 * preferences and, when it has changed, downloads a new file, moves it into place and parses it
 * again. getInstance creates a single instance per process, which holds the application context.
 */
package com.lanbebex.steel.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lanbebex.steel.hrd.demand.model.AreaInfo;
import com.lanbebex.steel.im.ImApplication;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.FileUtils;
import com.lanbebex.steel.libutils.utils.GsonUtils;
import com.lanbebex.steel.libutils.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AreaHelper {

    private static AreaHelper instance;
    /**
     * Appended to the base directory, so for a base directory D the main file is
     * D/wuage/area/areas.js.
     */
    private static final String AREAS_CACHE_DIR = "/wuage/area/";

    /**
     * Shared-preferences key for the last area version received from the server.
     */
    private static final String AREAVERSION = "area_version";
    private static final String AREAS_BAKFILE_NAME = "areas_bak.js";
    private static final String AREAS_FILE_NAME = "areas.js";
    private static final String AREAS_FILE_NAME_V6 = "areas_v6.js";
    private static final String AREAS_MD5 = "areas_md5";

    private AreaInfo areaInfo;
    private AreaInfo areaInfoV6;

    private Context context;

    /**
     * Double-checked creation; the application context is kept so the singleton holds no Activity,
     * and the context passed on later calls is ignored.
     */
    public static AreaHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AreaHelper.class) {
                if (instance == null) {
                    instance = new AreaHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private AreaHelper(Context context) {
        this.context = context;
        // The lists of this empty object are treated as missing when null, and in that case
        // getAreaInfo loads the stored areas.js, or the bundled asset when that cannot be parsed.
        areaInfo = new AreaInfo();
    }


    /**
     * Uses the directory from Utils.getSDPath when it is not empty, else the app cache directory,
     * then appends the area subdirectory and fileName.
     */
    public String getAreasPath(String fileName) {
        String mDefaultPath = Utils.getSDPath();
        String path;
        if (!TextUtils.isEmpty(mDefaultPath)) {
            path = mDefaultPath;
        } else {
            path = context.getCacheDir().getAbsolutePath();
        }
        return path + AREAS_CACHE_DIR + fileName;
    }

    private String getAreasBakPath() {
        String mDefaultPath = Utils.getSDPath();
        String path;
        if (!TextUtils.isEmpty(mDefaultPath)) {
            path = mDefaultPath;
        } else {
            path = context.getCacheDir().getAbsolutePath();
        }
        return path + AREAS_CACHE_DIR + AREAS_BAKFILE_NAME;
    }

    /**
     * 获取网络数据
     */
    public void getAreaNetData() {
        ImNetService service = NetEngineFactory.getService(ImNetService.class);
        Call<ResponseBody> areaVersion = service.getAreaVersion();
        areaVersion.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A missing response or body is reported as an error and nothing else changes.
                    if (response == null || (response != null && response.body() == null)) {
                        MobclickAgent.reportError(WuageBaseApplication.instance, "area 信息返回为空");
                        return;
                    }
                    String version = response.body().string();
                    if (!TextUtils.isEmpty(version)) {
                        SharePrefManager instance = SharePrefManager.getInstance(ImApplication.instance);
                        String old = instance.getString(AREAVERSION, "");
                        // The new version is stored before the download starts, and the download
                        // runs only when it differs from the saved one, so an unchanged version
                        // costs just this one request.
                        if (!TextUtils.equals(old, version)) {
                            instance.putString(AREAVERSION, version);
                            Call<ResponseBody> area = service.getArea();
                            area.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    if (response.isSuccessful()) {
                                        if (response != null && response.body() != null) {
                                            InputStream byteStream = response.body().byteStream();
                                            // The body is written to the bak file first; then the
                                            // old areas.js is deleted and the bak file renamed to
                                            // it, so the new data reaches areas.js by rename
                                            // rather than by writing into it.
                                            FileUtils.cacheStreamToFile(byteStream, getAreasBakPath());
                                            //删除旧文件
                                            File file = new File(getAreasPath(AREAS_FILE_NAME));
                                            if (file.exists() && file.isFile()) {
                                                file.delete();
                                            }
                                            //重命名
                                            File bakFile = new File(getAreasBakPath());
                                            if (bakFile != null && bakFile.exists() && bakFile.isFile()) {
                                                bakFile.renameTo(new File(getAreasPath(AREAS_FILE_NAME)));
                                            }
                                            // If parsing fails this sets areaInfo to null, and the
                                            // next getAreaInfo call loads again from disk or the
                                            // asset.
                                            areaInfo = parseData(new File(getAreasPath(AREAS_FILE_NAME)));
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {

                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * 解析地址数据
     */
    private AreaInfo parseData(File file) {
        // Expects a JSON array whose elements 0, 1 and 2 hold the province list, a city list per
        // province, and a district list per city per province. Returns null for a missing or empty
        // file, a read or JSON error, fewer than three elements, or any list that Gson maps to
        // null.
        if (file.exists() && file.length() > 0) {
            AreaInfo info = new AreaInfo();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                String line;
                StringBuilder stringBuilder = new StringBuilder();
                // Lines are joined without separators, since the JSON does not need the line
                // breaks.
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                String json = stringBuilder.toString();

                JSONArray jsonArray = new JSONArray(json);
                // Each element is turned back into text and handed to Gson with a TypeToken for
                // its depth: a list, a list of lists, then a list of lists of lists.
                String s = jsonArray.get(0).toString();
                info.province = GsonUtils.getDefaultGson().fromJson(s, new TypeToken<List<AreaInfo.AreaDataBean>>() {
                }.getType());

                String s1 = jsonArray.get(1).toString();
                info.city = GsonUtils.getDefaultGson().fromJson(s1, new TypeToken<List<List<AreaInfo.AreaDataBean>>>() {
                }.getType());

                String s2 = jsonArray.get(2).toString();
                info.area = GsonUtils.getDefaultGson().fromJson(s2, new TypeToken<List<List<List<AreaInfo.AreaDataBean>>>>() {
                }.getType());

                if (info.province == null || info.city == null || info.area == null) {
                    return null;
                }
                return info;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * 返回地址对象
     */
    public AreaInfo getAreaInfo() {
        // Any missing list causes the stored areas.js to be parsed; only when that fails does the
        // bundled "areafile" asset overwrite areas.js.
        if (areaInfo == null || areaInfo.province == null || areaInfo.city == null || areaInfo.area == null) {
            areaInfo = parseData(new File(getAreasPath(AREAS_FILE_NAME)));
            if (areaInfo == null) {
                //取本地数据
                copyAssetArea("areafile", getAreasPath(AREAS_FILE_NAME));
                areaInfo = parseData(new File(getAreasPath(AREAS_FILE_NAME)));
            }
        }
        return areaInfo;
    }

    /**
     * 返回V6地址对象
     */
    public AreaInfo getAreaInfoV6() {
        // Unlike getAreaInfo, the stored v6 file is not tried first: whenever the table is
        // missing, the asset is copied over areas_v6.js and parsed again.
        if (areaInfoV6 == null || areaInfoV6.province == null || areaInfoV6.city == null || areaInfoV6.area == null) {
            //取本地数据
            copyAssetArea("areaFile_v6", getAreasPath(AREAS_FILE_NAME_V6));
            areaInfoV6 = parseData(new File(getAreasPath(AREAS_FILE_NAME_V6)));
        }
        return areaInfoV6;
    }

    /**
     * 将assets中的地址文件复制到目标路径
     **/
    private void copyAssetArea(String assetsFilePath, String targetFilePath) {
        InputStream is = null;
        FileOutputStream fos = null;
        // The asset is opened before the target is touched, so if it is missing the open throws
        // and the existing file stays in place.
        try {
            is = context.getAssets().open(assetsFilePath);
            File areaFile = new File(targetFilePath);
            if (areaFile.exists() && areaFile.length() > 0)
                areaFile.delete();
            areaFile = new File(targetFilePath);
            FileUtils.makesureFileExist(areaFile);
            fos = new FileOutputStream(areaFile);
            byte[] b = new byte[1024];
            int i;
            // Copies in chunks of up to 1024 bytes, writing only the count that each read
            // returned.
            while ((i = is.read(b, 0, b.length)) != -1) {
                fos.write(b, 0, i);
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

        }

    }

}
