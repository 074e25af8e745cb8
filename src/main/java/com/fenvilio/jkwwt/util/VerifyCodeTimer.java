package com.fenvilio.jkwwt.util;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * desc:     自定义TextView显示，倒计时
 */

public class VerifyCodeTimer extends CountDownTimer {

    private TextView textView;
    private String tickColor = "#F1B3B2";//倒计时状态时改变颜色
    private String finishColor = "#D20201";//结束状态时改变颜色
    private String finishText;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public VerifyCodeTimer(long millisInFuture, long countDownInterval, TextView textView, String finishText) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.finishText = finishText;

    }


    /**
     * Re-enables the view. cancel() on a CountDownTimer does not call onFinish, so after a cancel
     * the view stays disabled.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText(finishText);
        textView.setTextColor(Color.parseColor(finishColor));
    }

    /**
     * Seconds use integer division, so 59,800 ms shows as 59s.
     */
    @Override
    public void onTick(long millisUntilFinished) {

        // Taps are blocked while counting; only onFinish enables the view again.
        textView.setEnabled(false);

        textView.setText("重发验证码"+millisUntilFinished/1000+"s");
        textView.setTextColor(Color.parseColor(tickColor));
    }

}
