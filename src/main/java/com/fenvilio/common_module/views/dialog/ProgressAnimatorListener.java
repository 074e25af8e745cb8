/*
 * Watches each progress animation of a ProgressDialog. When an animation ends with the dialog's
 * currentProgress equal to 100f, it calls the dialog's finish listener if one is set. Stepped
 * advances stop at 100 minus reservedProgress, so the finishing animation is the one meant to
 * reach 100. The other callbacks only log.
 */
package com.fenvilio.common_module.views.dialog;

import android.animation.Animator;
import android.util.Log;

class ProgressAnimatorListener implements Animator.AnimatorListener {

    final ProgressDialog dialog;

    ProgressAnimatorListener(ProgressDialog progressDialog) {
        dialog = progressDialog;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Log.i("zsw", "onAnimationStart=========" + dialog.currentProgress);

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.i("zsw", "onAnimationEnd=========" + dialog.currentProgress + " : " + (dialog.currentProgress == 100f));
        // onAnimationEnd also follows a cancel, so a finishing animation cut short below 100 does
        // not report completion.
        if (dialog.currentProgress == 100f) {
            if (dialog.finishListener != null) {
                dialog.finishListener.onFinish();
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Log.i("zsw", "onAnimationCancel=========" + dialog.currentProgress);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
