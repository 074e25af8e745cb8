/*
 * Base screen for the app's activities. onCreate inflates the layout a subclass names in
 * getLayoutId and sizes the status bar strip from a height cached for all instances. It registers
 * a bus observer that onDestroy unregisters, then finds the optional title, back, back-home and
 * right-image views and wires a click listener to each one present. Callers drive the screen
 * through onData and onAction to change the title, close it, hide the loading dialog or toggle the
 * right image.
 */
package com.fenvilio.jkwwt.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvilio.common_module.views.dialog.LoadingDialog;
import com.fenvilio.jkwwt.AppContext;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.callback.ActivityCallback;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import app.bus.EventBus;
import app.bus.Subscriber;
import app.bus.model.Payload;
import app.bus.model.Placeholder;
import app.util.UserPrefs;

import java.util.ArrayList;

public abstract class BaseActivity extends RxAppCompatActivity implements ActivityCallback {
    protected Context activityContext;
    protected View backHomeView;
    private LoadingDialog loadingDialog;
    protected View rightImageView;
    protected boolean isHome = false;
    /**
     * Shared by every instance; the first onCreate that finds it at zero or below reads the
     * platform value, and later screens reuse it.
     */
    private static int statusBarHeight;
    protected TextView titleView;
    protected ImageView titleBackView;
    /**
     * The same instance goes to register in onCreate and unregister in onDestroy, so the bus can
     * match the two calls.
     */
    private Subscriber<Payload> activityObserver = new NavigationEventListener(this);
    /**
     * Static list shared across screens; it starts with the one entry the static initializer adds
     * when the class loads.
     */
    public static ArrayList<String> pageHistory = new ArrayList();

    protected TextView getTitleView() {
        return this.titleView;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Does nothing when the layout lacks rl_status_bar or the height is not yet known; the strip's
     * parent must be a LinearLayout because its params are cast to LinearLayout.LayoutParams.
     */
    private void applyStatusBarHeight() {
        View statusBar = this.findViewById(R.id.rl_status_bar);
        if (statusBar != null && statusBarHeight > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusBar.setLayoutParams(layoutParams);
        }
    }

    // Type 2 carries a new title text.
    @Override
    public void onData(int type, Object data) {
        // Calls the String overload of setTitle below, not Activity.setTitle(CharSequence); other
        // types and non-string data are ignored.
        if (type == 2 && data != null && data instanceof String) {
            this.setTitle((String) data);
        }

    }

    protected void showToastAndFinish(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        this.finish();
    }

    /**
     * Leaves the screen as it is when the layout has no titlebar_name view.
     */
    protected void setTitle(String title) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }

    }

    // 1: close, 3: hide the loading dialog, 4/5: show/hide the right image.
    @Override
    public void onAction(int action) {
        // Action 2 and any other value do nothing; actions 4 and 5 are skipped when the layout has
        // no right_image view.
        switch(action) {
            case 1:
                this.finish();
                break;
            case 3:
                this.dismissLoading();
                break;
            case 4:
                if (this.rightImageView == null) {
                    break;
                }

                this.rightImageView.setVisibility(View.VISIBLE);
                break;
            case 5:
                if (this.rightImageView == null) {
                    break;
                }

                this.rightImageView.setVisibility(View.GONE);
            default:
                break;
        }

    }

    /**
     * Does nothing when the dialog was never created; any exception thrown by dismiss is caught
     * and ignored.
     */
    public void dismissLoading() {
        if (this.loadingDialog != null) {
            try {
                this.loadingDialog.dismiss();
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Layout resource id, passed to setContentView and again to setFeatureInt in onCreate.
     */
    protected abstract int getLayoutId();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activityContext = this;
        // The window feature must be requested before setContentView, as Android requires it
        // before content is added.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(this.getLayoutId());
        if (statusBarHeight <= 0) {
            statusBarHeight = getStatusBarHeight(this);
        }

        this.applyStatusBarHeight();
        EventBus.register(this.activityObserver);
        // These lookups need setContentView to have run first; each view may be absent, so every
        // later use is null-checked.
        this.titleView = (TextView)this.findViewById(R.id.titlebar_name);
        this.titleBackView = (ImageView)this.findViewById(R.id.titlebar_back);
        if (this.titleBackView != null) {
            this.titleBackView.setImageResource(R.drawable.hd_back_grey_button);
        }

        this.backHomeView = this.findViewById(R.id.back_home);
        this.rightImageView = this.findViewById(R.id.right_image);
        if (this.backHomeView != null) {
            this.backHomeView.setOnClickListener(new BackHomeClickListener(this));
        }

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Lay out behind the status bar.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, this.getLayoutId());
        if (this.rightImageView != null) {
            this.rightImageView.setOnClickListener(new ScanClickListener(this));
        }

        if (this.titleBackView != null) {
            this.titleBackView.setOnClickListener(new BackClickListener(this));
        }

    }

    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this.activityObserver);
    }

    protected void onViewsReady() {
    }

    /**
     * Drops the account binding and stored user preferences, opens WebActivity with login_page
     * true and an empty url, then posts an empty Payload on the bus.
     */
    protected void goToLogin() {
        AppContext.unbindAccount();
        UserPrefs.clear();
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("login_page", true);
        intent.putExtra("url", "");
        this.startActivity(intent);
        EventBus.post(new Payload());
    }

    protected Subscriber<Placeholder> eventObserver = new RefreshEventListener(this);

    /**
     * Skipped while the screen is finishing; the dialog is created once and reused, shown only if
     * not already showing, and any exception from show is swallowed.
     */
    public void showLoading() {
        if (!this.isFinishing()) {
            if (this.loadingDialog == null) {
                this.loadingDialog = new LoadingDialog(this);
            }

            try {
                if (!this.loadingDialog.isShowing()) {
                    this.loadingDialog.show();
                }
            } catch (Exception ignored) {
            }
        }

    }

    static {
        pageHistory.add("previousVideo.html");
    }
}
