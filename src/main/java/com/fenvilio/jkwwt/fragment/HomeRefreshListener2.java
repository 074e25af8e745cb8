package com.fenvilio.jkwwt.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Each pull-to-refresh on the appointment screen calls applyStatusBarHeight on its fragment.
 */
class HomeRefreshListener2 implements OnRefreshListener {

	final AppointmentFragment fragment;

	HomeRefreshListener2(AppointmentFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onRefresh(RefreshLayout refreshLayout)
	{
		fragment.applyStatusBarHeight();
	}
}
