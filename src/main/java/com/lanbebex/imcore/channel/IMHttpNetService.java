/*
 * Declares the Retrofit calls for the IM server. Every method takes its full address through @Url,
 * so callers pick the endpoint from NetConfig. Each method returns an unstarted Call whose reply
 * type is wrapped in BaseModelIM, and the caller must enqueue it, as HttpChannel and
 * ConversationManager do. Form-encoded POSTs carry their values in the body, and GETs carry them
 * as query values.
 */
package com.lanbebex.imcore.channel;

import com.lanbebex.imcore.lib.model.contact.ApplyFriendList;
import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.imcore.lib.model.contact.FriendListInfo;
import com.lanbebex.imcore.lib.model.contact.MemberIdPhone;
import com.lanbebex.imcore.lib.model.conversation.ConversationListInfo;
import com.lanbebex.imcore.lib.model.conversation.ConversationUserInfo;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.steel.libutils.model.BaseModelIM;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * IM 的 HTTP 接口，地址见 imcore/net/NetConfig（https://cloud.im-service.example/im + 路径），
 * 应答都是 BaseModelIM（status "1" 或 success 为 true 表示成功）。
 * NetEngineFactory 给每个请求的 query 加上 platform、version，并把 loginKey 换成当前的登录key。
 *
 * GET  /app/server/list                               → ["host:port", ...]
 * GET  /app/message/list?conversationId&lastMsgId&count → [Message]，按时间升序；lastMsgId 为0取最新一页，否则取比它早的
 * GET  /app/user/get?memberIds=id1,id2               → [ConversationUserInfo]
 * GET  /app/conversation/list                         → ConversationListInfo{topConversationList, conversationList}
 * GET  /app/friend/list?lastTime&count                → FriendListInfo{lastTime, list:[FriendInfo]}
 * GET  /app/friendApply/list?lastTime&count           → ApplyFriendList{lastTime, lastReadTime, list:[{applyStatus, applyText, dateline, contact}]}
 * POST /app/friendApply/handle  memberId, agree=true|false
 * GET  /app/getmobiles?memberIds=id1,id2,             → [MemberIdPhone{memberId, mobile}]
 * GET  /app/getProfile.jsonp?memberId                 → Contact（该会员的资料，含 phone）
 * POST /app/friendApply/read  lastReadTime            → 申请列表最后阅读时间
 */
public interface IMHttpNetService {

    @GET
    Call<BaseModelIM<List<String>>> getServerList(@Url String url);

    /**
     * loginKey is passed explicitly here. lastMsgId and count are primitives, so they are always
     * sent, including a lastMsgId of 0.
     */
    @GET
    Call<BaseModelIM<List<Message>>> getMessageList(@Url String url,
                                                    @Query("loginKey") String loginKey,
                                                    @Query("conversationId") String conversationId,
                                                    @Query("lastMsgId") long lastMsgId,
                                                    @Query("count") int count);

    /**
     * memberIds is a single comma-joined string, not a repeated parameter, and loginKey is
     * appended after it.
     */
    @GET
    Call<BaseModelIM<List<ConversationUserInfo>>> getUserInfoWithGetUser(@Url String url,
                                                                         @Query("memberIds") String memberIds,
                                                                         @Query("loginKey") String loginKey);

    @GET
    Call<BaseModelIM<ConversationListInfo>> getConversationList(@Url String url,
                                                                @Query("loginKey") String loginKey);

    /**
     * Retrofit drops a null lastTime from the URL, so the server sees no lastTime parameter at
     * all.
     */
    @GET
    Call<BaseModelIM<FriendListInfo>> getFriendList(@Url String url,
                                                    @Query("lastTime") String lastTime,
                                                    @Query("count") int count);

    @GET
    Call<BaseModelIM<ApplyFriendList>> getApplyList(@Url String url,
                                                    @Query("lastTime") String lastTime,
                                                    @Query("count") int count);

    @FormUrlEncoded
    @POST
    Call<BaseModelIM<Object>> handleFriendApply(@Url String url,
                                                @Field("memberId") String memberId,
                                                @Field("agree") boolean agree);

    /**
     * All ids travel in one query value, so the caller must build the comma-separated string
     * itself.
     */
    @GET
    Call<BaseModelIM<List<MemberIdPhone>>> getPhoneNumbers(@Url String url,
                                                           @Query("memberIds") String memberIds);

    @GET
    Call<BaseModelIM<Contact>> getUserInfo(@Url String url,
                                           @Query("memberId") String memberId);

    @FormUrlEncoded
    @POST
    Call<BaseModelIM<Object>> uploadApplyLastReadTime(@Url String url,
                                                      @Field("lastReadTime") long lastReadTime);
}
