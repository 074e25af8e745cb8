/*
 * Drives one list in two modes: viewMode 0 shows three placeholder appointment cards with fixed
 * text, and viewMode 1 shows prize items loaded through setData. getItemCount, getItemViewType and
 * onCreateViewHolder all read viewMode. showAppointments and showPrizes therefore switch the list
 * by changing it and triggering a full rebind. Prize items are split into video and news entries,
 * tagged on their root view, and report taps to the listener given by setClickListener.
 */
package com.fenvilio.jkwwt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.BaseAdapter;
import app.adapter.BaseViewHolder;
import app.util.CommonUtils;
import app.util.DisplayUtils;
import app.util.ImageLoader;

import com.fenvilio.common_module.retrofit.entity.PrizeListResultEntity;
import com.fenvilio.jkwwt.R;

import java.util.ArrayList;
import java.util.List;

public class PrizeAdapter extends BaseAdapter<Object, BaseViewHolder> {

    /**
     * Starts at 1, so the adapter shows prizes until showAppointments is called.
     */
    private int viewMode = 1;
    //预约
    private List<String> appointments = new ArrayList<>();
    //赛事
    private List<PrizeListResultEntity.PrizeEntity> prizes = new ArrayList<>();
    private View.OnClickListener clickListener;

    /**
     * Height of the appointment image area, computed once from the screen width.
     */
    private int imageHeight;

    public PrizeAdapter(Context context, List data) {
        super(R.layout.item_prize, data);
        this.context = context;
        int width = DisplayUtils.getDisplayWidth(context);
        int margin = DisplayUtils.dpToPx(context, 10);
        // The image spans the screen width minus a 10 dp margin on each side, scaled by 0.396. On
        // a 1080 px screen at density 3, 10 dp is 30 px, and the height is (1080 - 60) * 0.396 =
        // 403.92, truncated to 403.
        imageHeight = (int) ((width - margin * 2) * 0.396);
    }

    @Override
    public int getItemCount() {
        // The count follows the current mode, so prizes kept during appointment mode are not
        // counted.
        List list = viewMode == 0 ? appointments : prizes;
        return list.size();
    }

    /**
     * The view type is viewMode, so holders of the other mode are not reused after a switch.
     */
    @Override
    public int getItemViewType(int position) {
        return viewMode;
    }

