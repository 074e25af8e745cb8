package com.fenvilio.jkwwt.activity;

/**
 * Refresh listener for the history screen; its callback does nothing.
 */
class HistoryRefreshListener implements com.scwang.smartrefresh.layout.e.c_2 {
    final HistoryRecordActivity activity;

    HistoryRefreshListener(HistoryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.h refreshLayout) {
    }
}
