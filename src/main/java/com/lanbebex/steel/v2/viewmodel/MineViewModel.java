/*
 * Backs the profile tab: it loads the signed-in user's details into bindable fields and routes
 * item taps to other screens. getData sends the login-user-info request. On success it fills name,
 * avatar, the first company name and the department, and keeps the mobile number in phone, which
 * itemClick later passes to the password screen. currentVersion is set once in the constructor,
 * independent of the request.
 */
package com.lanbebex.steel.v2.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.v2.AboutActivity;
import com.lanbebex.steel.v2.LoginTipActivity;
import com.lanbebex.steel.v2.MineSettingActivity;
import com.lanbebex.steel.v2.MyInfoActivity;
import com.lanbebex.steel.v2.SuggestionsActivity;
import com.lanbebex.steel.v2.common.VerifyCodeEnum;
import com.lanbebex.steel.v2.model.CompanyInfo;
import com.lanbebex.steel.v2.model.LoginUserInfoRep;
import com.lanbebex.steel.v2.model.ResultData;
import com.lanbebex.steel.v2.utils.SysUtils;
import com.lanbebex.steel.v2.utils.http.HttpService;
import com.lanbebex.steel.v2.utils.http.HttpUtils;

import io.reactivex.Observable;

import java.util.List;

public class MineViewModel extends BaseObservable {
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> companyName = new ObservableField<>();
    public ObservableField<String> positionName = new ObservableField<>();
    public ObservableField<String> avatar = new ObservableField<>();
    public ObservableField<String> currentVersion = new ObservableField<>();
    private Context context;
    private String phone;

    public MineViewModel(Context context) {
        this.context = context;
        // The label is "IM" joined to the version name, so version 3.2.0 gives "IM3.2.0".
        currentVersion.set("IM" + SysUtils.getAppVersionName(context));
    }

    public void getData() {
        HttpService httpService = HttpUtils.getHttpUtils().getHttpService();
        Observable<ResultData<LoginUserInfoRep>> resultDataObservable = httpService.getLoginUserInfo();
        HttpUtils.getHttpUtils().request(context, resultDataObservable, new HttpUtils.RequestCallBack<LoginUserInfoRep>() {
            @Override
            public void success(LoginUserInfoRep result) {

                name.set(getName(result));
                avatar.set(result.getSsoUser().getAvatar());

                List<CompanyInfo> companyList = result.getCompanyList();
                // Only the first company is shown; with a null or empty list, companyName keeps
                // whatever it held before.
                if (companyList != null && companyList.size() > 0) {

                    companyName.set(companyList.get(0).getCompanyName());
                }

                positionName.set(result.getSsoUser().getDeptName());
                // Kept for itemClick; until a request succeeds, phone is null and case 0 sends a
                // null PHONE extra.
                phone = result.getSsoUser().getMobileNumber();
            }

            @Override
            public void failed(String failedStr) {
                ToastUtil.showToast(context, failedStr);
            }

            @Override
            public void complete() {
            }
        });
    }

    /**
     * Picks the first non-empty value of nickname, login name and name, and falls back to the
     * numeric sysno as text; e.g. an empty nickname with login name "li" gives "li".
     */
    private String getName(LoginUserInfoRep result) {
        String name = "";
        if (!TextUtils.isEmpty(result.getAccount().getNickName())) {
            name = result.getAccount().getNickName();
        } else if (!TextUtils.isEmpty(result.getAccount().getLoginName())) {
            name = result.getAccount().getLoginName();
        } else if (!TextUtils.isEmpty(result.getAccount().getName())) {
            name = result.getAccount().getName();
        } else {
            name = String.valueOf(result.getAccount().getSysno());
        }
        return name;
    }

    public void myInfo() {
        Intent intent = new Intent(context, MyInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Row indexes 0 to 3 each open one screen; any other value opens nothing.
     */
    public void itemClick(int type) {
        Intent intent;
        switch (type) {
            case 0: //修改密码

                intent = new Intent(context, LoginTipActivity.class);
                // The TYPE extra carries the UPDATE_PWD type; SettingPswViewModel.submit compares
                // its type field against these same enum values to choose between register and
                // reset.
                intent.putExtra("TYPE", VerifyCodeEnum.UPDATE_PWD.getType());
                intent.putExtra("PHONE", phone);
                context.startActivity(intent);
                break;

            case 1: //设置

                intent = new Intent(context, MineSettingActivity.class);
                context.startActivity(intent);
                break;

            case 2: //关于

                intent = new Intent(context, AboutActivity.class);
                context.startActivity(intent);
                break;

            case 3: //意见

                intent = new Intent(context, SuggestionsActivity.class);
                context.startActivity(intent);
                break;

        }
    }


}
