/*
 * Backs the account screen: it shows avatar, nickname, login name and mobile from the
 * login-user-info request, and lets the user change the avatar and nickname. The constructor only
 * loads the locally cached contact for the stored user id; the bound fields fill when refresh
 * calls getData. An avatar change goes from the picker to the upload callback, then the
 * updateAvatar request, then a local contact update and a refresh, so both the cache and the bound
 * fields end up with the new URL.
 */
package com.lanbebex.steel.v2.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.databinding.ObservableField;

import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.imcore.lib.presenter.contact.ContactManager;
import com.lanbebex.steel.im.mine.MyBarCodeActivity;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.v2.SettingNicknameActivity;
import com.lanbebex.steel.v2.common.BaseViewModel;
import com.lanbebex.steel.v2.model.LoginUserInfoRep;
import com.lanbebex.steel.v2.model.ResultData;
import com.lanbebex.steel.v2.model.UploadFileModel;
import com.lanbebex.steel.v2.utils.PictureSelectorUtils;
import com.lanbebex.steel.v2.utils.http.HttpService;
import com.lanbebex.steel.v2.utils.http.HttpUtils;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observable;

import java.util.List;

public class MyInfoViewModel extends BaseViewModel {
    public MyInfoViewModel(Context context) {
        super(context);
        setTitle("我的账号");
        contactManager = IMAccount.getInstance().getContactManager();
        // updateAvatar checks userInfo for null before writing to it, so a missing cached contact
        // only skips the local update.
        userInfo = contactManager.loadInfo(AccountHelper.getInstance(context).getUserId());
    }

    public ObservableField<String> avatar = new ObservableField<>();
    public ObservableField<String> nickName = new ObservableField<>();
    public ObservableField<String> loginName = new ObservableField<>();
    public ObservableField<String> loginPhone = new ObservableField<>();
    private ContactManager contactManager;
    private final Contact userInfo;

    /**
     * Private; callers go through refresh. Each success overwrites all four fields from the
     * response, while a failure only shows the error text and leaves the fields unchanged.
     */
    private void getData() {
        HttpService httpService = HttpUtils.getHttpUtils().getHttpService();
        Observable<ResultData<LoginUserInfoRep>> resultDataObservable = httpService.getLoginUserInfo();
        HttpUtils.getHttpUtils().request(context, resultDataObservable, new HttpUtils.RequestCallBack<LoginUserInfoRep>() {
            @Override
            public void success(LoginUserInfoRep result) {

                avatar.set(result.getSsoUser().getAvatar());
                nickName.set(result.getAccount().getNickName());
                loginName.set(result.getAccount().getLoginName());
                loginPhone.set(result.getAccount().getMobile());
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

    public void myQrCode() {
        Intent intent = new Intent(context, MyBarCodeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes the current nickname as the NICK_NAME extra so the editing screen can start from it;
     * the cast needs an Activity context.
     */
    public void nickName() {
        Intent intent = new Intent(context, SettingNicknameActivity.class);
        intent.putExtra("NICK_NAME", nickName.get());
        ((Activity) context).startActivity(intent);
    }

    public void avatar() {
        // context is cast to Activity, so this view model must be built with an Activity context.
        // Only the upload callback acts; local selections are ignored.
        PictureSelectorUtils.selectPicture((Activity) context, 1, new PictureSelectorUtils.UploadInter() {
            @Override
            public void upload(UploadFileModel fileUrl) {
                updateAvatar(fileUrl.getFileUrl());
            }

            @Override
            public void local(List<LocalMedia> localMedias) {

            }
        });
    }

    private void updateAvatar(final String avatarUrl) {
        HttpUtils.getHttpUtils().request(context, HttpUtils.getHttpUtils().getHttpService().updateAvatar(avatarUrl), new HttpUtils.RequestCallBack<String>() {
            @Override
            public void success(String result) {
                // The server accepted the new URL, so the cached contact is updated too, and
                // refresh re-reads the profile so the bound avatar changes.
                if (userInfo != null) {
                    userInfo.setAvatarUrl(avatarUrl);
                    contactManager.updateUserInfo(userInfo);
                }
                ToastUtil.showToast(context, "更新成功");
                refresh();
            }

            @Override
            public void failed(String failedStr) {
                ToastUtil.showToast(context, "更新失败");
            }

            @Override
            public void complete() {
            }
        });
    }

    public void refresh() {
        getData();
    }
}
