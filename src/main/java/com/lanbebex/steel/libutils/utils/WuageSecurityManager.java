/*
 * Grants Android runtime permissions and routes each result to the callbacks waiting for it. Each
 * supported permission has its own bit in REQUEST_CODE_MAP, and a multi-permission request ORs
 * those bits into one request code. A request stores its business callback under that code, and
 * the host must pass the system result into onRequestPermissionsResult on the same singleton.
 * There, the code's bits select static interceptors that run only when everything was granted, and
 * then the stored callback runs. showRemindDialog and startAppSettings handle the case where the
 * user refused, sending them to the app's settings page.
 */
package com.lanbebex.steel.libutils.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.lanbebex.steel.libutils.R;

import java.util.HashMap;

public class WuageSecurityManager {

	public static final String TAG = "Permissions_" + WuageSecurityManager.class.getSimpleName();

	public static final String STORAGE = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
	public static final String PHONE = android.Manifest.permission.READ_PHONE_STATE;
	public static final String LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
	public static final String CAMERA = Manifest.permission.CAMERA;
	public static final String AUDIO = Manifest.permission.RECORD_AUDIO;
	public static final String CONTACTS = Manifest.permission.READ_CONTACTS;
	public static final String WRITE_CONTACTS = Manifest.permission.WRITE_CONTACTS;
	public static final String CALL_LOG = Manifest.permission.READ_CALL_LOG;
	public static final String CALL_PHONE = Manifest.permission.CALL_PHONE;
	public static final String FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

	/**
	 * Gives each supported permission its own single-bit code, 1 through 512, filled in by the
	 * static block below. The values are used as request codes, as interceptor keys and as bits
	 * OR-ed into multi-permission codes, so changing one breaks the decoding in
	 * onRequestPermissionsResult.
	 */
	public static final HashMap<String, Integer> REQUEST_CODE_MAP = new HashMap<>();

	private static final int REQUEST_CODE_PERMISSION_DEFAULT = 0x58;

	private static WuageSecurityManager sInstance;

	/**
	 * Static, so an interceptor added through addInterceptor applies to every request. It is keyed
	 * by the single-bit type code, and a second add for the same type replaces the first.
	 */
	private static SparseArray<Interceptor> mInterceptedCallBacks = new SparseArray();

	/**
	 * Pending business callbacks keyed by the request code sent to the system. An entry lasts from
	 * the request until its result is handled, and a new request with the same code overwrites an
	 * unanswered one; null callbacks are stored too.
	 */
	private HashMap<Integer, RequestPermissionCallBack> mExecuteCallBacks = new HashMap();

	static {
		REQUEST_CODE_MAP.put(WuageSecurityManager.STORAGE, 1 << 0);
		REQUEST_CODE_MAP.put(WuageSecurityManager.PHONE, 1 << 1);
		REQUEST_CODE_MAP.put(WuageSecurityManager.LOCATION, 1 << 2);
		REQUEST_CODE_MAP.put(WuageSecurityManager.CAMERA, 1 << 3);
		REQUEST_CODE_MAP.put(WuageSecurityManager.AUDIO, 1 << 4);
		REQUEST_CODE_MAP.put(WuageSecurityManager.CONTACTS, 1 << 5);
		REQUEST_CODE_MAP.put(WuageSecurityManager.WRITE_CONTACTS, 1 << 6);
		REQUEST_CODE_MAP.put(WuageSecurityManager.CALL_LOG, 1 << 7);
		REQUEST_CODE_MAP.put(WuageSecurityManager.CALL_PHONE, 1 << 8);
		REQUEST_CODE_MAP.put(WuageSecurityManager.FINE_LOCATION, 1 << 9);
	}

	private WuageSecurityManager() {
	}

