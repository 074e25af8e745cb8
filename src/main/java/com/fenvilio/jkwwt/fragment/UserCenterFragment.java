/*
 * Profile and menu screen: binds nine clickable rows, shows rows by user role and opens a screen
 * for each row. onResume requests user info on every resume, through a callback built with this
 * fragment. userInfo and historyRecord are only read in this class: updateRoleViews reads the role
 * from userInfo, and onClick passes both on as intent extras. That is why those fields and several
 * methods are package-visible. logout just defers to BaseFragment.
 */
package com.fenvilio.jkwwt.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvilio.common_module.retrofit.RequestHelper;
import com.fenvilio.common_module.retrofit.entity.HistroyRecordResultEntity;
import com.fenvilio.common_module.retrofit.entity.UserInfoResultEntity;
import com.fenvilio.jkwwt.AppContext;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.activity.ActivityAppointment;
import com.fenvilio.jkwwt.activity.ActivityUploadImages;
import com.fenvilio.jkwwt.activity.HistoryRecordActivity;
import com.fenvilio.jkwwt.activity.QRCodeScanActivity;
import com.fenvilio.jkwwt.activity.SettingActivity;
import com.fenvilio.jkwwt.activity.UserInfoActivity;
import com.fenvilio.jkwwt.activity.WebActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

import app.util.UserPrefs;

