/*
 * Shows a contact's profile and runs the actions on it: chat, call, add or delete friend, share a
 * contact card and edit the remarks name. Construction loads the locally cached contact and
 * displays it, then fetches fresh info by memberId. The fetched info overwrites both the bound
 * fields and mFriendInfo. The public observable fields are read by data binding, and showUserInfo
 * sets the friend-related button flags from friendship except on the user's own profile. Several
 * actions cast context to Activity, and the host must pass its results to onActivityResult.
 */
package com.lanbebex.steel.v2.viewmodel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.conversation.ConversationManager;
import com.lanbebex.imcore.conversation.YWMessageChannel;
import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.imcore.lib.presenter.contact.ContactManager;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.ImApplication;
import com.lanbebex.steel.im.MainActivity;
import com.lanbebex.steel.im.chat.ChatActivity;
import com.lanbebex.steel.im.choosereceiver.ChooseReceiverActivity;
import com.lanbebex.steel.im.choosereceiver.SendTransmitMessageUtils;
import com.lanbebex.steel.im.contact.AddContactVerifyActivity;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.im.userinformation.SettingNoteNameActivity;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIMV2;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.CommonDialogUtils;
import com.lanbebex.steel.libutils.utils.GsonUtils;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.utils.WuageSecurityManager;
import com.lanbebex.steel.v2.common.BaseViewModel;
import com.lanbebex.steel.v2.utils.http.HttpUtils;

import retrofit2.Call;

/**
 * 查看用户信息页面
 */

public class UserInfoViewModel extends BaseViewModel {
    public ObservableField<String> avatar = new ObservableField<>();
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> nickName = new ObservableField<>();
    /**
     * Keeps its placeholder text only until a contact is shown. After that showNameAndAvatar sets
     * it to the contact's remarks name, even when that name is empty.
     */
    public ObservableField<String> remarksName = new ObservableField<>("设置备注");
    public ObservableField<String> companyName = new ObservableField<>();
    public ObservableField<String> deptName = new ObservableField<>();
    public ObservableField<String> identity = new ObservableField<>();
    public ObservableField<String> companyType = new ObservableField<>();
    public ObservableField<String> businessType = new ObservableField<>();
    public ObservableField<String> companyProduct = new ObservableField<>();
    public ObservableField<String> addressDetail = new ObservableField<>();

    public ObservableBoolean showRemarksNameLL = new ObservableBoolean(false);
    public ObservableBoolean showDelFriendBtn = new ObservableBoolean(false);
    public ObservableBoolean showAddFriendBtn = new ObservableBoolean(false);
    public ObservableBoolean showCallPhoneBtn = new ObservableBoolean(false);
    /**
     * Starts true and is not changed anywhere in this class.
     */
    public ObservableBoolean showSendMsgBtn = new ObservableBoolean(true);
    public ObservableBoolean showNickName = new ObservableBoolean(false);

    private Contact mFriendInfo; //存本地好友信息
    /**
     * companyNameCard, avatarPathCard and nick are filled while a contact is displayed and are
     * read by shareFriend to build the card message.
     */
    private String companyNameCard;
    private String avatarPathCard;
    private String nick;


    private ContactManager contactManager;
    private ConversationManager conversationManager;
    private String memberId;
    private String loginUserId;
    /**
     * Both request codes are matched in onActivityResult to tell the two returning screens apart.
     */
    private static final int REMARKS_REQUEST_CODE = 1000; //设置备注名页面request码
    private static final int SEND_FRIEND_CARD_REQUEST_CODE = 2000; //转发好友名片

    /**
     * delFriend compares this with fromChat to decide whether to open MainActivity or finish.
     */
    public String fromContext;
    public static final String fromChat = "ChatActivity";

    public UserInfoViewModel(Context context, String contactMemberId, String fromContext) {
        super(context);
        this.memberId = contactMemberId;
        this.fromContext = fromContext;
        initData();
    }

    private void initData() {
        conversationManager = IMAccount.getInstance().getConversationManager();
        contactManager = IMAccount.getInstance().getContactManager();
        // The logged-in id lets showUserInfo leave the friend buttons untouched on the user's own
        // profile.
        loginUserId = AccountHelper.getInstance(ImApplication.instance).getUserId();
        mFriendInfo = contactManager.loadInfo(memberId);
        // Set before any contact is loaded, so the delete button reflects friendship even when
        // nothing is cached.
        showDelFriendBtn.set(contactManager.isFriend(memberId));

        if (!TextUtils.isEmpty(memberId)) {
            mFriendInfo = contactManager.loadInfo(memberId);
            if (mFriendInfo != null) {
                showUserInfo(mFriendInfo);
            }
        }
        // Runs whether or not a cached contact was found, so the server copy always replaces what
        // is shown.
        getData();
    }


