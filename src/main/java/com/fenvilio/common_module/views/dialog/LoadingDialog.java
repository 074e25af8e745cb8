/*
 * Transparent dialog holding a CustomCircleLoadingView. show and dismiss do nothing once the
 * owning activity is finishing. show restarts the spinner and dismiss cancels its animators.
 * loadingView is looked up in onCreate, which super.show runs the first time the dialog is shown.
 */
package com.fenvilio.common_module.views.dialog;

import android.app.Activity;
import android.os.Bundle;

import com.fenvilio.common_module.views.CustomCircleLoadingView;

import com.fenvilio.common_module.R;

public class LoadingDialog extends BaseDialog {

    private Activity activity;

    private CustomCircleLoadingView loadingView;

    public LoadingDialog(Activity activity) {
        super(activity, R.style.customDialogStyleTransparent);
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing()) {
            super.dismiss();

            // loadingView is still null if the dialog was never shown, because onCreate has not
            // run.
            if (loadingView != null) {
                loadingView.stopAnimations();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_loading_dialog);
        loadingView = findViewById(R.id.loading_view);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing()) {
            super.show();

            if (loadingView != null) {
                // Cancelling first means a dialog shown again while it is still spinning restarts
                // its animators instead of calling start on ones that are already running.
                if (loadingView.isAnimating()) {
                    loadingView.stopAnimations();
                }

                loadingView.startAnimations();
            }
        }
    }
}
