/*
 * An Android Service that forwards its lifecycle to IService objects kept in a static map keyed by
 * intent action. onCreate and onDestroy call every registered service, and onStartCommand calls
 * only the one matching the intent's action. A service must be registered before onCreate runs to
 * get doWhenCreate.
 */
package com.lanbebex.steel.libutils.business;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

public class WuageService extends Service {
	/**
	 * Static and unsynchronized; one IService per action, so registering an action again replaces
	 * the earlier entry.
	 */
	private static HashMap<String, IService> IServiceMap = new HashMap<String, IService>();

	public static void registerIService(String action, IService iservice) {
		if (TextUtils.isEmpty(action))
			return;
		IServiceMap.put(action, iservice);
	}

	public static void unRegisterIService(String action) {
		if (TextUtils.isEmpty(action))
			return;
		IServiceMap.remove(action);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Iterator<IService> services = IServiceMap.values().iterator();
		while (services.hasNext()) {
			services.next().doWhenCreate();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			// 系统重启服务时intent可能为null
			return super.onStartCommand(intent, flags, startId);
		}
		String action = intent.getAction();
		// Empty actions are never stored, so a null or unknown action finds nothing and nothing is
		// dispatched.
		IService iservice = IServiceMap.get(action);
		if (iservice != null) {
			iservice.doWhenStart(intent, startId);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		Iterator<IService> services = IServiceMap.values().iterator();
		while (services.hasNext()) {
			services.next().doWhenDestroy();
		}
		super.onDestroy();
	}
}
