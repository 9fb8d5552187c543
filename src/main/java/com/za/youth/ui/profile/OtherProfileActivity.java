/*
 * Shows another user's profile: the user id comes from the launch intent, a ProfilePresenter loads
 * the profile, and showProfile fills the header, tags, personal rows and follow button through the
 * setter methods. findViews must run before showProfile, because the setters use the found views
 * and the ConstraintSet cloned there. While the page scrolls, the title bar fades from a
 * transparent, white-icon look to an opaque white bar with dark icons; the header's measured
 * height sets how far that fade runs. Follow, chat, report, live-room and photo taps either go to
 * the presenter or open the photo preview route, and most of them also send tracking events.
 */
package com.za.youth.ui.profile;

import android.content.Intent;
import android.graphics.Color;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.router.ZARouter;
import com.za.youth.statistics.event.EventTracker;
import com.za.youth.ui.live.common.util.NameFormatter;
import com.za.youth.ui.profile.adapter.PhotoAdapter;
import com.za.youth.ui.profile.contract.ProfileView;
import com.za.youth.ui.profile.entity.ProfileInfo;
import com.za.youth.ui.profile.entity.UserProfile;
import com.za.youth.ui.profile.presenter.ProfilePresenter;
import com.za.youth.utils.ImageLoader;
import com.za.youth.utils.ImageUrlUtils;
import com.za.youth.widget.ConfirmDialogBuilder;
import com.za.youth.widget.RoundImageView;
import com.za.youth.widget.scroller_view.ScrollListenerView;
import com.talreren.base.util.DensityUtils;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;

import me.gujun.android.taggroup.TagGroup;

/**
 * @name 他人个人信息页
 */
public class OtherProfileActivity extends BaseActivity implements View.OnClickListener, ProfileView.ProfileCallback {

    /**
     * Created in init only when the id is valid, so clicks that reach it assume the profile load
     * has started.
     */
    private ProfilePresenter presenter;
    /**
     * Starts as the intent's "user_id" (-1 when absent) and is overwritten with the loaded
     * memberID in showProfile; click handlers read the field when the click happens, so they use
     * the latest value.
     */
    private long userId;

    /**
     * Scroll distance over which the title bar fades in: header height minus title bar height. It
     * stays 0 until updateLayoutSizes measures it, and onScroll treats 0 as no progress.
     */
    private int scrollRange;
    // 滚动监听模块
    private ScrollListenerView scrollListenerView;

    // 头部模块
    private View titleLayout;
    private ImageView backImage;
    private TextView reportText;
    private ConstraintLayout headerLayout;
    private TextView titleText;
    private ConstraintLayout userInfoLayout;
    /**
     * Cloned from userInfoLayout in findViews; the tag setters re-anchor rows in it, and
     * refreshTagGroups applies it back to the layout.
     */
    private ConstraintSet constraintSet = new ConstraintSet();

    // 用户资料模块
    private TextView nickNameText;
    private ImageView genderImage;
    private RoundImageView avatarImage;
    /**
     * Kept from the loaded profile so the chat button and the avatar preview can use it after
     * showProfile returns.
     */
    private String nickname;
    private String avatarUrl;
    private TextView ageText;
    private TextView constellationText;
    private TextView cityText;
    private TextView liveStatusText;
    private TextView signatureText;
    private RecyclerView photoRecyclerView;
    private PhotoAdapter photoAdapter;

    /**
     * Both flags start true, so a refresh before any tag data arrives shows the empty-state texts
     * (blank at first) instead of reading tag sections that have not been set.
     */
    private boolean noCharacterTags = true;
    private boolean noHobbyTags = true;
    private String characterEmptyText = "";
    private String hobbyEmptyText = "";

    /**
     * Gender strings from the server are compared to these labels to pick the gender icon.
     */
    private final String maleLabel = "男";
    private final String femaleLabel = "女";

    // 标签模块
    private TextView characterTagTitle;
    private TagGroup characterTagGroup;
    private TextView noCharacterText;

    private TextView noHobbyText;
    private TagGroup hobbyTagGroup;

    // 个人信息模块
    private TextView personalInfoTitle;
    private TextView workCityText;
    private TextView heightText;
    private TextView weightText;
    private TextView schoolView;

    private TextView idView;
    /**
     * Chooses between following directly and confirming an unfollow in onClick; setFollowed
     * updates it.
     */
    private boolean hasFollowed;
    /**
     * Stored only when a section has tags; refreshTagGroups reads them only when the matching
     * no-tags flag is false.
     */
    private UserProfile.TagSection characterTags, hobbyTags;


