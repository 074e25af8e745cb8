/*
 * Lists a user's past competition records, each with an avatar, activity title, date range and
 * prize line. The role set by setRole decides which user's avatar appears. It also decides whether
 * the prize line is an award rank or, for leaders, the union title. The placeholder avatar is
 * picked once, in the constructor, from the logged-in user's gender.
 */
package com.fenvilio.jkwwt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseAdapter;
import app.adapter.BaseViewHolder;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.UserHolder;

import com.fenvilio.common_module.retrofit.entity.HistroyRecordResultEntity;
import com.fenvilio.jkwwt.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter<Object, BaseViewHolder> {

    private List<HistroyRecordResultEntity.PlayerRecordEntity> records = new ArrayList<>();
    private String role = "competitor";
    private String gender = "male";
    /**
     * The default avatar is male unless the constructor finds that the user's gender is female.
     */
    private int defaultAvatar = R.drawable.default_header_male;

    public HistoryAdapter(Context context, List data) {
        super(R.layout.layout_home_item, data);
        this.context = context;
        if (data != null) {
            // The caller's list is kept by reference, not copied.
            this.records = data;
        }
        if (UserHolder.getUserInfo() != null && !TextUtils.isEmpty(UserHolder.getUserInfo().mGender)) {
            gender = UserHolder.getUserInfo().mGender;
        }
        if ("female".equals(gender)) {
            defaultAvatar = R.drawable.default_header_female;
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates HistoryViewHolder instances.
        bindItem((HistoryViewHolder) holder, position);
    }

    private void bindItem(HistoryViewHolder holder, int position) {
        if (position < records.size()) {
            HistroyRecordResultEntity.PlayerRecordEntity data = records.get(position);
            // Both strings start empty on each bind, so a record without user info or a qualifying
            // award shows an empty avatar URL and an empty prize.
            String avatar = "", prizeStr = "";
            if (data != null) {
                HistroyRecordResultEntity.UserInfoEntity info = null;
                if (!"leader".equals(role)) {
                    //参赛者
                    info = data.mPlayerUserInfo;
                } else {
                    info = data.mLeaderUserInfo;
                }
                if (info != null) {
                    avatar = data.mHost + info.mUserHeader;
                }
                // defaultAvatar is passed as the placeholder, and avatar is empty when the chosen
                // user info is null.
                ImageLoader.loadWithPlaceholder(context, avatar, defaultAvatar, holder.avatar);
                if (data.mActivity != null) {
                    holder.activityName.setText(data.mActivity.mActivityTitle);

                    // The start date keeps its year and the end date shows only month and day, so
                    // the range reads start~end with the year written once.
                    String startDate = CommonUtils.reformatDate(data.mActivity.mStartTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                    String endDate = CommonUtils.reformatDate(data.mActivity.mEndTime, "yyyy-MM-dd HH:mm:ss", "MM-dd");

                    holder.activityTime.setText(startDate + "~" + endDate);
                } else {
                    holder.activityName.setText("");
                    holder.activityTime.setText("");
                }
                // Leaders see the union title with the reward icon hidden; everyone else sees the
                // icon and an award rank.
                if ("leader".equalsIgnoreCase(role)) {
                    holder.rewardIcon.setVisibility(View.GONE);
                    if (data.mActivity != null && data.mActivity.mUnion != null) {
                        prizeStr = data.mActivity.mUnion.mUnionTitle;
                    }
                } else {
                    holder.rewardIcon.setVisibility(View.VISIBLE);
                    // Only awards 1 to 8 are shown, indexed zero-based into the symbols array.
                    // Other values show no prize.
                    if (data.mAward > 0 && data.mAward < 9) {
                        // For example, an mAward of 3 reads symbols[2] followed by 等奖.
                        prizeStr = CommonUtils.symbols[data.mAward - 1] + "等奖";
                    }
                }
                holder.prizeText.setText(prizeStr);
            }
        }
    }

    /**
     * This does not notify the adapter, so set it before binding or refresh afterwards.
     */
    public void setRole(String role) {
        this.role = role;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false));
    }

    public class HistoryViewHolder extends BaseViewHolder {
        private ImageView avatar;
        private TextView activityName, prizeText, activityTime;
        private View rewardIcon;

        public HistoryViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.user_header);
            activityName = view.findViewById(R.id.activity_name);
            rewardIcon = view.findViewById(R.id.reward_img);
            prizeText = view.findViewById(R.id.prize);
            activityTime = view.findViewById(R.id.activity_time);
        }
    }
}
