/*
 * Declares the server's HTTP endpoints for Retrofit, each returning an RxJava Observable of the
 * full Retrofit Response around an HttpResultEntity with a typed payload. Every call takes the
 * caller's header map, so per-user headers come from the caller and only Content-Type is fixed by
 * annotation. Keeping the Response wrapper lets callers read the HTTP status and the raw request's
 * URL and method, which RequestHelper's result mapping relies on. Calls whose path varies take it
 * through @Url, and query values travel as string maps.
 */
package com.fenvilio.common_module.retrofit;

import com.fenvilio.common_module.retrofit.entity.ActivityDetailResultEntity;
import com.fenvilio.common_module.retrofit.entity.ActivityImageResultEntity;
import com.fenvilio.common_module.retrofit.entity.ActivityResultEntity;
import com.fenvilio.common_module.retrofit.entity.HistroyRecordResultEntity;
import com.fenvilio.common_module.retrofit.entity.HttpResultEntity;
import com.fenvilio.common_module.retrofit.entity.LiveStatusResultEntity;
import com.fenvilio.common_module.retrofit.entity.NewActiveResultEntity;
import com.fenvilio.common_module.retrofit.entity.OssTokenResultEntity;
import com.fenvilio.common_module.retrofit.entity.PlayerInfoResultEntity;
import com.fenvilio.common_module.retrofit.entity.PrizeListResultEntity;
import com.fenvilio.common_module.retrofit.entity.ScanCallbackResultEntity;
import com.fenvilio.common_module.retrofit.entity.ScanResultEntity;
import com.fenvilio.common_module.retrofit.entity.UnreadMessageResultEntity;
import com.fenvilio.common_module.retrofit.entity.UserInfoResultEntity;
import com.fenvilio.common_module.retrofit.requestbody.OssRequestBody;
import com.fenvilio.common_module.retrofit.requestbody.ScanRequestBody;
import com.fenvilio.common_module.retrofit.requestbody.UpdateUserHeaderRequestBody;
import com.fenvilio.common_module.retrofit.requestbody.UpdateUserNameRequestBody;
import com.fenvilio.common_module.retrofit.requestbody.UpdateUserSexRequestBody;
import com.fenvilio.common_module.retrofit.requestbody.UploadPersonalImageRequestBody;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * The activity id travels in the body.
     */
    @POST("/v2/api/self/oss")
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<Response<HttpResultEntity<OssTokenResultEntity>>> requestOssToken(@HeaderMap Map<String, String> headers, @Body OssRequestBody body);

    /**
     * The caller's map becomes the query string; a GET with no body, though the JSON content type
     * is still declared.
     */
    @GET("/v1/api/messages/not_read_num")
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<Response<HttpResultEntity<UnreadMessageResultEntity>>> getUnreadMessageNum(@HeaderMap Map<String, String> headers, @QueryMap HashMap<String, String> params);

    /**
     * Same path as getPrizeList, told apart only by the DELETE method; the item to remove is named
     * in the query, not a body.
     */
    @DELETE("/v2/api/self/thumbup")
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<Response<HttpResultEntity<Object>>> deleteThumbup(@HeaderMap Map<String, String> headers, @QueryMap HashMap<String, String> params);

    /**
     * No path in the annotation: the whole relative path, which holds the activity id, comes from
     * the url argument, and the image list goes in the JSON body.
     */
    @POST
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<Response<HttpResultEntity<Object>>> uploadPersonalImages(@HeaderMap Map<String, String> headers, @Url String url, @Body UploadPersonalImageRequestBody body);

    @GET("/v2/api/feed")
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<Response<HttpResultEntity<NewActiveResultEntity>>> getFeed(@HeaderMap Map<String, String> headers);

    /**
     * The activity id is part of the path, so the caller builds the full path and passes it as
     * url.
     */
    @GET
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<Response<HttpResultEntity<ActivityDetailResultEntity>>> getActivityDetail(@HeaderMap Map<String, String> headers, @Url String url);

    /**
     * The empty path leaves the address wholly to the url argument; paging values go in the query
     * map.
     */
    @GET("")
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<Response<HttpResultEntity<ActivityImageResultEntity>>> getActivityImages(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap HashMap<String, String> params);

    @GET("/v2/api/self/thumbup")
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<Response<HttpResultEntity<PrizeListResultEntity>>> getPrizeList(@HeaderMap Map<String, String> headers);

    /**
     * The payload is a JSON array, so data is typed as a list rather than a single entity.
     */
    @GET("/v2/api/activities")
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<Response<HttpResultEntity<List<ActivityResultEntity>>>> getActivities(@HeaderMap Map<String, String> headers);

    /**
     * Shares its path with the image upload and image list calls; only the HTTP method and the
     * query differ.
     */
    @DELETE
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<Response<HttpResultEntity<Object>>> deleteActivityImages(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap HashMap<String, String> params);

    /**
     * The only method whose Content-Type has no charset parameter.
     */
    @POST("/v1/api/scan/qrcode")
    @Headers("Content-Type:application/json")
    Observable<Response<HttpResultEntity<ScanResultEntity>>> scanQrcode(@HeaderMap Map<String, String> headers, @Body ScanRequestBody body);

    @GET("/v1/api/scan/result/callback")
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<Response<HttpResultEntity<ScanCallbackResultEntity>>> getScanCallback(@HeaderMap Map<String, String> headers, @QueryMap HashMap<String, String> params);

    /**
     * The player id is in the path, which the caller builds and passes as url.
     */
    @GET
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<Response<HttpResultEntity<PlayerInfoResultEntity>>> getPlayerInfo(@HeaderMap Map<String, String> headers, @Url String url);

    /**
     * The three PUTs to /v2/api/login/me differ only in body type, and all map the reply to the
     * user info entity.
     */
    @PUT("/v2/api/login/me")
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<Response<HttpResultEntity<UserInfoResultEntity>>> updateUserName(@HeaderMap Map<String, String> headers, @Body UpdateUserNameRequestBody body);

    @PUT("/v2/api/login/me")
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<Response<HttpResultEntity<UserInfoResultEntity>>> updateUserSex(@HeaderMap Map<String, String> headers, @Body UpdateUserSexRequestBody body);

    @PUT("/v2/api/login/me")
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<Response<HttpResultEntity<UserInfoResultEntity>>> updateUserHeader(@HeaderMap Map<String, String> headers, @Body UpdateUserHeaderRequestBody body);

    /**
     * Reads the same resource that the three PUTs above update.
     */
    @GET("/v2/api/login/me")
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<Response<HttpResultEntity<UserInfoResultEntity>>> getUserInfo(@HeaderMap Map<String, String> headers);

    /**
     * Posts with no body, unlike requestOssToken, which returns the same token type.
     */
    @POST("/v2/api/upload-oss/icon/ststoken")
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<Response<HttpResultEntity<OssTokenResultEntity>>> requestIconStsToken(@HeaderMap Map<String, String> headers);

    @GET("/v2/api/video_live/status")
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<Response<HttpResultEntity<LiveStatusResultEntity>>> getLiveStatus(@HeaderMap Map<String, String> headers);

    @GET("/v2/api/self/activity_history")
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<Response<HttpResultEntity<HistroyRecordResultEntity>>> getHistoryRecord(@HeaderMap Map<String, String> headers);
}
