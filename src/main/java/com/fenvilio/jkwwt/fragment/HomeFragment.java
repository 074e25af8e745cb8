/*
 * Builds the home screen: a pull-to-refresh list backed by HomeAdapter, plus a scan button.
 * initView wires the views and starts the feed and live-status requests, and onResume starts those
 * two again along with the user-info request. Each request gets a callback constructed with this
 * fragment and its activity. That is why refreshLayout, adapter and several methods are
 * package-visible rather than private. logout clears the stored account, opens the login web page
 * and posts an empty Payload on the event bus.
 */
package com.fenvilio.jkwwt.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fenvilio.common_module.retrofit.RequestHelper;
import com.fenvilio.jkwwt.AppContext;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.activity.QRCodeScanActivity;
import com.fenvilio.jkwwt.activity.WebActivity;
import com.fenvilio.jkwwt.adapter.HomeAdapter;
import com.fenvilio.jkwwt.listener.ClickHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;

import app.bus.EventBus;
import app.bus.model.Payload;
import app.util.UserPrefs;

/**
 * Home screen. Every request started here passes FragmentEvent.DESTROY_VIEW along with its
 * callback, and the scan button (R.id.scan) is the only view this class registers for clicks.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, ClickHandler {

    private View scanButton;
    /**
     * Package-visible like adapter, unlike the private views around it, so same-package classes
     * given this fragment can reach it.
     */
    SmartRefreshLayout refreshLayout;
    HomeAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    public int getLayoutId()
    {
        return R.layout.layout_home;
    }

    @Override
    public void initView(View rootView)
    {
        refreshLayout = rootView.findViewById(R.id.home_refresh);
        scanButton = rootView.findViewById(R.id.scan);
        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(true);

        recyclerView = rootView.findViewById(R.id.recycler_view);

        // The list starts with two plain Object items, so the adapter has two rows before any
        // response arrives.
        ArrayList<Object> data = new ArrayList<>();
        data.add(new Object());
        data.add(new Object());
        adapter = new HomeAdapter(getActivity(), data);
        // This class is also the adapter's View.OnClickListener, which is how ids other than scan,
        // such as live_bt, can reach onClick.
        adapter.setClickListener(this);
        adapter.setClickHandler(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Both loads start as soon as the views exist. showVideo is true here, as in onResume.
        loadFeed();
        loadLiveStatus(true);
        scanButton.setOnClickListener(this);
    }
    void loadFeed ()
    {
        RequestHelper.getFeed(new ActiveCallback(this, getActivity()), bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }


    private void loadLiveStatus(boolean showVideo)
    {
        // showVideo only travels on to LiveStatusCallback: true from initView and onResume, false
        // from a live_bt click.
        RequestHelper.getLiveStatus(new LiveStatusCallback(this, getActivity(), showVideo), bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }


    void loadUnreadCount()
    {
        // No request is made while getActivity() is null or destroyed, or when no union user id is
        // stored, so an empty id is never sent.
        if (getActivity() == null || getActivity().isDestroyed())
            return;
        // Read fresh on each call, so an id saved after login is picked up without recreating the
        // fragment.
        String unionUserId = UserPrefs.getUnionUserId();
        if(TextUtils.isEmpty(unionUserId)) return;
        RequestHelper.getUnreadMessageNum(unionUserId, new UnreadMessageCallback(this, getActivity()), bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    private void loadUserInfo()
    {
        RequestHelper.getUserInfo(new UserInfoCallback(this, getActivity()), bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    /**
     * User info loads only here, not in initView. The other two loads repeat the ones in initView.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        loadUserInfo();
        loadFeed();
        loadLiveStatus(true);
    }

    void showLoginError()
    {
        // The message reads "Failed to get user info, please log in again"; the toast is followed
        // at once by logout.
        Toast.makeText(AppContext.getInstance(), "获取用户信息失败，请重新登录", Toast.LENGTH_SHORT).show();
        logout();
    }
    @Override
    public void logout()
    {
        Log.i("jdoe", "loginOut: " + this);
        // The account is unbound and the stored prefs cleared before the login page starts, so
        // that page opens with no saved user.
        AppContext.unbindAccount();
        UserPrefs.clear();
        Intent intent = new Intent(getActivity(), WebActivity.class);
        // login_page set to true with an empty url asks WebActivity for its login mode.
        intent.putExtra("login_page", true);
        intent.putExtra("url", "");
        startActivity(intent);
        // Sent last, after the login page is started.
        EventBus.post(new Payload());
    }

    /**
     * live_bt reloads the live status, scan opens the scanner; other ids fall through with no
     * action.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.live_bt:
                loadLiveStatus(false);
                break;
            case R.id.scan:
                Intent intent = new Intent(getActivity(), QRCodeScanActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(View v, Object data)
    {
        v.getId();
    }
}
