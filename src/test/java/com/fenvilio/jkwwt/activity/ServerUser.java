/*
 * Fetches the signed-in user through `RequestHelper.getUserInfo` and waits with
 * `TestSupport.await` until `onNext` stores the response. Tests use it to read what the server
 * saved after a screen finishes.
 */
package com.fenvilio.jkwwt.activity;

import com.fenvilio.common_module.retrofit.RequestHelper;
import com.fenvilio.common_module.retrofit.SilentObserver;
import com.fenvilio.common_module.retrofit.entity.UserInfoResultEntity;
import com.fenvilio.jkwwt.TestSupport;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Reads the signed-in user as the API stand-in now returns it.
 */
final class ServerUser {

    static UserInfoResultEntity fetch() {
        // An `AtomicReference` serves as a final holder that the anonymous observer can write and
        // the wait condition can read.
        AtomicReference<UserInfoResultEntity> user = new AtomicReference<>();
        RequestHelper.getUserInfo(new SilentObserver<UserInfoResultEntity>(null) {
            @Override
            public void onNext(UserInfoResultEntity response) {
                user.set(response);
            }
        }, null);
        // A response delivered as null would never satisfy this condition.
        TestSupport.await(() -> user.get() != null);
        return user.get();
    }
}
