/*
 * Gives callers one static method per server endpoint, each building the request from its
 * arguments and RetrofitClient's shared headers, then handing the outcome to an Observer. Every
 * method takes the same path: the ApiService call yields the Retrofit Response, and ResultMapper
 * turns it into the payload, an empty stream, a message string or an error. subscribe then applies
 * the caller's optional transformer and the threading. Callers get no return value; results arrive
 * only through the Observer, on the main thread.
 */
package com.fenvilio.common_module.retrofit;

import android.text.TextUtils;

import app.App;
import app.bus.EventBus;
import app.bus.model.Payload;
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
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;
import retrofit2.Response;

public class RequestHelper {

    /**
     * Substrings of request URLs whose successful responses deliver their message to the observer
     * instead of data. Matching uses contains, so "activity_images" covers every self id; a GET
     * (such as the image list) always gets its data.
     */
    private static ArrayList<String> urlKeywords = new ArrayList<>();

    static {
        //需要显示error message的url
        urlKeywords.add("api/v2/user/relation");
        urlKeywords.add("api/v2/user/scan-qrcode");
        urlKeywords.add("activity_images");
        // Matches the DELETE in deleteThumbup; getPrizeList uses the same path but is a GET, so it
        // still gets data.
        urlKeywords.add("/v2/api/self/thumbup");
    }

    /**
     * Each endpoint method below repeats this shape; this PUT's URL matches no keyword, so the
     * observer receives the updated user info from data.
     */
    public static void updateUserHeader(UpdateUserHeaderRequestBody body, Observer<UserInfoResultEntity> observer, ObservableTransformer from){
        Observable<UserInfoResultEntity> observable = RetrofitClient.getApiService()
                .updateUserHeader(RetrofitClient.getHeaders(), body)
                .flatMap(new ResultMapper<>());
        subscribe(observable, observer, from);
    }

    public static void updateUserName(UpdateUserNameRequestBody body, Observer<UserInfoResultEntity> observer, ObservableTransformer from){
        Observable<UserInfoResultEntity> observable = RetrofitClient.getApiService()
                .updateUserName(RetrofitClient.getHeaders(), body)
                .flatMap(new ResultMapper<>());
        subscribe(observable, observer, from);
    }

    public static void updateUserSex(UpdateUserSexRequestBody body, Observer<UserInfoResultEntity> observer, ObservableTransformer from){
        Observable<UserInfoResultEntity> observable = RetrofitClient.getApiService()
                .updateUserSex(RetrofitClient.getHeaders(), body)
                .flatMap(new ResultMapper<>());
        subscribe(observable, observer, from);
    }

