/*
 * Observer for UserCenterFragment's history request that touches no view; the historyRecord field
 * is set only in onNext.
 */
package com.fenvilio.jkwwt.fragment;

import android.content.Context;

import com.fenvilio.common_module.retrofit.SilentObserver;
import com.fenvilio.common_module.retrofit.entity.HistroyRecordResultEntity;

/**
 * Keeps the loaded history on UserCenterFragment for its history rows.
 */
class HistoryRecordCallback extends SilentObserver<HistroyRecordResultEntity> {

    final UserCenterFragment fragment;

    HistoryRecordCallback(UserCenterFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onNext(HistroyRecordResultEntity entity)
    {
        super.onNext(entity);
        // Replaces the whole entity; nothing is merged with an earlier result.
        fragment.historyRecord = entity;
    }
}
