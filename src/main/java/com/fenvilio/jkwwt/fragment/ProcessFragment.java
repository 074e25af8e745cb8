/*
 * Shows one web page in the WebView set up by BaseWebFragment. setUrl may be called before or
 * after the view exists. Before, the url is only stored and initView loads it. After, it loads at
 * once. A loading indicator is shown whenever a load starts and is dismissed when the web view
 * reports event 3.
 */
package com.fenvilio.jkwwt.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.callback.ActivityCallback;

public class ProcessFragment extends BaseWebFragment implements ActivityCallback {

    private String url;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void onData(int type, Object data) {
        if(type != 2 || data == null) return;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void initView(View rootView)
    {
        // Looks the view up in the inherited contentView rather than the rootView argument.
        webView = contentView.findViewById(R.id.webview);
        webView.setWebViewCallback(this);
        // A null or empty url starts no load and shows no loading indicator.
        if(!TextUtils.isEmpty(url)){
            showLoading();
            webView.loadPage(url);
        }
    }

    @Override
    public void onAction(int event)
    {
        switch (event)
        {
            case 1:
                break;
            // Event 3 is the only event that dismisses the indicator shown by initView or setUrl.
            case 3:
                dismissLoading();
                break;
        }
    }



    public void setUrl(String url)
    {
        this.url = url;
        // While webView is null the url waits in the field for initView.
        if(webView != null){
            showLoading();
            webView.loadPage(url);
        }
    }
}
