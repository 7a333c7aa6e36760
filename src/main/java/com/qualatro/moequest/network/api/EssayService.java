/*
 * Retrofit interface in which each method is one server call. RetrofitHelper builds it with the
 * RxJava adapter, so each call returns an Observable that performs the request when subscribed and
 * emits the raw body for the caller to parse. GET methods send their arguments as query
 * parameters; POST methods are form-encoded, with each @Field becoming one body field. The screens
 * here pass the logged-in id as userid and the fixed "1322" as appid.
 */
package com.qualatro.moequest.network.api;

import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Version, feeds, users and messages. Every reply is JSON; "result" is 1 when the server did it.
 */
public interface EssayService {

    @GET("version")
    Observable<ResponseBody> checkVersionApi(@Query("type") String type, @Query("project") String project);

    /**
     * MyFeedActivity passes own as "1"; page and pageNum go as strings.
     */
    @GET("feed")
    Observable<ResponseBody> getFeedApi(@Query("userid") String userid, @Query("appid") String appid,
                                        @Query("own") String own, @Query("kind") String kind,
                                        @Query("page") String page, @Query("pageNum") String pageNum);

    @GET("feed/detail")
    Observable<ResponseBody> getFeedDetailApi(@Query("id") String id, @Query("appid") String appid);

    @FormUrlEncoded
    @POST("feed/publish")
    Observable<ResponseBody> publishFeedApi(@Field("userid") String userid, @Field("appid") String appid,
                                            @Field("content") String content);

    @FormUrlEncoded
    @POST("message/send")
    Observable<ResponseBody> sendMessageApi(@Field("userid") String userid, @Field("appid") String appid,
                                            @Field("otherid") String otherid, @Field("content") String content);

    @GET("message")
    Observable<ResponseBody> getMessageApi(@Query("userid") String userid, @Query("appid") String appid);

    @GET("user")
    Observable<ResponseBody> getUserInfoApi(@Query("userid") String userid, @Query("appid") String appid);

    /**
     * Login sends only the typed name and password; the reply's "user" object is what
     * LoginActivity stores.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<ResponseBody> loginApi(@Field("username") String username, @Field("password") String password);

    /**
     * position carries the personal sign, which is how UserInfoActivity passes it.
     */
    @FormUrlEncoded
    @POST("user/update")
    Observable<ResponseBody> updateUserInfoApi(@Field("userid") String userid, @Field("appid") String appid,
                                               @Field("username") String username, @Field("position") String position);

    /**
     * The old and new passwords go as form fields in the request body, not in the URL.
     */
    @FormUrlEncoded
    @POST("user/password")
    Observable<ResponseBody> modifyPwdApi(@Field("userid") String userid, @Field("appid") String appid,
                                          @Field("oldpwd") String oldpwd, @Field("newpwd") String newpwd);

    @FormUrlEncoded
    @POST("feedback")
    Observable<ResponseBody> feedbackApi(@Field("userid") String userid, @Field("appid") String appid,
                                         @Field("content") String content);
}
