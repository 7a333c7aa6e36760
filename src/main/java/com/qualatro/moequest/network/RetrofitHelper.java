package com.qualatro.moequest.network;

import com.qualatro.moequest.network.api.EssayService;
import com.qualatro.moequest.network.api.MeiziTuService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * The server's two APIs, and the logged-in user ("" when logged out). The server's address is the
 * setting "zaoan.api" (a system property), this machine's port 8000 unless it is set.
 */
public class RetrofitHelper {

    public static String userid = "";
    public static String username = "";
    public static String headimage = "";
    public static String persionalSign = "";

    private static final OkHttpClient client = new OkHttpClient();

    public static MeiziTuService getMeiziTuApi() {
        return create(MeiziTuService.class);
    }

    public static EssayService getEssayApi() {
        return create(EssayService.class);
    }

    private static <T> T create(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("zaoan.api", "http://127.0.0.1:8000/"))
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }
}
