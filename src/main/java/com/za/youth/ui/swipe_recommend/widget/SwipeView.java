/*
 * Renders one recommended user as a scrollable card and acts as the view for
 * SwipeRecommendPresenter. loadUser resets per-user state and starts five presenter loads, whose
 * results arrive through the show and set callbacks. The profile callback stores currentUser. The
 * photo, honor, live-record and gift callbacks each increment loadedCount and may clear
 * showFullTags. Every callback ends in refreshTags, which fills the tag group once enough data has
 * arrived. After all four secondary sections, refreshTags also schedules ScrollCheckRunnable to
 * decide whether the seek bar shows.
 */
package com.za.youth.ui.swipe_recommend.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.util2.ZeroCodeChecker;
import com.za.youth.ui.mine.model.GiftWall;
import com.za.youth.ui.profile.model.HonorLandmarkInfo;
import com.za.youth.ui.profile.model.LiveRoomStats;
import com.za.youth.ui.profile.model.UserTag;
import com.za.youth.ui.profile.dialog.ReceiveGiftDialog;
import com.za.youth.ui.profile.widget.AutoProfileGuardLayout;
import com.za.youth.ui.profile.widget.LiveHonorLayout;
import com.za.youth.ui.swipe_recommend.contract.SwipeRecommendDataView;
import com.za.youth.ui.swipe_recommend.model.RecommendProfileResponse;
import com.za.youth.ui.swipe_recommend.presenter.SwipeRecommendPresenter;
import com.za.youth.widget.TagGroup;
import com.za.youth.widget.label_layout.LabelLayout;
import com.za.youth.widget.scroller_view.ScrollListenerBottomTopView;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

public class SwipeView extends FrameLayout implements SwipeRecommendDataView {

    private TextView levelTv;
    private ImageView avatarView;
    private TextView nickNameTv;
    private ImageView genderView;
    private TextView userInfoTv;
    private TextView descTv;
    private TagGroup userInfoTagGroup;
    private PhotoMatchLayout photoLayout;
    private TextView liveCountTv;
    private TextView liveTimeTv;
    private AutoProfileGuardLayout guardLayout;
    private LiveHonorLayout honorLayout;
    private RecommendGiftLayout giftLayout;
    private ImageView fashionView;
    private ImageView vipIconView;
    private SwipeRecommendPresenter presenter;
    private ViewStub liveStatusStub;
    private ViewStub netErrorStub;
    private GiftWall receiveGiftInfo;
    LabelLayout honorTagGroup;
    private View liveRecordLayout;

    /**
     * Package-private so the click listeners can read the id of the user currently shown.
     */
    long userId;
    /**
     * Set by showRecommendProfile. refreshTags draws no tags while it is null.
     */
    private RecommendProfileResponse currentUser;
    /**
     * Starts true and turns false once photos, honors, live minutes or gifts prove to exist. It
     * selects a four-line or two-line tag limit.
     */
    private boolean showFullTags = true;
    /**
     * Counts the photo, honor, live-record and gift callbacks but not the profile one, so a value
     * of 4 means all secondary sections have arrived.
     */
    private int loadedCount = 0;
    /**
     * Makes refreshTags fill the tag group only once per user.
     */
    private boolean tagsLoaded = false;
    /**
     * Read by ScrollCheckRunnable, which toggles verticalSeekBar based on this view's scroll
     * limits.
     */
    ScrollListenerBottomTopView scrollView;
    LinearLayout swipeLinearLayout;
    SeekBar verticalSeekBar;
    //0 初始状态 1没有照片 2有照片
    private int photoState = 0;


    public SwipeView(@NonNull Context context) {
        this(context, null);
    }


