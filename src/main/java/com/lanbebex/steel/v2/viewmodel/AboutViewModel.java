/*
 * Backs the about screen. It shows the app version name, starts the update check, and opens
 * AboutDetailActivity for one of three AboutEnum documents.
 */
package com.lanbebex.steel.v2.viewmodel;

import android.content.Context;
import android.content.Intent;

import androidx.databinding.ObservableField;

import com.lanbebex.steel.v2.AboutDetailActivity;
import com.lanbebex.steel.v2.common.AboutEnum;
import com.lanbebex.steel.v2.common.BaseViewModel;
import com.lanbebex.steel.v2.utils.SysUtils;
import com.lanbebex.steel.v2.utils.VersionUtils;

public class AboutViewModel extends BaseViewModel {

    public ObservableField<String> currentVersion = new ObservableField<>();

    public AboutViewModel(Context context) {
        super(context);
        setTitle("关于示例通讯");
        // Set once in the constructor, so it is not refreshed while this view model lives.
        currentVersion.set("示例通讯" + SysUtils.getAppVersionName(context));
    }

    public void checkUpdate(){
        VersionUtils.getInstance(context).updateApp();
    }

    /**
     * Each launcher passes the enum's getType() under the key "TYPE". ForgetAndRegisterViewModel
     * uses the same key for its agreement links.
     */
    public void about(){
        Intent intent = new Intent(context, AboutDetailActivity.class);
        intent.putExtra("TYPE", AboutEnum.ABOUT_US.getType());
        context.startActivity(intent);
    }

    public void service(){
        Intent intent = new Intent(context, AboutDetailActivity.class);
        intent.putExtra("TYPE", AboutEnum.SERVICE_AGREEMENT.getType());
        context.startActivity(intent);
    }

    public void hide(){
        Intent intent = new Intent(context, AboutDetailActivity.class);
        intent.putExtra("TYPE", AboutEnum.PRIVACY_AGREEMENT.getType());
        context.startActivity(intent);
    }

}
