/*
 * Advances a progress bar in animated steps as items complete. After setTotalCount, each
 * advanceProgress call animates for one second to an equal share of what remains below 80, which
 * is 100 minus reservedProgress. completeProgress animates for 300 ms to 100.
 * ProgressUpdateListener copies every animated value into currentProgress and the bar, and
 * ProgressAnimatorListener reports an end at 100.
 */
package com.fenvilio.common_module.views.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.fenvilio.common_module.R;

public class ProgressDialog extends BaseDialog {

    private Activity activity;

    /**
     * Null until onCreate. ProgressUpdateListener writes to it on every frame, so animations
     * should start only after show.
     */
    CustomProgressBar progressBar;

    private ValueAnimator animator;

    private int totalCount = 0;

    private int completedCount = 0;

    float currentProgress = 0f;

    /**
     * Stepped progress never passes 100 minus this value, which leaves the last 20 points for
     * completeProgress.
     */
    private float reservedProgress = 20f;

    ProgressFinishListener finishListener;

    public ProgressDialog(Activity activity) {
        super(activity, R.style.customDialogStyleTransparent);
        this.activity = activity;
        currentProgress = 0;
    }

    private void animateProgress(boolean finish) {
        Log.i("zsw", "startAnimation " + finish);
        // Cancelling the running animator lets the new one start from whatever currentProgress it
        // had reached, so the bar does not jump back.
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }

        // For example, totalCount 4, completedCount 1 and currentProgress 20 give leftCount 3 and
        // leftProgress 60, so endPoint is 20 + 20 = 40.
        int leftCount = totalCount - completedCount;

        float leftProgress = (100f - reservedProgress) - currentProgress;

        if (finish) {
            animator = ValueAnimator.ofFloat(currentProgress, 100f);
            animator.setDuration(300);
        } else {
            // With no items left, or totalCount never set, nothing animates, including the first
            // step that show requests.
            if (leftCount <= 0) {
                return;
            }

            float endPoint = currentProgress + (leftProgress / leftCount);

            animator = ValueAnimator.ofFloat(currentProgress, endPoint);
            animator.setDuration(1000);
        }

        startAnimator();
    }

    /**
     * Each call builds a new animator, so fresh listeners are attached every time.
     */
    private void startAnimator() {
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ProgressUpdateListener(this));
        animator.addListener(new ProgressAnimatorListener(this));

        animator.start();
    }

    private void cancelAnimator() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public void completeProgress() {
        animateProgress(true);
    }

    /**
     * completedCount is the number of completed items, not an increment.
     */
    public void advanceProgress(int completedCount) {
        this.completedCount = completedCount;
        animateProgress(false);
    }

    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing()) {
            super.dismiss();

            cancelAnimator();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_loading_dialog);
        progressBar = findViewById(R.id.progress);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing()) {
            super.show();

            Log.i("zsw", "startAnimation in show");
            animateProgress(false);
        }
    }

    public void setFinishListener(ProgressFinishListener progressFinishListener) {
        finishListener = progressFinishListener;
    }

    public void setTotalCount(int count) {
        totalCount = count;
    }

    public interface ProgressFinishListener {
        void onFinish();
    }
}