    private void showUserInfo(Contact userInfo) {
        // On the user's own profile the four friend flags keep whatever values they already had.
        if (!memberId.equals(loginUserId)) {
            showRemarksNameLL.set(contactManager.isFriend(memberId));
            showDelFriendBtn.set(contactManager.isFriend(memberId));
            showCallPhoneBtn.set(contactManager.isFriend(memberId));
            showAddFriendBtn.set(!contactManager.isFriend(memberId));
        }
        showNameAndAvatar(userInfo);
        // Empty values show the "未填写" placeholder, while identity is shown as received.
        companyName.set(TextUtils.isEmpty(userInfo.getCompanyName()) ? "未填写" : userInfo.getCompanyName());
        deptName.set(TextUtils.isEmpty(userInfo.getDeptName()) ? "未填写" : userInfo.getDeptName());
        identity.set(userInfo.getIdentityName());

        companyType.set(TextUtils.isEmpty(userInfo.getCompanyType()) ? "未填写" : userInfo.getCompanyType());
        businessType.set(TextUtils.isEmpty(userInfo.getBusinessType()) ? "未填写" : userInfo.getBusinessType());
        companyProduct.set(TextUtils.isEmpty(userInfo.getCompanyProduct()) ? "未填写" : userInfo.getCompanyProduct());
        addressDetail.set((!TextUtils.isEmpty(userInfo.getAddressDetail())) ? userInfo.getAddressDetail() : "未填写");

        // Stores the raw company name rather than the placeholder, so a shared card never carries
        // "未填写".
        companyNameCard = userInfo.getCompanyName();
    }

    private void showNameAndAvatar(Contact userInfo) {
        remarksName.set(userInfo.getRemarksName());
        nick = getNickName(userInfo);
        String avatarUrl = userInfo.getAvatarUrl();
        avatarPathCard = avatarUrl;
        // With no remarks name the title is the nickname and the secondary line is hidden. With
        // remarks "R" and nickname "N", the title is "R" and the secondary line is the nick string
        // resource followed by "N".
        if (TextUtils.isEmpty(userInfo.getRemarksName())) {
            name.set(getNickName(userInfo));
            showNickName.set(false);
        } else {
            name.set(userInfo.getRemarksName());
            nickName.set(context.getString(R.string.nick) + getNickName(userInfo));
            showNickName.set(true);
        }

        avatar.set(avatarUrl);
    }

    private void getData() {
        HttpUtils.getHttpUtils().request(context,
                HttpUtils.getHttpUtils().getHttpService().getUserInfoByMemberId(memberId),
                new HttpUtils.RequestCallBack<Contact>() {
                    @Override
                    public void success(Contact result) {
                        // The server copy replaces mFriendInfo, and later actions (callPhone,
                        // delFriend, onActivityResult) use it. On failure the cached values stay
                        // in place.
                        showUserInfo(result);
                        mFriendInfo = result;
                    }

                    @Override
                    public void failed(String failedStr) {
                    }

                    @Override
                    public void complete() {
                    }
                });
    }

    public void chat() {
        ChatActivity.startToChatActivity(context, memberId,"");
    }

    public void callPhone() {
        CommonDialogUtils commonDialogUtils = new CommonDialogUtils(context);
        commonDialogUtils.setShowMessage(false);
        commonDialogUtils.setOkText(context.getString(R.string.take_call));
        String s;
        // For this one fixed memberId the number comes from the services_number resource instead
        // of the contact. Every other id reads mFriendInfo, so a contact must have been loaded
        // first.
        if (memberId.equals("4ltrz1jr")) {
            s = context.getString(R.string.services_number);
        } else {
            s = mFriendInfo.getPhone();
        }
        commonDialogUtils.showDialog(s, "", new CommonDialogUtils.ClickListener() {
            @Override
            public void okClick() {
                // The CALL_PHONE permission is requested only after the user confirms the dialog.
                // A SecurityException thrown while placing the call shows the same reminder dialog
                // as a denial.
                WuageSecurityManager.getInstance().requestPermission((Activity) context,
                        Manifest.permission.CALL_PHONE, new WuageSecurityManager.RequestPermissionCallBack() {
                            @Override
                            public void onPermissionGranted() {
                                try {
                                    call(s);
                                } catch (SecurityException e) {
                                    WuageSecurityManager.getInstance().showRemindDialog((Activity)context, Manifest.permission.CALL_PHONE, null);
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onPermissionDenied() {
                                WuageSecurityManager.getInstance().showRemindDialog((Activity)context,Manifest.permission.CALL_PHONE, null);
                            }
                        });

            }

            @Override
            public void cancelClick() {

            }
        });
    }

    private void showUserMessage(Contact userInfo) {

    }

    /**
     * 优先级 昵称>登录名>手机号>显示名，都为空时用 memberId
     */
    private String getNickName(Contact userInfo) {
        if (!TextUtils.isEmpty(userInfo.getNickName())) {
            return userInfo.getNickName();
        } else if (!TextUtils.isEmpty(userInfo.getLoginName())) {
            return userInfo.getLoginName();
        } else if (!TextUtils.isEmpty(userInfo.getPhone())) {
            return userInfo.getPhone();
        } else {
            if (!TextUtils.isEmpty(userInfo.getDisplayName())) {
                return userInfo.getDisplayName();
            }
        }
        // Reached only when nickname, login name, phone and display name are all empty. A
        // non-empty phone is returned before the display name is checked, even when a display name
        // is set.
        return memberId;
    }

    private void call(String phoneNumber) {
        // ACTION_CALL places the call directly rather than opening the dialer. An empty number
        // shows the call_detail toast instead.
        if (!TextUtils.isEmpty(phoneNumber)) {
            Intent it = new Intent();
            it.setAction("android.intent.action.CALL");
            it.setData(Uri.parse("tel:" + phoneNumber));
            context.startActivity(it);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.call_detail), Toast.LENGTH_SHORT).show();
        }
    }

