/*
 * Refreshes the profile details of conversation partners from a remote user-info service.
 * getUserInfo sends the ids asynchronously. On success, each returned user is matched to a
 * conversation by member id and the in-memory model is updated. Changed rows are then written to
 * the conversations table under the current user, and the registered FriendInfoCallBack is told of
 * success. An empty reply or a failed request reports an error through the same callback instead.
 */
package com.lanbebex.imcore.util;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.lanbebex.imcore.channel.IMHttpNetService;
import com.lanbebex.imcore.lib.model.conversation.ConversationModel;
import com.lanbebex.imcore.lib.model.conversation.ConversationUserInfo;
import com.lanbebex.imcore.lib.presenter.conversation.Conversation;
import com.lanbebex.imcore.net.NetConfig;
import com.lanbebex.steel.libutils.db.ConversationsConstract;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIM;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.DataBaseUtils;
import com.lanbebex.steel.libutils.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FriendInfoDataUtils {

    private Context context;

    /**
     * Optional listener; every use checks it for null, so leaving it unset only skips
     * notifications.
     */
    private FriendInfoCallBack friendInfoCallBack;

    public void setFriendInfoCallBack(FriendInfoCallBack friendInfoCallBack) {
        this.friendInfoCallBack = friendInfoCallBack;
    }

    public FriendInfoDataUtils(Context context) {
        this.context = context;
    }

    /**
     * ids is passed to the request as given, together with the current login key; conversationList
     * is read when the reply arrives, not when the call is made.
     */
    public void getUserInfo(final List<Conversation> conversationList, String ids) {
        Call<BaseModelIM<List<ConversationUserInfo>>> call = NetEngineFactory.getService(IMHttpNetService.class).getUserInfoWithGetUser(NetConfig.UrlGET_USER_AVATAR_URL, ids, AccountHelper.getInstance(context).getAppLoginKey());
        call.enqueue(new BaseCallbackIM<BaseModelIM<List<ConversationUserInfo>>, List<ConversationUserInfo>>() {
            @Override
            public void onSuccess(List<ConversationUserInfo> object) {

                // With no context nothing is written and no callback fires.
                if (null == context) {
                    return;
                }
                // A null or empty reply is treated as an error, not as nothing to update.
                if (!(object != null && object.size() > 0)) {
                    if (friendInfoCallBack != null) {
                        friendInfoCallBack.getErrorInfo();
                    }
                    return;
                }
                //获取数据
                ConversationUserInfo userInfo;
                List<ContentValues> contentValues = new ArrayList<>();
                try {
                    for (int i = 0; i < object.size(); i++) {
                        userInfo = object.get(i);
                        // Returned users with no matching conversation are skipped.
                        ConversationModel conversationModel = getFriednInfoById(userInfo.memberId, conversationList);
                        if (conversationModel != null) {
                            if(!TextUtils.isEmpty(userInfo.companyName)) {
                                conversationModel.setCompanyName(userInfo.companyName);
                            }
                            // Company name, business and group are updated in memory even for
                            // users skipped by the check below, but only rows that reach the add
                            // at the end are written to the database.
                            conversationModel.setWuageBusiness(userInfo.wuageBusiness);
                            conversationModel.setUserGroup(userInfo.userGroup);
                            // When both display name and avatar are non-empty and unchanged, the
                            // row is not rewritten, and the continue also skips the nick update
                            // below.
                            if (!TextUtils.isEmpty(userInfo.displayName) && userInfo.displayName.equals(conversationModel.getDisplayName())
                                    && !TextUtils.isEmpty(userInfo.avatar) && userInfo.avatar.equals(conversationModel.getAvatar())) {
                                continue;
                            }

                            // Empty values from the server never overwrite existing ones.
                            if (!TextUtils.isEmpty(userInfo.displayName)) {
                                conversationModel.setDisplayName(userInfo.displayName);
                            }
                            if (!TextUtils.isEmpty(userInfo.avatar)) {
                                conversationModel.setAvatar(userInfo.avatar);
                            }
                            if (!TextUtils.isEmpty(userInfo.nick)) {
                                conversationModel.setNick(userInfo.nick);
                            }

                            contentValues.add(conversationModel.getContentValues());
                        }
                    }
                } catch (Exception e) {
                    LogUtil.i("devlog", "e: " + e.getMessage());
                }

                // replaceValue takes an array, so the list is copied; it is called even when no
                // row changed, with an empty array.
                ContentValues[] values = new ContentValues[contentValues.size()];
                for (int i = 0; i < contentValues.size(); i++) {
                    values[i] = contentValues.get(i);
                }
                DataBaseUtils.replaceValue(context, ConversationsConstract.Conversations.CONTENT_URI, AccountHelper
                        .getInstance(context).getUserId(), values);
                // Success is reported after the write, including when nothing changed.
                if (friendInfoCallBack != null) {
                    friendInfoCallBack.getFriendInfo();
                }
            }

            @Override
            public void onFail(String failReason) {
                // Runs the base class failure handling before reporting the error.
                super.onFail(failReason);
                if (friendInfoCallBack != null) {
                    friendInfoCallBack.getErrorInfo();
                }
            }
        });
    }

    /**
     * Linear search returning the first conversation whose non-empty member id equals id, or null;
     * conversations without a member id never match.
     */
    private ConversationModel getFriednInfoById(String id, List<Conversation> conversationList) {
        Conversation conversation;
        ConversationModel conversationModel;
        for (int i = 0; i < conversationList.size(); i++) {
            conversation = conversationList.get(i);
            conversationModel = conversation.getConversationModel();
            if (!TextUtils.isEmpty(conversationModel.getMemberId()) && conversationModel.getMemberId().equals(id)) {
                return conversationModel;
            }
        }
        return null;
    }

    /**
     * getFriendInfo fires after a successful update and write, and getErrorInfo fires on an empty
     * reply or a failed request.
     */
    public interface FriendInfoCallBack {
        void getFriendInfo();

        void getErrorInfo();
    }
}