    private Button followButton;
    private View followLayout;
    private Button talkButton;
    private View talkLayout;
    /**
     * Name of the screen that opened this page. It may be null; the chat and live-label handlers
     * compare it with "ChatPage" and "LiveHouseInfCard".
     */
    private String source;
    /**
     * Anchor of the live room that opened this page, 0 when absent; the live label finishes the
     * page only when this matches the viewed user.
     */
    private long anchorId;
    private ImageView vipIcon;

    public OtherProfileActivity() {
        // Set before the first scroll event, so the first setStatusBarDark call compares against
        // false.
        isDarkStatusBar = false;
    }

    private boolean isDarkStatusBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_profile;
    }

    @Override
    public void init() {
        // A missing id defaults to -1 and fails the check below, so the page closes without
        // loading.
        userId = getIntent().getLongExtra("user_id", -1);
        source = getIntent().getStringExtra("source");
        anchorId = getIntent().getLongExtra("anchor_id", 0);
        if (userId < 0) {
            finish();
        } else {
            presenter = new ProfilePresenter(this);
            presenter.loadProfile(userId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, not only the first, so returning from the preview or chat logs
        // another page view.
        EventTracker.viewEvent().page("UserInfPage").event("PageView").type("OtherInf").source(getSource()).userId(userId).track();
    }

    private String getSource() {
        return source;
    }

    @Override
    public void findViews() {
        scrollListenerView = (ScrollListenerView) find(R.id.scroll_listener_view);
        titleLayout = find(R.id.layout_title);
        backImage = (ImageView) find(R.id.img_back);
        reportText = (TextView) find(R.id.tv_report);
        headerLayout = (ConstraintLayout) find(R.id.profile_header_layout);
        titleText = (TextView) find(R.id.tv_title);
        // Fake bold draws heavier strokes on the paint without needing a bold typeface.
        titleText.getPaint().setFakeBoldText(true);
        nickNameText = (TextView) find(R.id.tv_profile_activity_nick_name);
        genderImage = (ImageView) find(R.id.iv_user_gender);
        avatarImage = (RoundImageView) find(R.id.avatar_img);
        ageText = (TextView) find(R.id.tv_age);
        constellationText = (TextView) find(R.id.tv_constellation);
        cityText = (TextView) find(R.id.tv_city);
        liveStatusText = (TextView) find(R.id.iv_live_status);
        signatureText = (TextView) find(R.id.tv_personalSignature);
        photoRecyclerView = (RecyclerView) find(R.id.photo_recycler_view);
        userInfoLayout = (ConstraintLayout) find(R.id.user_info_constraint_layout);

        characterTagTitle = (TextView) find(R.id.tv_character_tag);
        characterTagTitle.getPaint().setFakeBoldText(true);
        characterTagGroup = (TagGroup) find(R.id.character_appearance_tag_group);
        noCharacterText = (TextView) find(R.id.tv_no_character);
        hobbyTagGroup = (TagGroup) find(R.id.hobby_tag_group);
        noHobbyText = (TextView) find(R.id.tv_no_hobby);

        personalInfoTitle = (TextView) find(R.id.tv_personal_info);
        personalInfoTitle.getPaint().setFakeBoldText(true);
        workCityText = (TextView) find(R.id.list_item_city);
        heightText = (TextView) find(R.id.list_item_height);
        weightText = (TextView) find(R.id.list_item_weight);
        schoolView = (TextView) find(R.id.list_item_school);
        idView = (TextView) find(R.id.list_item_shifou_id);
        followButton = (Button) find(R.id.btn_follow);
        followLayout = find(R.id.follow_layout);
        talkButton = (Button) find(R.id.btn_talk);
        talkLayout = find(R.id.talk_layout);
        vipIcon = (ImageView) find(R.id.iv_vip);
        // Saves the inflated constraints now, so later connect calls change a copy that starts
        // from the layout as designed.
        constraintSet.clone(userInfoLayout);
    }

    @Override
    public void initViewData() {
        scrollListenerView.setOnScrollListener(new ScrollListenerView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                float progress;
                // Example: scrollRange 600 and scrollY 450 give progress 0.75; scrollY 900 is
                // clamped to 1. A range of 0 (not yet measured) forces 0, which also avoids
                // dividing by zero.
                if (scrollRange == 0) {
                    progress = 0f;
                } else if (scrollY > scrollRange) {
                    progress = 1f;
                } else {
                    progress = ((float) scrollY) / scrollRange;
                }

                if (progress < 0) progress = 0;
                // The fade has two halves. Past 0.5, realProgress = (progress - 0.5) * 2, so
                // progress 0.75 gives 0.5: a dark back icon at alpha 0.5, black report text at
                // alpha 127 and a title at 0.5.
                if (progress > 0.5) {
                    backImage.setImageResource(R.drawable.back_icon);
                    float realProgress = progress - 0.5f;
                    realProgress *= 2;
                    backImage.setAlpha(realProgress);
                    reportText.setTextColor(Color.argb((int) (realProgress * 255), 0, 0, 0));
                    setStatusBarDark(false);
                    titleText.setAlpha(realProgress);
                } else {
                    // In the first half, realProgress = 1 - progress * 2, so progress 0.25 gives
                    // 0.5: the white icon and text fade out as the bar turns white, and the title
                    // stays hidden.
                    backImage.setImageResource(R.drawable.white_back_icon);
                    float realProgress = 1 - (progress * 2);
                    backImage.setAlpha(realProgress);
                    reportText.setTextColor(Color.argb((int) (realProgress * 255), 255, 255, 255));
                    setStatusBarDark(true);
                    titleText.setAlpha(0);
                }

                // The bar background alpha follows the whole progress range, e.g. 0.75 * 255 gives
                // 191.
                titleLayout.setBackgroundColor(Color.argb((int) (progress * 255), 255, 255, 255));
            }
        });

        // Lays out the photo strip horizontally; it has no adapter until setPhotos receives
        // photos.
        photoRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    private void updateLayoutSizes() {
        // Posted so the heights are read after the new content has been laid out; reading them
        // right away could return stale or zero sizes.
        headerLayout.post(new Runnable() {
            @Override
            public void run() {
                scrollRange = headerLayout.getHeight() - titleLayout.getHeight();
            }
        });
        userInfoLayout.post(new Runnable() {
            @Override
            public void run() {
                int userInfoLayoutHeight = userInfoLayout.getHeight();
                // Tallest the info section needs to be: the visible area below the title bar plus
                // the rounded top corner radius. Example: 1800 - 150 + 30 gives 1680 px.
                int maxUserInfoLayoutHeight = scrollListenerView.getHeight() - titleLayout.getHeight() + getResources().getDimensionPixelSize(R.dimen.profile_content_layout_bg_top_radius);

                // A short profile gets extra bottom padding so it fills the screen; 1680 - 1200
                // adds 480 px. The padding is added to the current bottom padding, not set
                // outright.
                if (userInfoLayoutHeight < maxUserInfoLayoutHeight) {
                    userInfoLayout.setPadding(userInfoLayout.getPaddingLeft(), userInfoLayout.getPaddingTop(), userInfoLayout.getPaddingRight(), userInfoLayout.getPaddingBottom() + (maxUserInfoLayoutHeight - userInfoLayoutHeight));
                }
            }
        });
    }

    private void setStatusBarDark(boolean isDark) {
        // Rebuilds the immersion bar only when the requested state differs from the tracked one,
        // so scroll events that stay on one side of the halfway point cost nothing. The value
        // passed to statusBarDarkFont is the inverse of isDark.
        if (isDarkStatusBar != isDark) {
            getImmersionBar().transparentStatusBar().statusBarDarkFont(isDark ? false : true, 0.2f).keyboardEnable(isKeyboardEnable()).init();
            isDarkStatusBar = !isDarkStatusBar;
        }
    }

    @Override
    public void bindListener() {
        // Each button and the layout around it share one handler, so tapping either has the same
        // effect.
        ViewUtils.setOnClickListener(followLayout, this);
        ViewUtils.setOnClickListener(followButton, this);
        ViewUtils.setOnClickListener(talkButton, this);
        ViewUtils.setOnClickListener(talkLayout, this);
        ViewUtils.setOnClickListener(backImage, this);
        ViewUtils.setOnClickListener(reportText, this);
        ViewUtils.setOnClickListener(avatarImage, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_other_profile_activity, menu);
        return true;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.follow_layout:
            case R.id.btn_follow:
                // The event type is computed from hasFollowed before any change, so it records the
                // action the user asked for, not the result.
                EventTracker.clickEvent().page("UserInfPage").event("FollowBtnClick")
                        .type(hasFollowed ? "CancelFollow" : "Follow")
                        .source(getSource())
                        .userId(userId).track();
                if (hasFollowed) {
                    // Unfollowing needs confirmation; cancelling does nothing. Following is sent
                    // straight to the presenter.
                    ConfirmDialogBuilder.create(getContext()).setMessage("确定不再关注对方?")
                            .setSureText("不再关注").setListener(new ConfirmDialogBuilder.ConfirmListener() {
                        @Override
                        public void onSureBtnClick() {
                            presenter.unfollow(userId);
                        }

                        @Override
                        public void onCancelBtnClick() {

                        }
                    }).show();
                } else {
                    presenter.follow(userId);
                }
                break;
            case R.id.talk_layout:
            case R.id.btn_talk:
                // When opened from the chat page, closing this page returns to that chat instead
                // of starting a second one. The event is tracked in both cases.
                if (!TextUtils.isEmpty(source) && source.equals("ChatPage")) {
                    finish();
                } else {
                    presenter.startChat(userId, avatarUrl, nickname);
                }
                EventTracker.clickEvent().page("UserInfPage").event("ChatBtnClick").source(getSource()).userId(userId).track();
                break;
            case R.id.tv_report:
                // The click event is tracked as soon as the dialog is shown, whether or not the
                // user confirms; a successful report is tracked separately in onReportSuccess.
                ConfirmDialogBuilder.create(getContext()).setMessage("确认举报对方吗？")
                        .setSureText("举报").setCancelText("点错了").setListener(new ConfirmDialogBuilder.ConfirmListener() {
                    @Override
                    public void onSureBtnClick() {
                        presenter.report(userId);
                    }

                    @Override
                    public void onCancelBtnClick() {
                    }
                }).show();
                EventTracker.clickEvent().page("UserInfPage").event("ReportBtnClick").source(getSource()).userId(userId).track();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.avatar_img:
                // 显示头像大图
                if (!TextUtils.isEmpty(avatarUrl)) {
                    ArrayList<ProfileInfo.PhotoInfo> photoList = new ArrayList<>();
                    ProfileInfo.PhotoInfo photoInfo = new ProfileInfo.PhotoInfo();
                    photoInfo.photoURL = avatarUrl;
                    photoList.add(photoInfo);
                    ZARouter.getInstance().getARouterWithFadeAnim("/media/photoPreviewActivity")
                            .withInt("current_position", 0)
                            .withSerializable("photo_info_list", (Serializable) photoList)
                            .withBoolean("is_show_all_photos_button", false)
                            .withBoolean("is_show_delete_button", false)
                            .navigation(getActivity());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showProfile(UserProfile info) {
        // The calls run in this order because setHobbyTags refreshes after setCharacterTags has
        // stored its section. info.userTags must have at least two sections: index 0 is character,
        // index 1 is hobby.
        setNickName(info.nickname);
        nickname = info.nickname;

        setGender(info.genderStr);
        setAvatar(info.avatarURL);
        avatarUrl = info.avatarURL;
        setAge(info.age);
        setConstellation(info.constellation);
        setCity(info.cityStr);
        setLiveStatus(info.onLive);
        setSignature(info.introduction);
        setPhotos(info.photos);

        setCharacterTags(info.userTags.get(0));
        setHobbyTags(info.userTags.get(1));

        setWorkCity(info.workCityStr);
        setHeight(info.heightStr);
        setWeight(info.weightStr);
        setSchool(info.finishSchool);
        setMemberId(info.memberID);

        // Replaces the intent id with the loaded member id, which later follow, chat and report
        // calls then use.
        userId = info.memberID;
        setFollowed(info.hasFollowed);
        // Called last, so the measured heights include every field and tag filled in above.
        updateLayoutSizes();
        vipIcon.setVisibility(info.vipFlag ? View.VISIBLE : View.GONE);
    }

    public void setNickName(String nickName) {
        nickNameText.getPaint().setFakeBoldText(true);
        nickNameText.setText(nickName);
        titleText.setText(nickName);
    }

    public void setGender(String gender) {
        // gender must not be null, since equals is called on it; any string other than the two
        // labels leaves the icon as the layout set it.
        if (gender.equals(maleLabel)) {
            genderImage.setImageResource(R.drawable.mine_fragment_man);
        } else if (gender.equals(femaleLabel)) {
            genderImage.setImageResource(R.drawable.mine_fragment_woman);
        }
    }

    public void setAvatar(String avatar) {
        // Asks for the avatar resized to 200 and uses white as the placeholder color.
        ImageLoader.display(avatarImage, ImageUrlUtils.resize(avatar, 200),
                getResources().getColor(R.color.white), 4);
    }

    public void setAge(int age) {
        ageText.setText(getResources().getString(R.string.age, age));
    }

    public void setConstellation(String constellation) {
        constellationText.setText(constellation);
    }

    public void setCity(String city) {
        // An empty city shows a fixed placeholder; otherwise the name goes through NameFormatter
        // with a limit of 6.
        if (TextUtils.isEmpty(city)) {
            cityText.setText("某地");
        } else {
            cityText.setText(NameFormatter.format(city, 6));
        }
    }

    public void setLiveStatus(boolean isLiving) {
        // The label and its click listener are set only when the user is live; the view-tracking
        // event also fires each time a live profile is shown.
        liveStatusText.setVisibility(isLiving ? View.VISIBLE : View.GONE);
        if (isLiving) {
            EventTracker.viewEvent().page("UserInfPage").event("IsLiveLableView").track();
            liveStatusText.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    EventTracker.clickEvent().page("UserInfPage").event("IsLiveLableClick").track();
                    // A page opened from a live room's info card cannot open a second room. If the
                    // viewed user is that room's anchor, finishing returns to the room; otherwise
                    // a toast explains the limit.
                    if (!TextUtils.isEmpty(source) && source.equals("LiveHouseInfCard")) {
                        if (anchorId != 0 && anchorId == userId) {
                            finish();
                        } else {
                            ToastUtils.show(getContext(), "不能同时进入2个直播间哟~");
                        }
                    } else {
                        presenter.enterLiveRoom(userId);
                    }
                }
            });
        }
    }

    public void setSignature(String signature) {
        if (TextUtils.isEmpty(signature)) {
            signatureText.setText("TA 还没有什么想说的");
        } else {
            signatureText.setText(signature);
        }
    }

    public void setPhotos(ArrayList<ProfileInfo.PhotoInfo> photoList) {
        // A null or empty list hides the strip entirely; otherwise a new adapter is created for
        // each call.
        if (photoList == null || photoList.size() == 0) {
            photoRecyclerView.setVisibility(View.GONE);
        } else {
            photoAdapter = new PhotoAdapter(this, photoList, 0);
            photoRecyclerView.setAdapter(photoAdapter);
            photoAdapter.setOnPhotoClickListener(new PhotoAdapter.OnPhotoClickListener() {
                @Override
                public void onPhotoClick(int position, ArrayList<ProfileInfo.PhotoInfo> photoInfoList, boolean showAllPhotosButton) {
                    Logger.info("相册点了啦！！！" + position + "," + photoInfoList.size());
                    // The preview opens at the tapped position, and the adapter decides whether
                    // the all-photos button is shown; delete is always off on another user's
                    // photos.
                    ZARouter.getInstance().getARouterWithFadeAnim("/media/photoPreviewActivity")
                            .withInt("current_position", position).withSerializable("photo_info_list", (Serializable) photoInfoList)
                            .withBoolean("is_show_all_photos_button", showAllPhotosButton).withBoolean("is_show_delete_button", false)
                            .navigation(getActivity());

                    EventTracker.clickEvent().page("UserInfPage").event("PhotoClick")
                            .type("OtherInf")
                            .source(getSource())
                            .userId(userId).track();
                }
            });
        }
    }

    public void setCharacterTags(UserProfile.TagSection section) {
        // With no tags, the hobby row is re-anchored below the empty-state text with a 32dp gap
        // and the server's emptyDoc is shown. The refresh here runs before hobby data is known, so
        // it relies on the hobby defaults until setHobbyTags refreshes again.
        if (section.tags == null || section.tags.size() == 0) {
            noCharacterTags = true;
            characterEmptyText = section.emptyDoc;

            constraintSet.connect(R.id.list_item_hobby, ConstraintSet.TOP, R.id.tv_no_character, ConstraintSet.BOTTOM, DensityUtils.dpToPx(getContext(), 32f));
            refreshTagGroups();
        } else {
            noCharacterTags = false;
            characterTags = section;
        }
    }

    public void setHobbyTags(UserProfile.TagSection section) {
        if (section.tags == null || section.tags.size() == 0) {
            noHobbyTags = true;
            hobbyEmptyText = section.emptyDoc;

            // With no hobby tags, the divider is anchored 30dp below the empty-state text. Unlike
            // the character setter, this one refreshes in both branches.
            constraintSet.connect(R.id.view_line, ConstraintSet.TOP, R.id.tv_no_hobby, ConstraintSet.BOTTOM, DensityUtils.dpToPx(getContext(), 30f));
        } else {
            noHobbyTags = false;
            hobbyTags = section;
        }
        refreshTagGroups();
    }

    private void refreshTagGroups() {
        // Applies any re-anchoring first, so the empty texts made visible below appear in their
        // new positions.
        constraintSet.applyTo(userInfoLayout);
        if (noCharacterTags) {
            noCharacterText.setVisibility(View.VISIBLE);
            noCharacterText.setText(characterEmptyText);
        } else {
            characterTagGroup.setVisibility(View.VISIBLE);
            // Copies each tag's name into an array in list order, since TagGroup takes plain
            // strings.
            String[] tagGroup = new String[characterTags.tags.size()];
            for (int i = 0; i < tagGroup.length; i++) {
                tagGroup[i] = characterTags.tags.get(i).tagName;
            }
            characterTagGroup.setTags(tagGroup);
        }

        if (noHobbyTags) {
            noHobbyText.setVisibility(View.VISIBLE);
            noHobbyText.setText(hobbyEmptyText);
        } else {
            hobbyTagGroup.setVisibility(View.VISIBLE);
            String[] tagGroup = new String[hobbyTags.tags.size()];
            for (int i = 0; i < tagGroup.length; i++) {
                tagGroup[i] = hobbyTags.tags.get(i).tagName;
            }
            hobbyTagGroup.setTags(tagGroup);
        }
    }

    public void setWorkCity(String city) {
        // An empty value hides the whole row; the placeholder text is set but stays hidden with
        // it. The height, weight and school setters below follow the same pattern.
        if (TextUtils.isEmpty(city)) {
            workCityText.setText("TA隐藏的还很深");
            find(R.id.city_layout).setVisibility(View.GONE);
        } else {
            workCityText.setText(city);
            find(R.id.city_layout).setVisibility(View.VISIBLE);
        }
    }

    public void setHeight(String height) {
        if (TextUtils.isEmpty(height)) {
            find(R.id.height_layout).setVisibility(View.GONE);
            heightText.setText("TA隐藏的还很深");
        } else {
            heightText.setText(height);
            find(R.id.height_layout).setVisibility(View.VISIBLE);
        }
    }

    public void setWeight(String weight) {
        if (TextUtils.isEmpty(weight)) {
            find(R.id.weight_layout).setVisibility(View.GONE);
            weightText.setText("TA隐藏的还很深");
        } else {
            weightText.setText(weight);
            find(R.id.weight_layout).setVisibility(View.VISIBLE);
        }
    }

    public void setSchool(String school) {
        if (TextUtils.isEmpty(school)) {
            find(R.id.school_layout).setVisibility(View.GONE);
            schoolView.setText("TA隐藏的还很深");
        } else {
            find(R.id.school_layout).setVisibility(View.VISIBLE);
            schoolView.setText(school);
        }
    }

    public void setMemberId(long memberId) {
        // memberId + "" always produces at least one digit, so the id text is shown.
        if (TextUtils.isEmpty(memberId + "")) {
            idView.setText("TA隐藏的还很深");
        } else {
            idView.setText(memberId + "");
        }
    }

    @Override
    public void setFollowed(boolean hasFollowed) {
        this.hasFollowed = hasFollowed;
        // Both the label and the left icon change with the state, so the button stays consistent
        // whether it is set from showProfile or from the callback.
        followButton.setText(hasFollowed ? getResources().getString(R.string.has_followed) : getResources().getString(R.string.followed));
        int draw = hasFollowed ? R.drawable.icon_has_attention : R.drawable.icon_secret_chat_attention;
        followButton.setCompoundDrawablesWithIntrinsicBounds(draw, 0, 0, 0);
    }

    @Override
    public void onReportSuccess() {
        EventTracker.reportEvent().page("UserInfPage").event("ReportSuccess").source(getSource()).userId(userId).track();
    }

    @Override
    public void closeProfile() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initImmersionBar() {
        // Sets up the transparent status bar once; after that, setStatusBarDark switches the font
        // color as the page scrolls.
        getImmersionBar().transparentStatusBar().keyboardEnable(isKeyboardEnable()).init();
    }
}
