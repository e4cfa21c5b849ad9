/*
 * Lazily created process-wide holder of the device location. Construction configures an AMap
 * client for a single high-accuracy fix and starts it at once. The listener stores the fix only
 * when it reports no error, and getLocation returns whatever has been stored so far.
 */
package com.lanbebex.steel.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class GlobalLocation {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile GlobalLocation sInstance;
    private AMapLocationClient mLocationClient;
    private AMapLocation location;

    public static GlobalLocation getInstance(Context context) {
        if (sInstance == null) {
            synchronized (GlobalLocation.class) {
                if (sInstance == null) {
                    sInstance = new GlobalLocation(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private GlobalLocation(Context context) {
        mLocationClient = new AMapLocationClient(context);
        AMapLocationListener locationListener = new MyAMapLocationListener();
        mLocationClient.setLocationListener(locationListener);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //是否允许模拟位置，为true允许模拟位置，为false不允许模拟位置
        mLocationOption.setMockEnable(true);
        // Only one fix is requested. If it fails, location stays null for the life of the process,
        // since nothing restarts the client.
        mLocationOption.setOnceLocation(true);

        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Returns null until a successful fix arrives, and stays null if the single attempt failed.
     */
    public AMapLocation getLocation() {
        return location;
    }

    private class MyAMapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // Error code 0 marks a successful fix. Failed fixes are ignored and the previous
                // value is kept.
                if (aMapLocation.getErrorCode() == 0) {
                    location = aMapLocation;
                }
            }
        }
    }

}
