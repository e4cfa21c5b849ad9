/*
 * Backs the nickname editor: the title bar's save action sends the trimmed nickname to the server.
 * On success it updates the locally cached contact and closes the screen. delShow follows the
 * input length so the clear button appears only while there is text, and del empties the field.
 */
package com.lanbebex.steel.v2.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.imcore.lib.presenter.contact.ContactManager;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.v2.common.BaseViewModel;
import com.lanbebex.steel.v2.utils.http.HttpUtils;

public class SettingNickNameViewModel extends BaseViewModel {
    public SettingNickNameViewModel(Context context) {
        super(context);
        // The right-hand title action is the only caller of sendMessage.
        setTitle("昵称", "保存", new RightTvClick() {
            @Override
            public void click() {
                sendMessage();
            }
        });
        contactManager = IMAccount.getInstance().getContactManager();
        userInfo = contactManager.loadInfo(AccountHelper.getInstance(context).getUserId());
    }

    public ObservableBoolean delShow = new ObservableBoolean(false);

    public ObservableField<String> nickName = new ObservableField<>();
    private ContactManager contactManager;
    private final Contact userInfo;

    public void del() {
        nickName.set("");
    }

    /**
     * Changes delShow only when its state should flip: true once text appears, false when the text
     * is empty.
     */
    public void onPswChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0 && !delShow.get()) {
            delShow.set(true);
        } else if (s.length() <= 0) {
            delShow.set(false);
        }
    }

    private void sendMessage() {
        // A null or whitespace-only nickname becomes empty and no request is sent, so save does
        // nothing for blank input; e.g. "  Tom " is sent as "Tom".
        final String nick = nickName.get() == null ? "" : nickName.get().trim();
        if (!TextUtils.isEmpty(nick)) {
            HttpUtils.getHttpUtils().request(context,
                    HttpUtils.getHttpUtils().getHttpService().updateNickName(nick),
                    new HttpUtils.RequestCallBack<String>() {
                        @Override
                        public void success(String result) {
                            ToastUtil.showToast(context, "保存成功");
                            // The cached contact is updated only when one was loaded in the
                            // constructor; the screen closes either way, which needs an Activity
                            // context.
                            if (userInfo != null) {
                                userInfo.setNickName(nickName.get());
                                contactManager.updateUserInfo(userInfo);
                            }

                            ((Activity) context).finish();
                        }

                        @Override
                        public void failed(String failedStr) {
                            ToastUtil.showToast(context, "保存失败，请稍后再试");
                        }

                        @Override
                        public void complete() {

                        }
                    });
        }
    }
}
