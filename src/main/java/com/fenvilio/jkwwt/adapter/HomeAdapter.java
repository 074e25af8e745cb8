/*
 * Feeds the home screen list: position 0 is a banner carousel, then one row per pair of menu
 * buttons, then one card per activity entry and, when entries exist, a bottom row. Setters replace
 * lists or flags, and most of them rebind the whole list. getItemCount, getItemViewType and the
 * bind methods derive positions from the same arithmetic on the menu and activity list sizes, so
 * they must change together. Sizes come once from the screen width, and clicks open web pages, the
 * mine screen or the video screen, with menu and sign-up choices depending on role, token, union
 * id and join status from UserPrefs.
 */
package com.fenvilio.jkwwt.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvilio.common_module.retrofit.entity.NewActiveResultEntity;
import com.fenvilio.jkwwt.AppContext;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.activity.MineActivity;
import com.fenvilio.jkwwt.activity.OnLineVideoActivity;
import com.fenvilio.jkwwt.activity.WebActivity;
import com.fenvilio.jkwwt.listener.ClickHandler;
import com.fenvilio.jkwwt.convenientbanner.ConvenientBannerHomePage;

import app.adapter.BaseAdapter;
import app.adapter.BaseViewHolder;
import app.util.DisplayUtils;
import app.util.ImageLoader;
import app.util.UserPrefs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseAdapter<Object, BaseViewHolder> {
    /**
     * The same list object is passed to the banner on every bind, and setBannerList clears and
     * refills it rather than replacing it.
     */
    List<NewActiveResultEntity.ActivityEntity> bannerList=new ArrayList<>();
    /**
     * Menu entries are laid out two per row, and the size of this list drives the row counts in
     * getItemCount, getItemViewType and bindActivityItem.
     */
    private List<NewActiveResultEntity.MenuEntity> menuList = new ArrayList<>();
    private List<NewActiveResultEntity.ActivityEntity> activityList = new ArrayList<>();
    private boolean liveStatus = true;
    private boolean unreadVisible = false;
    private boolean hasStudy = false;
    /**
     * Height given to every card's image area, set once in the constructor.
     */
    private int imageHeight;
    /**
     * Width of one menu half, used to scale a menu button's height to its background's aspect
     * ratio.
     */
    private int halfWidth;
    /**
     * Menu button height used when a menu gives no usable background size.
     */
    private int buttonHeight;
    private View.OnClickListener clickListener;
    /**
     * When true, hides the sign-up button on activities that could still be signed up for; its
     * setter does not rebind, so the change shows on the next bind.
     */
    private boolean hideSignUp = false;
    /**
     * Sent as the url extra when the "/study" menu is tapped and read at click time, so setting it
     * needs no rebind.
     */
    String studyUrl;
    /**
     * Compared against "consumer" and "union_manager" when deciding whether a card may offer
     * sign-up.
     */
    private String userType;

    public HomeAdapter(Context mContext, List mData) {
        super(R.layout.layout_home_item, mData);
        context = mContext;
        // With a 1080 px display and 10 dp equal to 30 px, totalWidth is 1080 - 60 = 1020,
        // imageHeight is (int)(1020 * 0.396) = 403, halfWidth is 510 and buttonHeight is (int)(510
        // * 0.743) = 378.
        int totalWidth = DisplayUtils.getDisplayWidth(context) - (DisplayUtils.dpToPx(context, 10) * 2);
        imageHeight = (int) (totalWidth * 0.396d);
        halfWidth = totalWidth / 2;
        buttonHeight = (int) (halfWidth * 0.743d);
    }

    /**
     * Optional, and the sign-up click checks it for null before calling it.
     */
    ClickHandler clickHandler;

    public void setClickHandler(ClickHandler clickHandler){
        this.clickHandler=clickHandler;
    }
    public void setClickListener(View.OnClickListener clickListener) {

        this.clickListener = clickListener;
        notifyDataSetChanged();

    }
    public void setStudyUrl(String studyUrl){
        this.studyUrl=studyUrl;
    }
    public void setUserType(String userType) {
        this.userType = userType;
        notifyDataSetChanged();
    }

    /**
     * The entries are copied into this adapter's own list, so later changes to the caller's list
     * do not show; null or empty input leaves no banners.
     */
    public void setBannerList(List<NewActiveResultEntity.ActivityEntity> banners) {
        bannerList.clear();
        if (banners != null && banners.size() > 0) {
            bannerList.addAll(banners);
        }
        notifyDataSetChanged();
    }
    public void setLiveStatus(boolean liveStatus) {
        this.liveStatus = liveStatus;
        notifyDataSetChanged();

    }

    /**
     * As with banners, null or empty input leaves no menu rows, and getItemCount then counts only
     * the banner row ahead of the cards.
     */
    public void setMenuList(List<NewActiveResultEntity.MenuEntity> menuList) {
        this.menuList.clear();
        if (menuList != null && menuList.size() > 0) {
            this.menuList.addAll(menuList);
        }
        notifyDataSetChanged();
    }

    public void setHideSignUp(boolean hideSignUp) {
        this.hideSignUp = hideSignUp;
    }

    public void setUnreadVisible(boolean unreadVisible) {
        this.unreadVisible = unreadVisible;
        notifyDataSetChanged();
    }

    /**
     * Type codes are 0 for the banner, 1 for a menu row, 4 for the bottom row, and 2 or 3 for
     * activity cards, both of which onCreateViewHolder builds as the same card holder. menuSize is
     * the first position after the menu rows: with 3 menus it is (1 + 3) / 2 + 1 = 3, so positions
     * 1 and 2 are menu rows. The menu check comes before the last-position check, so with no
     * activities the last menu row stays type 1.
     */
    @Override
    public int getItemViewType(int position) {
        int menuSize = (1 + menuList.size()) / 2 + 1;;
        if(position==0){
            return 0;
        }
        else if(position<menuSize){
            return 1;
        }
        else if(position==getItemCount()-1) {
            return 4;
        }
        else if(hasStudy&&position==2){
            return  2;
        }
        else{
            return  3;
        }

    }

    /**
     * Copies the entries like the other list setters, and null or empty input leaves no cards and
     * no bottom row.
     */
    public void setActivityList(List<NewActiveResultEntity.ActivityEntity> activityList) {
        this.activityList.clear();
        if (activityList != null && activityList.size() > 0) {
            this.activityList.addAll(activityList);
        }
        notifyDataSetChanged();
    }

    /**
     * With 3 menus and 2 activities, the count is 1 + (1 + 3) / 2 = 3, then 3 + (2 + 1) = 6 rows:
     * the banner at 0, menu rows at 1 and 2, cards at 3 and 4, and the bottom row at 5. The extra
     * 1 for the bottom row is only added when activities exist.
     */
    @Override
    public int getItemCount() {
        int count = 1;
        if (menuList.size() > 0) {
            count = 1 + (1 + menuList.size()) / 2;
        }
        if (activityList.size() > 0) {
            count = count + (activityList.size() + 1);
        }
        return count;
    }

    /**
     * Types 2 and 3 both reach the last branch, and the bottom row gets a plain holder that
     * onBindViewHolder leaves as inflated.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_banner, parent, false));
        }
        else if (1 == viewType) {
            return new MenuViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_home_button_large, parent, false));
        } else if (4 == viewType) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_home_bottom, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_home_item, parent, false));
        }
    }

    /**
     * Dispatch goes by holder class rather than by position, so every type built as ItemViewHolder
     * is bound as an activity card, and the plain bottom-row holder matches no branch.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
         if(holder instanceof BannerViewHolder){
             bindBanner((BannerViewHolder) holder);
         }
        else if (holder instanceof MenuViewHolder) {

            bindMenuRow((MenuViewHolder)holder, position);

        } else if (holder instanceof ItemViewHolder) {
        bindActivityItem((ItemViewHolder)holder, position);
       }
    }

    public class BannerViewHolder extends BaseViewHolder{

        private ConvenientBannerHomePage banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            banner= itemView.findViewById(R.id.banner);
        }
    }
    public class ItemViewHolder extends BaseViewHolder{

        private TextView videoStatus;
        private View imageLayout;
        private ImageView videoImage;
        private View playButton;
        private TextView videoTitle;
        private TextView competitionTime;
        private TextView competitionOrganizer;
        TextView signUpButton;
        private TextView title;

        public ItemViewHolder(View itemView) {
            super(itemView);
            videoStatus = itemView.findViewById(R.id.video_status);
            imageLayout = itemView.findViewById(R.id.image_layout);
            // The cast expects the image area to sit in a LinearLayout; its height is fixed once
            // here, so every card image gets imageHeight whatever the picture's size.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
            layoutParams.height = imageHeight;
            imageLayout.setLayoutParams(layoutParams);
            videoImage = itemView.findViewById(R.id.video_img);
            playButton = itemView.findViewById(R.id.player_bt);
            videoTitle = itemView.findViewById(R.id.video_title);
            competitionTime = itemView.findViewById(R.id.competition_time);
            competitionOrganizer = itemView.findViewById(R.id.competition_organizer);
            signUpButton = itemView.findViewById(R.id.sign_up_bt);
            title = itemView.findViewById(R.id.title);
        }


    }

    public class MenuViewHolder extends BaseViewHolder{
        private View leftLayout;
        private View rightLayout;
        public MenuViewHolder(View itemView) {
            super(itemView);
            leftLayout = itemView.findViewById(R.id.left_layout);
            rightLayout = itemView.findViewById(R.id.right_layout);

            // Each half gets its own copy of the params, so bindMenuItem sizes the halves apart.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftLayout.getLayoutParams();
            layoutParams.height = buttonHeight;
            leftLayout.setLayoutParams(layoutParams);
            rightLayout.setLayoutParams(new LinearLayout.LayoutParams(layoutParams));
        }
    }

    /**
     * Pages, indicator and click listener are set again on every bind from the current bannerList.
     */
    protected void bindBanner(BannerViewHolder holder) {
        holder.banner.setPages(new BannerHolderCreator(this), bannerList);
        holder.banner.setPageIndicator(new int[]{R.drawable.point_unselected, R.drawable.point_selected});
        holder.banner.getViewPager().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // With two or more banners the carousel loops, shows its indicator and turns every 3000
        // ms; with one or none it neither loops nor shows the dots.
        if(bannerList.size()>1){
            holder.banner.setPointViewVisible(true);
            holder.banner.setCanLoop(true);
            holder.banner.startTurning(3000L);
        }else {
            holder.banner.setCanLoop(false);
            holder.banner.setPointViewVisible(false);
        }
        holder.banner.setOnItemClickListener(new BannerItemClickListener(this));
    }

    private void bindMenuRow(MenuViewHolder holder, int position) {
        // Row 1 shows menus 0 and 1, row 2 shows menus 2 and 3, and so on. With an odd count, the
        // last right slot is out of range and is cleared.
        int menuPosition = (position - 1) * 2;
        bindMenuItem(holder, menuPosition, false);
        bindMenuItem(holder, menuPosition + 1, true);
    }

    /**
     * position here is a menu index, not an adapter position, and right chooses which half of the
     * row is filled.
     */
    private void bindMenuItem(MenuViewHolder holder, int position, boolean right) {
        if (position < menuList.size()) {
            final NewActiveResultEntity.MenuEntity menu = menuList.get(position);
            if (menu != null) {
                View parent = holder.leftLayout;
                if (right) {
                    parent = holder.rightLayout;
                }
                // Holders are reused across rows, so the badge is first hidden and then shown only
                // for the "/my" menu while unreadVisible is set.
                parent.findViewById(R.id.unread).setVisibility(View.GONE);
                if ("/my".equals(menu.mMenuRedirectUrl) && unreadVisible) {
                    parent.findViewById(R.id.unread).setVisibility(View.VISIBLE);
                }
                NewActiveResultEntity.BgSize bgSize = menu.mBgSize;
                // Height starts at buttonHeight and is replaced by halfWidth scaled by the
                // background's height-to-width ratio when both sizes are positive: halfWidth 510
                // with a 300 by 200 background gives 510 * 200 / 300 = 340. Multiplying first
                // keeps integer division from cutting the ratio to 0.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) parent.getLayoutParams();
                layoutParams.height = buttonHeight;
                if (bgSize != null && bgSize.mWidth > 0 && bgSize.mHeight > 0) {
                    layoutParams.height = halfWidth * bgSize.mHeight / bgSize.mWidth;
                }
                parent.setLayoutParams(layoutParams);
                ImageView img = parent.findViewById(R.id.icon);
                ImageLoader.loadWithPlaceholder(context, menu.mMenuBgUrl, 0, img);
                parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The redirect path is mapped to a code and the code to a destination; a
                        // path outside the six cases leaves -1, which matches no case, so the tap
                        // does nothing.
                        int type = -1;
                        switch (menu.mMenuRedirectUrl) {
                            case "/live":
                                type = 0;
                                break;
                            case "/review":
                                type = 1;
                                break;
                            case "/study":
                                type = 2;
                                break;
                            case "/news":
                                type = 3;
                                break;
                            case "/progress":
                                type = 4;
                                break;
                            case "/my":
                                type = 5;
                                break;
                        }
                        Intent intent;
                        switch (type) {
                            case 0:
                                intent = new Intent(context, WebActivity.class);
                                intent.putExtra("url", "activitiesLive.html");
                                context.startActivity(intent);
                                break;
                            case 1:
                                intent = new Intent(context, WebActivity.class);
                                intent.putExtra("url", "previousVideo.html");
                                context.startActivity(intent);
                                break;
                            case 2:
                                intent = new Intent(context, WebActivity.class);
                                intent.putExtra("url", studyUrl);
                                Log.i("devlog","mStudyUrl " + studyUrl);
                                intent.putExtra("study", true);
                                context.startActivity(intent);
                                break;
                            case 3:
                                intent = new Intent(context, WebActivity.class);
                                intent.putExtra("url", "information.html");
                                context.startActivity(intent);
                                break;
                            case 4:
                                // The progress menu first checks the role list: showError ends
                                // true only when no listed role equals the user's role, since the
                                // loop stops at the first match. For roles "leader" and
                                // "competitor" and user "competitor", the first pass sets it true
                                // and the second clears it and stops. A null or empty list leaves
                                // it false.
                                String userRole = UserPrefs.getUserRole();
                                String errorMsg = menu.mErrorMsg;
                                boolean showError = false;
                                if (menu.mRoleList != null && menu.mRoleList.length > 0) {
                                    for (String role : menu.mRoleList
                                            ) {
                                        if (role.equals(userRole)) {
                                            showError = false;
                                            break;
                                        } else {
                                            showError = true;
                                        }
                                    }
                                }
                                // The user is stopped here only when there is a message to show;
                                // with an empty message the flow goes on to the role switch.
                                if (showError && !TextUtils.isEmpty(errorMsg)) {
                                    Toast.makeText(AppContext.getInstance(), errorMsg, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                boolean status = UserPrefs.getJoinStatus();
                                String url = "";
                                String roleActivityId = UserPrefs.getUserRoleActivityId();
                                // Leaders and competitors who have not joined are stopped with the
                                // same message when one exists, and otherwise get their own page
                                // carrying the stored role activity id. Union managers go straight
                                // to the admin page, and any other role leaves url empty, so
                                // nothing opens.
                                switch (userRole) {
                                    case "leader":
                                        if (!status && !TextUtils.isEmpty(errorMsg)) {
                                            Toast.makeText(AppContext.getInstance(), errorMsg, Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        url = "leader.html?id=" + roleActivityId;
                                        break;
                                    case "competitor":
                                        if (!status && !TextUtils.isEmpty(errorMsg)) {
                                            Toast.makeText(AppContext.getInstance(), errorMsg, Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        url = "competitor.html?id=" + roleActivityId;
                                        break;
                                    case "union_manager":
                                        url = "adminActiveProcess.html";

                                        break;
                                }
                                if (!TextUtils.isEmpty(url)) {
                                    intent = new Intent(context, WebActivity.class);
                                    intent.putExtra("url", url);
                                    context.startActivity(intent);
                                }
                                break;
                            // The "/my" menu opens the mine screen directly, without any role
                            // check.
                            case 5:
                                intent = new Intent(context, MineActivity.class);
                                context.startActivity(intent);
                                break;

                        }

                    }
                });
            }
        } else if (right) {
            // The empty right half is reset in full because a reused holder may still carry
            // another row's icon, listener and badge.
            ImageLoader.loadWithPlaceholder(context, "", 0, (ImageView) holder.rightLayout.findViewById(R.id.icon));
            holder.rightLayout.setOnClickListener(null);
            holder.rightLayout.findViewById(R.id.unread).setVisibility(View.GONE);
        }
    }

    private void bindActivityItem(ItemViewHolder holder, int position) {
        // Subtracts the banner row and the menu rows: with 3 menus there are (3 + 1) / 2 = 2 rows,
        // so position 3 maps to activity 0 and position 4 to activity 1. The size check keeps a
        // position past the list from binding.
        int index = position - 1 - (menuList.size() + 1) / 2;
        if (index < activityList.size()) {
            final NewActiveResultEntity.ActivityEntity entity = activityList.get(index);
            if (entity != null) {
                // Activity items show organizer, date and a title line; other items show only the
                // plain title, with the play button only for "video".
                if ("activity".equals(entity.mItemType)) {
                    holder.competitionOrganizer.setVisibility(View.VISIBLE);
                    holder.competitionTime.setVisibility(View.VISIBLE);
                    holder.videoTitle.setVisibility(View.VISIBLE);
                    holder.title.setVisibility(View.GONE);
                    holder.playButton.setVisibility(View.GONE);
                    holder.competitionOrganizer.setText(entity.mOrganizer);
                    holder.competitionTime.setText(context.getString(R.string.competition_time, entity.mItemDate));
                    holder.videoTitle.setText(entity.mItemTitle);
                } else {
                    holder.competitionOrganizer.setVisibility(View.GONE);
                    holder.competitionTime.setVisibility(View.GONE);
                    holder.videoTitle.setVisibility(View.GONE);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.title.setText(entity.mItemTitle);
                    if ("video".equals(entity.mItemType)) {
                        holder.playButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.playButton.setVisibility(View.GONE);
                    }
                }
                String imgUrl = entity.mItemImageUrl;
                // When the item has no image of its own, the default image path is used, and the
                // host is prefixed to whichever path is chosen.
                if (TextUtils.isEmpty(imgUrl)) {
                    imgUrl = entity.mDefaultUrl;
                }
                ImageLoader.loadWithPlaceholder(context, entity.mHost + imgUrl, 0, holder.videoImage);
                // The status label shows only for activities carrying a status, and its text
                // follows that status; "reviewed", "started" and "overed" also hide the button,
                // though the block below sets the button's visibility again for every card.
                if ("activity".equals(entity.mItemType) && !TextUtils.isEmpty(entity.mActivityStatus)) {
                    holder.videoStatus.setVisibility(View.VISIBLE);
                    switch (entity.mActivityStatus) {
                        case "registered":
                            holder.videoStatus.setText(R.string.enrolling);
                            break;
                        case "reviewed":
                            holder.videoStatus.setText(R.string.review);
                            holder.signUpButton.setVisibility(View.GONE);
                            break;
                        case "prepared":
                            holder.videoStatus.setText(R.string.about_to_start);
                            break;

                        case "started":
                            holder.videoStatus.setText(R.string.going);
                            holder.signUpButton.setVisibility(View.GONE);
                            break;
                        case "overed":
                            holder.videoStatus.setText(R.string.over);
                            holder.signUpButton.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    holder.videoStatus.setVisibility(View.GONE);
                }
            }
            // A null entry binds nothing more.
            if (entity == null) {
                return;
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openActivityDetail(entity);
                }
            });
            // canRegister becomes true only for an activity whose status is "registered" in any
            // case, that is not a group registration, and whose login and union test fails. That
            // test passes when the user has a token, is not a consumer or has a union id, and the
            // activity's union differs from the user's or the user is a union manager. With no
            // token the test fails at once, so a signed-out user is offered sign-up on every such
            // activity.
            boolean canRegister = false;
            if ("activity".equalsIgnoreCase(entity.mItemType)) {
                boolean show = false;
                if ("registered".equalsIgnoreCase(entity.mActivityStatus)) {
                    holder.signUpButton.setText(R.string.signup);
                    show = true;
                } else if ("prepared".equalsIgnoreCase(entity.mActivityStatus)) {
                    show = false;
                }
                // 仅当不满足登录及联盟条件时才显示报名
                if (!(!TextUtils.isEmpty(UserPrefs.getUserToken())
                        && (!"consumer".equalsIgnoreCase(userType) || !TextUtils.isEmpty(UserPrefs.getUnionUserId()))
                        && (!entity.mActivityUnionId.equalsIgnoreCase(UserPrefs.getUnionUserId()) || "union_manager".equalsIgnoreCase(userType)))
                        && show && !entity.mIsGroupRegist) {
                    canRegister = true;
                }
            }
            // For an eligible card the button reads as registered when the user has signed up;
            // otherwise it shows the sign-up text only for status "registered" with hideSignUp
            // false, and it is hidden in every other case.
            if (canRegister) {
                holder.signUpButton.setVisibility(View.VISIBLE);
                if (entity.mRegistedStatus) {
                    holder.signUpButton.setText(R.string.registered);
                } else {
                    if ("registered".equals(entity.mActivityStatus)) {
                        holder.signUpButton.setText(R.string.signup);
                        if (hideSignUp) {
                            holder.signUpButton.setVisibility(View.GONE);
                        }
                    } else {
                        holder.signUpButton.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.signUpButton.setVisibility(View.GONE);
            }

            // canRegister is reassigned above, so the listener needs this final copy, and the
            // decision made at bind time is the one the click uses.
            final boolean finalcanRegister = canRegister;
            holder.signUpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap acts only on an eligible card the user has not yet signed up for, and
                    // status "registered" opens the enroll page for the activity's relation id.
                    if (finalcanRegister && !entity.mRegistedStatus) {
                        Intent intent = new Intent(context, WebActivity.class);
                        if ("registered".equalsIgnoreCase(entity.mActivityStatus)) {
                            intent.putExtra("url", "enroll.html?activity_id=" + entity.mRelationId);
                        } else if ("prepared".equalsIgnoreCase(entity.mActivityStatus)) {
                            if(clickHandler!=null){
                                clickHandler.onItemClick(holder.signUpButton,null);
                            }
                        }
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 打开某个活动详情
     *
     * @param entity
     */
    void openActivityDetail(NewActiveResultEntity.ActivityEntity entity) {
//        Type {     activity,news,web,video}
        String type = entity.mItemType;
        // The item type picks the destination: activity and news pages take the relation id, video
        // builds a player page from the encoded custom url and title, and web uses the custom url
        // unchanged. An unknown type leaves url empty, and the method returns without opening
        // anything.
        String activityId = entity.mRelationId;
        String url = "";
        int dealType = -1;
        switch (type) {
            case "activity":
                dealType = 0;
                break;
            case "news":
                dealType = 1;

                break;
            case "video":
                dealType = 2;
                break;
            case "web":
                dealType = 3;
                break;
        }

        switch (dealType) {
            case 0:
                url = "liveDetail.html?id=" + activityId;
                break;
            case 1:
                url = "homeInformation.html?id=" + activityId;
                break;
            case 2:
                try {
                    // Both values are encoded, so "&", "+" and "%" in them stay part of the value.
                    url = "video.html?url=" + URLEncoder.encode(entity.mCustomUrl, "UTF-8") + "&title=" + URLEncoder.encode(entity.mItemTitle, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // If encoding fails, url is never assigned and stays empty, so the check below
                    // returns.
                    e.printStackTrace();
                }

                break;
            case 3:
                url = entity.mCustomUrl;
                break;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = null;
        // A url containing this page name opens the online video screen, and every other url opens
        // the web screen.
        if (url.contains("activitiesLiveDetail.html")) {
            intent = new Intent(context, OnLineVideoActivity.class);
        } else {
            intent = new Intent(context, WebActivity.class);
        }
        intent.putExtra("url", url);
        // typeUrl is true only for web items, whose url is passed as given rather than built here.
        intent.putExtra("typeUrl", dealType == 3);
        context.startActivity(intent);
    }
}
