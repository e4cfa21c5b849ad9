/*
 * Launches other apps from a workbench screen, each as one action. ccxt sends a mini-program
 * launch request through IWXAPI and adds the saved login key to the page path. gpxt starts another
 * app by its package name through BadgerUtils. dsly opens a second app through a custom-scheme
 * link, or opens a web page in the browser when that app is not installed. The only state is the
 * Context given at construction, and dsly casts it to Activity to start the intent, so dsly needs
 * an Activity context.
 */
package com.lanbebex.steel.v2.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.databinding.BaseObservable;

import com.lanbebex.steel.im.ImApplication;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.v2.utils.BadgerUtils;
import com.lanbebex.steel.v2.utils.SysUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WorkbenchFrgViewModel extends BaseObservable {
    private Context context;

    public WorkbenchFrgViewModel(Context context){
        this.context = context;
    }

    public void ccxt(){
        // The key comes from the application-wide AccountHelper, not from the held Context, and it
        // is added to the page path below exactly as returned.
        String token = AccountHelper.getInstance(ImApplication.instance).getAppLoginKey();

        //AppId
        String wx_appId = "YOUR_WX_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(context, wx_appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";  // 填小程序原始id
        req.path = "pages/index/index?token=" + token;  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // The boolean that sendReq returns is ignored, so nothing here reacts when the request is
        // not delivered.
        api.sendReq(req);
    }

    public void gpxt(){
        BadgerUtils.startAppByPackageName(context, "com.wuage.projectdelivery");
    }

    public void dsly(){
        // Falls back to the web page when the app is not installed
        if (!SysUtils.checkAppInstalled(context, "cn.ltsk.wylydis")) {
            ToastUtil.showToast(context, "未安装应用");
            Uri uri = Uri.parse("https://logistics.example/logistics/h5");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ((Activity) context).startActivity(intent);
        } else {
            // On the installed branch the token goes in the query of the custom-scheme URI.
            // setPackage limits resolution to the one checked package, so no other app can receive
            // the link.
            String token = AccountHelper.getInstance(ImApplication.instance).getAppLoginKey();
            Intent intent = new Intent();
            intent.setData(Uri.parse("wylydis://cn.ltsk.wylydis?token=" +token));
            intent.setPackage("cn.ltsk.wylydis");
            intent.putExtra("", "");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ((Activity) context).startActivity(intent);
        }
    }
}
