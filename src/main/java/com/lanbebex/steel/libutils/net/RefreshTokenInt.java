/*
 * Retrofit interface that posts the refresh token and login name as form fields and receives a
 * code and tokens wrapped in ResultData.
 */
package com.lanbebex.steel.libutils.net;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 刷新 token：code 600 时 data 带回新的 access_token 与 refresh_token
 */
public interface RefreshTokenInt {

    @FormUrlEncoded
    @POST("im-org/v1/account/refreshToken")
    Call<ResultData<LoginRep>> refreshToken(@Field("refreshToken") String refreshToken, @Field("loginName") String loginName);

    /**
     * Because code is an int, an absent code reads as 0 rather than 600.
     */
    class ResultData<T> {
        private int code;
        private T data;

        public int getCode() {
            return code;
        }

        public T getData() {
            return data;
        }
    }

    class LoginRep {
        /**
         * Field names follow the response keys as written, underscores included.
         */
        private String access_token;
        private String refresh_token;

        public String getAccess_token() {
            return access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }
    }
}