    public SwipeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated before bindViews looks up its children, and the views must be
     * bound before bindListeners attaches to them.
     */
    public SwipeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_swipe_recommend_layout, this, true);

        bindViews();

        initPresenter();
        bindListeners();
    }

    private void bindViews() {
        levelTv = findViewById(R.id.level_tv);
        avatarView = findViewById(R.id.avatar_view);
        nickNameTv = findViewById(R.id.nick_name_tv);
        genderView = findViewById(R.id.gender_view);
        userInfoTv = findViewById(R.id.user_info_tv);
        descTv = findViewById(R.id.desc_tv);
        userInfoTagGroup = findViewById(R.id.user_info_tag_view);
        photoLayout = findViewById(R.id.photo_layout);

        liveCountTv = findViewById(R.id.tv_live_count);
        liveTimeTv = findViewById(R.id.tv_live_time);

        guardLayout = findViewById(R.id.guard_layout);
        honorLayout = findViewById(R.id.live_honor_item_layout);

        honorTagGroup = findViewById(R.id.personal_honor_tag_group);
        //help:e 设置用户收到礼物
        giftLayout = findViewById(R.id.live_receive_gift_layout);

        liveRecordLayout = findViewById(R.id.live_record_layout);

        fashionView = findViewById(R.id.user_fashion_view);

        vipIconView = findViewById(R.id.vip_icon_view);

        scrollView = findViewById(R.id.scroll_view);
        swipeLinearLayout = findViewById(R.id.swipe_linear_layout);
        verticalSeekBar = findViewById(R.id.verticalSeekBar);
    }

    private void initPresenter() {
        presenter = new SwipeRecommendPresenter(this);
    }

    private void bindListeners() {
        giftLayout.setListener(new RecommendGiftCallback(this));
        ViewUtils.bindClick(swipeLinearLayout, new ProfileClickListener(this));
        scrollView.setOnScrollBottomTopListener(new ScrollProgressListener(this));
    }

    /**
     * Clears the previous user's counters and flags before starting the loads. Each of the five
     * loads reports back through its own callback below.
     */
    public void loadUser(long userId) {
        this.userId = userId;
        resetState();

        presenter.loadLiveRecord(userId);
        presenter.loadHonorInfo(userId);
        presenter.loadReceiveGifts(userId);

        presenter.loadRecommendProfile(userId);
        presenter.loadRecommendPhotos(userId);
    }

    private void resetState() {
        currentUser = null;
        showFullTags = true;
        tagsLoaded = false;
        loadedCount = 0;
        photoState = 0;
        // Returns the card to the top for the new user.
        scrollView.scrollTo(0, 0);
    }

    @Override
    public void showRecommendProfile(RecommendProfileResponse recommendProfileResponse) {
        // A fresh profile hides any error view left over from an earlier failure.
        if (netErrorStub != null) {
            netErrorStub.setVisibility(GONE);
        }

        currentUser = recommendProfileResponse;

        // Only grades above 1 show a badge; for example, grade 3 reads "Lv.3".
        if (recommendProfileResponse.castleGrade > 1) {
            levelTv.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(levelTv, VISIBLE);
            levelTv.setText("Lv." + recommendProfileResponse.castleGrade);
        } else {
            levelTv.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(levelTv, GONE);
        }


        // The avatar URL is cropped to a 90dp square before loading.
        int avatarSize = DimensionUtils.dpToPx(getContext(), 90f);
        String cropCenterSquare = ImageUrls.cropCenterSquare(recommendProfileResponse.avatarURL, avatarSize);
        ImageUtils.displayTransformed(avatarView, cropCenterSquare);


        String nickName = recommendProfileResponse.nickname;
        // NumberFormatter.ellipsizeTo shortens the nickname with a limit of 7.
        nickName = NumberFormatter.ellipsizeTo(nickName, 7);
        nickNameTv.setText(nickName);

        // A gender code for which ZeroCodeChecker.isZero holds picks the male icon, and any other
        // value picks the female one.
        boolean male = ZeroCodeChecker.isZero(recommendProfileResponse.gender);
        int genderResId = male ? R.drawable.icon_recommend_gender_male : R.drawable.icon_recommend_gender_female;
        genderView.setImageResource(genderResId);

        userInfoTv.setText(recommendProfileResponse.age + "岁 · " + recommendProfileResponse.constellation + " · " + recommendProfileResponse.cityStr);

        if (!TextUtils.isEmpty(recommendProfileResponse.introduction)) {
            descTv.setText(recommendProfileResponse.introduction);
        } else {
            descTv.setText("TA还没有什么想说的");
        }

        // Live state comes from the profile, so the live badge is updated here rather than in
        // showLiveRecord.
        setIsLive(recommendProfileResponse.onLive);

        if (!TextUtils.isEmpty(recommendProfileResponse.fashionFileURL)) {
            fashionView.setVisibility(VISIBLE);
            ImageUtils.displayIfChanged(fashionView, recommendProfileResponse.fashionFileURL);
        } else {
            fashionView.setVisibility(GONE);
        }

        vipIconView.setVisibility(recommendProfileResponse.isVIP ? VISIBLE : GONE);

        // The profile may arrive after the other sections, so the tags can first be drawn from
        // here.
        refreshTags();
    }

    @Override
    public void showRecommendPhotos(List<String> photoList) {
        // photoState 1 tells refreshTags there are no photos, which lets the tags be drawn before
        // the other sections arrive.
        if (photoList == null || photoList.size() == 0) {
            photoLayout.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(photoLayout, GONE);
            photoState = 1;
        } else {
            photoLayout.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(photoLayout, VISIBLE);
            photoLayout.setPhotoList(photoList, userId);
            // Photos take up card space, so the tags drop to two lines.
            showFullTags = false;
            photoState = 2;
        }
        loadedCount++;
        refreshTags();
    }

    /**
     * honorLandmarkInfo is dereferenced without a null check, so callers must pass a non-null
     * value.
     */
    @Override
    public void showHonorInfo(HonorLandmarkInfo honorLandmarkInfo) {
        //荣耀标签
        if (honorLandmarkInfo.honorList != null && honorLandmarkInfo.honorList.size() > 0) {
            honorLayout.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(honorLayout, VISIBLE);
            honorLayout.bindHonors(honorLandmarkInfo.honorList);
            // Only honors clear showFullTags here; landmark tags on their own keep the four-line
            // limit.
            showFullTags = false;
        } else {
            honorLayout.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(honorLayout, GONE);
        }

        //地标标签
        setLandmarkTag(honorLandmarkInfo.landmarkList);
        View honorTip = findViewById(R.id.tv_honor_tip);
        // The shared header shows when either honors or landmarks exist.
        if ((honorLandmarkInfo.honorList != null && honorLandmarkInfo.honorList.size() != 0) || (honorLandmarkInfo.landmarkList != null && honorLandmarkInfo.landmarkList.size() != 0)) {
            honorTip.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(honorTip, VISIBLE);
        } else {
            honorTip.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(honorTip, GONE);
        }
        // Counted even when both lists are empty, so loadedCount still reaches 4.
        loadedCount++;
        refreshTags();
    }

    /**
     * liveRoomStats must be non-null. Guards and a positive total minute count each show their own
     * block, and the shared title hides only when both are absent.
     */
    @Override
    public void showLiveRecord(LiveRoomStats liveRoomStats) {
        //守护
        if (liveRoomStats.guardInfoList != null && liveRoomStats.guardInfoList.size() > 0) {
            guardLayout.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(guardLayout, VISIBLE);
            guardLayout.setIconMoreViewVisible(false);
            guardLayout.updateGuards(liveRoomStats.guardInfoList, liveRoomStats.guardCount);
        } else {
            guardLayout.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(guardLayout, GONE);
        }

        //直播记录
        if (liveRoomStats.liveAllMinute <= 0) {
            liveRecordLayout.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(liveRecordLayout, GONE);
        } else {
            liveRecordLayout.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(liveRecordLayout, VISIBLE);
            // Both totals pass through NumberFormatter.formatWanCount before display.
            liveCountTv.setText(NumberFormatter.formatWanCount(liveRoomStats.liveAllCount));
            liveTimeTv.setText(NumberFormatter.formatWanCount(liveRoomStats.liveAllMinute));
            // Only live minutes clear showFullTags here; a guard list on its own does not.
            showFullTags = false;
        }

        View interactTitle = findViewById(R.id.interact_record_title_tv);
        if (liveRoomStats.liveAllMinute <= 0 && (liveRoomStats.guardInfoList == null || liveRoomStats.guardInfoList.size() == 0)) {
            interactTitle.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(interactTitle, GONE);
        } else {
            interactTitle.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(interactTitle, VISIBLE);
        }
        loadedCount++;
        refreshTags();
    }

    @Override
    public void setReceiveGiftData(GiftWall giftWall) {
        this.receiveGiftInfo = giftWall;
        // receiveGiftInfo is stored even when it is null, and showUserDialog then does nothing.
        if (receiveGiftInfo != null && giftWall.previewGiftList != null && giftWall.previewGiftList.size() != 0) {
            showFullTags = false;
            View giftTip = findViewById(R.id.tv_receiver_gift_tip);
            giftTip.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(giftTip, VISIBLE);
            giftLayout.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(giftLayout, VISIBLE);
            // At most three previews are passed on. subList is a view over the first three, so 5
            // previews show items 0 to 2 plus the trailing entry.
            if (giftWall.previewGiftList.size() > 3) {
                giftLayout.setGifts(giftWall.previewGiftList.subList(0, 3), giftWall.receiveGiftCount);
            } else {
                giftLayout.setGifts(giftWall.previewGiftList, giftWall.receiveGiftCount);
            }

        } else {
            giftLayout.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(giftLayout, GONE);
            View giftTip = findViewById(R.id.tv_receiver_gift_tip);
            giftTip.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(giftTip, GONE);
        }
        // Counted on both branches so the count reaches 4 whatever the content.
        loadedCount++;
        refreshTags();
    }

    @Override
    public LifecycleProvider getLifecycleProvider() {
        return null;
    }

    @Override
    public void showNetErrorView() {
        // A ViewStub can be inflated only once, so the stub is found and inflated on first use and
        // then kept. Later setVisibility calls on the stub reach the inflated view.
        if (netErrorStub == null) {
            netErrorStub = findViewById(R.id.swipe_fail_layout);
            netErrorStub.inflate();
        }
        netErrorStub.setVisibility(VISIBLE);

        View btn = findViewById(R.id.btn);
        // A new ProfileEnterListener is attached on every call and replaces the previous one.
        btn.setOnClickListener(new ProfileEnterListener(this));
    }

    //help:e 荣耀标签
    private void setHonorLabel(List<HonorLandmarkInfo.LandmarkTag> labels) {
        // Each call replaces the adapter, so labels from the previous user are not kept.
        honorTagGroup.setAdapter(new HonorLabelAdapter(this, labels));
    }

    /**
     * @param isLive true 是直播中，false 不在直播
     */
    private void setIsLive(boolean isLive) {
        // Uses the same one-time stub inflation as showNetErrorView.
        if (liveStatusStub == null) {
            liveStatusStub = findViewById(R.id.live_status_layout);
            liveStatusStub.inflate();
        }
        liveStatusStub.setVisibility(isLive ? VISIBLE : GONE);

        if (!isLive) {
            return;
        }
        // The click handler is attached only while the user is live; otherwise the badge is
        // hidden.
        findViewById(R.id.item_live_status_layout).setOnClickListener(new LiveStatusClickListener(this));
    }

    //help:e 设置地标标签
    final void setLandmarkTag(List<HonorLandmarkInfo.LandmarkTag> landmarkTags) {
        if (landmarkTags != null && landmarkTags.size() > 0) {
            honorTagGroup.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(honorTagGroup, View.VISIBLE);
            setHonorLabel(landmarkTags);

            // A new LandmarkTagListener is added on every call that has landmarks. It is added
            // after the adapter is set so it sees the layout with the new labels.
            honorTagGroup.getViewTreeObserver().addOnGlobalLayoutListener(new LandmarkTagListener(this, landmarkTags));
        } else {
            honorTagGroup.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(honorTagGroup, View.GONE);
        }
    }

    /**
     * Shows the full received-gift dialog built from the stored GiftWall. It returns without a
     * dialog when no gift data has arrived or the hosting Activity is finishing or destroyed.
     */
    final void showUserDialog() {
        if (getContext() == null || receiveGiftInfo == null)
            return;

        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity == null || activity.isDestroyed() || activity.isFinishing())
                return;
        }


        ReceiveGiftDialog dialog = new ReceiveGiftDialog(getContext(), receiveGiftInfo);
        dialog.show();
    }

    private void refreshTags() {
        // The 800ms delay gives the loaded sections time to lay out before the scroll check. Every
        // call while the count is 4 posts another check, including a late profile callback.
        if (loadedCount == 4) {
            //数据都加载完后，延迟检查能否滚动
            postDelayed(new ScrollCheckRunnable(this), 800);
        }


        if (tagsLoaded) {
            return;
        }

        // Tags wait for the profile plus one of three things: no photos, content that shrinks the
        // tags to two lines, or all four sections. For example, if the profile comes first and
        // then an empty photo list, photoState 1 draws up to four lines at once, and later
        // sections no longer change the tag group.
        if (currentUser == null || !(photoState == 1 || !showFullTags || loadedCount == 4)) {
            return;
        }

        tagsLoaded = true;

        // Tags are added in this order: work city, height, weight, school, then the tags from the
        // first two userTags groups. Empty strings and null or empty groups are skipped.
        List<UserTag> userTags = new ArrayList<>();

        if (!TextUtils.isEmpty(currentUser.workCityStr)) {
            UserTag tag = new UserTag();
            tag.tagName = currentUser.workCityStr;
            userTags.add(tag);
        }

        if (!TextUtils.isEmpty(currentUser.heightStr)) {
            UserTag tag = new UserTag();
            tag.tagName = currentUser.heightStr;
            userTags.add(tag);
        }

        if (!TextUtils.isEmpty(currentUser.weightStr)) {
            UserTag tag = new UserTag();
            tag.tagName = currentUser.weightStr;
            userTags.add(tag);
        }

        if (!TextUtils.isEmpty(currentUser.finishSchool)) {
            UserTag tag = new UserTag();
            tag.tagName = currentUser.finishSchool;
            userTags.add(tag);
        }

        if (currentUser.userTags != null && currentUser.userTags.size() > 0) {
            if (currentUser.userTags.get(0) != null && currentUser.userTags.get(0).tags != null && currentUser.userTags.get(0).tags.size() > 0) {
                userTags.addAll(currentUser.userTags.get(0).tags);
            }
            if (currentUser.userTags.size() > 1 && currentUser.userTags.get(1) != null && currentUser.userTags.get(1).tags != null && currentUser.userTags.get(1).tags.size() > 0) {
                userTags.addAll(currentUser.userTags.get(1).tags);
            }
        }

        // With no tags at all the group is hidden.
        if (userTags.size() > 0) {
            if (showFullTags) {
                userInfoTagGroup.setMaxLine(4);
            } else {
                userInfoTagGroup.setMaxLine(2);
            }

            userInfoTagGroup.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(userInfoTagGroup, VISIBLE);

            String[] tagStrArr = new String[userTags.size()];
            // TagGroup takes plain strings, so only each tag's tagName is kept.
            for (int i = 0; i < tagStrArr.length; i++) {
                tagStrArr[i] = userTags.get(i).tagName;
            }
            userInfoTagGroup.setTags(tagStrArr);
        } else {
            userInfoTagGroup.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(userInfoTagGroup, GONE);
        }
    }
}
