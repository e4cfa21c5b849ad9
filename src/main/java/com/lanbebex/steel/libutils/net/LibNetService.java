/*
 * Declares Retrofit calls that each take their full target through @Url, so none depends on a
 * fixed path. Two GETs stream raw response bodies. Form-encoded POSTs send loginKey, member, file
 * and id fields and return BaseModelIM wrappers. postFile uploads a single multipart part and
 * returns a NewBaseModel.
 */
package com.lanbebex.steel.libutils.net;

import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.model.NewBaseModel;
import com.lanbebex.steel.libutils.model.OssTokenModel;
import com.lanbebex.steel.libutils.model.UploadFileModel;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface LibNetService {
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

    @GET
    @Streaming
    Call<ResponseBody> getNetImage(@Url String url);

    @FormUrlEncoded
    @POST
    Call<BaseModelIM<OssTokenModel>> getOssToken(@Url String path, @Field("loginKey") String loginKey);

    @FormUrlEncoded
    @POST
    Call<BaseModelIM<OssTokenModel>> getSecurity(@Url String path, @Field("loginKey") String loginKey, @Field("memberId") String memberId, @Field("fileUrl") String fileUrl);

    @Multipart
    @POST
    Call<NewBaseModel<UploadFileModel>> postFile(@Url String path, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST
    Call<BaseModelIM<String>> putSecurity(@Url String path, @Field("fileId") int fileId, @Field("type") int type, @Field("fromId") String fromId, @Field("toId") String toId);

}
