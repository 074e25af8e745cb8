package com.fenvilio.jkwwt.activity;

/**
 * Refresh listener for the history screen; the records come with the screen, so a pull only ends
 * the refresh.
 */
class HistoryRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final HistoryRecordActivity activity;

    HistoryRefreshListener(HistoryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
    }
}
