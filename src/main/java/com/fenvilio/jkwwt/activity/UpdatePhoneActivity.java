/*
 * Shows the phone number passed in the phone extra and runs a 60-second resend countdown on the
 * send_sms view when it is tapped.
 */
package com.fenvilio.jkwwt.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.util.VerifyCodeTimer;

public class UpdatePhoneActivity extends BaseActivity implements View.OnClickListener {
    private TextView phoneView;
    private TextView codeView;
    private TextView sendSmsView;
    private View submitView;
    private VerifyCodeTimer countDownTimer;
    private Handler handler;

    /**
     * onFinish is called directly after cancel, so the timer's finish handling runs even though
     * the countdown was stopped early.
     */
    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    /**
     * 发送验证短信
     */
    private void sendSmsCode() {
        handler = new Handler();
        // CountDownStartTask is posted with a 1 ms delay on a Handler tied to the calling thread.
        handler.postDelayed(new CountDownStartTask(this), 1);
    }

    @SuppressLint("ResourceAsColor")
    final void startCountDown() {
        if (countDownTimer == null) {
            // Created once with 60 000 ms in total and a 1000 ms tick, bound to sendSmsView and
            // its resend label; later calls stop the timer and reuse it.
            countDownTimer = new VerifyCodeTimer(1 * 60 * 1000, 1000, sendSmsView, "重新发送");
        } else {
            stopCountDown();
        }
        countDownTimer.start();
    }


    private void fillPhone() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("phone")) {
            String phone = bundle.getString("phone");
            if (!TextUtils.isEmpty(phone)) {
                phoneView.setText(phone);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the send_sms id triggers work here.
        if (id == R.id.send_sms) {
            sendSmsCode();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneView = ((TextView) findViewById(R.id.phone));
        codeView = ((TextView) findViewById(R.id.code));
        sendSmsView = ((TextView) findViewById(R.id.send_sms));
        submitView = findViewById(R.id.submit);
        sendSmsView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        setTitle(getString(R.string.phone));
        fillPhone();
    }

    @Override
    public int getLayoutId() {
        return R.layout.update_phone_layout;
    }
}
