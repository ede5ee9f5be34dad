/*
 * Lazily builds one shared Retrofit over an OkHttp client that allows 15 s to connect and 30 s to
 * read or write.
 */
package com.sylara.xlh.core.http;

import com.sylara.xlh.constant.UrlConst;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例：Gson 解析，RxJava 1 返回 Observable，LogInterceptor 打印请求与响应
 */
public class HttpManager {

    private static Retrofit retrofit;

    /**
     * synchronized, so concurrent first calls build only one instance. UrlConst.baseUrl() is read
     * once, here. A later change to the base_url preference does not affect this instance, and
     * Retrofit rejects a base URL whose path does not end in /.
     */
    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new LogInterceptor())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(UrlConst.baseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
