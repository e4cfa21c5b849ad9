/*
 * Tracks the device's data network type and GSM signal strength, and pushes changes to listeners
 * grouped by module id. registerNetBroadCastReceiver must run first: it caches the system
 * services, subscribes to signal strength updates, registers a broadcast receiver and takes the
 * first type reading. After that, each connectivity broadcast recomputes the type through
 * searchActiveDataNetworkType and notifies listeners only when the type differs. Every signal
 * strength update is forwarded. Both kinds of notification walk the shared mListeners map and call
 * onWXSysListener with an event code and an int value.
 */
package com.lanbebex.imcore.channel.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.lanbebex.imcore.IMSysUtil;
import com.lanbebex.imcore.channel.constant.WXType;
import com.lanbebex.steel.libutils.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataNetworkManager
{
private static final String		TAG					= "DataNetworkManager";
/**
 * Created eagerly, and the private constructor leaves getInstance as the only way to reach it, so
 * every module shares one type reading and one listener map.
 */
private static DataNetworkManager	sDataNetworkManager	= new DataNetworkManager();
private ConnectivityManager mConnectionManager;
private WifiManager			mWifiManager;
private TelephonyManager	mTelManager;
/**
 * Last known network type. It stays commu_null until registration takes a reading, and after that
 * the receiver replaces it only when a new reading differs.
 */
private WXType.CommuType		mCommuType			= WXType.CommuType.commu_null;
/**
 * Listeners keyed by module id, with a separate list for each module, so a listener added under
 * two ids is called twice for each event.
 */
private Map<Integer, List<ISysListener>> mListeners		= new ConcurrentHashMap<Integer, List<ISysListener>>();
/**
 * Last GSM strength stored by strengthListener, sent as the value of net_strength events.
 */
private int					mCommuStrength;
private int					mTcmsOnline			= 0;
private String mLocationInfo = "";
private DataNetworkListener mDataNetworkListener = new DataNetworkListener();
private DataNetworkManager()
{
}

public static DataNetworkManager getInstance()
{
    return sDataNetworkManager;
}

/**
 * Lets repeated calls skip registration entirely, with no second receiver and no second
 * notification.
 */
private Boolean mIfRegistered = false;
/**
 * Synchronized so two concurrent calls cannot both pass the mIfRegistered check. A null context
 * only logs a warning and leaves the manager unregistered.
 */
public synchronized void registerNetBroadCastReceiver(Context applicationContext)
{
    if(!mIfRegistered)
    {
        if (applicationContext == null)
        {
            LogUtil.w(TAG, "获取不到Application.");
        }
        else
        {
            try{
                mConnectionManager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                mWifiManager = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
                mTelManager = (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
                if (mTelManager != null)
                {
                    // Drives mCommuStrength and the net_strength events.
                    // unRegisterNetBroadCastReceiver stops it by sending LISTEN_NONE.
                    mTelManager.listen(strengthListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                }

                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                // RSSI broadcasts are delivered too, but DataNetworkListener acts only on
                // CONNECTIVITY_ACTION, so Wi-Fi signal changes produce no callback.
                filter.addAction(WifiManager.RSSI_CHANGED_ACTION);

                applicationContext.registerReceiver(mDataNetworkListener, filter);
                mCommuType = searchActiveDataNetworkType();
                if(mCommuType.equals(WXType.CommuType.commu_null)){
                    mCommuType = searchActiveDataNetworkType();	//首次检测为无网络时再检测一次
                }
                // Pushes the first reading to listeners that were added before registration.
                // Listeners added later get the current type from addDataNetworkListener instead.
                notifyDataNetworkTypeChanged();
                // Set last, so if any step above throws, the exception is swallowed, the flag
                // stays false and the next call repeats every step.
                mIfRegistered = true;
            }catch(Exception ex){

            }
        }
    }
}

/**
 * Android's unregisterReceiver throws for a receiver the given context does not know, so pass the
 * context used to register. The signal strength subscription is cancelled even when the receiver
 * was never registered.
 */
public void unRegisterNetBroadCastReceiver(Context applicationContext)
{
    if(mIfRegistered)
    {
        applicationContext.unregisterReceiver(mDataNetworkListener);
        mIfRegistered = false;
    }
    // 如果tm不为空，则注销strengthListener
    if(mTelManager != null)
    {
        mTelManager.listen(strengthListener, PhoneStateListener.LISTEN_NONE);
    }
}

public void addDataNetworkListener(ISysListener listener,int moduleId)
{
    // Reports the current type to the new listener before storing it, so it does not wait for the
    // next change.
    listener.onWXSysListener(WXType.WXSysEventType.net_state.getValue(), mCommuType.getValue());
    List<ISysListener> list = mListeners.get(moduleId);
    if (null == list)
    {
        list = new ArrayList<ISysListener>();
        mListeners.put(moduleId, list);
    }
    // Membership uses equals, so adding the same listener to the same module twice keeps a single
    // entry.
    if (!list.contains(listener))
    {
        list.add(listener);
    }
}

void removeDataNetworkListener(int moduleId)
{
    // Drops the whole list for the module, unlike the public overload, which removes one listener
    // and leaves the list, possibly empty, in the map.
    mListeners.remove(moduleId);
}

public void removeDataNetworkListener(int moduleId, ISysListener listener)
{
    List<ISysListener> list = mListeners.get(moduleId);
    if (null != list)
    {
        list.remove(listener);
    }
}

public WXType.CommuType getDataNetworkType()
{
    return mCommuType;
}

public int getTcmsStatus()
{
    return mTcmsOnline;
}

// "cmwap", "cmnet", "uniwap", "uninet", "ctwap", "ctnet"
public WXType.CommuType searchActiveDataNetworkType()
{
    // Each call reads the active network fresh from ConnectivityManager. A missing manager, no
    // active network, or a state other than CONNECTING or CONNECTED gives commu_null. Wi-Fi gives
    // commu_wifi, mobile is split by its extra info, and any other connected type keeps
    // commu_unknown.
    WXType.CommuType netWorkType = WXType.CommuType.commu_unknown;
    if (mConnectionManager == null)
    {
        // Fetched from the app context when still null, so the method also works before
        // registration.
        mConnectionManager = (ConnectivityManager) IMSysUtil.sAppContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }
    if (null != mConnectionManager)
    {
        NetworkInfo networkInfo = null;
        try
        {
            networkInfo = mConnectionManager.getActiveNetworkInfo();
            if (networkInfo == null)
            {
                netWorkType = WXType.CommuType.commu_null;
            }
            else
            {
                if (networkInfo.getState() != State.CONNECTING
                        && networkInfo.getState() != State.CONNECTED)
                {
                    netWorkType = WXType.CommuType.commu_null;
                }
            }
        }
        catch (Exception e)
        {
            // A failed lookup is only logged. networkInfo may then be null, and the API 23+ path
            // below gets a second chance.
            LogUtil.e("WxException", e.getMessage(), e);
        }
        // On API 23 and later, a null result is retried through getActiveNetwork. A network found
        // this way replaces the commu_null set above only if its state is CONNECTING or CONNECTED.
        if (networkInfo == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            Network network = mConnectionManager.getActiveNetwork();
            if (network != null)
            {
                networkInfo = mConnectionManager.getNetworkInfo(network);
            }
        }
        if (networkInfo != null && (networkInfo.getState() == State.CONNECTING
                || networkInfo.getState() == State.CONNECTED))
        {
            int iType = networkInfo.getType();
            if (iType == ConnectivityManager.TYPE_WIFI)
            {
                netWorkType = WXType.CommuType.commu_wifi;
            }
            else
                if (iType == ConnectivityManager.TYPE_MOBILE)
                {
                    String mobileNetWorkType = networkInfo.getExtraInfo();
                    if (null != mobileNetWorkType && !"".equals(mobileNetWorkType))
                    {
                        // The extra info is lowercased before comparison. For example, CMWAP
                        // becomes cmwap and yields commu_wap. CMNET, any other name, an empty
                        // value or a null value yields commu_net.
                        mobileNetWorkType = mobileNetWorkType.toLowerCase(Locale.getDefault());

                        if (mobileNetWorkType.equals("cmwap"))
                        {
                            netWorkType = WXType.CommuType.commu_wap;
                        }
                        else
                            if (mobileNetWorkType.equals("uniwap"))
                            {
                                netWorkType = WXType.CommuType.commu_wap;
                            }
                            else
                                if (mobileNetWorkType.equals("ctwap"))
                                {
                                    netWorkType = WXType.CommuType.commu_wap;
                                }
                                else
                                    if (mobileNetWorkType.equals("3gwap"))
                                    {
                                        netWorkType = WXType.CommuType.commu_wap;
                                    }
                                    else
                                        if (mobileNetWorkType.equals("#777"))
                                        {
                                            netWorkType = WXType.CommuType.commu_net;
                                        }
                                        else
                                        {
                                            netWorkType = WXType.CommuType.commu_net;
                                        }
                    }
                    else
                    {
                        netWorkType = WXType.CommuType.commu_net;
                    }
                }
        }
    }
    else
    {
        netWorkType = WXType.CommuType.commu_null;
    }
    return netWorkType;
}

private int getWifiStrength(){
    int strength = 0;
    if(mWifiManager != null)
    {
        try{
            WifiInfo info = mWifiManager.getConnectionInfo();
            if(info != null){
                strength = info.getRssi();
            }
        }catch(Exception ex){

        }
    }
    return strength;
}

/**
 * Registered during registration. Each update stores the strength and notifies every module, even
 * when the value has not changed.
 */
private PhoneStateListener	strengthListener	= new PhoneStateListener()
{

    /*
     * Get the Signal strength from the provider, each tiome there is an update
     * 从api获取信号强度，每次变动调用一次
     */
    @Override
    public void onSignalStrengthsChanged(android.telephony.SignalStrength signalStrength)
    {
        super.onSignalStrengthsChanged(signalStrength);
        if (signalStrength != null)
        {
            // A null update keeps the previous value, which is still sent below.
            mCommuStrength = signalStrength.getGsmSignalStrength();
        }
        notifyDataNetworkStrengthChanged();
    }
};

//通知网络信号变化
private void notifyDataNetworkStrengthChanged(){
    // Visits every module list by index and calls each listener on the thread that delivered the
    // update, in no fixed module order.
    Iterator<List<ISysListener>> lists = DataNetworkManager.this.mListeners.values().iterator();
    while(lists.hasNext()){
        List<ISysListener> list = lists.next();
        ISysListener listener = null;
        for(int i = 0 ; i < list.size() ; i++){
            listener = list.get(i);
            listener.onWXSysListener(WXType.WXSysEventType.net_strength.getValue(), mCommuStrength);
        }
    }
}

//网络类型变化
private void notifyDataNetworkTypeChanged(){
    LogUtil.i(TAG, "before call notifyDataNetworkTypeChanged()");
    // Same walk as the strength notifier, but it sends net_state with the current type. Used at
    // registration and whenever the receiver detects a different type.
    Iterator<List<ISysListener>> lists = DataNetworkManager.this.mListeners.values().iterator();
    while(lists.hasNext()){
        List<ISysListener> list = lists.next();
        ISysListener listener = null;
        for(int i = 0 ; i < list.size() ; i++){
            listener = list.get(i);
            listener.onWXSysListener(WXType.WXSysEventType.net_state.getValue(), mCommuType.getValue());
        }
    }
    LogUtil.i(TAG, "after call notifyDataNetworkTypeChanged()");
}

//监听网络类型变化广播
private class DataNetworkListener extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Recomputes the type for each connectivity broadcast and notifies only when it differs
        // from mCommuType, so repeated broadcasts for the same network cause no callbacks. Other
        // actions, including RSSI changes, fall through and are ignored.
        if(intent != null){
            String action = intent.getAction();
            if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
                WXType.CommuType nettype = searchActiveDataNetworkType();
                if(DataNetworkManager.this.mCommuType != nettype){
                    DataNetworkManager.this.mCommuType = nettype;
                    notifyDataNetworkTypeChanged();
                }
                return;
            }
        }
    }

}

