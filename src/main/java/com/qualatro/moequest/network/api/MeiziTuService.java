/*
 * Retrofit interface for the paged entry lists. Both GET calls return the raw body as an
 * Observable, and page and pageNum travel as query strings.
 */
package com.qualatro.moequest.network.api;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Lists of entries: {"reportlist":[{id,text,headimage,createTime}]}, newest first, page from 1.
 */
public interface MeiziTuService {

    @GET("wanan")
    Observable<ResponseBody> getWanAnApi(@Query("appid") String appid, @Query("page") String page,
                                         @Query("pageNum") String pageNum, @Query("type") String type);

    /**
     * MyCollectActivity calls this with the logged-in user id, so its list is that user's
     * collection.
     */
    @GET("collect")
    Observable<ResponseBody> getCollectApi(@Query("userid") String userid, @Query("appid") String appid,
                                           @Query("page") String page, @Query("pageNum") String pageNum);
}
