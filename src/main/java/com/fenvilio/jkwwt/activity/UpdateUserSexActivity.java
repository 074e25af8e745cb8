/*
 * Lets the user pick male or female and submit the choice. Tapping a row stores it in gender and
 * updates the check marks, and the confirm button in the title bar sends it to the server, whose
 * reply SexUpdateObserver handles. The starting choice comes from the gender extra when present.
 */
package com.fenvilio.jkwwt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvilio.common_module.retrofit.RequestHelper;
import com.fenvilio.common_module.retrofit.requestbody.UpdateUserSexRequestBody;
import com.fenvilio.jkwwt.R;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class UpdateUserSexActivity extends BaseActivity implements View.OnClickListener {


    private TextView confirmButton;
    private LinearLayout maleLayout;
    private LinearLayout femaleLayout;
    /**
     * Holds "male", "female" or null; any other value from the extra leaves both check marks as
     * the layout set them but is still sent on confirm.
     */
    private String gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confirmButton = (TextView) findViewById(R.id.right_bt);
        confirmButton.setText(R.string.sure);
        maleLayout = (LinearLayout) findViewById(R.id.male);
        femaleLayout = (LinearLayout) findViewById(R.id.female);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(this);
        maleLayout.setOnClickListener(this);
        femaleLayout.setOnClickListener(this);
        readGenderFromIntent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.update_sex_layout;
    }

    private void submitSex(UpdateUserSexRequestBody body) {
        // Bound until destroy, so a reply arriving after the screen closes is dropped.
        RequestHelper.updateUserSex(body, new SexUpdateObserver(this, this), bindUntilEvent(ActivityEvent.DESTROY));
    }

    private void refreshSelection() {
        // The second child of each row is its check mark; only the chosen row shows its mark, and
        // a gender other than male or female changes neither.
        if ("female".equals(gender)) {
            femaleLayout.getChildAt(1).setVisibility(View.VISIBLE);
            maleLayout.getChildAt(1).setVisibility(View.GONE);
        } else if ("male".equals(gender)) {
            femaleLayout.getChildAt(1).setVisibility(View.GONE);
            maleLayout.getChildAt(1).setVisibility(View.VISIBLE);
        }
    }

    private void readGenderFromIntent() {
        Bundle extras = getIntent().getExtras();
        // Without a gender extra, gender stays null and confirm sends nothing until a row is
        // tapped.
        if (extras != null && extras.containsKey("gender")) {
            gender = extras.getString("gender");
            refreshSelection();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_bt:
                // Nothing is sent until male or female is chosen.
                if (gender == null) {
                    break;
                }
                UpdateUserSexRequestBody body = new UpdateUserSexRequestBody();
                body.setSex(gender);
                submitSex(body);
                break;
            case R.id.female:
                gender = "female";
                refreshSelection();
                break;
            case R.id.male:
                gender = "male";
                refreshSelection();
                break;
        }
    }
}