private String getSSID()
{
    try
    {
        WifiManager wifiManager = (WifiManager) IMSysUtil.sAppContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getSSID();
    }
    catch (Throwable e)
    {
        return "emptyssid";
    }
}

private String getBaseStationInfo()
{
    int mcc = 0;
    int mnc = 0;
    int lac = 0;
    int cellid = 0;

    TelephonyManager mTelephonyManager = null;
    try
    {
        mTelephonyManager = (TelephonyManager) IMSysUtil.sAppContext.getSystemService(Context.TELEPHONY_SERVICE);
        String oper = mTelephonyManager.getNetworkOperator();

        mcc = Integer.parseInt(oper.substring(0, 3));
        mnc = Integer.parseInt(oper.substring(3));
    }
    catch (Throwable e)
    {
    }

    try
    {
        if (mnc == 2)
        {
            CdmaCellLocation mCdmaCellLocation = (CdmaCellLocation) mTelephonyManager.getCellLocation();
            lac = mCdmaCellLocation.getNetworkId();
            cellid = mCdmaCellLocation.getBaseStationId();
        }
        else
        {
            GsmCellLocation mGsmCellLocation = (GsmCellLocation) mTelephonyManager.getCellLocation();
            lac = mGsmCellLocation.getLac();
            cellid = mGsmCellLocation.getCid();
        }
    }
    catch (Throwable e)
    {
    }

    StringBuffer bf = new StringBuffer();
    bf.append(mcc);
    bf.append(":");
    bf.append(mnc);
    bf.append(":");
    bf.append(lac);
    bf.append(":");
    bf.append(cellid);
    return bf.toString();
}
}
