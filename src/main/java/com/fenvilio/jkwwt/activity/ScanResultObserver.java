/*
 * Handles the first response for a scanned code. A status ends there: loading is hidden and the
 * status shows in the confirm dialog. Without a status, a task id is stored and message 0 is
 * scheduled on the screen's handler, the same message ScanCallbackObserver reschedules while the
 * task is pending.
 */
package com.fenvilio.jkwwt.activity;

import android.content.Context;
import android.text.TextUtils;

import com.fenvilio.common_module.retrofit.CustomResponseException;
import com.fenvilio.common_module.retrofit.SilentObserver;
import com.fenvilio.common_module.retrofit.entity.ScanResultEntity;
import com.fenvilio.jkwwt.util.ErrorToast;

class ScanResultObserver extends SilentObserver<ScanResultEntity> {
    final QRCodeScanActivity activity;

    ScanResultObserver(QRCodeScanActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void onNext(ScanResultEntity entity) {
        super.onNext(entity);
        if (entity != null) {
            // A status takes precedence, so a response carrying both a status and a task id starts
            // no polling.
            if (!TextUtils.isEmpty(entity.mStatus)) {
                this.activity.dismissLoading();
                this.activity.confirmDialog.showResult(entity.mStatus, "", "", "");
            } else if (!TextUtils.isEmpty(entity.mTaskId)) {
                // Poll the task state after a second.
                this.activity.taskId = entity.mTaskId;
                this.activity.handler.sendEmptyMessageDelayed(0, 1000L);
            }
        }

    }

    /**
     * Errors other than CustomResponseException are ignored and the screen stays open.
     */
    public void onError(Throwable throwable) {
        if (throwable instanceof CustomResponseException) {
            CustomResponseException exception = (CustomResponseException)throwable;
            ErrorToast.showToast(exception.getErrorMsg());
            this.activity.finish();
        }

    }
}
