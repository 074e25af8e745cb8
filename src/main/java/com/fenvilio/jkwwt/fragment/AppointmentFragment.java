/*
 * Lists the user's liked items in a pull-to-refresh recycler and reacts to taps on them. initView
 * binds the views, registers this fragment as the adapter's click listener and starts the first
 * load. Later loads come through AppointmentRefreshListener, which is handed this fragment. Each
 * request is bound to the view's lifecycle. A click reads what it needs from the clicked view's
 * tags.
 */
package com.fenvilio.jkwwt.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.fenvilio.common_module.retrofit.RequestHelper;
import com.fenvilio.common_module.retrofit.entity.PrizeListResultEntity;
import com.fenvilio.common_module.views.EmptyRecycleView;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.activity.WebActivity;
import com.fenvilio.jkwwt.adapter.PrizeAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * The user's liked items. A tap on the like count removes the like, a tap on the row opens its
 * page.
 */
public class AppointmentFragment extends BaseFragment implements View.OnClickListener {
    SmartRefreshLayout refreshLayout;
    PrizeAdapter adapter;
    private EmptyRecycleView recyclerView;
    private View emptyView;

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_appointment;
    }

    @Override
    public void initView(View rootView)
    {
        refreshLayout = rootView.findViewById(R.id.home_refresh);
        refreshLayout.setOnRefreshListener(new AppointmentRefreshListener(this));
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        // The adapter starts without data; the list arrives through PrizeListObserver.
        adapter = new PrizeAdapter(getActivity(), null);
        adapter.setClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        loadPrizeList();
    }

    /**
     * Loads the liked items.
     */
    void loadPrizeList()
    {
        // bindUntilEvent(DESTROY_VIEW) ends the request stream when the view is destroyed, so a
        // late response does not reach PrizeListObserver with dead views.
        RequestHelper.getPrizeList(new PrizeListObserver(this, getActivity()), bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    /**
     * The empty view shows while the adapter has no items.
     */
    void showEmptyView()
    {
        recyclerView.setEmptyView(emptyView);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.prize:
                // The like count's tag is the row's PrizeEntity; its id and item type tell the
                // server which like to delete.
                PrizeListResultEntity.PrizeEntity data = (PrizeListResultEntity.PrizeEntity) v.getTag();
                showLoading();
                RequestHelper.deleteThumbup(data.mId, data.mItemType, new ResultObserver(this, getActivity()), bindUntilEvent(FragmentEvent.DESTROY_VIEW));
                break;
            case R.id.rootview:
                // An item_type tag of "video" opens the video detail page, and any other value or
                // none opens the information page. The row's plain tag is the id appended to that
                // page, e.g. id 42 of a video gives previousVideoDetail.html?id=42.
                String page = "video".equals(v.getTag(R.id.item_type)) ? "previousVideoDetail.html?id=" : "homeInformation.html?id=";
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", page + v.getTag());
                startActivity(intent);
                break;
        }
    }
}
