/*
 * Per-frame callback that copies the animator's value into the dialog's currentProgress and then
 * into its progress bar, so the next ProgressDialog step starts from where the bar visibly is.
 */
package com.fenvilio.common_module.views.dialog;

import android.animation.ValueAnimator;
import android.util.Log;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ProgressDialog dialog;

    ProgressUpdateListener(ProgressDialog progressDialog) {
        dialog = progressDialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        dialog.currentProgress = (float) animation.getAnimatedValue();
        dialog.progressBar.setCurrentProgress(dialog.currentProgress);
        Log.i("zsw", "onAnimationUpdate=========" + dialog.currentProgress);
    }
}
