/*
 * Sets up process-wide services once, before any activity runs. These are MMKV storage, which
 * SplashActivity reads on launch, the LiveEventBus lifecycle rule, and the OkGo HTTP client with
 * logging and timeouts.
 */
package com.dorreza.yaoshitiku;

import android.app.Application;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dorreza.yaoshitiku.http.API;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class YSApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before any MMKV.defaultMMKV() call, so it runs first.
        MMKV.initialize(this);
        // Observers receive events even when their lifecycle owner is not in an active state.
        LiveEventBus.config().lifecycleObserverAlwaysActive(true);
        initOKGO();
    }

    private void initOKGO() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("--YS--");
        // Release builds log nothing; other builds log full request and response bodies.
        loggingInterceptor.setPrintLevel(API.IS_RELEASE ? HttpLoggingInterceptor.Level.NONE : HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);

        //超时时间设置
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);      //读操作超时时间
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);     //写操作超时时间
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);   //连接超时时间

        // Every OkGo request uses this client. With no cache and zero retries, a request that
        // times out after 10 s fails straight to its callback.
        OkGo.getInstance().init(this)                           //初始化
                .setOkHttpClient(builder.build())               //设置OkHttpClient
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式，不使用缓存
                .setCacheTime(-1)                               //全局统一缓存时间
                .setRetryCount(0);                       //全局统一超时重连次数，不重连
    }
}
