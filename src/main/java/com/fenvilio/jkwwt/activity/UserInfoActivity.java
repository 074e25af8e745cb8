/*
 * Shows the user's profile (picture, nickname, gender, area, union and phone) and opens the
 * matching edit screen when a row is tapped. The profile is requested on every resume, so changes
 * made in those screens appear on return. UserInfoObserver receives the reply, and bindUserInfo
 * fills the views from userInfo, which must be set before it runs.
 */
package com.fenvilio.jkwwt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilio.common_module.retrofit.RequestHelper;
import com.fenvilio.common_module.retrofit.entity.UserInfoResultEntity;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.view.CircleImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import app.util.DisplayUtils;
import app.util.ImageLoader;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {


    private CircleImageView headerView;
    private TextView nickNameView;
    private TextView sexView;
    private TextView areaView;
    private TextView unionView;
    private TextView phoneView;

    /**
     * Latest profile from the server; it is null until the first reply, which onClick checks
     * before reading it.
     */
    UserInfoResultEntity userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.header_layout).setOnClickListener(this);
        findViewById(R.id.nickname_layout).setOnClickListener(this);
        findViewById(R.id.sex_layout).setOnClickListener(this);
        findViewById(R.id.area_layout).setOnClickListener(this);
        findViewById(R.id.user_union_layout).setOnClickListener(this);
        findViewById(R.id.phone_layout).setOnClickListener(this);
        headerView = (CircleImageView) findViewById(R.id.user_header);
        nickNameView = (TextView) findViewById(R.id.nick_name);
        sexView = (TextView) findViewById(R.id.sex);
        areaView = (TextView) findViewById(R.id.area);
        unionView = (TextView) findViewById(R.id.user_union);
        phoneView = (TextView) findViewById(R.id.phone);
        setTitle(getString(R.string.user_info));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate picks up changes made by the edit screens started
        // from onClick.
        requestUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    private void requestUserInfo() {
        RequestHelper.getUserInfo(new UserInfoObserver(this, this), bindUntilEvent(ActivityEvent.DESTROY));
    }

    final void bindUserInfo() {

        String url = "";
        // The picture url is built only when both host and path are present; otherwise it stays
        // empty.
        if (!TextUtils.isEmpty(userInfo.mHost) && !TextUtils.isEmpty(userInfo.mUserHeader)) {
            url = joinUrl(userInfo.mHost, userInfo.mUserHeader);
        }
        int defaultResId = "female".equals(userInfo.mGender) ? R.drawable.default_header_female : R.drawable.default_header_male;
        ImageLoader.loadWithPlaceholder(this, url,
                defaultResId, headerView);

        nickNameView.setText(userInfo.mNickName);
        // A gender other than male or female leaves the sex text as the layout set it.
        if ("male".equals(userInfo.mGender)) {
            sexView.setText(R.string.male);
        } else if ("female".equals(userInfo.mGender)) {
            sexView.setText(R.string.female);
        }

        if (!TextUtils.isEmpty(userInfo.mGender)) {
            sexView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sexView.getLayoutParams();
            // With the arrow gone, the text is moved 20dp in from the right edge.
            lp.rightMargin = DisplayUtils.dpToPx(this, 20);
            sexView.setLayoutParams(lp);

            // A gender that is already set can no longer be edited, so the edit arrow is removed.

        }

        // Area defaults to the empty string resource and is replaced only by the union's province
        // name, and only when a union with a title exists.
        String area = getString(R.string.empty);
        if (userInfo.mUserUnion != null && userInfo.mUserUnion.mUnion != null
                && !TextUtils.isEmpty(userInfo.mUserUnion.mUnion.mTitle)) {
            if (userInfo.mUserUnion != null && userInfo.mUserUnion.mUnion != null) {
                unionView.setText(userInfo.mUserUnion.mUnion.mTitle);

                if (userInfo.mUserUnion.mUnion.mProvince != null &&
                        !TextUtils.isEmpty(userInfo.mUserUnion.mUnion.mProvince.mProvinceName)) {
                    area = userInfo.mUserUnion.mUnion.mProvince.mProvinceName;
                }
            }
            // Black marks a union that is set; grey marks the placeholder state.
            unionView.setTextColor(getResources().getColor(R.color.black));
        } else {
            unionView.setTextColor(getResources().getColor(R.color.gray_99));
        }
        areaView.setText(area);

        // Without a phone, the input prompt is shown in grey instead.
        if (!TextUtils.isEmpty(userInfo.mUserPhone)) {
            phoneView.setText(userInfo.mUserPhone);
            phoneView.setTextColor(getResources().getColor(R.color.black));
        } else {
            phoneView.setText(R.string.input_phone);
            phoneView.setTextColor(getResources().getColor(R.color.gray_99));
        }
    }

    @Override
    public void onClick(View v) {
        // intent stays null for rows that open nothing: area and union have no case here, and the
        // sex row opens nothing once a gender is set.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.header_layout:
                intent = new Intent(this, UpdateUserHeaderActivity.class);
                // Extras are added only once the profile has loaded; before that, the edit screens
                // start without them.
                if (userInfo != null) {
                    if (!TextUtils.isEmpty(userInfo.mHost) && !TextUtils.isEmpty(userInfo.mUserHeader)) {
                        String url = joinUrl(userInfo.mHost, userInfo.mUserHeader);
                        intent.putExtra("user_header", url);
                    }
                    if (!TextUtils.isEmpty(userInfo.mGender)) {
                        intent.putExtra("gender", userInfo.mGender);
                    }
                }
                break;
            case R.id.nickname_layout:
                intent = new Intent(this, UpdateNickNameActivity.class);
                if (userInfo != null && !TextUtils.isEmpty(userInfo.mNickName)) {
                    intent.putExtra("nick_name", userInfo.mNickName);
                }
                break;
            case R.id.sex_layout:
                // The sex screen opens only while the gender is empty, so the gender extra it
                // passes is empty or null.
                if (userInfo != null && TextUtils.isEmpty(userInfo.mGender)) {
                    intent = new Intent(this, UpdateUserSexActivity.class);
                    intent.putExtra("gender", userInfo.mGender);
                }
                break;
            case R.id.phone_layout:
                intent = new Intent(this, UpdatePhoneActivity.class);
                if (userInfo != null && !TextUtils.isEmpty(userInfo.mUserPhone)) {
                    intent.putExtra("phone", userInfo.mUserPhone);
                }
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Joins host and path with one slash between them. For example, "h/" + "/p" drops a slash to
     * give "h/p", "h" + "p" inserts one to give "h/p", and a single slash on either side is kept
     * as is.
     */
    private String joinUrl(String host, String path) {
        String fullUrl;
        if (host.endsWith("/") || path.startsWith("/")) {
            if (host.endsWith("/") && path.startsWith("/")) {
                fullUrl = host + path.substring(1);
            } else {
                fullUrl = host + path;
            }
        } else {
            fullUrl = host + "/" + path;
        }

        return fullUrl;
    }
}
