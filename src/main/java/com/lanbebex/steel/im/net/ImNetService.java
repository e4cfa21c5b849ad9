/*
 * Declares the remote HTTP calls for the chat module as a Retrofit interface, covering login,
 * conversations, friends, certification, payment codes, quotes, evaluations and settings. Retrofit
 * generates the implementation at runtime through Retrofit.create. All but two methods take the
 * full endpoint address as a leading @Url argument, so the caller picks the server for each call;
 * the two exceptions carry absolute addresses in their annotations. Each method only builds a
 * Call, and nothing is sent until the caller runs execute or enqueue on it. Most requests identify
 * the user with a loginKey value sent as a form field or query parameter.
 */
package com.lanbebex.steel.im.net;

import com.lanbebex.imcore.lib.model.conversation.ConversationUserInfo;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.steel.hrd.goods.model.EvaluateQueryModel;
import com.lanbebex.steel.hrd.promotion.PromotionModel;
import com.lanbebex.steel.im.model.AutoReplyInfo;
import com.lanbebex.steel.im.model.ConfigInfo;
import com.lanbebex.steel.im.model.DeleteConversationModel;
import com.lanbebex.steel.im.model.EvaluateReasonModel;
import com.lanbebex.steel.im.model.EvaluateSaveModel;
import com.lanbebex.steel.im.model.HintMsgQuestion;
import com.lanbebex.steel.im.model.HrdMessageTriggerInfo;
import com.lanbebex.steel.im.model.IdentityAndShapeInfo;
import com.lanbebex.steel.im.model.LoginOutInfo;
import com.lanbebex.steel.im.model.MemberInfo;
import com.lanbebex.steel.im.model.RegistUserInfo;
import com.lanbebex.steel.im.model.SubmitCertResult;
import com.lanbebex.steel.im.model.SubmitPartnerUploadInfo;
import com.lanbebex.steel.im.model.TopSettingInfo;
import com.lanbebex.steel.im.model.UploadImageAndAnalysisResult;
import com.lanbebex.steel.im.model.UserCompany;
import com.lanbebex.steel.libutils.model.BaseModel;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.model.OssTokenModel;
import com.lanbebex.steel.libutils.model.UpdateInfo;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.mine.model.AlipayBindedModel;
import com.lanbebex.steel.utils.model.ConfigModel;
import com.lanbebex.steel.view.model.BusinessCardModel;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ImNetService {

    /**
     * Sends six query parameters. Retrofit leaves out a query parameter whose value is null, so a
     * null memberId sends the request without that key rather than as memberId=null. The reply is
     * wrapped in BaseModel, not the BaseModelIM used by most methods here, so callers read it
     * through that other wrapper.
     */
    @GET
    Call<BaseModel<UpdateInfo>> checkVersion(@Url String checkVersionUrl,
                                             @Query("androidIos") String androidIos,
                                             @Query("versionNumber") String versionNumber,
                                             @Query("sysVersion") String sysVersion,
                                             @Query("memberId") String memberId,
                                             @Query("phoneName") String phoneName,
                                             @Query("systemVersionName") String systemVersionName);

    /**
     * Overloaded with the POST getConfig further down, which has the same name but a different
     * parameter list and return type. This GET form sends no user key and yields a single
     * ConfigModel. The other form posts loginKey and yields a list of ConfigInfo, so a caller
     * picks the form by passing or omitting the key.
     */
    @GET
    Call<BaseModelIM<ConfigModel>> getConfig(@Url String urlGetConfig);

    /**
     * Returns a raw ResponseBody, so no converter runs. The caller reads the bytes itself and must
     * close the body to release the connection. The mobile value is put into the URL as a query
     * parameter.
     */
    @GET
    Call<ResponseBody> getTestLoginKey(@Url String getTestLoginKey,
                                       @Query("mobile") String mobile);

    /**
     * A RequestBody argument is sent as it is, without conversion. Its content type and encoding
     * are whatever the caller chose when building it, since this method adds no headers.
     */
    @POST
    Call<ResponseBody> login(@Url String loginUrl,
                             @Body RequestBody loginTestBody);

    /**
     * @param loginKey 用户的loginKey
     */
    @POST
    @FormUrlEncoded
    Call<ResponseBody> reportResetPassword(@Url String reportResetPassword,
                                           @Field("loginKey") String loginKey,
                                           @Field("token") String token);

    /**
     * The argument goes under the query key member, not memberId, and the reply is a plain string
     * inside BaseModelIM.
     */
    @GET
    Call<BaseModelIM<String>> getLoginOrPushOrderTest(@Url String loginOrPushOrderTest,
                                                      @Query("member") String member);

    @GET
    Call<BaseModelIM<AccountHelper.Account>> getUserInfo(@Url String getUserInfo,
                                                         @Query("loginKey") String loginKey);

    /**
     * 获取远端配置
     *
     * @param urlGetConfig url
     * @param loginKey     用户的loginKey
     * @return 配置项值
     */
    @POST
    @FormUrlEncoded
    Call<BaseModelIM<List<ConfigInfo>>> getConfig(@Url String urlGetConfig,
                                                  @Field("loginKey") String loginKey);

    /**
     * 获取短信验证码
     *
     * @param smsSendUrl 短信Url
     * @param memberId   用户的loginKey
     * @param mobile     手机号
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM<String>> smsSend(@Url String smsSendUrl,
                                      @Field("loginKey") String memberId,
                                      @Field("mobile") String mobile,
                                      @Field("type") int type);

    /**
     * 注册
     *
     * @param registerUrl          url
     * @param loginKey             用户loginKey
     */
    @FormUrlEncoded
    @POST
    Call<RegistUserInfo> register(@Url String registerUrl,
                                  @Field("loginKey") String loginKey);

    /**
     * 绑定注册
     *
     * @param bindRegistUrl url
     * @param token         登录凭证
     * @param openKey       登录方式
     */
    @POST
    @FormUrlEncoded
    Call<BaseModel> bindRegist(@Url String bindRegistUrl,
                               @Field("openKey") String openKey,
                               @Field("state") String state,
                               @Field("token") String token);

    /**
     * 退出登录
     *
     * @param loginOutUrl url
     * @param loginKey    用户的loginKey
     */

    @FormUrlEncoded
    @POST
    Call<LoginOutInfo> logout(@Url String loginOutUrl,
                              @Field("loginKey") String loginKey);


    /**
     * 发送自动消息
     *
     * @param loginOutUrl     url
     * @param fromId          发送方id
     * @param receiveMemberId 对方id
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM<String>> sendAuto(@Url String loginOutUrl,
                                       @Field("loginKey") String loginKey,
                                       @Field("fromId") String fromId,
                                       @Field("toId") String receiveMemberId);


    /**
     * 获取钢贝支付二维码
     */
    @GET
    Call<BaseModelIM<Object>> getIdentityCardCode(@Url String generateSteelCardCode,
                                                  @Query("loginKey") String loginKey,
                                                  @Query("recTelNum") String recTelNum);

    /**
     * 支持的文件格式
     */
    @POST
    @FormUrlEncoded
    Call<BaseModelIM<String[]>> fileSupportList(@Url String fileSupportList,
                                                @Field("loginKey") String loginKey);

    /**
     * 好友申请
     */
    @POST
    @FormUrlEncoded
    Call<BaseModelIM<String>> friendApply(@Url String friendApplyUrl,
                                          @Field("loginKey") String loginKey,
                                          @Field("memberId") String memberId,
                                          @Field("applyText") String applyText);

    /**
     * 保存自动回复
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM> saveAutoReply(@Url String saveAutoReplyUrl,
                                    @Field("loginKey") String loginKey,
                                    @Field("updateType") String updateType,
                                    @Field("value") String value);

    /**
     * 获取自动回复
     */
    @GET
    Call<BaseModelIM<AutoReplyInfo>> getAutoReplyInfo(@Url String getAutoReplyInfoUrl,
                                                      @Query("loginKey") String loginKey);

    /**
     * 设置昵称
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM> setNickName(@Url String setNickNameUrl,
                                  @Field("nickname") String nickname,
                                  @Field("loginKey") String loginKey);

    /**
     * The only value sent besides the address is accountId; unlike most calls in this interface,
     * no loginKey goes with it.
     */
    @GET
    Call<BaseModelIM<Object>> chatReport(@Url String chatReportUrl,
                                         @Query("accountId") String accountId);

    /**
     * 文件复制
     *
     * @param fileUrl    文件Url
     * @param toId       转发目标id
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM<String>> imgCopy(@Url String imgCopyUrl,
                                      @Field("loginKey") String loginKey,
                                      @Field("fileUrl") String fileUrl,
                                      @Field("toId") String toId);

    /**
     * 获取地区数据
     */
    @GET("https://img.area-data.example/oss-common-area/areaFile_v4")
    Call<ResponseBody> getArea();

    /**
     * The Java parameter named memberId is sent under the form key loginKey. queryParam travels as
     * one string, so any structured filter must already be serialized by the caller. The reply
     * comes back as a raw ResponseBody that the caller parses and closes.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> getOrdersCount(@Url String getOrdersCountUrl,
                                      @Field("loginKey") String memberId,
                                      @Field("queryParam") String queryParam);

    /**
     * 客服列表
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM<List<String>>> getCustomerService(@Url String customerServiceUrl,
                                                       @Field("loginKey") String loginKey);

    /**
     * @param memberIds     好友id
     * @param loginKey      用户的loginKey
     */
    @GET
    Call<BaseModelIM<List<ConversationUserInfo>>> getFriend(@Url String friendListUrl,
                                                            @Query("memberIds") String memberIds,
                                                            @Query("loginKey") String loginKey);

    /**
     * Takes no arguments. Its only query value is fixed inside the absolute address in the
     * annotation, so the base URL of the Retrofit instance plays no part. The reply is a raw body.
     */
    @GET("https://commonweb.area-data.example/commonweb/getAreaVersion?type=1")
    Call<ResponseBody> getAreaVersion();

    /**
     * The memberId argument is sent under the plural form key memberIds. The reply is a single
     * ConversationUserInfo, whereas getFriend, which also uses memberIds, returns a list.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM<ConversationUserInfo>> getRemarkName(@Url String getRemarkNameUrl,
                                                          @Field("memberIds") String memberId,
                                                          @Field("loginKey") String loginKey);

    /**
     * 获取会话消息列表
     *
     * @param conversationId 会话id
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM<List<Message>>> getMessageList(@Url String getMessageListUrl,
                                                    @Field("loginKey") String loginKey,
                                                    @Field("conversationId") String conversationId);


    /**
     * 删除会话
     *
     * @param conversationId        会话id
     * @param status                1:CNC端删除 2：App删除 3:WEB端删除
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM<DeleteConversationModel>> deleteConversation(@Url String deleteConversationUrl,
                                                                  @Field("loginKey") String loginKey,
                                                                  @Field("conversationId") String conversationId,
                                                                  @Field("status") int status);

    /**
     * 设置与取消置顶
     *
     * @param conversationId 会话id
     * @param status         1:设置置顶 2：取消置顶
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM<TopSettingInfo>> settingTop(@Url String settingTopUrl,
                                                 @Field("loginKey") String loginKey,
                                                 @Field("conversationId") String conversationId,
                                                 @Field("status") int status);


    /**
     * 好友删除
     *
     * @param memberId        这是好友的memberId
     */
    @POST
    @FormUrlEncoded
    Call<BaseModelIM<String>> deleteFriend(@Url String deleteFriendUrl,
                                           @Field("loginKey") String loginKey,
                                           @Field("memberId") String memberId);

    /**
     * 帮助消息提示
     */
    @POST
    @FormUrlEncoded
    Call<BaseModelIM<List<HintMsgQuestion>>> getMsgQuestion(@Url String getMsgQuestionUrl,
                                                            @Field("loginKey") String loginKey,
                                                            @Field("keywords") String keywords);

    /**
     * Posts loginKey and memberId as form fields and gets back a list of keyword strings.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM<List<String>>> getMsgKeyWords(@Url String getMsgKeyWordsUrl,
                                                   @Field("loginKey") String loginKey,
                                                   @Field("memberId") String memberId);

    /**
     * questionId and sourceType are primitive ints, so they are sent every time, as decimal text.
     * otherMemberId is left out of the body when it is null.
     */
    @POST
    @FormUrlEncoded
    Call<BaseModelIM<String>> sendSmartMsg(@Url String sendSmartMsgUrl,
                                           @Field("loginKey") String loginKey,
                                           @Field("questionId") int questionId,
                                           @Field("sourceType") int sourceType,
                                           @Field("otherMemberId") String otherMemberId);

    /**
     * Posts the member id in the form body and gets back a UserCompany wrapped in BaseModelIM.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM<UserCompany>> getShopInfo(@Url String getShopInfoUrl,
                                               @Field("loginKey") String loginKey,
                                               @Field("memberId") String memberId);

    /**
     * No loginKey is sent; the card is looked up from memberId, demandId and source alone. Any of
     * these three left null is dropped from the form.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM<BusinessCardModel>> getBuyerCardInfo(@Url String getBuyerCardInfoUrl,
                                                          @Field("memberId") String memberId,
                                                          @Field("demandId") String demandId,
                                                          @Field("source") String source);

    /**
     * receiveMemberId is declared before loginKey, and Retrofit writes form fields in parameter
     * order. Since the server reads fields by key, that order does not change what it receives.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM<String>> sendTimerMessage(@Url String timerMsgUrl,
                                               @Field("receiveMemberId") String receiveMemberId,
                                               @Field("loginKey") String loginKey);

    /**
     * messageId is a long and dingType an int, both written as decimal text; for example,
     * messageId 42 and dingType 1 send messageId=42&dingType=1 along with the two string fields.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM<String>> sendDing(@Url String sendDingUrl,
                                       @Field("loginKey") String loginKey,
                                       @Field("receiveMemberId") String receiveMemberId,
                                       @Field("messageId") long messageId,
                                       @Field("dingType") int dingType);

    /**
     * The argument named sellerId is sent under the form key loginKey. socialCreditCodeImg is a
     * plain string field, not a file part, so this request carries no image bytes. The result type
     * matches submitSeparateCert below.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM<SubmitCertResult>> submitIntegratedCert(@Url String urlSubmitIntegratedCert,
                                                             @Field("loginKey") String sellerId,
                                                             @Field("companyName") String companyName,
                                                             @Field("socialCreditCode") String socialCreditCode,
                                                             @Field("ceoNameCn") String ceoNameCn,
                                                             @Field("socialCreditCodeImg") String socialCreditCodeImg,
                                                             @Field("certType") String certType);

    /**
     * The separate-certificate form sends three image values, businessLicenseImg, taxGradeCardImg
     * and organCodeCertImg, where the integrated form sends one. All three are strings in the form
     * body, and any left null is omitted.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM<SubmitCertResult>> submitSeparateCert(@Url String urlSubmitSeparateCert,
                                                           @Field("loginKey") String loginKey,
                                                           @Field("companyName") String companyName,
                                                           @Field("licenseNumber") String licenseNumber,
                                                           @Field("ceoNameCn") String ceoNameCn,
                                                           @Field("businessLicenseImg") String businessLicenseImg,
                                                           @Field("taxGradeCardImg") String taxGradeCardImg,
                                                           @Field("organCodeCertImg") String organCodeCertImg);

    /**
     * Posts five string fields. type, item and value are passed through as given, and matchId ties
     * the setting to one record.
     */
    @POST
    @FormUrlEncoded
    Call<BaseModelIM<String>> setInvitedPreference(@Url String setInvitedPreferenceUrl,
                                                   @Field("type") String type,
                                                   @Field("item") String item,
                                                   @Field("value") String value,
                                                   @Field("matchId") String matchId,
                                                   @Field("loginKey") String loginKey);

    /**
     * Posts the new displayName for the given memberId. A null displayName drops the field
     * entirely instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM<String>> updateNoteName(@Url String updateNoteNameUrl,
                                             @Field("loginKey") String loginKey,
                                             @Field("memberId") String memberId,
                                             @Field("displayName") String displayName);

    @FormUrlEncoded
    @POST
    Call<BaseModelIM<HrdMessageTriggerInfo>> hrdMessageTrigger(@Url String messageTriggerUrl,
                                                               @Field("loginKey") String loginKey,
                                                               @Query("receiveMemberId") String receiveMemberId,
                                                               @Query("businessCode") int businessCode,
                                                               @Query("businessData") String businessData);

    /**
     * Both loginKey and orderId are sent as query parameters of a GET, and the code comes back as
     * a string.
     */
    @GET
    Call<BaseModelIM<String>> getPayCheckCode(@Url String getIdentifyCodeUrl,
                                              @Query("loginKey") String loginKey,
                                              @Query("orderId") String orderId);

    /**
     * fileUrl is form-encoded, so characters such as & or = inside the address are escaped and
     * cannot split it into extra fields.
     */
    @POST
    @FormUrlEncoded
    Call<BaseModelIM<String>> getFilePreView(@Url String getFilePreViewUrl,
                                             @Field("fileUrl") String fileUrl,
                                             @Field("loginKey") String loginKey);

    /**
     * Posts loginKey as the only field and gets back a string in BaseModelIM.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM<String>> getAliAuthSign(@Url String urlAliAuthSign,
                                             @Field("loginKey") String loginKey);

    /**
     * Sends orderId, codeScene and loginKey as query parameters and returns the reply as a string.
     */
    @GET
    Call<BaseModelIM<String>> getVoiceCode(@Url String getVoicePayCodeUrl,
                                           @Query("orderId") String orderId,
                                           @Query("codeScene") String codeScene,
                                           @Query("loginKey") String loginKey);

    /**
     * Posts orderId and loginKey in the form body rather than the query string used by
     * getVoiceCode.
     */
    @POST
    @FormUrlEncoded
    Call<BaseModelIM<String>> getFinanceOrderIdentifyCode(@Url String getFinanceOrderIdentifyCodeUrl,
                                                          @Field("orderId") String orderId,
                                                          @Field("loginKey") String loginKey);

    /**
     * A GET carrying only loginKey in the query string.
     */
    @GET
    Call<BaseModelIM<String>> getTaskPrise(@Url String getTaskPriseUrl,
                                           @Query("loginKey") String loginKey);


    /**
     * Posts loginKey and gets back an AlipayBindedModel describing the binding state.
     */
    @POST
    @FormUrlEncoded
    Call<BaseModelIM<AlipayBindedModel>> queryAlipayBind(@Url String queryAlipayBindUrl,
                                                         @Field("loginKey") String loginKey);

    /**
     * The address argument reuses the name queryAlipayBindUrl, but it is just the address the
     * caller passes for this call. The reply is a Boolean, and a null authCode, role or source is
     * left out of the form.
     */
    @POST
    @FormUrlEncoded
    Call<BaseModelIM<Boolean>> saveAlipayUserInfo(@Url String queryAlipayBindUrl,
                                                  @Field("loginKey") String loginKey,
                                                  @Field("role") String role,
                                                  @Field("source") String source,
                                                  @Field("authCode") String authCode);

    /**
     * Posts loginKey only and gets back a string.
     */
    @POST
    @FormUrlEncoded
    Call<BaseModelIM<String>> queryHomePage(@Url String queryHomePageUrl,
                                            @Field("loginKey") String loginKey);

    /**
     * Like fileSupportList, the reply is deserialized as a String array rather than a List.
     */
    @POST
    @FormUrlEncoded
    Call<BaseModelIM<String[]>> getScanFileFormat(@Url String getScanFileFormatUrl,
                                                  @Field("loginKey") String loginKey);

    /**
     * loginKey is appended to the URL as a query parameter, while orderId, code and gmtModified go
     * in the form body. gmtModified is passed as a string, so its format is set by the caller.
     */
    @POST
    @FormUrlEncoded
    Call<BaseModelIM<String>> confirmAndCreditPay(@Url String confirmAndCreditPayUrl,
                                                  @Query("loginKey") String loginKey,
                                                  @Field("orderId") String orderId,
                                                  @Field("code") String code,
                                                  @Field("gmtModified") String gmtModified);

    /**
     * A GET with loginKey in the query string and a string reply.
     */
    @GET
    Call<BaseModelIM<String>> stopQuotePrice(@Url String stopQuotePriceUrl,
                                             @Query("loginKey") String loginKey);

    /**
     * phones is one form field, so several numbers must already be joined into a single string by
     * the caller. This variant also sends loginKey.
     */
    @POST
    @FormUrlEncoded
    Call<BaseModelIM<List<MemberInfo>>> getMemberInfo(@Url String getMemberInfoUrl,
                                                      @Field("loginKey") String loginKey,
                                                      @Field("phones") String phones);

    /**
     * Same reply type as getMemberInfo but posts only phones, with no loginKey.
     */
    @POST
    @FormUrlEncoded
    Call<BaseModelIM<List<MemberInfo>>> getMemberInfoByPhone(@Url String getMemberInfoByPhoneUrl,
                                                             @Field("phones") String phones);

    /**
     * 登录、注册
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> loginOrRegister(@Url String urlLoginOrRegister,
                                       @Field("token") String token,
                                       @Field("tokenType") String tokenType);

    /**
     * promotionId is a primitive int, so it is always present in the query string.
     */
    @GET
    Call<BaseModelIM<String>> clickPromotionPage(@Url String clickPromotionPageUrl,
                                                 @Query("loginKey") String loginKey,
                                                 @Query("promotionId") int promotionId);

    /**
     * 获取页面的活动配置
     */
    @GET
    Call<BaseModelIM<List<PromotionModel>>> getPagePromotionConfig(@Url String getPagePromotionConfigUrl,
                                                                 @Query("token") String token,
                                                                 @Query("pageId") String pageId);

    @Multipart
    @POST
    Call<BaseModelIM<UploadImageAndAnalysisResult>> uploadAnalysisImage(@Url String uploadUrl,
                                                                        @Part("loginKey") RequestBody loginKey,
                                                                        @Part MultipartBody.Part file);

    /**
     * Takes nothing but the address and returns a list of strings.
     */
    @GET
    Call<BaseModelIM<List<String>>> getAllSteelWorks(@Url String getAllSteelWorksUrl);

    /**
     * Has the same signature as getNewCategoryShape; only the address the caller supplies decides
     * which endpoint answers.
     */
    @POST
    @FormUrlEncoded
    Call<BaseModelIM<IdentityAndShapeInfo>> getIdentityAndShape(@Url String getIdentityAndShapeUrl,
                                                                @Field("loginKey") String loginKey,
                                                                @Field("newCategory") int newCategory);

    /**
     * shapes is sent as one string field, so a multi-value selection must be serialized by the
     * caller. newCategory is always sent.
     */
    @POST
    @FormUrlEncoded
    Call<BaseModelIM<String>> saveIdentityAndShape(@Url String saveIdentityAndShapeUrl,
                                                   @Field("loginKey") String loginKey,
                                                   @Field("source") String source,
                                                   @Field("type") String type,
                                                   @Field("shapes") String shapes,
                                                   @Field("newCategory") int newCategory);

    /**
     * Returns the same IdentityAndShapeInfo type as getIdentityAndShape, from the address given.
     */
    @POST
    @FormUrlEncoded
    Call<BaseModelIM<IdentityAndShapeInfo>> getNewCategoryShape(@Url String getNewCategoryShapeUrl,
                                                                @Field("loginKey") String loginKey,
                                                                @Field("newCategory") int newCategory);

    /**
     * The EvaluateSaveModel object is turned into the request body by the Retrofit instance's
     * converter, and the header marks that body as JSON.
     */
    @Headers("Content-Type: application/json")
    @POST
    Call<BaseModelIM<Boolean>> evaluateSave(@Url String evaluateSaveUrl,
                                            @Body EvaluateSaveModel saveModel);

    /**
     * No loginKey is sent; the lookup uses ownerId, targetId and the int targetType in the form
     * body.
     */
    @POST
    @FormUrlEncoded
    Call<BaseModelIM<EvaluateQueryModel>> getEvaluateQuery(@Url String getEvaluateQueryUrl,
                                                           @Field("ownerId") String ownerId,
                                                           @Field("targetId") String targetId,
                                                           @Field("targetType") int targetType);

    /**
     * targetType is an int query parameter that selects the reason list returned.
     */
    @GET
    Call<BaseModelIM<List<EvaluateReasonModel>>> getEvaluateReason(@Url String getEvaluateReasonUrl,
                                                                   @Query("targetType") int targetType);

    /**
     * A GET returning a Boolean for the given loginKey.
     */
    @GET
    Call<BaseModelIM<Boolean>> newTaskAdded(@Url String newTaskUrl,
                                            @Query("loginKey") String loginKey);


    /**
     * demandId is a long here, written as decimal text in the form body.
     */
    @POST
    @FormUrlEncoded
    Call<BaseModelIM<String>> inquirePrivateToPublic(@Url String inquirePrivateToPublicUrl,
                                                     @Field("loginKey") String loginKey,
                                                     @Field("demandId") long demandId);

    /**
     * demandId is a long query parameter here, while getNewPersonWelFare below takes it as a
     * string.
     */
    @GET
    Call<BaseModelIM<String>> inviteSupplier(@Url String inviteSupplierUrl,
                                             @Query("loginKey") String loginKey,
                                             @Query("demandId") long demandId,
                                             @Query("sellerMemberId") String sellerMemberId);

    /**
     * supplierType is a primitive int and is always sent. The string fields are left out when
     * null.
     */
    @FormUrlEncoded
    @POST Call<BaseModelIM<Object>> addTpMySupplier(@Url String addTpMySupplierUrl,
                                                    @Field("supplierMemberId")String supplierMemberId,
                                                    @Field("loginKey")String loginKey,
                                                    @Field("supplierPhone")String supplierPhone,
                                                    @Field("supplierName")String supplierName,
                                                    @Field("supplierType")int supplierType);

    /**
     * The boolean isUcoin is written into the query string as true or false.
     */
    @GET
    Call<BaseModelIM<String>> openSteelPartner(@Url String openStealPartnerUrl,
                                               @Query("loginKey")String loginKey,
                                               @Query("isUcoin")boolean isUcoin);

    /**
     * Unlike inviteSupplier, demandId is a String here, so a null value drops it from the URL.
     */
    @GET
    Call<BaseModelIM<List<String>>> getNewPersonWelFare(@Url String newPersonWelfareUrl,
                                                        @Query("loginKey") String loginKey,
                                                        @Query("demandId") String demandId);

    /**
     * A generic key and value write: configCode names the setting and configValue carries its new
     * value, both as strings.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM<String>> saveConfig(@Url String url,
                                         @Field("loginKey") String loginKey,
                                         @Field("configCode") String configCode,
                                         @Field("configValue") String configValue);


    /**
     * A GET with no parameters beyond the address and no loginKey.
     */
    @GET
    Call<BaseModelIM<Object>> currentFlowReset(@Url String currentFlowResetUrl);

    /**
     * Sends the SubmitPartnerUploadInfo object as a JSON body through the registered converter,
     * with the Content-Type header set explicitly.
     */
    @Headers("Content-Type: application/json")
    @POST
    Call<BaseModelIM<Object>> submitPartnerAuthPaper(@Url String url,@Body SubmitPartnerUploadInfo submitPartnerUploadInfo);

    /**
     * fileType is sent with loginKey, and the reply is an OssTokenModel for the upload.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM<OssTokenModel>> getHrdOssToken(@Url String getHrdOssTokenUrl,
                                                    @Field("loginKey") String loginKey,
                                                    @Field("fileType") String fileType);


    /**
     * Like hrdMessageTrigger, only loginKey goes in the form body. sceneCode, matchId,
     * sellerMemberId and buyerMemberId are appended to the URL, with matchId written as a decimal
     * long.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM<Object>> demandContactAdd(@Url String demandContactAddUrl,
                                               @Field("loginKey") String loginKey,
                                               @Query("sceneCode") String sceneCode,
                                               @Query("matchId") long matchId,
                                               @Query("sellerMemberId") String sellerMemberId,
                                               @Query("buyerMemberId") String buyerMemberId);

    /**
     * Posts loginKey and the long quoteFeedbackId in the form body.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM<Object>> cancelQuotationComplaint(@Url String cancelQuotationComplaintUrl,
                                                       @Field("loginKey") String loginKey,
                                                       @Field("quoteFeedbackId") long quoteFeedbackId);

    /**
     * The single int field type is the whole body, with no loginKey. It also keeps the
     * form-encoded declaration valid.
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM<Object>> changeInviteSwitch(@Url String changeInviteSwitchUrl,
                                                 @Field("type") int type);

    /**
     * A GET carrying loginKey and requestSource as query parameters.
     */
    @GET
    Call<BaseModelIM<Object>> voicePushOrder(@Url String voicePushOrderUrl,
                                             @Query("loginKey") String loginKey,
                                             @Query("requestSource") String requestSource);

    /**
     * A GET with only matchId in the query string and no loginKey.
     */
    @GET
    Call<BaseModelIM<Object>> cancelAttentionBuyer(@Url String cancelUrl,
                                                   @Query("matchId") String matchId);

    /**
     * Sends touid, sourceType and sourceId as query parameters. All three are strings, so any that
     * is null is left out of the URL.
     */
    @GET
    Call<BaseModelIM<Object>> daySendOne(@Url String daySendOneUrl,
                                         @Query("touid") String touid,
                                         @Query("sourceType") String sourceType,
                                         @Query("sourceId") String sourceId);
}