    /**
     * from may be null, in which case the chain runs without it; when given, it is composed first,
     * so it wraps the mapped stream before any thread switch.
     */
    private static <T> void subscribe(Observable<T> observable, Observer<T> observer, ObservableTransformer from) {
        if (from != null) {
            observable = observable.compose(from);
        }
        // The request runs and is disposed on the io scheduler and the observer is called on the
        // Android main thread; throttleFirst keeps only the first item in any 500 ms window, and
        // ResultMapper emits at most one item per request.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取最新动态列表
     */
    public static void getFeed(Observer<NewActiveResultEntity> observer, ObservableTransformer from) {
        // A GET, so the feed always comes from data, and null data completes with no onNext.
        Observable<NewActiveResultEntity> observable = RetrofitClient.getApiService()
                .getFeed(RetrofitClient.getHeaders())
                .flatMap(new ResultMapper<>());
        subscribe(observable, observer, from);
    }

    /**
     * 获取动态下相册列表
     */
    public static void getActivityImages(String activityId, int page, int pageSize, Observer<ActivityImageResultEntity> observer, ObservableTransformer from) {
        // For example, activityId "7" gives "/v2/api/self/7/activity_images". page and per_page are
        // sent as decimal strings.
        String requestUrl = "/v2/api/self/" + activityId + "/activity_images";
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("per_page", String.valueOf(pageSize));
        Observable<ActivityImageResultEntity> observable = RetrofitClient.getApiService()
                .getActivityImages(RetrofitClient.getHeaders(), requestUrl, params)
                .flatMap(new ResultMapper<>());
        subscribe(observable, observer, from);
    }

    /**
     * 获取活动详情
     */
    public static void getActivityDetail(String activityId, Observer<ActivityDetailResultEntity> observer, ObservableTransformer from) {
        // A null id yields "null", so the path becomes "/v2/api/activities/null".
        String requestUrl = "/v2/api/activities/" + activityId;
        Observable<ActivityDetailResultEntity> observable = RetrofitClient.getApiService()
                .getActivityDetail(RetrofitClient.getHeaders(), requestUrl)
                .flatMap(new ResultMapper<>());
        subscribe(observable, observer, from);
    }

    /**
     * 取消点赞
     */
    public static void deleteThumbup(String contentId, String thumbupContentType, Observer<Object> observer, ObservableTransformer from) {
        // Both values go in the query string of a DELETE; since the path matches a keyword, a
        // successful reply reaches the observer as msg, message or an empty string rather than
        // data.
        HashMap<String, String> params = new HashMap<>();
        params.put("content_id", contentId);
        params.put("thumbup_content_type", thumbupContentType);
        Observable<Object> observable = RetrofitClient.getApiService()
                .deleteThumbup(RetrofitClient.getHeaders(), params)
                .flatMap(new ResultMapper<>());

        subscribe(observable, observer, from);
    }

    /**
     * 上传照片
     */
    public static void uploadPersonalImages(String activityId, List<String> images, Observer<Object> observer, ObservableTransformer from) {
        // images must not be null, since size() is called on it; the array is sized to the list,
        // so toArray fills and returns it.
        String[] imageUrlArray = images.toArray(new String[images.size()]);
        UploadPersonalImageRequestBody body = new UploadPersonalImageRequestBody(imageUrlArray);
        // POST to the same path as the image list; the activity_images keyword makes the observer
        // receive the server's message on success.
        String requestUrl = "/v2/api/self/" + activityId + "/activity_images";
        Observable<Object> observable = RetrofitClient.getApiService().uploadPersonalImages(RetrofitClient.getHeaders(), requestUrl, body)
                .flatMap(new ResultMapper<>());

        subscribe(observable, observer, from);
    }

    public static void getActivities(Observer<List<ActivityResultEntity>> observer, ObservableTransformer from) {
        Observable<List<ActivityResultEntity>> observable = RetrofitClient.getApiService()
                .getActivities(RetrofitClient.getHeaders())
                .flatMap(new ResultMapper<>());
        subscribe(observable, observer, from);
    }

    /**
     * 获取OssToken
     */
    public static void requestOssToken(String activityId, Observer<OssTokenResultEntity> observer, ObservableTransformer from) {
        OssRequestBody body = new OssRequestBody(activityId);
        Observable<OssTokenResultEntity> observable = RetrofitClient.getApiService().requestOssToken(RetrofitClient.getHeaders(), body).flatMap(new ResultMapper<>());
        subscribe(observable, observer, from);
    }

    public static void deleteActivityImages(String activityId, String imageIds, Observer<Object> observer, ObservableTransformer from) {
        // Same path pattern as upload and list; as a DELETE it matches activity_images, so success
        // delivers a message.
        String requestUrl = "/v2/api/self/" + activityId + "/activity_images";
        HashMap<String, String> params = new HashMap<>();
        // All ids go as one query value under the ids key, in whatever form the caller built them.
        params.put("ids", imageIds);
        Observable<Object> observable = RetrofitClient.getApiService().deleteActivityImages(RetrofitClient.getHeaders(), requestUrl, params).flatMap(new ResultMapper<>());
        subscribe(observable, observer, from);
    }

    /**
     * 获取完整的历史活动战绩
     */
    public static void getHistoryRecord(Observer<HistroyRecordResultEntity> observer, ObservableTransformer from) {
        Observable<HistroyRecordResultEntity> observable = RetrofitClient.getApiService()
                .getHistoryRecord(RetrofitClient.getHeaders())
                .flatMap(new ResultMapper<>());
        subscribe(observable, observer, from);
    }

    /**
     * 获取球员信息
     */
    public static void getPlayerInfo(String playerId, Observer<PlayerInfoResultEntity> observer, ObservableTransformer from) {
        // Built like the activity detail path; as a GET it always delivers data.
        String requestUrl = "/v1/api/player/" + playerId;
        Observable<PlayerInfoResultEntity> observable = RetrofitClient.getApiService()
                .getPlayerInfo(RetrofitClient.getHeaders(), requestUrl)
                .flatMap(new ResultMapper<>());
        subscribe(observable, observer, from);
    }

    /**
     * 获取奖品列表
     */
    public static void getPrizeList(Observer<PrizeListResultEntity> observer, ObservableTransformer from) {
        Observable<PrizeListResultEntity> observable = RetrofitClient.getApiService()
                .getPrizeList(RetrofitClient.getHeaders())
                .flatMap(new ResultMapper<>());
        subscribe(observable, observer, from);
    }

    /**
     * 获取未读消息
     */
    public static void getUnreadMessageNum(String unionUserId, Observer<UnreadMessageResultEntity> observer, ObservableTransformer from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("union_user_id", unionUserId);
        Observable<UnreadMessageResultEntity> observable = RetrofitClient.getApiService()
                .getUnreadMessageNum(RetrofitClient.getHeaders(), params)
                .flatMap(new ResultMapper<>());
        subscribe(observable, observer, from);
    }


    public static void requestIconStsToken(Observer<OssTokenResultEntity> observer, ObservableTransformer from) {
        // POST without a body; its path matches no keyword, so the token comes from data.
        Observable<OssTokenResultEntity> observable = RetrofitClient.getApiService().requestIconStsToken(RetrofitClient.getHeaders())
                .flatMap(new ResultMapper<>());
        subscribe(observable, observer, from);
    }

    public static void getScanCallback(String taskId, Observer<ScanCallbackResultEntity> observer, ObservableTransformer from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("task_id", taskId);
        Observable<ScanCallbackResultEntity> observable = RetrofitClient.getApiService().getScanCallback(RetrofitClient.getHeaders(), params)
                .flatMap(new ResultMapper<>());
        subscribe(observable, observer, from);
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo(Observer<UserInfoResultEntity> observer, ObservableTransformer from) {
        Observable<UserInfoResultEntity> observable = RetrofitClient.getApiService()
                .getUserInfo(RetrofitClient.getHeaders())
                .flatMap(new ResultMapper<>());
        subscribe(observable, observer, from);
    }

    /**
     * 扫码
     */
    public static void scanQrcode(String qrcode, Observer<ScanResultEntity> observer, ObservableTransformer from) {
        // The path /v1/api/scan/qrcode contains none of the urlKeywords, so a successful scan
        // delivers ScanResultEntity data, not a message.
        ScanRequestBody body = new ScanRequestBody(qrcode);
        Observable<ScanResultEntity> observable = RetrofitClient.getApiService().scanQrcode(RetrofitClient.getHeaders(), body)
                .flatMap(new ResultMapper<>());
        subscribe(observable, observer, from);
    }

    /**
     * 获取直播状态
     */
    public static void getLiveStatus(Observer<LiveStatusResultEntity> observer, ObservableTransformer from) {
        Observable<LiveStatusResultEntity> observable = RetrofitClient.getApiService().getLiveStatus(RetrofitClient.getHeaders())
                .flatMap(new ResultMapper<>());
        subscribe(observable, observer, from);
    }

    /**
     * Maps one Retrofit Response to at most one item or to an error, deciding first by HTTP status
     * and then by the body's status field.
     */
    private static class ResultMapper<T> implements Function<Response<HttpResultEntity<T>>, Observable<T>> {

        /**
         * For URLs matching urlKeywords, returns msg, else message, cast to T; null means data
         * should be used instead. With neither message set and data null, it returns "" so the
         * observer still gets a value. GETs and URLs with no matching keyword always give null.
         */
        private T resolveMessage(Response<HttpResultEntity<T>> response) {
            // The full URL includes host and query string, so a keyword can also match inside a
            // query value.
            String url = response.raw().request().url().toString();
            if (!TextUtils.isEmpty(url) && !"GET".equals(response.raw().request().method())) {
                for (String urlKeyword : urlKeywords) {
                    // Only the first matching keyword is used, because each branch returns from
                    // inside the loop.
                    if (url.contains(urlKeyword) && response.body() != null) {
                        //优先返回msg，其次message；data不为null时返回null
                        if (!TextUtils.isEmpty(response.body().msg)) {
                            // The cast to T is unchecked and erased, so nothing is checked here;
                            // the calls that can reach it (deleteThumbup, uploadPersonalImages,
                            // deleteActivityImages) all observe Object.
                            return (T) response.body().msg;
                        } else if (!TextUtils.isEmpty(response.body().message)) {
                            return (T) response.body().message;
                        } else if (response.body().data != null) {
                            return null;
                        } else {
                            return (T) "";
                        }
                    }
                }
            }

            return null;
        }

        @Override
        public Observable<T> apply(Response<HttpResultEntity<T>> response) {
            // Only exactly 200 counts; another 2xx such as 204 falls to the HttpException at the
            // end.
            if (response.code() == 200) {
                if (response.body() == null) {
                    // A 200 with no parsed body is reported as error code -1.
                    return Observable.error(new CustomResponseException(-1));
                }
                // The body's status string, not its code, decides success; any other value, null
                // included, takes the error branch.
                if ("success".equals(response.body().status)) {
                    //resolveMessage返回null时使用data；data为null时只结束请求
                    T errorMsg = resolveMessage(response);
                    if (errorMsg == null) {
                        // Null data with no message completes the stream without onNext; for
                        // example, a GET success with data null calls only onComplete.
                        return response.body().data == null ? Observable.<T>empty() : Observable.just(response.body().data);
                    }
                    if (errorMsg instanceof String) {
                        return Observable.just(errorMsg);
                    } else {
                        return Observable.just(errorMsg);
                    }

                } else {
                    // A body code of 401 replaces the server text with the app's localized
                    // token-invalid string.
                    if (response.body().code == 401) {
                        String msg = App.getContext().getString(com.fenvilio.common_module.R.string.hd_token_invalid);
                        return Observable.error(new CustomResponseException(response.body().code, msg));
                    } else {
                        // msg wins over message; with both empty the exception carries only the
                        // code, and getErrorMsg() returns null.
                        if (!TextUtils.isEmpty(response.body().msg)) {
                            return Observable.error(new CustomResponseException(response.body().code, response.body().msg));
                        }
                        if (!TextUtils.isEmpty(response.body().message)) {
                            return Observable.error(new CustomResponseException(response.body().code, response.body().message));
                        }
                        return Observable.error(new CustomResponseException(response.body().code));
                    }
                }
            } else {
                //若http状态码返回401，发出登录事件
                if (response.code() == 401) {
                    Payload payload = new Payload();
                    payload.setValue("login");
                    EventBus.post(payload);
                }
            }
            // Reached for every non-200 status; HttpException keeps the Response, so the observer
            // can read its code.
            return Observable.error(new HttpException(response));
        }
    }
}
