package com.fenvilio.jkwwt.fragment;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.e.c_2;

/**
 * Each pull-to-refresh on the appointment screen calls applyStatusBarHeight on its fragment.
 */
class HomeRefreshListener2 implements c_2 {

	final AppointmentFragment fragment;

	HomeRefreshListener2(AppointmentFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void a(h refreshLayout)
	{
		fragment.applyStatusBarHeight();
	}
}
