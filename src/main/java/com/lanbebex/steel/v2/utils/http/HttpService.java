/*
 * Declares the app's Retrofit endpoints, all resolved against BASE_URL. Most methods return an
 * RxJava Observable of a ResultData envelope, the type HttpUtils.request and requestNotLoading
 * accept; those helpers hand only the envelope's data to the callback. refreshToken returns a Call
 * so the interceptor can run it synchronously, and downloadFile returns the raw ResponseBody. Body
 * parameters are prebuilt RequestBody objects, while form methods send single named fields.
 */
package com.lanbebex.steel.v2.utils.http;

import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.steel.v2.model.ContactRep;
import com.lanbebex.steel.v2.model.DepartmentInfoRep;
import com.lanbebex.steel.v2.model.LoginRep;
import com.lanbebex.steel.v2.model.LoginUserInfoRep;
import com.lanbebex.steel.v2.model.PageRep;
import com.lanbebex.steel.v2.model.ResultData;
import com.lanbebex.steel.v2.model.StaffInfoRep;
import com.lanbebex.steel.v2.model.UploadFileModel;
import com.lanbebex.steel.v2.model.VersionInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpService {
    /**
     * Paths below carry no leading slash, so they are appended to this base including its path;
     * HttpInterceptor also builds its refresh client from it.
     */
    String BASE_URL = "https://api.example/";


    @POST("im-org/v1/account/phoneLogin")
    Observable<ResultData<LoginRep>> loginCode(@Body RequestBody params);

    @POST("im-org/v1/account/register")
    Observable<ResultData<LoginRep>> register(@Body RequestBody params);

    /**
     * Form-encoded: the argument named code is sent as the mobile field, as in the other
     * send*VerCode methods.
     */
    @FormUrlEncoded
    @POST("im-org/v1/account/sendRegisterVerifyCode")
    Observable<ResultData<String>> sendRegisterVerCode(@Field("mobile") String code);


    @POST("im-org/v1/account/checkVerifyCode")
    Observable<ResultData<String>> checkVerCode(@Body RequestBody params);


    @FormUrlEncoded
    @POST("im-org/v1/account/sendFindPwdVerifyCode")
    Observable<ResultData<String>> sendForgetVerCode(@Field("mobile") String code);

    /**
     * type is sent as a form field next to mobile; since it is an Integer, a null value is left
     * out of the form by Retrofit.
     */
    @FormUrlEncoded
    @POST("im-org/v1/account/sendVerifyCode")
    Observable<ResultData<String>> sendVerifyCode(@Field("mobile") String code,@Field("type") Integer type);

    @POST("im-org/v1/account/checkFindPwdVerifyCode")
    Observable<ResultData<String>> checkForgetVerCode(@Body RequestBody params);

    /**
     * Posts to the same path as checkForgetVerCode, so both reach the same server check.
     */
    @POST("im-org/v1/account/checkFindPwdVerifyCode")
    Observable<ResultData<String>> checkRegisterVerCode(@Body RequestBody params);


    @POST("im-org/v1/account/resetPassword")
    Observable<ResultData<String>> resetPassword(@Body RequestBody params);

    @POST("im-org/v1/account/pwdLogin")
    Observable<ResultData<LoginRep>> login(@Body RequestBody params);

    @FormUrlEncoded
    @POST("im-org/v1/account/sendLoginVerifyCode")
    Observable<ResultData<String>> sendLoginVerCode(@Field("mobile") String code);

    //部门
    @GET("im-org/v1/department/childList/{deptSysno}")
    Observable<ResultData<List<DepartmentInfoRep>>> getDepartment(@Path("deptSysno") long sysno);

    /**
     * 重置密码发送短信验证码
     */
    @FormUrlEncoded
    @POST("im-org/v1/account/sendUpdatePwdVerifyCode")
    Observable<ResultData<String>> sendResetVerCode(@Field("mobile") String code);

    //联系人
    @GET("im/app/contacts/recent")
    Observable<ResultData<List<ContactRep>>> getContacts();

    //当前登录用户信息
    @GET("im-org/v1/company/userInfo")
    Observable<ResultData<LoginUserInfoRep>> getLoginUserInfo();

    /**
     * The int id fills the {accountSysno} path segment.
     */
    @GET("im-org/v1/account/detail/{accountSysno}")
    Observable<ResultData<LoginUserInfoRep>> getUserInfo(@Path("accountSysno") int accountSysno);

    //刷新token
    @FormUrlEncoded
    @POST("im-org/v1/account/refreshToken")
    Call<ResultData<LoginRep>> refreshToken(@Field("refreshToken") String username, @Field("loginName") String password);


    /**
     * 获取公司员工列表
     */
    @POST("im-org/v1/staff/getCompanyStaffList")
    Observable<ResultData<PageRep<StaffInfoRep>>> getCompanyStaffList(@Body RequestBody jsonObject);

    /**
     * 服务信息
     */
    @GET("im/app/about/v1/query")
    Observable<ResultData<String>> getAbout(@Query("type") int type);


    @GET("im-org/v1/company/manageSite")
    Observable<ResultData<String>> getManageCompanyUrl();

    /**
     * 文件上传
     */
    @Multipart
    @POST("im/app/file/upload")
    Observable<ResultData<UploadFileModel>> postFile(@Part MultipartBody.Part body);

    /**
     * 修改头像
     */
    @FormUrlEncoded
    @POST("im-org/v1/account/updateAvatar")
    Observable<ResultData<String>> updateAvatar(@Field("avatar") String params);

    /**
     * 修改昵称
     */
    @FormUrlEncoded
    @POST("im-org/v1/account/updateNickname")
    Observable<ResultData<String>> updateNickName(@Field("nickname") String params);

    /**
     * 搜索企业某一个员工
     */
    @GET("im-org/v1/company/staff/account/search")
    Observable<ResultData<List<StaffInfoRep>>> getStaffSearch(@Query("keywords") String key);

    /**
     * 获取IM朋友并搜索
     */
    @GET("im/app/friend/search")
    Observable<ResultData<List<StaffInfoRep>>> getIMFriendSearch(@Query("name") String key);


    //版本升级接口
    @GET("im/app/version/v1/query")
    Observable<ResultData<List<VersionInfo>>> checkUpdate();

    //意见反馈
    @POST("im/feedback/v1/save")
    Observable<ResultData<String>> sendFeedback(@Body RequestBody params);

    /**
     * 根据成员长ID查用户信息
     */
    @FormUrlEncoded
    @POST("im/app/user/info")
    Observable<ResultData<Contact>> getUserInfoByMemberId(@Field("memberId") String memberId);

    /**
     * 下载文件
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);
}