	/**
	 * Lazily creates the single shared instance, and synchronized keeps two threads from each
	 * creating one. Pending callbacks live on this instance, so requests and results must both go
	 * through it.
	 */
	public static synchronized WuageSecurityManager getInstance() {
		if (sInstance == null) {
			sInstance = new WuageSecurityManager();
		}
		return sInstance;
	}

	/**
	 * 新增一个请求拦截器，所有请求都会注册所有类型拦截器，最后会根据请求的类型选择所需要执行的拦截器，前提是请求的类型在REQUEST_CODE_MAP中
	 * @param type {@link #REQUEST_CODE_MAP}
	 * @param callBack 拦截器
	 */
	public static void addInterceptor(int type, Interceptor callBack) {
		mInterceptedCallBacks.put(type, callBack);
	}

	/**
	 * 检查权限
	 * @param context 上下文
	 * @param permission 要检查的权限
	 * @return true - 已经授权，false - 未授权
	 */
	public boolean isPermissionGranted(Context context, String permission) {
		// Any result other than PERMISSION_GRANTED, including the app-op denial that
		// PermissionChecker can return, counts as not granted.
		return PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 检查是否权限已经全部授权，本方法只适用于主工程初始化时授权权限完成必要功能。
	 * 特殊权限请在实现功能时自行在功能的封装内查询或申请
	 * @param context 上下文
	 * @return 只有申请到所有必须权限为true，否则false
	 */
	public boolean isEssentialPermissionsGranted(Context context) {

		// Only storage write, phone state and contacts read are checked; location, camera and the
		// rest do not affect the result.
		if (!isPermissionGranted(context, STORAGE)) {
			return false;
		}

		if (!isPermissionGranted(context, PHONE)) {
			return false;
		}

		if (!isPermissionGranted(context, CONTACTS)) {
			return false;
		}

		return true;
	}

	/**
	 * 发起权限申请。权限是否已授权检查，授权弹窗结果回调、以及后续处理。
	 * @param activity
	 * @param permission 要申请的权限 固定{@link #STORAGE #PHONE #LOCATION CAMERA AUDIO CONTACTS WRITE_CONTACTS CALL_LOG CALL_PHONE #FINE_LOCATION}
	 * @param callBack null -  如果设置了全局拦截器则走拦截器的逻辑，否则什么都不发生。非null - 权限申请完成后执行自定义逻辑。
	 */
	public void requestPermission(Activity activity, String permission, RequestPermissionCallBack callBack) {
		Integer requestCode;
		try {
			if (!isPermissionGranted(activity, permission)) {
				// The permission must be a key of REQUEST_CODE_MAP; otherwise nothing is requested
				// and the callback is never called.
				requestCode = REQUEST_CODE_MAP.get(permission);
				if (requestCode != null) {
					// Registered before the system dialog opens so that onRequestPermissionsResult
					// finds it under the same code.
					mExecuteCallBacks.put(requestCode, callBack);
					ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE_MAP.get(permission));
				}
			} else if (callBack != null) {
				// When the permission is already granted, the callback runs at once and
				// interceptors are not notified, because they only fire from
				// onRequestPermissionsResult.
				callBack.onPermissionGranted();
			}
		} catch (Exception e) {
			LogUtil.e("dev_user", "查询或者申请权限失败");
		}
	}

