/*
 * Runs RequestHelper end to end against the address ApiStandIn.start() returns. Each request gets
 * a Capture observer, and the test polls until it holds a value or an error. It then asserts on
 * the unwrapped entity or on the CustomResponseException built from the response. The cases cover
 * the base-URL setting, server messages for error codes, the token-invalid text for envelope code
 * 401, empty-string data, message-only results, and the login event posted on an HTTP 401.
 */
package com.fenvilio.common_module.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvilio.common_module.retrofit.entity.PlayerInfoResultEntity;
import com.fenvilio.common_module.retrofit.entity.UserInfoResultEntity;
import com.fenvilio.common_module.retrofit.requestbody.UpdateUserNameRequestBody;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.TestSupport;
import com.fenvilio.standin.ApiStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bus.EventBus;
import app.bus.Subscriber;
import app.bus.model.Payload;
import app.util.UserPrefs;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {

    /** Keeps what a request hands its observer. */
    static final class Capture<T> implements Observer<T> {
        /**
         * volatile, so that what is written on the thread running the observer is seen by the test
         * thread polling done().
         */
        volatile T value;
        volatile Throwable error;

        @Override public void onSubscribe(Disposable d) {}
        @Override public void onNext(T t) { value = t; }
        @Override public void onError(Throwable e) { error = e; }
        @Override public void onComplete() {}

        /**
         * onComplete alone does not count, so a request that ends without a value or an error
         * would not end the wait.
         */
        boolean done() { return value != null || error != null; }
    }

    /**
     * Runs before each test, so every request starts from the state TestSupport.login() sets up.
     */
    @Before
    public void setUp() {
        TestSupport.login();
    }

    private static <T> Capture<T> await(Capture<T> capture) {
        TestSupport.await(capture::done);
        return capture;
    }

    private static CustomResponseException awaitError(Capture<?> capture) {
        await(capture);
        // The assertion message prints the actual error, or "null" when the request succeeded
        // instead.
        assertTrue(String.valueOf(capture.error), capture.error instanceof CustomResponseException);
        return (CustomResponseException) capture.error;
    }

    private static UpdateUserNameRequestBody name(String name) {
        UpdateUserNameRequestBody body = new UpdateUserNameRequestBody();
        body.setName(name);
        return body;
    }

    @Test
    public void requestsReachTheApiAndHandTheObserverTheUnwrappedEntity() {
        Capture<UserInfoResultEntity> updated = new Capture<>();
        RequestHelper.updateUserName(name("小李"), updated, null);
        // The read comes after the update has landed, so it must return the new nickname.
        await(updated);
        assertEquals("小李", updated.value.mNickName);

        Capture<UserInfoResultEntity> read = new Capture<>();
        RequestHelper.getUserInfo(read, null);
        UserInfoResultEntity user = await(read).value;
        assertEquals("小李", user.mNickName);
        // The role list and the nested union and province objects must be mapped, not only
        // top-level fields.
        assertEquals("competitor", user.mRole.get(0).mRole);
        assertEquals("浙江省", user.mUserUnion.mUnion.mProvince.mProvinceName);
    }

    @Test
    public void baseUrlComesFromTheSetting() {
        String url = ApiStandIn.start();
        // blockingFirst sends the request on the calling thread and waits for the first response.
        retrofit2.Response<?> response = RetrofitClient.getApiService()
                .getLiveStatus(RetrofitClient.getHeaders()).blockingFirst();
        assertTrue(response.raw().request().url().toString().startsWith(url));
        // The address the API was started on is the one stored in the jkwwt.api.url system
        // property.
        assertEquals(url, System.getProperty("jkwwt.api.url"));
    }

    @Test
    public void otherStatusGivesExceptionWithServerMessage() {
        Capture<UserInfoResultEntity> capture = new Capture<>();
        // A blank name gets a non-success code, and the exception carries the server's own code
        // and message.
        RequestHelper.updateUserName(name(" "), capture, null);
        CustomResponseException e = awaitError(capture);
        assertEquals(1001, e.getErrorCode());
        assertEquals("昵称不能为空", e.getErrorMsg());
    }

    @Test
    public void envelopeCode401GivesTokenInvalidText() {
        // The token is replaced before the request so that the envelope reports code 401.
        UserPrefs.setUserToken(ApiStandIn.EXPIRED_TOKEN);
        Capture<UserInfoResultEntity> capture = new Capture<>();
        RequestHelper.getUserInfo(capture, null);
        CustomResponseException e = awaitError(capture);
        assertEquals(401, e.getErrorCode());
        // For code 401, the message is the app's hd_token_invalid string, not the server's text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.hd_token_invalid), e.getErrorMsg());
    }

    @Test
    public void envelopeCode4xxGivesServerMessage() {
        Capture<PlayerInfoResultEntity> capture = new Capture<>();
        // Other 4xx codes keep the server's message, as with 404 for this id.
        RequestHelper.getPlayerInfo("999", capture, null);
        CustomResponseException e = awaitError(capture);
        assertEquals(404, e.getErrorCode());
        assertEquals("选手不存在", e.getErrorMsg());
    }

    @Test
    public void emptyStringDataIsReadAsEmptyObject() {
        Capture<PlayerInfoResultEntity> capture = new Capture<>();
        // For this id, data comes back as an empty string, which must become an empty entity
        // rather than null or an error.
        RequestHelper.getPlayerInfo("302", capture, null);
        PlayerInfoResultEntity entity = await(capture).value;
        assertNotNull(entity);
        assertNull(entity.mWorkPos);
    }

    @Test
    public void keywordUrlHandsTheObserverTheMessage() {
        Capture<Object> capture = new Capture<>();
        RequestHelper.deleteThumbup("v-1", "video", capture, null);
        // For this call, the observer receives the message string itself as its value.
        assertEquals("已取消点赞", await(capture).value);
    }

    @Test
    public void http401PostsLoginPayload() {
        // This token gets an HTTP-level 401, unlike the envelope code 401 above.
        UserPrefs.setUserToken("token-nobody");
        // A one-slot array, because the anonymous subscriber can only write to an effectively
        // final local.
        final Payload[] posted = new Payload[1];
        Subscriber<Payload> subscriber = new Subscriber<Payload>() {
            @Override public void onEvent(Payload event) { posted[0] = event; }
            @Override public Class<Payload> getType() { return Payload.class; }
        };
        // Registered before the request, so the post cannot be missed.
        EventBus.register(subscriber);
        Capture<UserInfoResultEntity> capture = new Capture<>();
        RequestHelper.getUserInfo(capture, null);
        TestSupport.await(() -> posted[0] != null);
        assertEquals("login", posted[0].getValue());
        // Unregistered so the subscriber does not catch posts from other tests.
        EventBus.unregister(subscriber);
        // The observer is told of the HTTP failure too.
        assertEquals(401, ((retrofit2.HttpException) await(capture).error).code());
    }
}
