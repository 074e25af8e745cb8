/*
 * Hosts a ProcessFragment declared in its layout and titles the screen with the middle string.
 * When the starting intent carries a non-empty process_url extra, onCreate hands that url to the
 * fragment. The inherited eventObserver is registered on EventBus in onCreate and unregistered in
 * onDestroy.
 */
package com.fenvilio.jkwwt.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.fragment.ProcessFragment;

import app.bus.EventBus;

public class ProcessActivity extends BaseActivity {

    private ProcessFragment processFragment;

    private void initProcessFragment() {
        processFragment = (ProcessFragment) getSupportFragmentManager().findFragmentById(R.id.process_fragment);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("process_url")) {
            String middleUrl = bundle.getString("process_url");
            // An extra that is present but empty is ignored, leaving the fragment's own url.
            if (!TextUtils.isEmpty(middleUrl))
                processFragment.setUrl(middleUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(eventObserver);
        initProcessFragment();
        setTitle(getString(R.string.middle));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(eventObserver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_main_process;
    }
}