	/**
	 * 发起权限申请。权限是否已授权检查，授权弹窗结果回调、以及后续处理。
	 * <br/>注：支持多权限同时申请，但是结果回调只能统一执行。</>
	 * @param activity
	 * @param permissions 要申请的权限 固定{@link #STORAGE #PHONE #LOCATION CAMERA AUDIO CONTACTS WRITE_CONTACTS CALL_LOG CALL_PHONE #FINE_LOCATION}
	 * @param callBack null -  如果设置了全局拦截器则走拦截器的逻辑，否则什么都不发生。非null - 权限申请完成后执行自定义逻辑。
	 */
	public void requestPermissions(Activity activity, String[] permissions, RequestPermissionCallBack callBack) {
		Integer requestCode;
		boolean isAllGranted = true;
		try {
			// If any one permission is missing, the whole array is sent to the system, including
			// the ones already granted.
			for (String permission : permissions) {
				if (!isPermissionGranted(activity, permission)) {
					isAllGranted = false;
				}
			}

			if (!isAllGranted) {
				// Each entry must be a key of REQUEST_CODE_MAP; a missing key makes the lookup
				// return null, the unboxing throws, the catch below logs it and nothing is
				// requested. Different permission sets never share a code, but the same set
				// requested twice does.
				requestCode = generateRequestCode(permissions);
				if (requestCode != 0) {
					mExecuteCallBacks.put(requestCode, callBack);
					ActivityCompat.requestPermissions(activity, permissions, requestCode);
				}
			} else if (callBack != null) {
				callBack.onPermissionGranted();
			}
		} catch (Exception e) {
			LogUtil.e("dev_user", "查询或者申请权限失败");
		}
	}

	/**
	 * 获取权限组合的合并码，用于代表一类权限 <r/>
	 * 注：组合后请不要修改定义码，否则无法在结果回调返回码中区分该组合的各个权限
	 * @param permissions 权限码，固定{@link #STORAGE #PHONE #LOCATION CAMERA AUDIO CONTACTS WRITE_CONTACTS CALL_LOG CALL_PHONE #FINE_LOCATION}
	 * @return 可作为权限申请结果区分的代码
	 */
	private int generateRequestCode(String[] permissions) {
		// OR-ing single bits makes the code independent of order and easy to decode: {CAMERA,
		// STORAGE} and {STORAGE, CAMERA} both give 8|1 = 9, and bits 1 and 8 can be read back.
		// Duplicate entries leave the code unchanged, and ten bits cap it at 1023.
		int requestCode = 0;
		for (String permission : permissions) {
			requestCode |= REQUEST_CODE_MAP.get(permission);
		}

		return requestCode;
	}

	/**
	 * 对系统回调的处理
	 * @param requestCode 申请权限发起的请求码{@link #REQUEST_CODE_MAP REQUEST_CODE_PERMISSION_DEFAULT}
	 * @param grantResults 申请权限的结果反馈结果码 {@link PackageManager#PERMISSION_GRANTED PackageManager#PERMISSION_DENIED}
	 * @return true - 执行了业务回调代码，false - 没有执行业务回调代码
	 */
	public boolean onRequestPermissionsResult(int requestCode, int[] grantResults) {

		// With no results, nothing is removed or invoked, so a callback registered under this code
		// stays pending.
		if (grantResults == null || grantResults.length == 0) {
			return false;
		}

		boolean isAllGranted = true;
		for (int grantResult : grantResults) {
			// Only an explicit PERMISSION_DENIED counts as refusal, and one denial fails the whole
			// set.
			if (grantResult == (PackageManager.PERMISSION_DENIED)) {
				isAllGranted = false;
			}
		}

		// Removed whether the result is granted or not, so each registration is answered at most
		// once.
		RequestPermissionCallBack requestPermissionCallBack = mExecuteCallBacks.remove(new Integer(requestCode));
		if (isAllGranted) {
			// Every bit of the code selects its interceptor: for code 9, the interceptors under 1
			// (STORAGE) and 8 (CAMERA) run before the business callback. Any code passed in is
			// decoded this way, and interceptors do not run on denial.
			for (Integer typeCode : REQUEST_CODE_MAP.values()) {
				if ((typeCode & requestCode) != 0 && mInterceptedCallBacks.get(typeCode) != null) {
					mInterceptedCallBacks.get(typeCode).onPermissionGranted();
				}
			}
			if (requestPermissionCallBack != null) {
				requestPermissionCallBack.onPermissionGranted();
			}
		} else {
			if (requestPermissionCallBack != null) {
				requestPermissionCallBack.onPermissionDenied();
			}
		}

		// Reports whether a business callback was registered, not whether the permissions were
		// granted; interceptor runs do not count.
		return requestPermissionCallBack != null;
	}