    public void delFriend() {
        CommonDialogUtils dialog = new CommonDialogUtils((Activity) context);
        dialog.setShowTitle(false);
        dialog.showDialog("", context.getString(R.string.delete_hint)
                + mFriendInfo.getShowName()
                + context.getString(R.string.send_card_end), new CommonDialogUtils.ClickListener() {
            @Override
            public void okClick() {
                ImNetService imNetService = NetEngineFactory.getService(ImNetService.class);
                // Sends the stored app login key and the contact's memberId to the delete-friend
                // URL.
                Call<BaseModelIM<String>> baseModelIMCall = imNetService.deleteFriend(NetConfig.DELETE_FRIEND_URL, AccountHelper.getInstance(ImApplication.instance).getAppLoginKey(), memberId);
                baseModelIMCall.enqueue(new BaseCallbackIMV2<BaseModelIM<String>, String>() {
                    @Override
                    public void onSuccess(String body) {
                        ToastUtil.showToast(context, context.getString(R.string.delete_sucess));
                        //解除好友关系至本地数据库
                        contactManager.relieveFriendShip(memberId);
                        // Clears the remarks name and saves the contact again, so the locally
                        // stored entry no longer carries the old remark.
                        mFriendInfo.setRemarksName("");
                        contactManager.updateUserInfo(mFriendInfo);
                        // When the page was opened from ChatActivity it starts MainActivity;
                        // otherwise it only finishes this page.
                        if (!TextUtils.isEmpty(fromContext) && fromContext.equals(fromChat)) {
                            Intent intent = new Intent(context, MainActivity.class);
                            context.startActivity(intent);
                        } else {
                            ((Activity) context).finish();
                        }

                    }

                    @Override
                    public void onFail(String failReason, String body) {
                        // Failure handling is left entirely to BaseCallbackIMV2.
                        super.onFail(failReason, body);
                    }
                });
            }

            @Override
            public void cancelClick() {

            }
        });

    }

    public void shareFriend() {
        // Builds the card from the cached card fields. String.valueOf turns a null identity into
        // the text "null".
        Message message = (Message) (YWMessageChannel.createCardMessage(avatarPathCard, nick, companyNameCard, memberId, String.valueOf(identity.get())));
        // The message goes to the receiver picker as JSON, and the picker's result returns to
        // onActivityResult under SEND_FRIEND_CARD_REQUEST_CODE.
        ChooseReceiverActivity.startToChooseReceiverActivity((Activity) context, GsonUtils.getDefaultGson().
                toJson(message), SEND_FRIEND_CARD_REQUEST_CODE);
    }

    public void addFriend() {
        AddContactVerifyActivity.startContactVerifyActivity(context, memberId);
    }

    public void changeRemarksName() {
        Intent intent = new Intent(context, SettingNoteNameActivity.class);
        intent.putExtra("memberId", memberId);
        // Passes the current remarks name so the editing screen can start from it.
        intent.putExtra("remarksName", remarksName.get());
        ((Activity) context).startActivityForResult(intent, REMARKS_REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, Intent data) {
        switch (requestCode) {
            case REMARKS_REQUEST_CODE:
                // A null result intent is ignored. Otherwise the new remark is applied to
                // mFriendInfo, saved locally and redrawn through showNameAndAvatar.
                if (data != null) {
                    mFriendInfo.setRemarksName(data.getStringExtra("remarksName"));
                    contactManager.updateUserInfo(mFriendInfo);
                    showNameAndAvatar(mFriendInfo);
                }
                break;
            case SEND_FRIEND_CARD_REQUEST_CODE:
                // Forwards the serialized card message to the memberId picked on the receiver
                // screen.
                if (data != null) {
                    String sendMemberId = data.getStringExtra("result_memberId");
                    String messageString = data.getStringExtra("message_info");
                    SendTransmitMessageUtils.sendTransmitMessage(messageString, sendMemberId, (Activity) context);
                }
            default:
                break;
        }
    }
}
