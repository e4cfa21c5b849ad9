/*
 * Runs a single high-accuracy location fix with the AMap client as soon as it is constructed. It
 * reports the province and city, simplified, or a failure to an optional listener. A status string
 * marks locating, success or failure, so startLocating will not start a second request while one
 * is pending. The instance registers for app state events on creation; on onDestroy it unregisters
 * and stops and destroys the client.
 */
package com.lanbebex.steel.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lanbebex.steel.libutils.utils.ActivityLifeCycleManager;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.libutils.utils.WuageSecurityManager;
import com.lanbebex.steel.utils.AddressUtil;
import com.tencent.mars.xlog.Log;

public class LocationManager implements ActivityLifeCycleManager.AppStateListener {

    /**
     * Status values kept in locatingStatus and passed as the first argument of
     * LocationListener.onChange.
     */
    private static final String LOCATING_STATUS_FAIL = "WAGLocateFailed";
    private static final String LOCATING_STATUS_SUCCESS = "WAGLocateSuccess";
    private static final String LOCATING_STATUS_DOING = "WAGLocating";

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    /**
     * Unregisters from app state events first. stopLocating then both stops and destroys the
     * client.
     */
    @Override
    public void onDestroy() {
        ActivityLifeCycleManager.getInstance().removeAppStateListener(this);
        stopLocating();//用完就必须销毁定位客户端
        Log.d("activity", "destory");
    }

    /**
     * On failure, province and city are empty strings. On success either may be null or empty, but
     * never both.
     */
    public interface LocationListener {
        void onChange(String status, String province, String city);
    }

    private AMapLocationClient mLocationClient = null;

    private LocationListener listener;
    private String locatingStatus;


    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    /**
     * Locating starts inside the constructor, because initLocationClient ends with startLocating.
     * A listener set afterwards only hears results that arrive after setListener; earlier ones
     * only update the status.
     */
    public LocationManager(Activity context) {
        initLocationClient(context);
        ActivityLifeCycleManager.getInstance().addAppStateListener(this);
    }

    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 is treated as success. Any other code logs the code and info and
                // reports failure with empty names.
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    String city = amapLocation.getCity();
                    String province = amapLocation.getProvince();//省信息
                    // A fix with neither province nor city counts as a failure.
                    if (!TextUtils.isEmpty(province) || !TextUtils.isEmpty(city)) {
                        if (province != null) {
                            //简化省份名称
                            province = AddressUtil.getSimpleProvinceName(province);
                        }
                        // Example: a city ending in 市 loses that last character; other values pass
                        // unchanged.
                        if (city != null && city.endsWith("市")) {
                            //城市去掉后面的“市”字
                            city = city.substring(0, city.length() - 1);
                        }

                        locatingStatus = LOCATING_STATUS_SUCCESS;

                        if (listener != null) {
                            listener.onChange(locatingStatus, province, city);
                        }
                    } else {
                        locatingStatus = LOCATING_STATUS_FAIL;

                        if (listener != null) {
                            listener.onChange(locatingStatus, "", "");
                        }
                    }
                } else {
                    locatingStatus = LOCATING_STATUS_FAIL;
                    LogUtil.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    if (listener != null) {
                        listener.onChange(locatingStatus, "", "");
                    }
                }
            } else {
                locatingStatus = LOCATING_STATUS_FAIL;
                if (listener != null) {
                    listener.onChange(locatingStatus, "", "");
                }
            }

            // Every branch has already moved the status out of DOING, so a later startLocating
            // call can request a new fix.
            setLocatingStatus(locatingStatus);
        }
    };


    //初始化定位
    private void initLocationClient(Context context) {
        //初始化client
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(true);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        startLocating();
    }

    /**
     * Destroys the client as well as stopping it. The field is not reset, and locatingStatus is
     * left as it was.
     */
    public void stopLocating() {
        mLocationClient.stopLocation();//停止定位
        mLocationClient.onDestroy();//销毁定位客户端。
    }

    /**
     * The status is null before the first call, so the first call always proceeds. Later calls
     * return while the status is still DOING.
     */
    public void startLocating() {

        if (LOCATING_STATUS_DOING.equals(locatingStatus)) {
            return;
        }

        setLocatingStatus(LOCATING_STATUS_DOING);
        mLocationClient.startLocation();
    }

    private void setLocatingStatus(String status) {
        locatingStatus = status;
    }

    /**
     * 弹出定位权限框
     */
    public static void showLocationPermissionDialog(Activity activity) {
        // Only the coarse location permission is passed, with null as the final argument.
        WuageSecurityManager.getInstance().showRemindDialog(activity, Manifest.permission.ACCESS_COARSE_LOCATION, null);
    }
}
