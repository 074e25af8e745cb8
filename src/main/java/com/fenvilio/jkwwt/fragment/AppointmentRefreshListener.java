package com.fenvilio.jkwwt.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Each pull-to-refresh on the appointment screen reloads its fragment's liked list.
 */
class AppointmentRefreshListener implements OnRefreshListener {

	final AppointmentFragment fragment;

	AppointmentRefreshListener(AppointmentFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onRefresh(RefreshLayout refreshLayout)
	{
		// Reloads the whole list; the paging fields are not touched.
		fragment.loadPrizeList();
	}
}
