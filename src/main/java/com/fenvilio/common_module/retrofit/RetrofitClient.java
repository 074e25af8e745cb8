/*
 * Builds one shared Retrofit instance and API service when the class first loads, and supplies the
 * headers callers attach to requests. The static block sets up an OkHttp client with a disk cache
 * and 60-second timeouts, a lenient Gson, and two converter factories in a fixed order, then
 * creates the ApiService proxy. getApiService hands out that proxy. getHeaders joins the stored
 * user token with a device description that buildClientTypeHeader assembles.
 */
package com.fenvilio.common_module.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.App;
import app.util.CommonUtils;
import app.util.UserPrefs;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;


public class RetrofitClient {

    /**
     * Shared monitor for getApiService, so the null check and the creation happen as one step and
     * concurrent callers get a single proxy.
     */
    private final static Object lock = new Object();

    private static Retrofit retrofit;
    private static ApiService apiService;
    static {

        // Runs once at class load, so App.getInstance() must already return the application before
        // anything touches this class; 50 * 1024 * 1024 is 52,428,800 bytes of disk for cached
        // HTTP responses.
        int CACHE_SIZE = 50 * 1024 * 1024; // 50 Mb
        File file = new File(App.getInstance().getExternalCacheDir(), "dzms");
        Cache cache = new Cache(file, CACHE_SIZE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(cache);
        builder.connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS);

        // Lenient mode lets Gson read slightly malformed JSON instead of failing the call.
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit.Builder mBuilder = new Retrofit.Builder();
        // The base URL comes from a system property when one is set, otherwise from the built-in
        // default; Retrofit asks the converter factories in the order they are added.
        retrofit = mBuilder.client(builder.build())
                .baseUrl(System.getProperty("jkwwt.api.url", "https://api.service.example/"))
                .addConverterFactory(new ResultConverterFactory()) // 这个必须在第一个，不然会被下面的解析类转换解析错误
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        apiService = retrofit.create(ApiService.class);
    }

    public static class ResultConverterFactory extends Converter.Factory {

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // nextResponseBodyConverter skips this factory and returns the converter from a
            // factory registered after it, here the Gson one, which is then wrapped.
            Converter delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
            return new EmptyBodyConverter(this, delegate);
        }
    }

    /**
     * Builds a new map on every call, so callers may change it. The token is read at call time, so
     * a token saved after login appears in the next call's headers.
     */
    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authentication-Token", UserPrefs.getUserToken());
        headers.put("X-CLIENT-TYPE", buildClientTypeHeader());
        return headers;
    }

    public static ApiService getApiService() {
        synchronized (lock) {
            if (apiService == null) {
                apiService = retrofit.create(ApiService.class);
            }
            return apiService;
        }
    }

    /**
     * Joins eight values with commas in a fixed order, for example
     * "Android,a1b2,29,1.0.0,ModelX,MakerY,false,7". Each value goes in as its string form.
     * Reordering the appends changes what each position means to whoever reads the header.
     */
    private static String buildClientTypeHeader() {
        StringBuilder builder = new StringBuilder();
        builder.append("Android").append(",")
                .append(CommonUtils.getAndroidId()).append(",")
                .append(CommonUtils.getSdkVersion()).append(",")
                .append(CommonUtils.getAppVersionName()).append(",")
                .append(CommonUtils.getDeviceModel()).append(",")
                .append(CommonUtils.getManufacturer()).append(",")
                .append(CommonUtils.isDeviceRooted()).append(",")
                .append(CommonUtils.getAppVersionCode());
        return builder.toString();
    }

}
