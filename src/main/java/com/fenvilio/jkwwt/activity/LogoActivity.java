/*
 * Shows a portrait, full-screen splash layout, then after a short countdown opens the login screen
 * when no user token is stored, or the home screen otherwise, and closes itself. onResume starts a
 * chain of 500 ms handler ticks. Each tick lowers countdownMillis until the next step would reach
 * zero, then navigates. onDestroy drops pending ticks, so nothing navigates after the screen is
 * gone.
 */
package com.fenvilio.jkwwt.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenvilio.jkwwt.R;

import app.util.UserPrefs;

import java.lang.ref.WeakReference;

public class LogoActivity extends com.trello.rxlifecycle2.components.support.RxAppCompatActivity {

    /**
     * Remaining splash time in ms. It is not reset in onResume, so a pause and resume continues
     * from the value left.
     */
    private int countdownMillis = 1500;
    private SplashHandler delayHandler = new SplashHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_logo);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Lets content lay out behind the status bar; on 4.4 and later the translucent status flag
        // below is added as well.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_webview);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4以上
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending tick is dropped first, so a quick pause and resume keeps one countdown chain.
        delayHandler.removeMessages(0);
        delayHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the countdown opens no next screen.
        delayHandler.removeCallbacksAndMessages(null);
    }

    private void navigateToNext() {
        Intent intent;
        // An empty or missing token sends the user to login with login_page set and an empty url
        // extra; any stored token goes straight home.
        if (TextUtils.isEmpty(UserPrefs.getUserToken())) {
            intent = new Intent(this, LoginActivity.class);
            intent.putExtra("login_page", true);
            intent.putExtra("url", "");
        } else {
            intent = new Intent(this, HomeActivity.class);
        }
        startActivity(intent);
        // finish removes the splash from the back stack, so pressing back on the next screen does
        // not return here.
        finish();
    }

    class SplashHandler extends Handler {
        private final WeakReference<LogoActivity> activityRef;

        public SplashHandler(LogoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets a collected activity end the chain instead of navigating.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            // Trace from the initial 1500: the first tick leaves 1000, the second leaves 500, and
            // the third sees 500 - 500 = 0 and navigates, so the next screen opens about 1.5 s
            // after onResume.
            if (countdownMillis - 500 <= 0) {
                navigateToNext();
            } else {
                countdownMillis = countdownMillis - 500;
                delayHandler.sendEmptyMessageDelayed(0, 500);
            }
        }
    }
}