	/**
	 * 权限被禁止后，打开弹窗，提醒用户去设置中打开禁止的权限
	 * @param activity 上下文
	 * @param permission 固定{@link #STORAGE #PHONE #LOCATION CAMERA AUDIO CONTACTS WRITE_CONTACTS CALL_LOG CALL_PHONE #FINE_LOCATION}
	 * @param callback 提醒弹窗用户决策后处理
	 */
	public void showRemindDialog(final Activity activity, final String permission, final RemindPermissionCallBack callback) {
		final CommonDialogUtils dialog = new CommonDialogUtils(activity);
		dialog.setCancelable(true);
		dialog.setShowTitle(true);
		String conetent_cancel = activity.getResources().getString(R.string.cancel);
		String content = null;
		// STORAGE and PHONE put an exit label on the cancel button, matching cancelClick ending
		// the process for them. CALL_PHONE and FINE_LOCATION have no case, so content stays null.
		switch (permission) {
			case PHONE:
				content = activity.getString(R.string.dynamic_permission_phone);
				conetent_cancel = activity.getString(R.string.exit_wuage);
				break;
			case CONTACTS:
			case WRITE_CONTACTS:
				content = activity.getString(R.string.contacts_permission);
				break;
			case LOCATION:
				content = activity.getString(R.string.dynamic_permission_location);
				break;
			case AUDIO:
				content = activity.getString(R.string.setting_sound);
				break;
			case STORAGE:
				content = activity.getString(R.string.storage_permission);
				conetent_cancel = activity.getString(R.string.exit_wuage);
				break;
			case CAMERA:
				content = activity.getString(R.string.dynamic_permission_camera);
				break;
			case CALL_LOG:
				content = activity.getString(R.string.dynamic_permission_call_log);
		}
		dialog.setCancleText(conetent_cancel);
		dialog.setOkText(activity.getResources().getString(R.string.go_setting));
		dialog.showDialog(activity.getResources().getString(R.string.setting_title), content, new CommonDialogUtils.ClickListener() {
			@Override
			public void okClick() {
				getInstance().startAppSettings(activity);
				if (callback != null) {
					callback.onRemindOK();
				}
			}

			@Override
			public void cancelClick() {
				// Cancelling the reminder for storage or phone state kills the app's own process;
				// for any other permission only the callback runs.
				if (STORAGE.equals(permission) || PHONE.equals(permission)) {
					android.os.Process.killProcess(android.os.Process.myPid());
				}
				if (callback != null) {
					callback.onRemindCancelled();
				}
			}
		});
	}

	/**
	 * 启动该APP的系统设置
	 * @param activity 上下文
	 */
	@TargetApi(9)
	public void startAppSettings(Activity activity) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The package: URI selects this app's own details page in the system settings.
		intent.setData(Uri.parse("package:" + activity.getPackageName()));
		activity.startActivity(intent);
	}

	/**
	 * 全局拦截器的权限申请回调接口，不参与/影响业务范围的回调操作
	 */
	public interface Interceptor {

		/**
		 * 对指定权限（{@link #REQUEST_CODE_MAP }）的申请全部同意
		 */
		void onPermissionGranted();
	}

	/**
	 * 权限申请结果回调，参与或影响业务的多权限统一回调
	 */
	public interface RequestPermissionCallBack {
		/**
		 * 全部权限申请被同意
		 */
		void onPermissionGranted();

		/**
		 * 存在权限未被同意
		 */
		void onPermissionDenied();
	}

	/**
	 * 提醒权限获取弹窗回调
	 */
	public interface RemindPermissionCallBack {
		/**
		 * 确定打开系统设置权限进行配置，即当前提醒弹窗在同意后的操作
		 */
		void onRemindOK();

		/**
		 * 不做处理权限
		 */
		void onRemindCancelled();
	}
}
