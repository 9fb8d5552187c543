/*
 * Renders the profile header for one user and switches it among four scenes held in profileScene:
 * 0 castle, 1 bedroom, 2 great hall and 3 farm. bindProfileInfo stores the user, creates a
 * ProfilePresenter and starts loading. The presenter answers through the ProfileDetailView
 * callbacks such as showGuide, showTip and showLikeCount, which fill the views and cache the
 * profile, skin tag and visitor list. switchScene, applyProfileScene and backToHome swap the
 * visible scene, inflating the bedroom, hall and farm layouts from ViewStubs on first use.
 * Event-bus and IM listeners are registered on attach and trigger reloads; setProfileToolbar must
 * run before binding.
 */
package com.za.youth.ui.profile.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleObserver;

import com.alibaba.android.arouter.facade.Postcard;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.blacklist.wrapper.DefaultBlockController;
import com.za.youth.castle.resource.ResourceManager;
import com.za.youth.castle.resource.loader.CastleLoader;
import com.za.youth.event.CleanSuccessEvent;
import com.za.youth.event.CpBecomeEvent;
import com.za.youth.event.DownloadEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.FarmInitFailedEvent;
import com.za.youth.event.ShowGuideEvent;
import com.za.youth.event.GiftRefreshEvent;
import com.za.youth.event.ProfileSceneChangedEvent;
import com.za.youth.event.ShowGoHallGuideEvent;
import com.za.youth.event.RefreshWebViewEvent;
import com.za.youth.event.ShowProfileGuideEvent;
import com.za.youth.event.IntPairHolder3;
import com.za.youth.event.CleanFailureEvent;
import com.za.youth.event.ReceiveGiftEvent;
import com.za.youth.event.PhotoListChangedEvent;
import com.za.youth.event.UpdateProfileEvent;
import com.za.youth.event.AvatarUpdateEvent;
import com.za.youth.event.TextMatcher;
import com.za.youth.event.HallChangeEvent;
import com.za.youth.event.UpdateVisitorEvent;
import com.za.youth.router.RouterPath;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.h5list.H5UrlListManager;
import com.za.youth.ui.html.BaseHtmlActivity;
import com.za.youth.ui.live_video.im.live_bean.TextMessageWrapper;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.profile.ProfileActivity;
import com.za.youth.ui.profile.dialog.CastleMomentWindow;
import com.za.youth.ui.profile.dialog.CastleSceneDialog;
import com.za.youth.ui.profile.dialog.ProfileMoreDialog;
import com.za.youth.ui.profile.dialog.UpgradeCastleDialog;
import com.za.youth.ui.profile.manger.GameInfo;
import com.za.youth.ui.profile.model.CastleGradeInfo;
import com.za.youth.ui.profile.model.CastleHallInfo;
import com.za.youth.ui.profile.model.CastleMessageMap;
import com.za.youth.ui.profile.model.CastleRoomInfo;
import com.za.youth.ui.profile.model.CpRelation;
import com.za.youth.ui.profile.model.PartnerInfo;
import com.za.youth.ui.profile.model.PhotoEntry;
import com.za.youth.ui.profile.model.PhotoItem;
import com.za.youth.ui.profile.model.SeedGrowingInfo;
import com.za.youth.ui.profile.model.SeedGrowthDetail;
import com.za.youth.ui.profile.model.SeedWaterInfo;
import com.za.youth.ui.profile.model.StatusIds;
import com.za.youth.ui.profile.model.UserProfile;
import com.za.youth.ui.profile.model.VisitorList;
import com.za.youth.ui.profile.presenter.ProfilePresenter;
import com.za.youth.ui.profile.tracking.CastleEventReporter;
import com.za.youth.ui.profile.view.ProfileDetailView;
import com.za.youth.ui.profile.view.ProfileGuideView;
import com.za.youth.ui.show.FashionDialog;
import com.za.youth.ui.show.ShowUtils;
import com.za.youth.ui.splash.model.SplashConfig;
import com.za.youth.ui.task.DailyTaskActivity;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.model.MessageEnvelope;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.ImageLoadCallback;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileHeaderView extends FrameLayout implements View.OnClickListener,
        ProfileDetailView, LifecycleObserver {
    /**
     * Created anew by each bindProfileInfo call and null until then, which is why several event
     * handlers check it before use.
     */
    public ProfilePresenter presenter;
    /**
     * Id of the profile shown; isSelf compares it with the logged-in member id to choose between
     * owner and visitor controls.
     */
    public long userId;
    public String nickName, avatarUrl;
    /**
     * fromType comes from bindProfile callers: refreshBasicInfo shows the edit button to the owner
     * only for 0 or 1, and setBasicInfo passes -1. skinIndex starts at 1 and is replaced by the
     * castle grade once showGuide calls updateSkin.
     */
    private int fromType, skinIndex = 1;
    long skinVersion;
    String skinName;
    public UserProfile userProfile;
    private boolean hasFollowed = false;
    /**
     * Copied from castleGradeInfo.grade in showGuide, so it stays 0 until a profile with grade
     * info arrives; every tracking report sends it.
     */
    public int castleGrade;
    /**
     * Last map received by showTip; showLikeCount checks it to decide whether pending castle
     * messages must be reloaded.
     */
    private CastleMessageMap castleMessageMap;
    private CastleFarmLayout castleFarmLayout;

    private ImageView avatarView, auditingAvatarView, activityEntranceView;
    private TextView ageText;
    private TextView nickNameText;
    private TextView editProfileText;
    private TextView updateTipsText;
    private TextView signatureText, bedroomNewMsgText, greatHallNewMsgText;
    private View followLayout;
    private View waterIconView;
    private ImageView moreIcon, bedroomIcon, greatHallIcon, clothRoomIcon, castleRankIcon;
    private ImageView workshopIcon;
    private ImageView questionMarkIcon;
    private ImageView castleMomentIcon;
    private View castleMomentRedDot;
    /**
     * Counts visitor IM messages since this view was created; handleImMessage uses it to choose
     * between a local merge and a full reload.
     */
    private int messageCounter = 0;
    private ImageView followIcon;
    TextView richesIconView;
    private ImageView bgImageView;
    public ProfileGreatHallLayout greatHallLayout;
    private ViewStub greatHallStub;
    /**
     * True while the castle scene's header controls are shown; setHeaderVisibility writes it and
     * refreshActivityEntrance reads it.
     */
    private boolean castleMode;
    private ViewStub bedroomStub;
    public ProfileBedroomLayout bedroomLayout;
    private ProfileGuideView guideView;

    private View dailyTaskView;
    private View dailyTaskRedDot;
    View topBgView;
    private View activityInfoLayout;
    /**
     * Set true by getExceptionStatusSuc when the status list contains 1.
     */
    boolean hasGuideStatus = false;
    View baseProfileView;
    private LinearLayout workRoomLayout;

    /**
     * Current scene: 0 castle, 1 bedroom, 2 great hall, 3 farm, matching the cases of
     * applyProfileScene and switchScene.
     */
    int profileScene = 0;
    /**
     * Passed through bindProfileInfo; a positive value lets showFarmMode open the farm without
     * castle grade info, and it then becomes the game id.
     */
    private int extraCount;
    private View castleGradeLayout;
    private TextView castleLevelText;
    private ProgressBar castleLevelProgress;
    private ViewStub liveStatusStub;
    private ProfileCastleLayout castleLayout;
    ProfileToolBar toolBar;

    private ViewStub farmStub;
    public ProfileFarmLayout farmLayout;
    private VisitorLayout visitorLayout; //访客
    /**
     * Local copy of the visitors last shown, kept so IM visitor messages can be merged without a
     * reload; showCover replaces its contents.
     */
    private List<VisitorList.VisitorItem> visitorItems = new ArrayList<>();
    private TextView dayRankText, weekRankText;
    private int totalNum;
    /**
     * Activity info from showBadge; its status decides whether the activity entrance shows and
     * canWater whether visitors see the water icon.
     */
    private SeedWaterInfo waterInfo;
    /**
     * Skin tag of the shown castle; while null or empty, loadFashionResource keeps the default
     * backgrounds.
     */
    private String skinTag;
    public CastleGradeInfo castleGradeInfo;
    String fromPage;
    long currentAnchorId;
    private CastleMomentWindow momentWindow;
    /**
     * The running bob animation of the water icon, kept so it can be cancelled before a new one
     * starts.
     */
    private ObjectAnimator waterIconAnimator;

    /**
     * Wraps this view for IM callbacks; it is added to ImFacade on attach and removed on detach,
     * so a detached header receives no chat messages.
     */
    private DataListener imListener = new ProfileHeaderImListener(this);

    /**
     * Acts only on profile-visitor messages, and only when the viewer is looking at their own
     * profile; other messages, or content that can't be read as TextMessageWrapper, are ignored
     * and not counted.
     */
    void handleImMessage(MessageEnvelope envelope) {
        if (visitorLayout != null && envelope.code == ILiveMsgType.PROFILE_VISITOR_MSG && userId == UserInfoManager.getInstance().getMemberId()) {
            TextMessageWrapper wrapper = envelope.getContentEntity(TextMessageWrapper.class);
            if (wrapper == null) return;
            messageCounter++;
            // every fifth visitor message reloads the full visitor list
            if (messageCounter % 5 != 0) {
                // Removes any existing entry for the same visitor so a repeat visit moves them to
                // the front instead of listing them twice; breaking right after the removal keeps
                // the for-each loop from walking on over the changed list.
                for (VisitorList.VisitorItem visitorItem : visitorItems) {
                    if (visitorItem.objectID == wrapper.objectID) {
                        visitorItems.remove(visitorItem);
                        break;
                    }
                }
                VisitorList.VisitorItem visitorItem = new VisitorList.VisitorItem();
                visitorItem.objectID = wrapper.objectID;
                visitorItem.avatarURL = wrapper.avatarURL;
                visitorItem.isVIP = wrapper.isVIP;
                // Example: list [B, C] and a message from C gives [C, B], and the layout gets the
                // unread count carried by the message. Message counts 1 to 4 take this path, 5
                // reloads, 6 to 9 merge again, 10 reloads.
                visitorItems.add(0, visitorItem);
                visitorLayout.showVisitors(visitorItems, wrapper.newUnReadCount, false);
            } else {
                // The reloaded list comes back through showCover, which clears and refills
                // visitorItems.
                presenter.loadNewestVisitors(userId);
            }
        }
    }

    /**
     * Only stores the values; nothing is redrawn here.
     */
    public void setSkin(String skinName, long skinVersion) {
        this.skinName = skinName;
        this.skinVersion = skinVersion;
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider() {
        return null;
    }

    public ProfileHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public ProfileHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated and listeners bound however the view
     * is created.
     */
    public ProfileHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates into this FrameLayout itself, so bindViews can find the children at once; binding
     * clicks must come after, since it needs the found views.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_profile_header, this);
        bindViews();
        bindClickListeners();
    }

    /**
     * Opens the castle ranking page only when a URL is configured; with no URL the tap does
     * nothing and no click is reported.
     */
    private void jumpToCastleRank() {
        String url = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.CASTLE_RANK);
        if (!TextUtils.isEmpty(url)) {
            Postcard postcard = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
            postcard.withString("url", url);
            postcard.navigation(getContext());
            CastleEventReporter.reportCastleRankClick(getSource(), userId, castleGrade);
        }
    }

    /**
     * The wardrobe opens in a FashionDialog with isClickable=false appended to its URL; skipped
     * while userId is 0 or negative, as it is before a user is bound.
     */
    private void jumpToCloth() {
        if (userId > 0) {
            String url = ShowUtils.appendQuery(H5UrlListManager.getUrl(H5UrlKeys.UrlKey.DRAG_CLOTH),
                    "isClickable", String.valueOf(false));
            new FashionDialog(getContext(), url, String.valueOf(userId), nickName).show();
            CastleEventReporter.reportWardrobeButtonClick(getSource(), userId, castleGrade);
        }
    }

    /**
     * Unlike the H5 routes, navigation here passes no context; source and castle grade go along as
     * extras.
     */
    private void jumpToWorkRoom() {
        Postcard postcard = ZARouter.getInstance().getARouter("/profile/WorkshopActivity");
        postcard.withInt("source", getSource());
        postcard.withInt("castle_grade", castleGrade);
        postcard.navigation();
        CastleEventReporter.reportWorkRoomButtonClick(getSource(), userId, castleGrade);
    }

    /**
     * Ties each fixed child of layout_profile_header to a field. The bedroom, hall, farm and
     * live-status views are only ViewStubs at this point and exist after inflation.
     */
    private void bindViews() {
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        auditingAvatarView = (ImageView) findViewById(R.id.avatar_img_auditing);
        ageText = (TextView) findViewById(R.id.tv_age);
        richesIconView = (TextView) findViewById(R.id.riches_icon_view);
        weekRankText = (TextView) findViewById(R.id.tv_week_rank);
        dayRankText = (TextView) findViewById(R.id.tv_day_rank);
        nickNameText = (TextView) findViewById(R.id.tv_nick_name);
        followLayout = findViewById(R.id.layout_follow);
        followIcon = (ImageView) findViewById(R.id.iv_follow);
        followText = (TextView) findViewById(R.id.tv_follow);
        editProfileText = (TextView) findViewById(R.id.tv_edit_profile);
        editProfileText.getPaint().setFakeBoldText(true);
        moreIcon = (ImageView) findViewById(R.id.iv_more);
        bedroomIcon = (ImageView) findViewById(R.id.iv_bedroom);
        greatHallIcon = (ImageView) findViewById(R.id.iv_great_hall);

        workRoomLayout = (LinearLayout) findViewById(R.id.ll_frame_work_room);
        castleFarmLayout = (CastleFarmLayout) findViewById(R.id.castle_farm);

        castleRankIcon = (ImageView) findViewById(R.id.iv_castle_rank);
        clothRoomIcon = (ImageView) findViewById(R.id.iv_cloth_room);
        workshopIcon = (ImageView) findViewById(R.id.iv_workshop);
        questionMarkIcon = (ImageView) findViewById(R.id.iv_question_mark);
        castleMomentIcon = (ImageView) findViewById(R.id.iv_castle_moment);
        castleMomentRedDot = findViewById(R.id.castle_moment_red_dot);
        castleGradeLayout = findViewById(R.id.layout_castle_grade);
        castleLevelText = (TextView) findViewById(R.id.tv_castle_level);
        castleLevelProgress = (ProgressBar) findViewById(R.id.pb_castle_level);
        signatureText = (TextView) findViewById(R.id.tv_signature);
        bedroomNewMsgText = (TextView) findViewById(R.id.tv_bedroom_new_msg);
        greatHallNewMsgText = (TextView) findViewById(R.id.tv_great_hall_new_msg);
        castleLayout = (ProfileCastleLayout) findViewById(R.id.layout_castle);
        bedroomStub = (ViewStub) findViewById(R.id.profile_layout_bed_room);
        greatHallStub = (ViewStub) findViewById(R.id.profile_layout_great_hall);
        farmStub = (ViewStub) findViewById(R.id.profile_layout_farm);
        visitorLayout = (VisitorLayout) findViewById(R.id.visitor_layout);
        baseProfileView = findViewById(R.id.base_profile_view);
        bgImageView = (ImageView) findViewById(R.id.bg_img_view);
        topBgView = findViewById(R.id.top_bg_view);
        dailyTaskView = findViewById(R.id.daily_task_view);
        dailyTaskRedDot = findViewById(R.id.daily_task_red_dot);
        updateTipsText = (TextView) findViewById(R.id.update_tips_tv);
        activityInfoLayout = findViewById(R.id.activity_info_layout);
        activityEntranceView = (ImageView) findViewById(R.id.activity_entrance_view);
        waterIconView = findViewById(R.id.water_icon_view);
    }

    /**
     * Fills the header from the values given to bindProfileInfo before the server profile arrives;
     * showGuide later overwrites name and avatar. Uses toolBar, so setProfileToolbar must already
     * have run.
     */
    private void refreshBasicInfo() {
        nickNameText.getPaint().setFakeBoldText(true);
        // An empty nickname keeps the previous text; otherwise it is shortened by ellipsizeTo with
        // a limit of 6, as setNickName does.
        if (!StringUtils2.isEmpty(nickName))
            nickNameText.setText(NumberFormatter.ellipsizeTo(nickName, 6));
        loadAvatar(ImageUrls.cropCenterSquare(avatarUrl, 200));
        if (isSelf()) {
            toolBar.setStarVisible(View.VISIBLE);
            followLayout.setVisibility(GONE);
            // The owner's edit button depends on fromType: 0 or 1 show it, so setBasicInfo's -1
            // hides it.
            if (fromType == 0 || fromType == 1) {
                editProfileText.setVisibility(VISIBLE);
            } else {
                editProfileText.setVisibility(GONE);
            }
            moreIcon.setVisibility(GONE);
        } else {
            toolBar.setStarVisible(GONE);
            followLayout.setVisibility(VISIBLE);
            editProfileText.setVisibility(GONE);
            moreIcon.setVisibility(VISIBLE);
        }
        // Outside the main activity the ranking icon is INVISIBLE rather than GONE, so it still
        // takes its space in the layout.
        if (isInMainActivity()) {
            castleRankIcon.setVisibility(View.VISIBLE);
        } else {
            castleRankIcon.setVisibility(View.INVISIBLE);
        }

        // Runs last so the scene logic sees the owner/visitor visibility set above; each scene
        // mode then overrides some of those settings.
        applyProfileScene();
    }

    /**
     * Shows the views of the current profileScene and reloads its background. Any scene change
     * first clears the moment red dot and the hall star views; showEntry or showNewMsg can light
     * the dot again.
     */
    public void applyProfileScene() {
        castleMomentRedDot.setVisibility(GONE);
        if (greatHallLayout != null) greatHallLayout.hideStarViews();
        switch (profileScene) {
            case 0:
                questionMarkIcon.setVisibility(GONE);
                topBgView.setVisibility(VISIBLE);
                showCastleMode();
                // Castle, bedroom and farm schedule a hint refresh one second later; the great
                // hall does not. The farm case leaves topBgView as the previous scene set it.
                scheduleDelayedUpdate(0);
                break;
            case 1:
                questionMarkIcon.setVisibility(VISIBLE);
                topBgView.setVisibility(GONE);
                showBedroomMode();
                scheduleDelayedUpdate(1);
                break;
            case 2:
                questionMarkIcon.setVisibility(VISIBLE);
                topBgView.setVisibility(GONE);
                showGreatHallMode();
                break;
            case 3:
                questionMarkIcon.setVisibility(VISIBLE);
                showFarmMode();
                scheduleDelayedUpdate(3);
                break;
            // Unknown scenes change nothing except the reset above and the background reload.
            default:
        }
        refreshBackground();
    }

    /**
     * 按当前场景加载皮肤背景图、背景色和入口按钮图
     */
    private void refreshBackground() {
        // The castle image key gets a suffix from skinIndex, so with skinIndex 3 it asks for
        // index_image with "_3", plus two colours and three entrance button images. The farm scene
        // and unknown scenes load nothing, keeping the current background.
        switch (profileScene) {
            case 0:
                loadFashionResource("index_image", "_" + skinIndex,
                        new String[]{"index_backgroundColor", "index_top_backgroundColor"},
                        R.drawable.bg_profile_castle, Color.parseColor("#5f72ca"), profileScene,
                        new String[]{"bedroom_entrance_button_image", "cloakroom_entrance_button_image", "hall_entrance_button_image"});
                break;
            case 1:
                loadFashionResource("bedroom_image", null, new String[]{"bedroom_backgroundColor"},
                        R.drawable.bg_profile_bed_room, Color.parseColor("#5762c4"), profileScene, null);
                break;
            case 2:
                loadFashionResource("hall_image", null, new String[]{"hall_backgroundColor"},
                        R.drawable.bg_profile_hall, Color.parseColor("#788fd1"), profileScene, null);
                break;

            default:
        }
    }

    /**
     * Overlays a fixed placeholder on the avatar while it is under review; this view only ever
     * sets the overlay visible.
     */
    private void showAuditingAvatar() {
        auditingAvatarView.setVisibility(VISIBLE);
        RequestBuilder builder = ImageLoader.newRequest();
        builder.bindTo(getContext());
        builder.loadRes(R.drawable.default_avatar_auditing);
        builder.progressiveRendering();
        builder.roundedCorners(DimensionUtils.dpToPx(getContext(), 3f));
        builder.into(auditingAvatarView);
    }

    /**
     * Every control shares one onClick; setRichesRank can later replace the riches icon's listener
     * when the level has its own H5 link.
     */
    private void bindClickListeners() {
        ViewUtils.setOnClick(avatarView, this);
        ViewUtils.setOnClick(richesIconView, this);
        ViewUtils.setOnClick(followLayout, this);
        ViewUtils.setOnClick(bedroomIcon, this);
        ViewUtils.setOnClick(clothRoomIcon, this);
        ViewUtils.setOnClick(greatHallIcon, this);
        ViewUtils.setOnClick(castleRankIcon, this);
        ViewUtils.setOnClick(castleFarmLayout, this);
        ViewUtils.setOnClick(workshopIcon, this);
        ViewUtils.setOnClick(editProfileText, this);
        ViewUtils.setOnClick(moreIcon, this);
        ViewUtils.setOnClick(castleGradeLayout, this);
        ViewUtils.setOnClick(bedroomNewMsgText, this);
        ViewUtils.setOnClick(greatHallNewMsgText, this);
        ViewUtils.setOnClick(visitorLayout, this);
        ViewUtils.setOnClick(questionMarkIcon, this);
        ViewUtils.setOnClick(castleMomentIcon, this);
        ViewUtils.setOnClick(dailyTaskView, this);
        ViewUtils.setOnClick(activityInfoLayout, this);
    }

    /**
     * Scenes place the help icon at 340 dp (bedroom), 440 dp (hall) or 380 dp (farm). The existing
     * layout params object is edited in place.
     */
    private void setQuestionMarkTopMargin(int marginTop) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) questionMarkIcon.getLayoutParams();
        layoutParams.setMargins(0, marginTop, 0, 0);
    }

    /**
     * Short rank text gets more right padding: "3" is padded 3/1/7/1 dp, "12" 3/1/5/1 dp. The text
     * must not be null, since its length is read.
     */
    private void setRankText(TextView textView, String text) {
        if (text.length() < 2) {
            textView.setPadding(DensityUtil.dp2px(App.getInstance(), 3), DensityUtil.dp2px(App.getInstance(), 1), DensityUtil.dp2px(App.getInstance(), 7), DensityUtil.dp2px(App.getInstance(), 1));
        } else {
            textView.setPadding(DensityUtil.dp2px(App.getInstance(), 3), DensityUtil.dp2px(App.getInstance(), 1), DensityUtil.dp2px(App.getInstance(), 5), DensityUtil.dp2px(App.getInstance(), 1));
        }
        textView.setText(text);
    }

    /**
     * The level badge is hidden when there is no wealth info, no icon URL or level 0.
     */
    private void setRichesRank(final UserProfile.UserGradeInfo riches) {
        if (riches == null || TextUtils.isEmpty(riches.newIconURL) || riches.level == 0) {
            richesIconView.setVisibility(GONE);
        } else {
            if (!StringUtils2.isEmpty(riches.chatIIconSize)) {
                // The size string holds width and height separated by ';', each divided by 3 and
                // rounded half-up to two places: "90;45" gives a 30 by 15 dp badge with a 3 dp
                // left margin. With fewer than two parts or an empty part the current params stay.
                // Both parts must parse as numbers for Double.valueOf.
                String[] splitSize = riches.chatIIconSize.split(";");
                if (splitSize.length >= 2 && !StringUtils2.isEmpty(splitSize[0]) && !StringUtils2.isEmpty(splitSize[1])) {
                    float width = new BigDecimal(Double.valueOf(splitSize[0]) / 3).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    float height = new BigDecimal(Double.valueOf(splitSize[1]) / 3).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(getContext(), width), DimensionUtils.dpToPx(getContext(), height));
                    lp.leftMargin = DimensionUtils.dpToPx(getContext(), 3f);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    richesIconView.setLayoutParams(lp);
                }
            }
            // Each ".png" in the URL becomes "_chat_i.png", e.g. lv3.png to lv3_chat_i.png; a URL
            // without ".png" is loaded unchanged.
            String url = riches.newIconURL.replace(".png", "_chat_i.png");
            RequestBuilder builder = ImageLoader.newRequest();
            builder.bindTo(getContext());
            builder.load(url);
            // Once the image loads it becomes the badge background, the level name is drawn over
            // it, and isLevelLoadSuccess is set on the riches object passed in.
            builder.addListener(new ImageLoadCallback() {
                @Override
                public void success(Drawable drawable, boolean b) {
                    // setBackground exists from API 16; older systems use setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        richesIconView.setBackground(drawable);
                    } else {
                        richesIconView.setBackgroundDrawable(drawable);
                    }
                    richesIconView.setText(riches.name);
                    riches.isLevelLoadSuccess = true;
                }
            });
            //点击跳转h5
            if (!TextUtils.isEmpty(riches.h5Url)) {
                // Replaces the shared listener for this view with one that opens the level's page.
                // Without h5Url the shared onClick case stays, which reads the URL from
                // userProfile.wealthInfo instead.
                ViewUtils.setOnClick(richesIconView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Postcard postcard = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
                        postcard.withString("url", riches.h5Url);
                        postcard.navigation(getContext());
                    }
                });
            }
        }
    }

    public boolean isBackMode() {
        return toolBar.isBackMode();
    }

    /**
     * True when the bound user is the logged-in member; before any bind userId is 0, so the answer
     * then rests on the member id alone.
     */
    final boolean isSelf() {
        return userId == UserInfoManager.getInstance().getMemberId();
    }

    /**
     * Tracking source: 1 inside the main activity, 2 for the owner in ProfileActivity, 3
     * otherwise, for example someone else's profile opened in ProfileActivity.
     */
    public int getSource() {
        return isInMainActivity() ? 1 : (getContext() instanceof ProfileActivity && isSelf() ? 2 : 3);
    }

    public int getTotalNum() {
        return totalNum;
    }

    /**
     * Shows or hides the castle scene's header controls and records the result in castleMode. When
     * showing, the rank icon and daily task entry are for the owner only, and ProfileActivity's
     * like/chat bar only for a visitor in the castle scene with a loaded profile.
     */
    private void setHeaderVisibility(boolean isShow) {
        if (isShow) {
            bedroomIcon.setVisibility(VISIBLE);
            greatHallIcon.setVisibility(VISIBLE);
            workRoomLayout.setVisibility(VISIBLE);
            clothRoomIcon.setVisibility(VISIBLE);
            signatureText.setVisibility(VISIBLE);
            visitorLayout.setVisibility(VISIBLE);
            if (isSelf()) {
                castleRankIcon.setVisibility(VISIBLE);
                dailyTaskView.setVisibility(View.VISIBLE);
            }

            if (getContext() instanceof ProfileActivity && !isSelf() && userProfile != null && profileScene == 0) {
                ((ProfileActivity) getContext()).likeOrChatLayout.setVisibility(View.VISIBLE);
                ((ProfileActivity) getContext()).showLikeTips();
            }
        } else {
            if (getContext() instanceof ProfileActivity) {
                ((ProfileActivity) getContext()).likeOrChatLayout.setVisibility(View.GONE);
                ((ProfileActivity) getContext()).likeTipsView.setVisibility(View.GONE);
            }
            bedroomIcon.setVisibility(GONE);
            greatHallIcon.setVisibility(GONE);
            workRoomLayout.setVisibility(GONE);
            clothRoomIcon.setVisibility(GONE);
            dailyTaskView.setVisibility(GONE);
            signatureText.setVisibility(GONE);
            visitorLayout.setVisibility(GONE);
            castleRankIcon.setVisibility(View.INVISIBLE);
        }
        // Must be set before refreshActivityEntrance, which reads castleMode to decide whether the
        // activity entrance may show.
        this.castleMode = isShow;
        refreshActivityEntrance();
        // The moment icon is owner-only in bedroom, hall and farm (the farm has its own artwork)
        // and always hidden in the castle.
        switch (profileScene) {
            case 1:
            case 2:
                castleMomentIcon.setVisibility(isSelf() ? VISIBLE : GONE);
                castleMomentIcon.setBackgroundResource(R.drawable.icon_castle_moment);
                break;
            case 3:
                castleMomentIcon.setVisibility(isSelf() ? VISIBLE : GONE);
                castleMomentIcon.setBackgroundResource(R.drawable.icon_castle_moment_scene_farm);
                break;
            case 0:
                castleMomentIcon.setVisibility(GONE);
                break;
            default:
        }
    }

    private boolean isInMainActivity() {
        return getContext() instanceof MainActivity;
    }

    /**
     * Applies the default colour and cover first, so an empty skinTag or a slow load still leaves
     * a finished background. With a tag, CastleLoader fetches the keyed image, colours and
     * entrance images, and HeaderColorCallback, given the scene and both defaults, brings them
     * back to this view. The flag passed is true outside the main activity.
     */
    private void loadFashionResource(String imageKey, String suffix, String[] colorKeys, final int defaultCoverId,
                                     final int defaultColor, final int scene, String[] entranceKeys) {
        setBackgroundColorSafe(baseProfileView, null, defaultColor);
        applyCover(null, defaultCoverId);
        if (TextUtils.isEmpty(skinTag)) {
            return;
        }
        ResourceManager.getInstance().getLoader(CastleLoader.class).loadCastleResource(skinTag, imageKey, suffix, colorKeys,
                new HeaderColorCallback(this, scene, defaultColor, defaultCoverId), !isInMainActivity(), entranceKeys);
    }

    /**
     * Sets the castle's entrance buttons from skin bitmaps; a missing key keeps that button's
     * current image, and a null or empty map changes nothing.
     */
    void applyEntranceImages(HashMap<String, Bitmap> map) {
        if (map != null && map.size() > 0) {
            setBitmapToView(map.get("cloakroom_entrance_button_image"), clothRoomIcon);
            setBitmapToView(map.get("bedroom_entrance_button_image"), bedroomIcon);
            setBitmapToView(map.get("hall_entrance_button_image"), greatHallIcon);
        }
    }

    private void setBitmapToView(Bitmap b, ImageView imageView) {
        if (b != null && imageView != null) {
            imageView.setImageBitmap(b);
        }
    }

    /**
     * isSelf carries the fullUpdate flag from setUserFashion: true calls updatePosition on the
     * castle layout; false rebinds the user's outfit, and only in scene 0.
     */
    private void applyFashion(CastleLoader.CastleFashionConfig fashionConfig, boolean isSelf) {
        if (isSelf) {
            castleLayout.updatePosition(fashionConfig);
        } else if (profileScene == 0) bindFashion(userProfile, fashionConfig);
    }

    /**
     * Falls back to defaultColor when the colour string is empty or Color.parseColor rejects it,
     * e.g. "#12", so a bad skin value still leaves the view coloured.
     */
    void setBackgroundColorSafe(View view, String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            view.setBackgroundColor(defaultColor);
        } else {
            try {
                int bgColor = Color.parseColor(color);
                view.setBackgroundColor(bgColor);
            } catch (Exception e) {
                view.setBackgroundColor(defaultColor);
            }
        }
    }

    /**
     * A null bitmap means the skin gave no cover, so the scene's default drawable is decoded and
     * used.
     */
    void applyCover(Bitmap b, int defaultCoverId) {
        if (b != null) {
            setCoverBitmap(b, defaultCoverId);
        } else {
            setCoverBitmap(BitmapFactory.decodeResource(getResources(), defaultCoverId), defaultCoverId);
        }
    }

    /**
     * Scales the cover uniformly to screen width: a 750 px wide bitmap on a 1080 px screen gets
     * scale 1.44 on both axes, so its height grows by the same factor. A null or zero-width bitmap
     * shows the default drawable.
     */
    private void setCoverBitmap(Bitmap coverBitmap, int defaultImage) {
        if (coverBitmap == null || coverBitmap.getWidth() <= 0) {
            bgImageView.setImageResource(defaultImage);
            return;
        }
        // scale the cover to the screen width
        Matrix mMatrix = new Matrix();
        float scale = DimensionUtils.getScreenWidth(getContext()) * 1.0f / coverBitmap.getWidth();
        mMatrix.postScale(scale, scale);
        try {
            Bitmap scaleBm = Bitmap.createBitmap(coverBitmap, 0, 0, coverBitmap.getWidth(),
                    coverBitmap.getHeight(), mMatrix, true);
            if (scaleBm != null) {
                bgImageView.setImageBitmap(scaleBm);
                // The source is recycled only when createBitmap returned a new bitmap; when it
                // returns the source itself, recycling would destroy the bitmap being shown.
                if (scaleBm != coverBitmap) coverBitmap.recycle();
            }
        } catch (Exception e) {
            // If scaling throws, the default drawable replaces whatever the view showed.
            e.printStackTrace();
            bgImageView.setImageResource(defaultImage);
        }
    }

    /**
     * Clears the hint of the given scene (1 bedroom, 2 hall) and hides it; emptying the text
     * matters because refreshHints shows a hint again whenever its text is non-empty.
     */
    public void resetUnreadHint(int profileScene) {
        switch (profileScene) {
            case 1:
                bedroomNewMsgText.setText("");
                bedroomNewMsgText.setVisibility(GONE);
                break;
            case 2:
                greatHallNewMsgText.setText("");
                greatHallNewMsgText.setVisibility(GONE);
                break;
            default:
        }
    }

    /**
     * Category 0 fills the bedroom hint, 1 the hall hint, 6 toggles the daily task dot, others are
     * ignored. The dot is hidden first so it stays hidden unless category 6 carries text. Each
     * list must hold at least one message; only the first is used.
     */
    @Override
    public void showTip(CastleMessageMap messageMap) {
        this.castleMessageMap = messageMap;
        if (messageMap != null && messageMap.castleMsgMap.size() != 0) {
            dailyTaskRedDot.setVisibility(View.GONE);
            for (Map.Entry<Integer, List<String>> entry : messageMap.castleMsgMap.entrySet()) {
                updateCastleMsg(entry.getKey(), entry.getValue().get(0));
            }
            // Texts are set above but made visible only here, and only for the owner in the castle
            // scene.
            refreshHints();
        } else {
            // A null or empty map clears both hints and the daily task dot.
            hideBedroomHints();
        }
    }

    private void updateCastleMsg(int category, String message) {
        switch (category) {
            case 0:
                bedroomNewMsgText.setText(message);
                break;
            case 1:
                greatHallNewMsgText.setText(message);
                break;
            case 6:
                if (TextUtils.isEmpty(message)) {
                    dailyTaskRedDot.setVisibility(View.GONE);
                } else {
                    dailyTaskRedDot.setVisibility(View.VISIBLE);
                }
                break;
            default:
        }
    }

    /**
     * Only shows hints; in the castle branch a hint with empty text keeps whatever visibility it
     * had.
     */
    private void refreshHints() {
        if (profileScene == 0 && isSelf()) {
            if (!StringUtils2.isEmpty(bedroomNewMsgText.getText().toString())) {
                bedroomNewMsgText.setVisibility(VISIBLE);
            }
            if (!StringUtils2.isEmpty(greatHallNewMsgText.getText().toString())) {
                greatHallNewMsgText.setVisibility(VISIBLE);
            }
        } else {
            hideBedroomHints();
        }
    }

    /**
     * Also hides the daily task dot, so leaving the castle scene hides all three markers together.
     */
    private void hideBedroomHints() {
        bedroomNewMsgText.setText("");
        bedroomNewMsgText.setVisibility(GONE);
        greatHallNewMsgText.setText("");
        greatHallNewMsgText.setVisibility(GONE);
        dailyTaskRedDot.setVisibility(GONE);
    }

    /**
     * Inflates the bedroom stub once and reuses bedroomLayout afterwards, because a ViewStub can
     * be inflated a single time. The bedroom animation runs only while it is shown; every other
     * scene stops it.
     */
    private void showBedroomMode() {
        if (bedroomLayout == null) {
            bedroomStub.inflate();
            bedroomLayout = (ProfileBedroomLayout) findViewById(R.id.layout_bedroom);
        }
        bedroomLayout.setVisibility(View.VISIBLE);
        bedroomLayout.startAnimation();
        castleLayout.setVisibility(GONE);
        if (greatHallLayout != null) greatHallLayout.setVisibility(GONE);
        if (farmLayout != null) {
            farmLayout.setVisibility(GONE);
        }
        setQuestionMarkTopMargin(DimensionUtils.dpToPx(App.getInstance(), 340));
        toolBar.setBackMode(true);
        if (isSelf()) {
            moreIcon.setVisibility(GONE);
        } else {
            moreIcon.setVisibility(VISIBLE);
        }
        workshopIcon.setVisibility(GONE);
        // Hides castle-only controls and sets castleMode false, which also hides the activity
        // entrance.
        setHeaderVisibility(false);
        refreshHints();
    }

    /**
     * Same pattern as the bedroom scene with the hall stub and a lower help icon; the hall has no
     * animation to start.
     */
    private void showGreatHallMode() {
        if (greatHallLayout == null) {
            greatHallStub.inflate();
            greatHallLayout = (ProfileGreatHallLayout) findViewById(R.id.layout_great_hall);
        }
        greatHallLayout.setVisibility(View.VISIBLE);
        castleLayout.setVisibility(GONE);
        if (bedroomLayout != null) {
            bedroomLayout.setVisibility(GONE);
            bedroomLayout.stopAnimation();
        }
        if (farmLayout != null) {
            farmLayout.setVisibility(GONE);
        }
        setQuestionMarkTopMargin(DimensionUtils.dpToPx(App.getInstance(), 440));
        toolBar.setBackMode(true);
        if (isSelf()) {
            moreIcon.setVisibility(GONE);
        } else {
            moreIcon.setVisibility(VISIBLE);
        }
        workshopIcon.setVisibility(GONE);
        setHeaderVisibility(false);
        refreshHints();
    }

    /**
     * The castle layout is part of the fixed layout, so no stub is needed. The owner gets workshop
     * and daily task entries, a visitor the more icon; setHeaderVisibility(true) then shows the
     * castle controls and the activity entrance.
     */
    private void showCastleMode() {
        signatureText.setMaxLines(3);
        if (bedroomLayout != null) {
            bedroomLayout.setVisibility(GONE);
            bedroomLayout.stopAnimation();
        }
        if (greatHallLayout != null) {
            greatHallLayout.setVisibility(GONE);
        }
        if (farmLayout != null) {
            farmLayout.setVisibility(GONE);
        }
        castleLayout.setVisibility(View.VISIBLE);
        toolBar.setBackMode(false);
        if (isSelf()) {
            moreIcon.setVisibility(GONE);
            workshopIcon.setVisibility(View.VISIBLE);
            dailyTaskView.setVisibility(View.VISIBLE);
        } else {
            moreIcon.setVisibility(VISIBLE);
            workshopIcon.setVisibility(GONE);
            dailyTaskView.setVisibility(View.GONE);
        }
        setHeaderVisibility(true);
        refreshHints();
    }

    /**
     * The farm opens only when the profile has castle grade info or extraCount is positive;
     * otherwise nothing changes and the previous scene's views stay.
     */
    private void showFarmMode() {
        if (userProfile != null && userProfile.castleGradeInfo != null || extraCount > 0) {
            signatureText.setMaxLines(1);
            if (farmLayout == null) {
                farmStub.inflate();
                farmLayout = (ProfileFarmLayout) findViewById(R.id.layout_farm);
            }
            farmLayout.setVisibility(View.VISIBLE);
            castleLayout.setVisibility(GONE);
            if (bedroomLayout != null) {
                bedroomLayout.setVisibility(GONE);
                bedroomLayout.stopAnimation();
            }
            if (greatHallLayout != null) {
                greatHallLayout.setVisibility(GONE);
            }
            toolBar.setBackMode(true);
            if (isSelf()) {
                moreIcon.setVisibility(GONE);
            } else {
                moreIcon.setVisibility(VISIBLE);
            }
            workshopIcon.setVisibility(GONE);
            setHeaderVisibility(false);
            refreshHints();
            setQuestionMarkTopMargin(DimensionUtils.dpToPx(App.getInstance(), 380));
            // Fills the shared GameInfo before entering: from the profile the game id is the
            // orchard resource id and the type the grade; with only extraCount the game id is that
            // number, e.g. "7", and type and user id keep earlier values.
            GameInfo gameInfo = GameInfo.getInstance();
            if (userProfile != null && userProfile.castleGradeInfo != null) {
                gameInfo.setGameId(String.valueOf(userProfile.castleGradeInfo.orchardResourceID));
                gameInfo.setGameType(userProfile.castleGradeInfo.grade);
                gameInfo.setUserId(userId);
            } else {
                gameInfo.setGameId("" + extraCount);
            }
            // refreshFarmGame checks scene 3 and the layout again and enters the farm;
            // leaveFarmScene is the matching exit.
            refreshFarmGame();
        }
    }

    /**
     * Enters the farm with the shown user as farmer; a no-op outside scene 3 or before the farm
     * layout exists.
     */
    public void refreshFarmGame() {
        if (profileScene == 3 && farmLayout != null) {
            Log.i("rade7", "init game");
            GameInfo.getInstance().setFarmerId(String.valueOf(userId));
            farmLayout.enterFarm();
        }
    }

    /**
     * Tells the presenter the owner left a scene, with the same codes loadUnreadMoments uses:
     * bedroom 0, hall 1, farm 5. Visitors and the castle scene send nothing.
     */
    public void leaveCurrentScene() {
        if (!isSelf()) return;
        switch (profileScene) {
            case 1:
                presenter.leaveScene(0);
                break;
            case 2:
                presenter.leaveScene(1);
                break;
            case 3:
                presenter.leaveScene(5);
                break;
            default:
        }
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Null checks are needed because the hall, bedroom and farm layouts only exist once their
     * stubs are inflated.
     */
    public void setLayoutAlpha(float alpha) {
        if (visitorLayout != null) visitorLayout.setAlpha(alpha);
        if (greatHallLayout != null) greatHallLayout.setLayoutAlpha(alpha);
        if (bedroomLayout != null) bedroomLayout.setLayoutAlpha(alpha);
        if (farmLayout != null) farmLayout.setLayoutAlpha(alpha);
    }

    /**
     * The live badge is only for visitors in ProfileActivity. The stub is found and inflated once;
     * afterwards setVisibility on the ViewStub applies to the inflated view. The view event is
     * reported and the click listener set each time isLive is true.
     */
    public void setIsLive(boolean isLive) {
        if (getContext() instanceof ProfileActivity && !isSelf()) {
            if (liveStatusStub == null) {
                liveStatusStub = (ViewStub) findViewById(R.id.live_status_layout);
                liveStatusStub.inflate();
            }
            liveStatusStub.setVisibility(isLive ? View.VISIBLE : View.GONE);

            if (!isLive) return;

            PageEvent.createViewEvent()
                    .setPageName("UserInfPage")
                    .setElementName("IsLiveLableView")
                    .report();

            View itemLiveStatusLayout = findViewById(R.id.item_live_status_layout);
            itemLiveStatusLayout.setOnClickListener(new ProfileHeaderClickListener(this));
        }
    }

    /**
     * Opens the activity page from waterInfo, doing nothing until showBadge has supplied it. A
     * visitor's water icon is hidden after the tap, then the access point is reported.
     */
    public void jumpToActivityPage() {
        if (waterInfo != null) {
            Intent intent = new Intent(getContext(), BaseHtmlActivity.class);
            intent.putExtra("isRegister", true);
            intent.putExtra("url", waterInfo.url);
            getContext().startActivity(intent);
            if (!isSelf()) {
                waterIconView.setVisibility(GONE);
            }
            AccessPointEvent.newInstance()
                    .setResourceKey("SFChristmasDay")
                    .setAccessPoint(8)
                    .setAccessPointDesc("资料页圣诞树入口点击")
                    .setExtString1(String.valueOf(userId))
                    .report();
        }
    }

    /**
     * The activity entrance shows only in castle mode with waterInfo present: status 2 shows it to
     * anyone, status 1 only to the owner. Every other case hides it and stops the bobbing. The
     * picture is set whenever waterInfo exists in castle mode, even if the entrance then hides.
     */
    private void refreshActivityEntrance() {
        if (castleMode) {
            if (waterInfo != null) {
                ImageUtils.displayIfNotNull(activityEntranceView, waterInfo.picture);
                if (waterInfo.status == 2) {
                    activityInfoLayout.setVisibility(View.VISIBLE);
                    setLikeAnimation(true);
                    return;
                }
                if (waterInfo.status == 1) {
                    if (isSelf()) {
                        activityInfoLayout.setVisibility(View.VISIBLE);
                        setLikeAnimation(true);
                        return;
                    }
                }
            }
        }
        activityInfoLayout.setVisibility(GONE);
        setLikeAnimation(false);
    }

    /**
     * Bobs the water icon from 5 dp up back to 0 over 1000 ms, reversing forever. An old animator
     * is cancelled first so two never run together. When the icon isn't visible the call returns
     * before touching any animator.
     */
    private void setLikeAnimation(boolean isDoing) {
        if (waterIconView.getVisibility() != View.VISIBLE) return;
        if (waterIconAnimator != null) {
            waterIconAnimator.cancel();
            waterIconAnimator = null;
        }
        if (isDoing) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(waterIconView, "translationY", -DimensionUtils.dpToPx(getContext(), 5), 0);
            waterIconAnimator = objectAnimator;
            objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            objectAnimator.setDuration(1000);
            objectAnimator.start();
        } else {
            waterIconView.clearAnimation();
        }
    }

    /**
     * Forwards growing state to the farm entrance of the castle, which comes from the fixed
     * layout.
     */
    public void setSeedGrowingInfo(SeedGrowingInfo seedConf) {
        if (castleFarmLayout != null) {
            castleFarmLayout.bindStolenState(seedConf);
        }
    }

    /**
     * Stores the activity info and, for visitors only, shows the water icon when canWater is set;
     * the owner's icon visibility is left as the layout has it. The entrance is then re-evaluated.
     */
    @Override
    public void showBadge(SeedWaterInfo waterInfo) {
        this.waterInfo = waterInfo;
        if (waterInfo != null && !isSelf()) {
            waterIconView.setVisibility(waterInfo.canWater ? View.VISIBLE : View.GONE);
        }
        refreshActivityEntrance();
    }

    /**
     * Moves to a scene on user action: stores it, announces it on the event bus, shows it and
     * loads its data. The bedroom also joins the room; the farm loads unread moments before
     * showing. Called with 0, only the store and announce happen; backToHome is the path back to
     * the castle.
     */
    public void switchScene(int profileScene) {
        this.profileScene = profileScene;
        EventBusUtil.post(new ProfileSceneChangedEvent(profileScene));
        switch (profileScene) {
            case 1:
                applyProfileScene();
                presenter.loadCpInfoOnly(userId);
                presenter.joinBedroom(userId);
                if (isSelf()) {
                    presenter.loadUnreadMoments(0);
                }
                CastleEventReporter.reportBedroomButtonClick(getSource(), userId, castleGrade);
                break;
            case 2:
                applyProfileScene();
                presenter.loadGreatHallInfo(userId);
                if (isSelf()) {
                    presenter.loadUnreadMoments(1);
                }
                CastleEventReporter.reportHallButtonClick(getSource(), userId, castleGrade);
                break;
            case 3:
                if (isSelf()) {
                    presenter.loadUnreadMoments(5);
                }
                applyProfileScene();
                CastleEventReporter.reportFarmButtonClick(getSource(), userId, castleGrade);
                break;
        }
    }

    /**
     * Feeds the CP relation to the bedroom layout, ignored before the bedroom is inflated. Then
     * requests guide step 1: ShowGuideEvent for the owner in the main activity, or
     * ShowProfileGuideEvent for a visitor in ProfileActivity.
     */
    @Override
    public void showPhotoUpdate(CpRelation relation, boolean isSelf) {
        if (relation == null || bedroomLayout == null) return;
        bedroomLayout.setCastleGrade(castleGrade);
        bedroomLayout.setData(relation, userId, isSelf);
        if (isInMainActivity() && userId == UserInfoManager.getInstance().getMemberId()) {
            EventBusUtil.post(new ShowGuideEvent(1, false));
        } else if (getContext() instanceof ProfileActivity && userId != UserInfoManager.getInstance().getMemberId()) {
            EventBusUtil.post(new ShowProfileGuideEvent(1, userId));
        }
    }

    public void setProfileScene(int profileScene) {
        this.profileScene = profileScene;
    }

    public void loadProfileInfo() {
        presenter.loadProfileInfo(userId);
    }

    public int getProfileScene() {
        return profileScene;
    }

    /**
     * Only for the owner, and only after a profile with castle grade info has arrived.
     */
    public void openCastleUpgrade() {
        if (isSelf() && userProfile != null && userProfile.castleGradeInfo != null) {
            UpgradeCastleDialog upgradeDialog = new UpgradeCastleDialog(getContext());
            upgradeDialog.setCastleInfo(userProfile);
            upgradeDialog.show();
            CastleEventReporter.reportCastleUpgradeClick(getSource(), UserInfoManager.getInstance().getMemberId(), this.castleGrade);
        }
    }

    /**
     * Owner only: lights the moment dot when the current scene has unread items, using
     * bedroomCount, hallCount or orchardCount for scenes 1, 2 and 3; in the castle scene the dot
     * is hidden.
     */
    @Override
    public void showEntry(CastleRoomInfo castleRoomInfo) {
        if (!isSelf() || castleRoomInfo == null || castleRoomInfo.unreadMap == null) return;
        if ((profileScene == 1 && castleRoomInfo.unreadMap.bedroomCount > 0)
                || (profileScene == 2 && castleRoomInfo.unreadMap.hallCount > 0)
                || (profileScene == 3 && castleRoomInfo.unreadMap.orchardCount > 0)) {
            castleMomentRedDot.setVisibility(View.VISIBLE);
        } else {
            castleMomentRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * A back press first closes the castle moment window, if one is open.
     */
    public void dismissPopups() {
        if (momentWindow != null && momentWindow.isShowing()) {
            momentWindow.dismiss();
        }
    }

    /**
     * New castle messages for the owner: the moment dot shows while count is above 0.
     */
    public void showNewMsg(int count) {
        if (!isSelf()) return;
        castleMomentRedDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks the cached profile as liked without a reload.
     */
    public void refreshProfileData() {
        if (userProfile != null) userProfile.markLiked();
    }

    /**
     * Binds hall data, then replays each received gift as a ReceiveGiftEvent followed by one
     * GiftRefreshEvent. If gifts arrived and the owner has pending castle messages, those are
     * reloaded. totalNum becomes the member count, 0 for null or empty, the same count is
     * reported, and guide step 2 is requested as for the bedroom.
     */
    @Override
    public void showLikeCount(CastleHallInfo hallInfo) {
        if (hallInfo == null || greatHallLayout == null) return;
        greatHallLayout.setCastleGrade(castleGrade);
        greatHallLayout.bindData(hallInfo, userId);
        if (CollectionUtils.isNotEmpty(hallInfo.giftReceiveRecord)) {
            for (int i = 0; i < hallInfo.giftReceiveRecord.size(); i++) {
                EventBusUtil.post(new ReceiveGiftEvent(hallInfo.giftReceiveRecord.get(i)));
            }
            EventBusUtil.post(new GiftRefreshEvent());
            if (isSelf() && castleMessageMap != null) {
                Map<Integer, List<String>> msgMap = castleMessageMap.castleMsgMap;
                if (msgMap != null && msgMap.size() > 0) {
                    presenter.loadCastleMsg();
                }
            }
        }
        greatHallLayout.refreshAll();
        setTotalNum(CollectionUtils.isEmpty(hallInfo.members) ? 0 : hallInfo.members.size());
        CastleEventReporter.reportHallExposure(getSource(),
                CollectionUtils.isEmpty(hallInfo.members) ? 0 : hallInfo.members.size(), userId, castleGrade);
        if (isInMainActivity() && isSelf()) {
            EventBusUtil.post(new ShowGuideEvent(2, false));
        } else if (getContext() instanceof ProfileActivity && !isSelf()) {
            EventBusUtil.post(new ShowProfileGuideEvent(2, userId));
        }
    }

    /**
     * A null detail leaves the farm entrance unchanged; otherwise the shown user id is passed
     * before the growth data.
     */
    @Override
    public void showVisitors(SeedGrowthDetail growthDetail) {
        if (growthDetail == null) return;
        castleFarmLayout.setUserId(userId);
        castleFarmLayout.bindFarm(growthDetail);
    }

    /**
     * Replaces the local visitor copy that handleImMessage merges into; the layout gets the list
     * with its new-visit count, and the last flag is true for visitors. The list object itself
     * must be non-null.
     */
    @Override
    public void showCover(VisitorList visitorList) {
        visitorItems.clear();
        if (visitorList.list != null) {
            visitorItems.addAll(visitorList.list);
        }
        visitorLayout.showVisitors(visitorList.list, visitorList.newVisitCount, !isSelf());
    }

    /**
     * Status 2 shows the banned dialog and status 1 sets hasGuideStatus; both may apply. loadData
     * only requests this for other users' profiles.
     */
    @Override
    public void getExceptionStatusSuc(StatusIds statusIds) {
        if (statusIds == null) return;
        if (!CollectionUtils.isEmpty(statusIds.status) && statusIds.status.contains(2)) {
            showBannedDialog();
        }
        if (!CollectionUtils.isEmpty(statusIds.status) && statusIds.status.contains(1)) {
            hasGuideStatus = true;
        }
    }

    /**
     * Single-button dialog; confirming closes the host when it is ProfileActivity, and in other
     * hosts the listener does nothing.
     */
    private void showBannedDialog() {
        AppCommonDialog dialog = AppCommonDialog.create(getContext());
        dialog.setContentText("该用户因多人举报，已被封号");
        dialog.hideCancel();
        dialog.setSureText("确定");
        dialog.setListener(new AppCommonDialog.OnDialogClickListener() {
            @Override
            public void onSureBtnClick() {
                if (getContext() instanceof ProfileActivity) {
                    ((ProfileActivity) getContext()).finish();
                }
            }

            @Override
            public void onCancelBtnClick() {
            }
        });
        dialog.show();
    }

    /**
     * Updates the follow button. With addNum the cached fans count moves by one, e.g. 10 to 11 on
     * follow, 11 to 10 on unfollow, and the toolbar shows it; showGuide passes false so loading a
     * profile leaves the count alone. extraSource 1 or 3 with a follow marks the user as in the
     * hall, which expects userProfile to be loaded.
     */
    @Override
    public void updateStatus(boolean hasFollowed, boolean addNum, int extraSource) {
        this.hasFollowed = hasFollowed;
        if ((extraSource == 1 || extraSource == 3) && hasFollowed) {
            userProfile.isInHall = true;
        }
        if (hasFollowed) {
            followText.setText(getResources().getString(R.string.has_followed));
            followLayout.setBackgroundResource(R.drawable.bg_profile_followed);
            followIcon.setVisibility(GONE);
            if (addNum && userProfile != null) {
                userProfile.isHasFollow = true;
                userProfile.fansCount += 1;
                toolBar.setFansCount(userProfile.fansCount);
            }
        } else {
            followText.setText(getResources().getString(R.string.follow));
            followLayout.setBackgroundResource(R.drawable.bg_profile_un_follow);
            followIcon.setVisibility(VISIBLE);
            if (addNum && userProfile != null) {
                userProfile.isHasFollow = false;
                userProfile.fansCount -= 1;
                toolBar.setFansCount(userProfile.fansCount);
            }
        }
    }

    /**
     * Builds a PartnerInfo from the profile, with the bound userId as object id, and hands it with
     * the skin's fashion config to the castle layout.
     */
    private void bindFashion(UserProfile user, CastleLoader.CastleFashionConfig fashionConfig) {
        if (user == null) return;
        PartnerInfo partnerInfo = new PartnerInfo();
        partnerInfo.objectID = userId;
        partnerInfo.gender = user.gender;
        partnerInfo.avatarURL = user.avatarURL;
        partnerInfo.nickname = user.nickname;
        partnerInfo.fashionFile = user.fashionFile;
        castleLayout.updateData(partnerInfo, fashionConfig);
    }

    /**
     * Must be called before bindProfile, since refreshBasicInfo, the scene modes and showGuide all
     * write to the toolbar; toolbar events come back through HeaderToolBarListener.
     */
    public void setProfileToolbar(ProfileToolBar toolBar) {
        this.toolBar = toolBar;
        this.toolBar.setListener(new HeaderToolBarListener(this));
    }

    /**
     * Where the profile was opened from (the intent's "source") and the anchor of the live room that
     * opened it, 0 if none.
     */
    public void setSourceInfo(String fromPage, long anchorId) {
        this.fromPage = fromPage;
        this.currentAnchorId = anchorId;
    }

    public void setModuleView(ProfileGuideView view) {
        this.guideView = view;
    }

    /**
     * Binds only an id, with empty name and avatar, castle scene and fromType -1, so the owner
     * sees no edit button.
     */
    public void setBasicInfo(long objectID) {
        bindProfile(objectID, "", "", 0, -1);
    }

    public void bindProfile(long userId, String avatarUrl, String nickName, int profileScene, int fromType) {
        bindProfileInfo(userId, avatarUrl, nickName, profileScene, fromType, 0);
    }

    /**
     * Order matters: fields first, then a fresh presenter because loadData calls it, then the
     * placeholder display. A later call replaces the presenter and reloads everything.
     */
    public void bindProfileInfo(long userId, String avatarUrl, String nickName, int profileScene, int fromType, int extraCount) {
        this.userId = userId;
        this.avatarUrl = avatarUrl;
        this.nickName = nickName;
        this.profileScene = profileScene;
        this.fromType = fromType;
        this.extraCount = extraCount;
        createPresenter();
        loadData();
        refreshBasicInfo();
    }

    /**
     * Returns to the castle scene. leaveFarmScene runs before profileScene is reset because it
     * only acts while the scene is still 3. The cached profile is reapplied through showGuide so
     * castle-only parts such as the like bar come back.
     */
    public void backToHome() {
        presenter.loadOrchardGrowingTip(userId);
        EventBusUtil.post(new ProfileSceneChangedEvent(0));
        EventBusUtil.post(new ShowGoHallGuideEvent(0));
        if (profileScene == 3) {
            leaveFarmScene();
        }
        profileScene = 0;
        applyProfileScene();
        if (isSelf()) {
            presenter.loadCastleMsg();
        }
        if (userProfile != null) {
            showGuide(userProfile);
        }
    }

    public void leaveFarmScene() {
        if (profileScene == 3) {
            if (farmLayout != null) {
                farmLayout.leaveFarm();
            }
        }
    }

    public void jumpToDailyTask() {
        Intent intent = new Intent(getContext(), DailyTaskActivity.class);
        getContext().startActivity(intent);
        CastleEventReporter.reportDailyTaskClick(getSource(), userId, castleGrade);
    }

    /**
     * Previews the avatar as a one-photo list with the all-photos and delete buttons off; without
     * an avatar URL the tap does nothing.
     */
    public void jumpToAvatarBrowser() {
        if (!TextUtils.isEmpty(avatarUrl)) {
            ArrayList<PhotoItem> photoList = new ArrayList<>();
            PhotoItem item = new PhotoEntry();
            item.photoURL = avatarUrl;
            photoList.add(item);

            Postcard postcard = ZARouter.getInstance().getARouterWithFadeAnim("/media/photoPreviewActivity");
            postcard.withInt("current_position", 0);
            postcard.withSerializable("photo_info_list", (Serializable) photoList);
            postcard.withBoolean("is_show_all_photos_button", false);
            postcard.withBoolean("is_show_delete_button", false);
            postcard.navigation(getContext());
        }
    }

    /**
     * Registration happens on attach, so a header never put on screen gets no events; each
     * re-attach registers again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusUtil.registerIfAbsent(this);
        ImFacade.addChatListener(imListener);
    }

    /**
     * On every detach the castle and bedroom web views are released and the bedroom animation
     * stopped, then the event bus and IM listeners are removed.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseLayouts();
        EventBusUtil.unregisterIfPresent(this);
        ImFacade.removeChatListener(imListener);
    }

    public void releaseLayouts() {
        if (castleLayout != null) castleLayout.releaseWebView();
        if (bedroomLayout != null) {
            bedroomLayout.stopAnimation();
            bedroomLayout.releaseWebView();
        }
    }

    /**
     * Starts every load for a newly bound user: profile, ban status for other users, current scene
     * data, orchard tip, newest visitors, and the activity when the user config switches it on.
     * Results come back through the ProfileDetailView callbacks.
     */
    public void loadData() {
        loadProfileInfo();
        if (!isSelf()) {
            presenter.loadExceptionStatus(userId);
        }
        loadSceneData();
        presenter.loadOrchardGrowingTip(userId);
        presenter.loadNewestVisitors(userId);
        SplashConfig config = UserInfoManager.getInstance().getUser();
        if (config != null && config.activitySwitch)
            presenter.loadChristmasActivity(userId);
    }

    /**
     * Same per-scene loads as switchScene but without showing the scene, joining the bedroom or
     * reporting a click; the castle scene loads nothing extra.
     */
    public void loadSceneData() {
        switch (profileScene) {
            case 1:
                presenter.loadCpInfoOnly(userId);
                if (isSelf()) {
                    presenter.loadUnreadMoments(0);
                }
                break;
            case 2:
                presenter.loadGreatHallInfo(userId);
                if (isSelf()) {
                    presenter.loadUnreadMoments(1);
                }
                break;
            case 3:
                if (isSelf()) {
                    presenter.loadUnreadMoments(5);
                }
                break;
            default:
        }
    }

    /**
     * The presenter gets this view as its display and a DefaultBlockController built on it.
     */
    private void createPresenter() {
        presenter = new ProfilePresenter(this, new DefaultBlockController(this));
    }

    /**
     * One dispatcher for every header control, keyed by view id. Scene entrances call switchScene,
     * and the hint texts open the same scenes as their icons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_info_layout:
                jumpToActivityPage();
                break;
            case R.id.castle_farm:
                switchScene(3);
                break;
            case R.id.daily_task_view:
                jumpToDailyTask();
                break;
            case R.id.iv_avatar:
                jumpToAvatarBrowser();
                break;
            case R.id.layout_follow:
                // Unfollowing asks first and HeaderConfirmListener handles the answer; following
                // is sent at once and reported.
                if (hasFollowed) {
                    AppCommonDialog dialog = AppCommonDialog.create(getContext());
                    dialog.setContentText("确定不再关注对方?");
                    dialog.setSureText("不再关注");
                    dialog.setListener(new HeaderConfirmListener(this));
                    dialog.show();
                } else {
                    presenter.follow(userId);
                    CastleEventReporter.reportFollowClick(getSource(), userId, this.castleGrade);
                }
                break;
            case R.id.riches_icon_view:
                if (userProfile != null && userProfile.wealthInfo != null && !TextUtils.isEmpty(userProfile.wealthInfo.h5Url)) {
                    Postcard postcard = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
                    postcard.withString("url", userProfile.wealthInfo.h5Url);
                    postcard.navigation(getContext());
                }
                break;
            case R.id.tv_edit_profile: {
                Postcard postcard = ZARouter.getInstance().getARouter("/profile/myProfileEditActivity");
                postcard.withString("source", "ReviewTipsLabel");
                postcard.navigation(getContext());
                CastleEventReporter.reportEditButtonClick(getSource(), userId, this.castleGrade);
                break;
            }
            case R.id.iv_more:
                // The profile is reloaded as the dialog opens.
                presenter.loadProfileInfo(userId);
                ProfileMoreDialog moreDialog = new ProfileMoreDialog(getContext());
                moreDialog.setHeaderView(this);
                moreDialog.show();
                break;
            case R.id.iv_bedroom:
            case R.id.tv_bedroom_new_msg:
                switchScene(1);
                break;
            case R.id.iv_great_hall:
            case R.id.tv_great_hall_new_msg:
                switchScene(2);
                break;
            case R.id.iv_cloth_room:
                jumpToCloth();
                break;
            case R.id.iv_castle_rank:
                jumpToCastleRank();
                break;
            case R.id.iv_back:
                if (getContext() instanceof ProfileActivity) {
                    ((ProfileActivity) getContext()).finish();
                }
                break;
            case R.id.iv_workshop:
                jumpToWorkRoom();
                break;
            case R.id.iv_question_mark:
                CastleSceneDialog.Builder sceneBuilder = new CastleSceneDialog.Builder();
                sceneBuilder.setSceneType(profileScene);
                sceneBuilder.setContext(getContext());
                sceneBuilder.build().show();
                break;
            case R.id.iv_castle_moment:
                // The moment window needs a BaseActivity to observe its lifecycle; it is kept in
                // momentWindow so dismissPopups can close it. Opening it clears the red dot.
                if (getContext() instanceof BaseActivity) {
                    momentWindow = new CastleMomentWindow((BaseActivity) getContext());
                    momentWindow.initFooter();
                    ((BaseActivity) getContext()).getLifecycle().addObserver(momentWindow);
                    momentWindow.setMomentType(profileScene);
                    momentWindow.showAtBottom();
                    castleMomentRedDot.setVisibility(GONE);
                    CastleEventReporter.reportDynamicButtonClick(profileScene, userId, this.castleGrade);
                }
                break;
            case R.id.visitor_layout:
                // Only the owner can open the full visitor list.
                if (isSelf()) {
                    Postcard postcard = ZARouter.getInstance().getARouter("/profile/visitorActivity");
                    postcard.withLong("user_id", userId);
                    postcard.withInt("source", getSource());
                    postcard.withInt("castle_grade", castleGrade);
                    postcard.navigation();
                    CastleEventReporter.reportVisitorAreaClick(getSource(), userId, castleGrade);
                }
                break;
            case R.id.layout_castle_grade:
                openCastleUpgrade();
                break;
            default:
        }
    }

    /**
     * Bound in bindViews and written by updateStatus.
     */
    private TextView followText;

    /**
     * Owner only: shows the newly chosen local image at once and overlays the auditing
     * placeholder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoChooseEvent(AvatarUpdateEvent event) {
        if (event != null && !StringUtils2.isEmpty(event.avatarPath) && isSelf()) {
            loadAvatar(event.avatarPath);
            showAuditingAvatar();
        }
    }

    /**
     * While the owner's avatar is under review the given URL is swapped for the auditing one.
     * Loading shows the default avatar as placeholder and on error, with 3 dp rounded corners.
     */
    public void loadAvatar(String url) {
        if (isSelf() && UserInfoManager.getInstance().getUser().isAvatarAuditing()) {
            url = UserInfoManager.getInstance().getUser().auditingAvatarURL;
            showAuditingAvatar();
        }
        RequestBuilder builder = ImageLoader.newRequest();
        builder.bindTo(getContext());
        builder.load(url);
        builder.progressiveRendering();
        builder.placeholderRes(R.drawable.default_avatar);
        builder.error(R.drawable.default_avatar);
        builder.roundedCorners(DimensionUtils.dpToPx(getContext(), 3f));
        builder.into(avatarView);
    }

    private void setNickName(String nickName) {
        nickNameText.setText(NumberFormatter.ellipsizeTo(nickName, 6));
    }

    /**
     * Prefixes the label and falls back to the default signature string when the signature is
     * empty.
     */
    private void setSignature(String signature) {
        StringBuilder builder = new StringBuilder("签名：");
        if (StringUtils2.isEmpty(signature)) {
            builder.append(getContext().getString(R.string.default_personalSignature));
        } else {
            builder.append(signature);
        }
        signatureText.setText(builder);
    }

    /**
     * Re-runs refreshHints a second later only if the scene is still the one that scheduled it:
     * switching 0 to 1 within that second makes the castle's runnable skip. The posted runnable
     * keeps this view referenced until it runs.
     */
    private void scheduleDelayedUpdate(final int scene) {
        App.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (profileScene == scene) {
                    refreshHints();
                }
            }
        }, 1000L);
    }

    /**
     * Stores the index and, when a skin tag is known, forces a background reload and a full
     * fashion update; without a tag only the index changes.
     */
    public void updateSkinIndex(int skinIndex) {
        this.skinIndex = skinIndex;
        if (!TextUtils.isEmpty(skinTag)) {
            updateSkin(skinTag, this.skinIndex, true);
            setUserFashion(true);
        }
    }

    /**
     * A call with the same tag and index is skipped unless forced. skinTag may be null, in which
     * case the default background is used. The profile's castleSkinFileID is kept in step with the applied
     * tag.
     */
    private void updateSkin(String skinTag, int skinIndex, boolean forceUpdate) {
        // Example: showGuide twice with the same skin file and grade returns here the second time,
        // so the background isn't reloaded.
        if (TextUtils.equals(skinTag, this.skinTag) && skinIndex == this.skinIndex && !forceUpdate) {
            return;
        }
        this.skinIndex = skinIndex;
        this.skinTag = skinTag;
        refreshBackground();
        if (userProfile != null) {
            userProfile.castleSkinFileID = this.skinTag;
        }
        Log.i("rade6", "skinId:" + this.skinTag + "   " + this.skinIndex);
    }

    /**
     * Each rank label shows only when the profile has a value for it.
     */
    private void showRankInfo(UserProfile profile) {
        if (profile == null) return;
        if (!TextUtils.isEmpty(profile.dayRankInfoNum)) {
            dayRankText.setVisibility(VISIBLE);
            setRankText(dayRankText, profile.dayRankInfoNum);
        } else {
            dayRankText.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(profile.weekRankInfoNum)) {
            weekRankText.setVisibility(VISIBLE);
            setRankText(weekRankText, profile.weekRankInfoNum);
        } else {
            weekRankText.setVisibility(GONE);
        }
    }

    /**
     * The level text shows for anyone; progress and upgrade tips only for the owner.
     */
    private void showCastleGrade(UserProfile profile) {
        if (profile == null || profile.castleGradeInfo == null) return;
        castleGradeInfo = profile.castleGradeInfo;
        castleLevelText.setText(getResources().getString(R.string.castle_level, profile.castleGradeInfo.grade));
        updateTipsText.setVisibility(GONE);
        if (isSelf()) {
            castleLevelProgress.setVisibility(VISIBLE);
            CastleGradeInfo gradeInfo = profile.castleGradeInfo;
            int nextGradePrice = gradeInfo.nextGradePrice;
            // Progress is meteorCount over nextGradePrice: 150 of 200 gives 0.75, shown as 75. At
            // 1.0 or more, e.g. 250 of 200, the upgrade tip shows and 125 is passed, which
            // ProgressBar clamps to its maximum. A price of 0 with a non-zero grade and no next
            // grade gives a full bar and the max-level tip; grade 0 leaves the bar as it was.
            if (nextGradePrice != 0) {
                float progress = profile.meteorCount * 1.0f / nextGradePrice;
                if (progress >= 1.0f) {
                    updateTipsText.setVisibility(VISIBLE);
                    updateTipsText.setText("可升级");
                }
                castleLevelProgress.setProgress((int) (progress * 100f));
            } else if (gradeInfo.grade != 0 && gradeInfo.nextGrade == 0) {
                updateTipsText.setVisibility(VISIBLE);
                updateTipsText.setText("已满级");
                castleLevelProgress.setProgress(100);
            }
        } else {
            castleLevelProgress.setVisibility(GONE);
        }
    }

    /**
     * Main callback for a loaded profile: caches it, fills name, avatar, gender, age, ranks,
     * wealth, follow state, level and signature, then applies skin and fashion and prepares the
     * farm. updateSkin gets the castle grade as skin index, so the castle image suffix follows the
     * grade.
     */
    @Override
    public void showGuide(UserProfile profile) {
        if (profile == null) return;
        if (guideView != null) {
            guideView.showFollow(profile);
        }
        userProfile = profile;
        setIsLive(profile.onLive);
        if (profile.castleGradeInfo != null) {
            castleGrade = profile.castleGradeInfo.grade;
        }
        toolBar.setCharmValue(String.valueOf(profile.charmValue));
        toolBar.setFansCount(profile.fansCount);
        toolBar.setStarCount(String.valueOf(profile.meteorCount));
        nickName = profile.nickname;
        avatarUrl = profile.avatarURL;
        setNickName(nickName);
        loadAvatar(avatarUrl);
        if (profile.gender == 0) {
            ageText.setBackgroundResource(R.drawable.icon_profile_gender_male);
        } else {
            ageText.setBackgroundResource(R.drawable.icon_profile_gender_female);
        }
        ageText.setText(String.valueOf(profile.age));
        showRankInfo(profile);
        if (profile.wealthInfo != null) {
            setRichesRank(profile.wealthInfo);
        }
        hasFollowed = profile.isHasFollow;
        updateStatus(hasFollowed, false, 0);
        showCastleGrade(profile);
        setSignature(profile.introduction);
        updateSkin(userProfile.castleSkinFileID, castleGrade, false);
        // false rebinds only the outfit, and only in the castle scene.
        setUserFashion(false);
        // The farm layout is inflated here even outside the farm scene so it holds profile and
        // user id before the farm opens.
        if (farmLayout == null) {
            farmStub.inflate();
            farmLayout = (ProfileFarmLayout) findViewById(R.id.layout_farm);
        }
        farmLayout.setProfileInfo(userProfile);
        farmLayout.setUserId(userId);
        // Both levels are set only when both grade infos exist: the viewer's own castle grade and
        // that of the farm's owner.
        if (profile.castleGradeInfo != null && profile.myCastleGradeInfo != null) {
            farmLayout.setCastleLv(profile.myCastleGradeInfo.grade);
            farmLayout.setFarmerCastleLv(profile.castleGradeInfo.grade);
        }
        if (bedroomLayout != null) {
            bedroomLayout.setCastleGrade(castleGrade);
        }
        // ProfileActivity's like/chat bar follows the profile: hidden and disabled for the owner,
        // shown and enabled for a visitor in the castle scene; in other scenes a visitor's bar is
        // left as it is.
        if (getContext() instanceof ProfileActivity) {
            ((ProfileActivity) getContext()).showFollow(userProfile);
            if (isSelf()) {
                ((ProfileActivity) getContext()).likeOrChatLayout.setVisibility(View.GONE);
                ((ProfileActivity) getContext()).setLikeLayoutEnabled(false);
            } else if (profileScene == 0) {
                ((ProfileActivity) getContext()).likeOrChatLayout.setVisibility(View.VISIBLE);
                ((ProfileActivity) getContext()).showLikeTips();
                ((ProfileActivity) getContext()).setLikeLayoutEnabled(true);
            }
        }
    }

    /**
     * Owner only: reloads the profile and, in the bedroom, the CP info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshWebView(RefreshWebViewEvent event) {
        if (event != null && isSelf()) {
            presenter.loadProfileInfo(userId);
            if (profileScene == 1) {
                presenter.loadCpInfoOnly(userId);
            }
        }
    }

    /**
     * An event with a nickname updates only the name; the signature is applied only when the
     * nickname is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProfileEvent(UpdateProfileEvent event) {
        if (!isSelf()) return;
        if (!TextUtils.isEmpty(event.nickName)) {
            nickName = event.nickName;
            setNickName(nickName);
        } else if (!TextUtils.isEmpty(event.signature)) {
            setSignature(event.signature);
        }
    }

    /**
     * Resets the visitor counter text to 0, on the thread that posted the event.
     */
    @Subscribe
    public void onUpdateVisitor(UpdateVisitorEvent event) {
        if (visitorLayout != null) {
            visitorLayout.setText(0);
        }
    }

    /**
     * Presenter is null before bindProfile; the event's value is compared with the shown user id.
     */
    @Subscribe
    public void onBecomeCpEvent(CpBecomeEvent event) {
        if (presenter == null) return;
        if (userId == event.value) {
            presenter.loadCpInfoOnly(userId);
        }
    }

    /**
     * Reloads hall data only while the same user's hall is shown.
     */
    @Subscribe
    public void onHallChange(HallChangeEvent event) {
        if (event.userId == userId && profileScene == 2) {
            presenter.loadGreatHallInfo(userId);
        }
    }

    /**
     * Runs on an EventBus background thread and only asks the presenter to reload the owner's
     * profile.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUpdateMyProfileEvent(PhotoListChangedEvent event) {
        if (isSelf() && presenter != null && userId == UserInfoManager.getInstance().getMemberId()) {
            presenter.loadProfileInfo(UserInfoManager.getInstance().getMemberId());
        }
    }

    /**
     * In the farm scene, a download event with state 4 hands the resource id and file path to
     * GameInfo.
     */
    @Subscribe
    public void onOrchard(DownloadEvent downloadEvent) {
        if (profileScene == 3 && downloadEvent.state == 4) {
            GameInfo.getInstance().forwardToGame(downloadEvent.resourceId, downloadEvent.filePath);
        }
    }

    /**
     * On farm start failure shows a toast, falls back to the castle scene and reapplies the cached
     * profile; without a cached profile the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFarmInitFailed(FarmInitFailedEvent event) {
        if (event != null && userProfile != null) {
            ToastUtils.show(App.getInstance(), "果园初始化失超时");
            profileScene = 0;
            applyProfileScene();
            showGuide(userProfile);
        }
    }

    /**
     * Position 0 reloads CP info, positions 1 and 2 reload hall info, each only for the shown
     * user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cleanFailure(CleanFailureEvent event) {
        if (event != null && presenter != null) {
            if (event.position == 0 && userId == event.userId) {
                presenter.loadCpInfoOnly(userId);
            } else if ((event.position == 1 || event.position == 2) && userId == event.userId) {
                presenter.loadGreatHallInfo(userId);
            }
        }
    }

    /**
     * Acts only in the bedroom of the same member, calling loadCpInfo with false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cleanSuccess(CleanSuccessEvent event) {
        if (event != null && presenter != null) {
            if (userId == event.memberId && profileScene == 1) {
                presenter.loadCpInfo(userId, false);
            }
        }
    }

    /**
     * Reapplies the skin when the event text contains the current tag; forcing bypasses
     * updateSkin's same-tag check, and setUserFashion(true) redoes positions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChangeEvent(TextMatcher event) {
        if (event.containsText(skinTag)) {
            Log.i("rade", "收到换肤通知");
            updateSkin(skinTag, skinIndex, true);
            setUserFashion(true);
        }
    }

    /**
     * A first value of 4 reloads the activity for the owner when the config switch is on, as
     * loadData does.
     */
    @Subscribe
    public void onChristmasRefresh(IntPairHolder3 event) {
        if (event != null && event.first == 4 && isSelf()) {
            SplashConfig config = UserInfoManager.getInstance().getUser();
            if (config != null && config.activitySwitch)
                presenter.loadChristmasActivity(userId);
        }
    }

    /**
     * Looks up the fashion config for the current skin tag and index; fullUpdate chooses between
     * updatePosition and rebinding the outfit in applyFashion.
     */
    final void setUserFashion(boolean fullUpdate) {
        CastleLoader castleLoader = ResourceManager.getInstance().getLoader(CastleLoader.class);
        CastleLoader.CastleFashionConfig fashionConfig = castleLoader.getFashionConfig(skinTag, skinIndex);
        applyFashion(fashionConfig, fullUpdate);
    }
}
