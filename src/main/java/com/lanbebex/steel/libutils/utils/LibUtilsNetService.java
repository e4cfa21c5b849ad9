package com.lanbebex.steel.libutils.utils;

import com.lanbebex.steel.libutils.model.BaseModelIM;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/*工具类的网络请求*/
public interface LibUtilsNetService {

    /**
     * apm log上传
     */
    @FormUrlEncoded
    @POST
    Call<BaseModelIM<String>> reportApmLog(@Url String url, @Field("loginfo") String logInfo);

    /**
     * report
     */
    @POST
    Call<BaseModelIM<String>> report(@Url String url, @Body String jsonBody);

}
