/*
 * Plays a video stream above a web page and shows speaker overlays when the page asks for them.
 * onCreate wires the views, parses the url extra into a page address plus activity and group ids,
 * loads the page, requests the detail and sizes the player to 16:9 of the screen width. Tapping
 * the start view plays playSource, and the share view runs a page script. The page reports
 * speakers through onShowPlayerInfo; each overlay hides 10 s after its last show. Configuration
 * changes move the single player view between the small and full-screen containers.
 */
package com.fenvilio.jkwwt.activity;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.fenvilio.common_module.retrofit.RequestHelper;
import com.fenvilio.common_module.retrofit.entity.PlayerInfoResultEntity;
import com.fenvilio.common_module.retrofit.entity.ScheduleEntity;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.view.CustomWebView;
import com.fenvilio.liveplayer.widget.AliyunScreenMode;
import com.fenvilio.liveplayer.widget.AliyunVodPlayerView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.util.CommonUtils;
import app.util.DisplayUtils;
import player.PlayerViewHelper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class OnLineVideoActivity extends BaseWebActivity implements View.OnClickListener,
        AliyunVodPlayerView.NetConnectedListener, CustomWebView.ShowPlayerCallback {

    /**
     * The player view moves between these two containers as the screen mode changes and sits in
     * only one of them at a time.
     */
    private ViewGroup fullScreenContainer;
    private ViewGroup smallScreenContainer;
    private View fullModeBackView;
    AliyunVodPlayerView playerView;
    private View startPlayView;
    String playUrl = "";
    String defaultPosterUrl;
    String playSource;
    /**
     * Read by updateLiveState; null counts as not live.
     */
    ArrayList<ScheduleEntity> scheduleList;
    private int screenWidth;
    private int screenHeight;
    //记录播放器播放状态是否激活。
    private boolean playerReady = false;
    /**
     * Value of the id query parameter; while it is empty, loadActivityDetail sends no request.
     */
    private String activityId = "";
    String groupId = "";
    /**
     * Speaker name and talk title from the latest page JSON. A key missing from later JSON keeps
     * the earlier value, and an empty speechTitle stops fetchPlayerInfo.
     */
    private String playerName = "";
    private String speechTitle = "";

    private View playerRootView;
    private View smallPlayerInfoLayout;
    private View largePlayerInfoLayout;

    /**
     * Points into whichever of the small or large layouts was shown last, and is reassigned on
     * every overlay show.
     */
    private View currentPlayerInfoView;

    private View nextPlayerInfoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackEnabled = true;
        //初始化控件
        screenWidth = DisplayUtils.getScreenWidth(this);
        screenHeight = DisplayUtils.getScreenHeight(this);
        webView = (CustomWebView) findViewById(R.id.webview);
        webView.setShowPlayerCallback(this);
        findViewById(R.id.topbar_root).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        findViewById(R.id.view_bk).setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        titleBackView.setImageResource(R.drawable.icon_back_white);
        fullScreenContainer = (ViewGroup) findViewById(R.id.full_screen_layout);
        fullModeBackView = findViewById(R.id.full_mode_back);
        smallScreenContainer = (ViewGroup) findViewById(R.id.small_screen_layout);
        playerView = (AliyunVodPlayerView) findViewById(R.id.video_view);
        startPlayView = findViewById(R.id.start_play);
        playerRootView = findViewById(R.id.player_root_view);
        smallPlayerInfoLayout = findViewById(R.id.small_player_info_layout);
        largePlayerInfoLayout = findViewById(R.id.large_player_info_layout);

        // The share icon is swapped only when the view is an ImageView; the view is shown and
        // clickable either way.
        if (rightImageView instanceof ImageView) {
            ((ImageView) rightImageView).setImageResource(R.drawable.icon_share_white);
        }
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setOnClickListener(this);

        //开始播放网络视频
        startPlayView.setOnClickListener(this);
        fullModeBackView.setOnClickListener(this);

        bindWebViewCallback(this);

        // Runs before the loading view and the load below, so url already carries the site prefix.
        // When a url extra exists, parseIntentUrl has already loaded it once.
        parseIntentUrl();
        if (!TextUtils.isEmpty(url)) {
            showLoading();
        }
        webView.loadPage(url);

        playerView.setLiveStatus(true);
        //设置监听网络状态变化
        playerView.setNetConnectedListener(this);

        PlayerViewHelper.init(playerView);

        // The 16:9 height is derived from the width and truncated: 1080 px wide gives 1080 × 9 /
        // 16 = 607.5, so 607. The root and the player get the same height.
        int height = (int) (screenWidth * 9.0 / 16);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) playerRootView.getLayoutParams();
        linearLayoutParams.height = height;
        playerRootView.setLayoutParams(linearLayoutParams);

        FrameLayout.LayoutParams rp = (FrameLayout.LayoutParams) playerView.getLayoutParams();
        rp.height = height;
        playerView.setLayoutParams(rp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerView != null) {
            playerView.destroy();
            playerView = null;
        }
        // The pending overlay hide is dropped so it cannot run after destroy.
        hideInfoHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Live only when a schedule exists, its status resolves to the on_living string resource and a
     * source is set; the result goes to onPlayerStateChanged.
     */
    final void updateLiveState() {
        boolean isLiving = scheduleList != null
                && R.string.on_living == CommonUtils.getScheduleStatus(scheduleList)
                && !TextUtils.isEmpty(playSource);
        onPlayerStateChanged(isLiving);
    }

    final void startPlayback() {
        // With no source nothing happens and the start view stays visible.
        if (TextUtils.isEmpty(playSource))
            return;
        startPlayView.setVisibility(View.GONE);
        AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        alsb.setSource(playSource);
        // Only a source whose parsed scheme is exactly rtmp gets an empty title; the comparison is
        // case-sensitive.
        if ("rtmp".equals(Uri.parse(playSource).getScheme())) {
            alsb.setTitle("");
        }
        // The previous stream is reset before the new source is set.
        playerView.resetPlayer();
        AliyunLocalSource aliyunLocalSource = alsb.build();
        if (playerView != null) {
            playerView.setLocalSource(aliyunLocalSource);
        }
        // Records that a source was set, so onResume may call resumePlay.
        playerReady = true;
    }

    private void onPlayerStateChanged(boolean isPlaying) {
    }

    /**
     * Returns true only when it switched from Full to Small. onBackPressed uses this to consume
     * the back press, and onClick ignores it.
     */
    private boolean exitFullScreen() {
        if (playerView.getScreenMode() == AliyunScreenMode.Full) {
            playerView.changeScreenMode(AliyunScreenMode.Small);
            return true;
        }
        return false;
    }

    private void loadActivityDetail() {
        if (TextUtils.isEmpty(activityId)) {
            return;
        }
        showLoading();
        OnLineVideoDetailObserver observer = new OnLineVideoDetailObserver(this, this);
        // The request is bound to the DESTROY lifecycle event, so its observer gets no further
        // results after the screen is gone.
        RequestHelper.getActivityDetail(activityId, observer, bindUntilEvent(ActivityEvent.DESTROY));
    }

    //解析url参数
    private void parseIntentUrl() {
        // Worked case: an extra of live?id=12&groupId=3 becomes the site prefix plus that text.
        // The part after the first ? is split on &, giving activityId 12 and groupId 3.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("url")) {
                url = bundle.getString("url");
                // Any value not already starting with the site prefix is treated as relative and
                // gets the prefix, even if it is a full address on another host.
                if (!url.startsWith("http://m.video-site.example/")) {
                    url = "http://m.video-site.example/" + url;
                }
                if (!TextUtils.isEmpty(url)) {
                    // Without a ?, indexOf gives -1 and the whole url is split on & instead, so a
                    // key can match only in a piece that follows an &.
                    int paramsIndex = url.indexOf("?"); //解析参数
                    String urlParams = "";
                    if (url.length() > paramsIndex + 1) {
                        urlParams = url.substring(paramsIndex + 1);
                        if (!TextUtils.isEmpty(urlParams)) {
                            String[] params = urlParams.split("&");
                            if (params != null) {
                                for (String param : params) {
                                    if (!TextUtils.isEmpty(param)) {
                                        int firstIndex = param.indexOf("=");
                                        // Keys match by prefix and the value is everything after
                                        // the first =, so id=7=8 gives 7=8. A repeated key keeps
                                        // its last value.
                                        if (param.startsWith("id=")) {
                                            activityId = param.substring(firstIndex + 1);
                                        } else if (param.startsWith("groupId=")) {
                                            groupId = param.substring(firstIndex + 1);
                                        } else if (param.startsWith("video_url=")) {
                                        } else if (param.startsWith("activity_image=")) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                webView.loadPage(url);
            }
            // Runs whenever extras exist, but sends no request unless an id was parsed.
            loadActivityDetail();
        }
    }

    @Override
    public void onClick(View v) {
        // Share asks the page for getShareData, hands the result to VideoValueCallback and leaves
        // full screen. The back view only leaves full screen, and the start view starts playback.
        switch (v.getId()) {
            case R.id.right_image:
                webView.evaluateJavascript("javascript:getShareData()", new VideoValueCallback(this));
                exitFullScreen();
                break;
            case R.id.full_mode_back:
            case R.id.start_play:
                if (v.getId() == R.id.full_mode_back) {
                    exitFullScreen();
                } else {
                    startPlayback();
                }
                break;
        }

    }

    /**
     * Sets or clears FLAG_FULLSCREEN in the window attributes, which take effect only once written
     * back with setAttributes.
     */
    private void setFullscreenFlag(boolean enabled) {
        WindowManager.LayoutParams params;
        if (enabled) {
            params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
        } else {
            params = getWindow().getAttributes();
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
        }
    }

    @Override
    public void onBackPressed() {
        //判断当前屏幕是小屏还是全屏,如果是全屏就变为小屏再结束
        if (!exitFullScreen()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //切换全屏屏幕方向后，将播放控件放到全屏布局中
        AliyunScreenMode screenMode = playerView.getScreenMode();
        if (screenMode == AliyunScreenMode.Full) {
            webView.setVisibility(View.INVISIBLE);
            // A view can have only one parent, so the player is removed from its current container
            // before addView, which would otherwise throw.
            smallScreenContainer.removeView(playerView);
            fullScreenContainer.removeAllViews();
            fullScreenContainer.addView(playerView);
            setFullscreenFlag(true);
            applyScreenLayout(true);
        }
        //切换竖屏屏幕方向后，将播放控件放到竖屏布局中
        else if (screenMode == AliyunScreenMode.Small) {
            webView.setVisibility(View.VISIBLE);
            fullScreenContainer.removeAllViews();
            smallScreenContainer.removeView(playerView);
            smallScreenContainer.addView(playerView);
            setFullscreenFlag(false);
            applyScreenLayout(false);
        }
        // Overlays are hidden on every change because the open one belongs to the previous mode's
        // layout.
        hideAllPlayerInfo();
    }

    /**
     * Hides the speaker overlays when a message arrives, whatever its what value. The weak
     * reference and the isDestroyed check keep it from touching an activity that is gone.
     */
    static class HideInfoHandler extends Handler {
        private final WeakReference<OnLineVideoActivity> activityRef;

        public HideInfoHandler(OnLineVideoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OnLineVideoActivity activity = null;
            if (activityRef != null && (activity = activityRef.get()) != null && !activity.isDestroyed())
                activity.hideAllPlayerInfo();
        }
    }

    /**
     * Created with the activity instance; onDestroy clears its pending messages.
     */
    private HideInfoHandler hideInfoHandler = new HideInfoHandler(this);

    /**
     * Formats holdStringRes with content as its argument, then colors the first occurrence of
     * content. Example: a resource text of Name: %1$s with Li gives Name: Li and colors characters
     * 6 to 8. Null or empty content becomes empty, giving a zero-length span at index 0.
     */
    private SpannableString buildColoredText(String content, int holdStringRes, int holdTextColor) {
        if (TextUtils.isEmpty(content))
            content = "";
        String keyword = content;
        content = getString(holdStringRes, content);
        SpannableString spannableString = new SpannableString(content);
        int index = content.indexOf(keyword);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(holdTextColor)), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void hidePlayerInfo(View view) {
        view.findViewById(R.id.current_player_info).setVisibility(View.GONE);
        view.findViewById(R.id.next_player_info).setVisibility(View.GONE);
    }

    /**
     * Picks the large layout in full screen and the small one otherwise, hiding the other. It
     * fills the current-speaker block from playerName, speechTitle and the fetched result, then
     * restarts the 10 s hide.
     */
    void showPlayerInfo(PlayerInfoResultEntity result) {
        View infoView = null;
        AliyunScreenMode screenMode = playerView.getScreenMode();
        if (screenMode == AliyunScreenMode.Full) {
            infoView = largePlayerInfoLayout;
            smallPlayerInfoLayout.setVisibility(View.GONE);
        } else if (screenMode == AliyunScreenMode.Small) {
            infoView = smallPlayerInfoLayout;
            largePlayerInfoLayout.setVisibility(View.GONE);
        }
        infoView.setVisibility(View.VISIBLE);
        currentPlayerInfoView = infoView.findViewById(R.id.current_player_info);
        nextPlayerInfoView = infoView.findViewById(R.id.next_player_info);

        currentPlayerInfoView.setVisibility(View.VISIBLE);
        TextView name = (TextView) currentPlayerInfoView.findViewById(R.id.player_name);
        TextView pos = currentPlayerInfoView.findViewById(R.id.player_pos);
        TextView age = currentPlayerInfoView.findViewById(R.id.player_age);
        TextView work = currentPlayerInfoView.findViewById(R.id.player_work);
        TextView degree = currentPlayerInfoView.findViewById(R.id.player_degree);
        TextView topic = currentPlayerInfoView.findViewById(R.id.player_speech_title);
        name.setText(buildColoredText(playerName, R.string.player_name, R.color.color_6b));
        pos.setText(buildColoredText(result.mWorkPos, R.string.player_pos, R.color.color_6b));
        String mAge = "";
        if (!TextUtils.isEmpty(result.mBirthday)) {
            // Age is the current calendar year minus the first four characters of mBirthday read
            // as a year; month and day are not used.
            int year = Integer.parseInt(result.mBirthday.substring(0, 4));
            int nowYear = Calendar.getInstance().get(Calendar.YEAR);
            mAge = (nowYear - year) + "岁";
        }
        age.setText(buildColoredText(mAge, R.string.player_age, R.color.color_6b));
        work.setText(buildColoredText(result.mWorkAddr, R.string.player_work, R.color.color_6b));
        PlayerInfoResultEntity.EducationEntity edu = result.mEducation;
        // Without education data the degree line still shows its label, with an empty value.
        if (edu != null) {
            degree.setText(buildColoredText(edu.mTitle, R.string.player_degree, R.color.color_6b));
        } else {
            degree.setText(buildColoredText("", R.string.player_degree, R.color.color_6b));
        }
        topic.setText(buildColoredText(speechTitle, R.string.player_speech, R.color.color_6b));
        // The overlay is hidden 10 s after the latest show; an earlier pending hide is dropped.
        hideInfoHandler.removeMessages(1);
        hideInfoHandler.sendEmptyMessageDelayed(1, 10000);
    }

    /**
     * Sends no request when either the id or the talk title is empty. The result goes to
     * PlayerInfoObserver, and the request ends on DESTROY.
     */
    private void fetchPlayerInfo(String playerId) {
        if (TextUtils.isEmpty(playerId) || TextUtils.isEmpty(speechTitle))
            return;
        PlayerInfoObserver observer = new PlayerInfoObserver(this, this);
        RequestHelper.getPlayerInfo(playerId, observer, bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * The page sends URL-encoded JSON, which is decoded as UTF-8 before speechTitle, playerName
     * and playerId are read when present. type then picks the action: showCurrentPlayerInfo
     * fetches details and showNextPlayerInfo shows the next-speaker line. Other types only update
     * the stored name and title, and decode or parse errors are printed and dropped.
     */
    @Override
    public void onShowPlayerInfo(String type, String json) {
        Log.i("video", "shwoPlayerInfo " + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                json = URLDecoder.decode(json, "utf-8");
                JSONObject jo = new JSONObject(json);
                if (jo.has("speechTitle"))
                    speechTitle = jo.getString("speechTitle");
                if (jo.has("playerName"))
                    playerName = jo.getString("playerName");
                // playerId is not kept between calls, so JSON without it skips the fetch.
                String playerId = "";
                if (jo.has("playerId"))
                    playerId = jo.getString("playerId");
                if ("showCurrentPlayerInfo".equals(type)) {
                    fetchPlayerInfo(playerId);
                } else if ("showNextPlayerInfo".equals(type)) {
                    showNextPlayerInfo();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides both layouts and the current and next blocks inside each, so a later show starts from
     * hidden blocks.
     */
    private void hideAllPlayerInfo() {
        smallPlayerInfoLayout.setVisibility(View.GONE);
        largePlayerInfoLayout.setVisibility(View.GONE);
        hidePlayerInfo(smallPlayerInfoLayout);
        hidePlayerInfo(largePlayerInfoLayout);
    }

    /**
     * Shows only the next-speaker line, built from the stored playerName, in the layout for the
     * current mode; that line view is used directly as a TextView. A current-speaker block already
     * visible in the same layout stays visible.
     */
    private void showNextPlayerInfo() {
        View infoView = null;
        AliyunScreenMode screenMode = playerView.getScreenMode();
        if (screenMode == AliyunScreenMode.Full) {
            infoView = largePlayerInfoLayout;
            smallPlayerInfoLayout.setVisibility(View.GONE);
        } else if (screenMode == AliyunScreenMode.Small) {
            infoView = smallPlayerInfoLayout;
            largePlayerInfoLayout.setVisibility(View.GONE);
        }
        infoView.setVisibility(View.VISIBLE);
        currentPlayerInfoView = infoView.findViewById(R.id.current_player_info);
        nextPlayerInfoView = infoView.findViewById(R.id.next_player_info);
        nextPlayerInfoView.setVisibility(View.VISIBLE);
        ((TextView) nextPlayerInfoView).setText(buildColoredText(playerName, R.string.next_player, R.color.color_6b));
        hideInfoHandler.removeMessages(1);
        hideInfoHandler.sendEmptyMessageDelayed(1, 10000);
    }

    /**
     * Network changes reported by the player are only logged.
     */
    @Override
    public void onReNetConnected(boolean reConnect) {
        Log.i("video", "onReNetConnected==============" + reConnect);
    }

    @Override
    public void onNetUnConnected() {
        Log.i("video", "onNetUnConnected==============");
    }

    /**
     * The start view shows whenever the player is not playing, and resumePlay is called only after
     * startPlayback has set a source. Overlays are hidden on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (playerView != null) {
            if (playerView.isPlaying()) {
                startPlayView.setVisibility(View.GONE);
            } else {
                startPlayView.setVisibility(View.VISIBLE);
                if (playerReady) {
                    playerView.resumePlay();
                }
            }
        }
        hideAllPlayerInfo();
    }

    /**
     * Playback stops whenever the screen is no longer visible; onResume brings it back through
     * resumePlay.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(playerView != null){
            playerView.stop();
        }
    }

    /**
     * Uses the sizes captured in onCreate. Full screen takes 9/16 of screenHeight, capped at
     * screenWidth, and shows the back view; small screen takes 9/16 of screenWidth. With 1080 ×
     * 1920 captured, full gives 1920 × 9 / 16 = 1080, equal to the cap, and small gives 607.
     */
    private void applyScreenLayout(boolean fullScreen) {
        if (fullScreen) {
            fullModeBackView.setVisibility(View.VISIBLE);
            int newHeight = (int) (screenHeight * 9.0 / 16);
            if (newHeight > screenWidth)
                newHeight = screenWidth;
            FrameLayout.LayoutParams lop = (FrameLayout.LayoutParams) playerView.getLayoutParams();
            lop.height = newHeight;
            playerView.setLayoutParams(lop);
        } else {
            fullModeBackView.setVisibility(View.GONE);
            int newHeight = (int) (screenWidth * 9.0 / 16);
            FrameLayout.LayoutParams lop = (FrameLayout.LayoutParams) playerView.getLayoutParams();
            lop.height = newHeight;
            playerView.setLayoutParams(lop);
        }
    }
}
