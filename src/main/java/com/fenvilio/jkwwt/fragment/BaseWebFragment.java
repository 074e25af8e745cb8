package com.fenvilio.jkwwt.fragment;

import com.fenvilio.jkwwt.view.CustomWebView;

/**
 * A fragment whose layout holds a web page.
 */
public abstract class BaseWebFragment extends BaseFragment {
    /**
     * Not assigned in this class; null until a subclass sets it.
     */
    protected CustomWebView webView;
}
