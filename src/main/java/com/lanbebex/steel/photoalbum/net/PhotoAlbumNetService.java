/*
 * Declares the Retrofit calls used by the photo album. They are a raw GET download from any URL
 * and two form-encoded avatar updates: one posts to a fixed address and returns the raw body, the
 * other posts to a caller-given URL and returns a parsed BaseModelIM<String>. The last is a form
 * POST that fetches a list of image URLs by urlsKey.
 */
package com.lanbebex.steel.photoalbum.net;

import com.lanbebex.steel.libutils.model.BaseModel;
import com.lanbebex.steel.libutils.model.BaseModelIM;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PhotoAlbumNetService {

    @GET
    Call<ResponseBody> download(@Url String url);

    @FormUrlEncoded
    @POST("https://devmessage.maker-host.example/app/updateavatar")
    Call<ResponseBody> updateAvatar(@Field("loginKey") String loginKey, @Field("url") String url);

    @FormUrlEncoded
    @POST
    Call<BaseModelIM<String>> updateAvatar(@Url String url, @Field("loginKey") String loginKey, @Field("url") String imageUrl);

    @FormUrlEncoded
    @POST
    Call<BaseModel<List<String>>> getImageUrls(@Url String url, @Field("urlsKey") String urlsKey);
}
