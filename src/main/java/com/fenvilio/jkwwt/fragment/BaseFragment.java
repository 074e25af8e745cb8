package com.fenvilio.jkwwt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvilio.common_module.views.dialog.LoadingDialog;
import com.fenvilio.jkwwt.AppContext;
import com.fenvilio.jkwwt.activity.WebActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import app.bus.EventBus;
import app.bus.model.Payload;
import app.util.UserPrefs;

/**
 * Base for the app's fragments: inflates the layout into contentView, then lets the subclass
 * bind its views; holds the paging state and the loading dialog on the host activity.
 */
public abstract class BaseFragment extends RxFragment {
    protected View contentView;
    /**
     * Pages count from 1; each page asks for pageSize items, 10 by default.
     */
    protected int page = 1;
    protected int pageSize = 10;
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to the container itself.
        contentView = inflater.inflate(getLayoutId(), container, false);
        // Runs before onCreateView returns, so getView() is still null inside initView; use
        // rootView.
        initView(contentView);
        return contentView;
    }

    protected void showLoading() {
        // Showing a dialog on a missing or finishing activity can fail, so the call is skipped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // One dialog per fragment, made on first use and reused after.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        // Repeated calls do not stack dialogs.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoading() {
        // Does nothing if showLoading never made the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Unbinds the push account and clears the stored user, opens the login page, then posts the
     * empty payload that closes the other screens.
     */
    protected void logout() {
        AppContext.unbindAccount();
        UserPrefs.clear();
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("login_page", true);
        // The empty url goes together with the login_page flag.
        intent.putExtra("url", "");
        startActivity(intent);
        // The login page is started before the payload is posted.
        EventBus.post(new Payload());
    }
}