public class UserCenterFragment extends BaseFragment implements View.OnClickListener {
    TextView userNameView;
    ImageView userHeaderView;
    private View userInfoLayout;
    private View settingLayout;
    private View scanLayout;
    private View messageLayout;
    private View uploadImageLayout;
    View playerHistoryLayout;
    View leaderHistoryLayout;
    private View appointmentLayout;
    private View aboutUsLayout;
    TextView unreadCountView;
    UserInfoResultEntity userInfo;
    HistroyRecordResultEntity historyRecord;
    @Override
    public int getLayoutId()
    {
        return R.layout.layout_usercenter;
    }
    /**
     * Reloads user info each time onResume() runs.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        loadUserInfo();
    }
    @Override
    public void initView(View rootView)
    {
        // Views come from the inherited contentView, not the rootView argument.
        this.userNameView = contentView.findViewById(R.id.user_name);
        this.userHeaderView = contentView.findViewById(R.id.user_header);
        settingLayout = contentView.findViewById (R.id.layout_setting);
        messageLayout = contentView.findViewById(R.id.message);
        scanLayout = contentView.findViewById(R.id.scan);
        userInfoLayout = contentView.findViewById(R.id.user_info);
        playerHistoryLayout = contentView.findViewById(R.id.player_history_layout);
        leaderHistoryLayout = contentView.findViewById(R.id.leader_history_layout);
        uploadImageLayout = contentView.findViewById(R.id.upload_image);
        appointmentLayout =  contentView.findViewById(R.id.appointment);
        aboutUsLayout = contentView.findViewById(R.id.about_us);
        unreadCountView = contentView.findViewById(R.id.unread_count);
        userInfoLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        playerHistoryLayout.setOnClickListener(this);
        leaderHistoryLayout.setOnClickListener(this);
        uploadImageLayout.setOnClickListener(this);
        appointmentLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
    }

    private void setUnreadVisible(int visible)
    {
        // Only View.GONE has an effect, clearing the text and then hiding the view; any other
        // value leaves the unread count unchanged.
        if(visible == View.GONE){
            unreadCountView.setText("");
            unreadCountView.setVisibility(visible);
        }
    }
    void showLoginError()
    {
        Toast.makeText(AppContext.getInstance(), "获取用户信息失败，请重新登录", Toast.LENGTH_SHORT).show();
        logout();
    }

    String joinPath (String path1, String path2)
    {
        String text;
        // Leaves one slash at the join when at most one side has it: "a/" and "/b" give "a/b", "a"
        // and "b" give "a/b", "a/" and "b" give "a/b". Null arguments throw NullPointerException.
        if (path1.endsWith("/") || path2.startsWith("/"))
        {
            if (path1.endsWith("/") && path2.startsWith("/"))
            {
                text = path1 + path2.substring(1);
            }
            else
            {
                text = path1 + path2;
            }
        }
        else
        {
            text = path1 + "/" + path2;
        }
        return text;
    }

    @Override
    protected void logout()
    {
        super.logout();
    }

    void updateRoleViews()
    {
        // Before initView these views are null and the call does nothing.
        if (playerHistoryLayout == null || leaderHistoryLayout == null || scanLayout == null)
            return;
        // All four role rows are hidden first, so after a role change only the new role's rows
        // show.
        playerHistoryLayout.setVisibility(View.GONE);
        leaderHistoryLayout.setVisibility(View.GONE);
        scanLayout.setVisibility(View.GONE);
        uploadImageLayout.setVisibility(View.GONE);
        String role = "";
        // userInfo must be set by now, since it is read without a null check.
        List<UserInfoResultEntity.RoleEntity> roleEntityList = userInfo.mRole;
        if (roleEntityList != null && roleEntityList.size() > 0)
        {
            // Only the first role counts. With no roles, role stays empty and no case below
            // matches.
            UserInfoResultEntity.RoleEntity roleEntity = userInfo.mRole.get(0);
            if (roleEntity != null)
                role = roleEntity.mRole;
        }
        // The first entry's mRole is expected non-null, since switching on a null String throws
        // NullPointerException. Roles other than the three below leave all four rows hidden.
        switch (role)
        {
            case "leader":
                leaderHistoryLayout.setVisibility(View.VISIBLE);
                break;
            // A competitor is the only role that gets both a row and the scan entry.
            case "competitor":
                playerHistoryLayout.setVisibility(View.VISIBLE);
                scanLayout.setVisibility(View.VISIBLE);
                break;
            case "union_manager":
                uploadImageLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void loadHistoryRecord ()
    {
        RequestHelper.getHistoryRecord(new HistoryRecordCallback(this, getActivity()), bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    /**
     * Same guards as on the home screen: nothing is sent without a live getActivity() and a stored
     * union user id.
     */
    public void loadUnreadCount()
    {
        if (getActivity() == null || getActivity().isDestroyed())
            return;
        String unionUserId = UserPrefs.getUnionUserId();
        if(TextUtils.isEmpty(unionUserId)) return;
        RequestHelper.getUnreadMessageNum(unionUserId, new UnreadCountCallback(this, getActivity()), bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }



    public void loadUserInfo()
    {
        RequestHelper.getUserInfo(new UserCenterInfoCallback(this, getActivity()), bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }


    /**
     * An unmatched id leaves intent null, so nothing is started. The history rows hand on
     * historyRecord's lists, and no list while it is not loaded.
     */
    @Override
    public void onClick(View v)
    {
        Intent intent = null;
        switch (v.getId()){
            case R.id.layout_setting:
                intent = new Intent(getActivity(), SettingActivity.class);
                break;
            case R.id.message:
                // The unread badge is hidden and cleared before the messages page opens.
                setUnreadVisible(View.GONE);
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", "myNews.html");
                break;
            case R.id.scan:
                intent = new Intent(getActivity(), QRCodeScanActivity.class);
                break;
            case R.id.user_info:
                intent = new Intent(getActivity(), UserInfoActivity.class);
                // userInfo is passed as it stands, null if no user info has been stored in the
                // field yet.
                intent.putExtra("user_info", userInfo);
                break;
            case R.id.player_history_layout:
                intent = new Intent(getActivity(), HistoryRecordActivity.class);
                intent.putExtra("type", "competitor");
                // The competitor row sends the player records and the leader row sends the leader
                // records, both from the same historyRecord.
                intent.putExtra("data", historyRecord == null ? null : historyRecord.mPlayerRecordList);
                break;
            case R.id.leader_history_layout:
                intent = new Intent(getActivity(), HistoryRecordActivity.class);
                intent.putExtra("type", "leader");
                intent.putExtra("data", historyRecord == null ? null : historyRecord.mLeaderRecordList);
                break;
            case R.id.upload_image:
                intent = new Intent(getActivity(), ActivityUploadImages.class);
                break;
            case R.id.appointment:
                intent = new Intent(getActivity(), ActivityAppointment.class);
                break;
            case R.id.about_us:
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", "aboutUs.html");
                break;
        }
        // An unmatched id leaves intent null, so no activity is started.
        if(intent != null){
            startActivity(intent);
        }
    }


}