    public void setClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The branch uses the holder type, which getItemViewType keeps in step with viewMode.
        if (holder instanceof AppointmentViewHolder) {
            bindAppointment((AppointmentViewHolder) holder, position);
        } else {
            PrizeViewHolder item = (PrizeViewHolder) holder;
            bindPrize(item, position);
        }
    }

    /**
     * Refreshing clears prizes before appending, and a null or empty list then leaves them empty.
     * The mode is not changed, so new items appear only while viewMode is 1.
     */
    public void setData(List<PrizeListResultEntity.PrizeEntity> list, boolean refresh) {
        if (refresh) {
            prizes.clear();
        }
        if (list != null && list.size() > 0) {
            prizes.addAll(list);
        }
        notifyDataSetChanged();
    }

    private void bindAppointment(AppointmentViewHolder vh, int position) {
        if (position < appointments.size()) {
            // Appointment cards use fixed placeholder content; the image URL is empty and the
            // placeholder resource is 0.
            ImageLoader.loadWithPlaceholder(context, "", 0, vh.videoImage);
            vh.itemView.setOnClickListener(new PrizeItemClickListener(this));
            vh.videoTitle.setText("第二届青年教师教学竞赛");
            vh.competitionTime.setText("比赛时间：08/23-08/26");
            vh.organizerText.setText("主办方：全国总工会");
            vh.signUpButton.setOnClickListener(new PrizeSignUpClickListener(this));
        }
    }

    private void bindPrize(PrizeViewHolder vh, int position) {
        if (position < prizes.size()) {
            PrizeListResultEntity.PrizeEntity data = prizes.get(position);
            String prizeCount = "", title = "", itemId = "", image = "", views = "";
            if (data != null) {
                prizeCount = data.mPrizeCount;
                title = data.mTitle;
                itemId = data.mId;
                // A non-empty video id marks a video item, which takes its image and view count
                // straight from the entity.
                if (!TextUtils.isEmpty(data.mVideoId)) {
                    //视频
                    image = data.mImageUrl;
                    views = data.mViewsCount;
                    vh.rootLayout.setTag(R.id.item_type, "video");
                } else {
                    //资讯or活动
                    if ("activity".equals(data.mCategory)) {
                        image = data.mHost + data.mPoster;
                    } else if ("write".equals(data.mCategory)) {
                        List<String> images = CommonUtils.extractImageUrls(data.mContent);
                        if (images != null && images.size() > 0) {
                            image = images.get(0);
                        } else {
                            image = "";
                        }
                    } else {
                        image = "";
                    }
                    views = data.mNums;
                    vh.rootLayout.setTag(R.id.item_type, "news");
                }
            }
            vh.videoTitle.setText(title);
            // A null data entry shows no play button.
            if (data == null || TextUtils.isEmpty(data.mVideoId) || TextUtils.isEmpty(image)) {
                vh.playButton.setVisibility(View.GONE);
            } else {
                vh.playButton.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadWithPlaceholder(context, image, 0, vh.videoImage);
            // Listeners are attached only at bind time, so setClickListener must be called before
            // rows bind for it to take effect on them. The root view carries the item id as its
            // plain tag, and the prize view carries the whole entity.
            if (clickListener != null) {
                vh.rootLayout.setTag(itemId);
                vh.rootLayout.setOnClickListener(clickListener);
                vh.prizeView.setTag(data);
                vh.prizeView.setOnClickListener(clickListener);
            }
            // Of the three counters only the prize one is selected, and the forward count is
            // always blank.
            vh.forwardView.setSelected(false);
            vh.prizeView.setSelected(true);
            vh.viewsView.setSelected(false);

            TextView forwardText = vh.forwardView.findViewById(R.id.forward_value);
            forwardText.setText("");

            TextView prizeText = vh.prizeView.findViewById(R.id.prize_value);
            prizeText.setText(prizeCount);

            TextView viewText = vh.viewsView.findViewById(R.id.view_value);
            viewText.setText(views);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Branches on the current viewMode, which equals the viewType that getItemViewType returns
        // for every position.
        if (viewMode == 0) {
            return new AppointmentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appointment, parent, false));
        } else {
            PrizeViewHolder viewHolder = new PrizeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prize, parent, false));
            return viewHolder;
        }
    }

    /**
     * The appointment list is three placeholder entries, however often this is called.
     */
    public void showAppointments() {
        appointments.clear();
        appointments.add("");
        appointments.add("");
        appointments.add("");
        viewMode = 0;
        notifyDataSetChanged();
    }

    /**
     * Switches back without touching prizes, so items loaded earlier show again.
     */
    public void showPrizes() {
        viewMode = 1;
        notifyDataSetChanged();
    }

    public class PrizeViewHolder extends BaseViewHolder {
        private View rootLayout;
        private ImageView videoImage;
        private View playButton;
        private TextView videoTitle;
        private View forwardView, prizeView, viewsView;

        public PrizeViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.rootview);
            videoImage = view.findViewById(R.id.video_img);
            playButton = view.findViewById(R.id.player_bt);
            videoTitle = view.findViewById(R.id.video_title);
            forwardView = view.findViewById(R.id.forward);
            prizeView = view.findViewById(R.id.prize);
            viewsView = view.findViewById(R.id.views);
        }
    }

    public class AppointmentViewHolder extends BaseViewHolder {

        private View imageLayout;
        private TextView competitionTime, organizerText, signUpButton;
        private ImageView videoImage;
        private TextView videoTitle;

        public AppointmentViewHolder(View view) {
            super(view);
            imageLayout = view.findViewById(R.id.image_layout);
            // The cast requires image_layout to sit inside a LinearLayout; its height is fixed to
            // imageHeight when the holder is created.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
            lp.height = imageHeight;
            imageLayout.setLayoutParams(lp);

            videoImage = view.findViewById(R.id.video_img);
            videoTitle = view.findViewById(R.id.video_title);
            competitionTime = view.findViewById(R.id.competition_time);
            organizerText = view.findViewById(R.id.competition_organizer);
            signUpButton = view.findViewById(R.id.sign_up_bt);
        }
    }
}
