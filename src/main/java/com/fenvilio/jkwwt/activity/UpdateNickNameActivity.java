/*
 * Edits the user's nickname. The field is prefilled from the nick_name extra, the clear button
 * empties it, and confirming sends the field's text to the server with updateUserName, bound to
 * the activity's lifetime.
 */
package com.fenvilio.jkwwt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvilio.common_module.retrofit.RequestHelper;
import com.fenvilio.common_module.retrofit.requestbody.UpdateUserNameRequestBody;
import com.fenvilio.jkwwt.R;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class UpdateNickNameActivity extends BaseActivity implements View.OnClickListener {
    private TextView rightButton;
    private EditText nickNameEdit;
    View clearButton;

    private void updateNickName(UpdateUserNameRequestBody requestBody) {
        // NickNameUpdateObserver handles the reply, and the subscription is dropped on DESTROY.
        RequestHelper.updateUserName(requestBody
                , new NickNameUpdateObserver(this, this)
                , bindUntilEvent(ActivityEvent.DESTROY));
    }

    private void fillNickName() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("nick_name")) {
            String nickName = bundle.getString("nick_name");
            if (!TextUtils.isEmpty(nickName)) {
                // The cursor goes to the end of the text, so Tom puts it at 3.
                nickNameEdit.setText(nickName);
                nickNameEdit.setSelection(nickName.length());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.right_bt) {
            UpdateUserNameRequestBody requestBody = new UpdateUserNameRequestBody();
            // Sends whatever the field holds, including an empty string.
            requestBody.setName(nickNameEdit.getText().toString());
            updateNickName(requestBody);
        } else if (vid == R.id.clear_bt) {
            nickNameEdit.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rightButton = ((TextView) findViewById(R.id.right_bt));
        rightButton.setText(R.string.sure);
        nickNameEdit = ((EditText) findViewById(R.id.nick_name));
        clearButton = findViewById(R.id.clear_bt);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // Edits are reported to NickNameTextWatcher, which is given this activity.
        nickNameEdit.addTextChangedListener(new NickNameTextWatcher(this));
        setTitle(getString(R.string.nickname));
        fillNickName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.update_nickname_layout;
    }
}
