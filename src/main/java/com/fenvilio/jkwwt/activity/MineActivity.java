/*
 * Shows the user center screen: a UserCenterFragment declared in the layout, under the user center
 * title. The inherited eventObserver is registered on EventBus in onCreate and unregistered in
 * onDestroy, so it gets bus events only while the activity exists.
 */
package com.fenvilio.jkwwt.activity;

import android.os.Bundle;

import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.fragment.UserCenterFragment;

import app.bus.EventBus;

public class MineActivity extends BaseActivity {

    private UserCenterFragment userCenterFragment;

    private void findUserCenterFragment() {
        userCenterFragment = (UserCenterFragment) getSupportFragmentManager().findFragmentById(R.id.mine_fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(eventObserver);
        findUserCenterFragment();
        setTitle(getString(R.string.user_center));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(eventObserver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_main_mine;
    }
}
