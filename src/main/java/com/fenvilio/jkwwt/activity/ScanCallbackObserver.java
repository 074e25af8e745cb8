/*
 * Handles each poll of a scan task's state. A non-empty status hides loading and is shown in the
 * confirm dialog. "pending" schedules message 0 on the screen's handler one second later, so
 * polling repeats. Other statuses show group name, start time and "60". A server error shows its
 * message and closes the screen.
 */
package com.fenvilio.jkwwt.activity;

import android.content.Context;
import android.text.TextUtils;

import com.fenvilio.common_module.retrofit.CustomResponseException;
import com.fenvilio.common_module.retrofit.SilentObserver;
import com.fenvilio.common_module.retrofit.entity.ScanCallbackResultEntity;
import com.fenvilio.jkwwt.util.ErrorToast;

class ScanCallbackObserver extends SilentObserver<ScanCallbackResultEntity> {
    final QRCodeScanActivity activity;

    ScanCallbackObserver(QRCodeScanActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void onNext(ScanCallbackResultEntity entity) {
        super.onNext(entity);
        if (entity != null) {
            // An empty status does nothing, and no further poll is scheduled.
            if (!TextUtils.isEmpty(entity.mStatus)) {
                this.activity.dismissLoading();
                if ("pending".equals(entity.mStatus)) {
                    // Still pending: ask again after a second.
                    this.activity.handler.sendEmptyMessageDelayed(0, 1000L);
                    this.activity.confirmDialog.showResult(entity.mStatus, "", "", "");
                } else {
                    this.activity.confirmDialog.showResult(entity.mStatus, entity.mGroupName, entity.mStartTime, "60");
                }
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
