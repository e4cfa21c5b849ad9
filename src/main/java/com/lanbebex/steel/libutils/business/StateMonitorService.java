/*
 * Keeps one broadcast receiver registered between doWhenCreate and doWhenDestroy. The receiver
 * reacts to foreground, background and connectivity broadcasts. Background switches run every
 * statically registered task on the LOW_IO business. Connectivity changes are re-sent as a
 * CONNECT_STATUS broadcast carrying the network state text.
 */
package com.lanbebex.steel.libutils.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.lanbebex.steel.libutils.net.NetUtils;
import com.lanbebex.steel.libutils.thread.AsyncUtils;
import com.lanbebex.steel.libutils.thread.ConcurrentManager;
import com.lanbebex.steel.libutils.utils.BackOrForegroundManager;
import com.lanbebex.steel.libutils.utils.Constants;

import java.util.ArrayList;

/**
 * 监听前后台状态以及网络状态变更的service
 */
public class StateMonitorService implements IService {
	public static final String STATE_MONITOR_ACTION = "com.wuage.statemonitor_action";
	/**
	 * Static, so tasks are shared across instances and are never removed; the 3 is only the
	 * starting capacity.
	 */
	private static ArrayList<Runnable> tasks = new ArrayList<Runnable>(3);
	private Context mContext;
	private MyBroadcastReceiver m_BroadcastReceiver;

	/**
	 * 注册事件任务 <b>注意</b>:任务将在界面状态改变时延迟执行，请不要在任务中直接修改UI
	 */
	public static void registerTasks(Runnable task) {
		// No duplicate check: a Runnable registered twice is submitted twice on each switch.
		tasks.add(task);
	}

	@Override
	public void doWhenCreate() {
		registerReceiver();
	}

	private void registerReceiver() {
		// The null check keeps a second doWhenCreate from registering another receiver;
		// unregisterReceiver resets the field so a later create can register again.
		if (null == m_BroadcastReceiver) {
			// 注册广播监听
			m_BroadcastReceiver = new MyBroadcastReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(Constants.BACK_TO_FORGROUND);
			filter.addAction(Constants.BACK_TO_BACKGROUND);
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			// Priority and setResultData only take effect for ordered broadcasts.
			filter.setPriority(999);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				mContext.registerReceiver(m_BroadcastReceiver, filter,
						Context.RECEIVER_NOT_EXPORTED);
			} else {
				mContext.registerReceiver(m_BroadcastReceiver, filter);
			}
		}
	}

	private void unregisterReceiver() {
		if (null != m_BroadcastReceiver) {
			mContext.unregisterReceiver(m_BroadcastReceiver);
			m_BroadcastReceiver = null;
		}
	}

	private class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Constants.BACK_TO_FORGROUND.equals(action))
			{
				BackOrForegroundManager backStateManager = BackOrForegroundManager
						.getInstance(mContext);
				backStateManager.isBackGround();
				setResultData("pushservice");
			} else if (Constants.BACK_TO_BACKGROUND.equals(action)) {
				BackOrForegroundManager backStateManager = BackOrForegroundManager
						.getInstance(mContext);
				boolean isBackGround = backStateManager.isBackGround();
				boolean isFromOtherProc = intent.getBooleanExtra(
						"forground_from_other_proc", false);
				// Cases: from another process while in background does nothing. From this process
				// in background, or from another process in foreground, runs the tasks and amends
				// the status. From this process in foreground does nothing.
				if (isFromOtherProc && isBackGround) {
					// 如果当前在后台，但是来源于其他进程通知，则不进行前后台状态切换变更
				} else if ((!isFromOtherProc && isBackGround)
						|| (isFromOtherProc && !isBackGround)) {
					// 执行前后台切换任务
					executeSwitchStateTasks();
					// 改变变动的状态
					BackOrForegroundManager.amendStatusInMainProc(mContext,
							false);
				}
			} else if (ConnectivityManager.CONNECTIVITY_ACTION
					.equals(action)) {
				// Its return value is discarded.
				NetUtils.anpIsWap(context);
				NetUtils.NetworkState networkState = NetUtils.getNetworkState(context);
				// Any exception thrown while building or sending the broadcast is swallowed.
				try {
					Intent intentTmp = new Intent(Constants.CONNECT_STATUS);
					intentTmp.putExtra(Constants.CONNECT_kEY,
							networkState.toString());
					mContext.sendBroadcast(intentTmp);
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public boolean checkBeforeStart(Intent intent, int startId) {
		return false;
	}

	@Override
	public void doWhenStart(Intent intent, int startId) {
		// do nothing
	}

	@Override
	public void doWhenDestroy() {
		unregisterReceiver();
	}

	public StateMonitorService(Context context) {
		this.mContext = context;
	}

	private void executeSwitchStateTasks() {
		// Copies the list first, so a task registered while the loop runs does not disturb the
		// iteration.
		Object[] tasksLocal = tasks.toArray();
		for (Object runnable : tasksLocal) {
			ConcurrentManager.getInsance().execute((Runnable) runnable,
					AsyncUtils.Business.LOW_IO);
		}
	}

}
