/*
 * Displays the current user's profile: a scrolling page with a header (name, gender, avatar, age,
 * city, signature, photos), character and hobby tag groups, and personal-detail rows. The base
 * activity calls findViews, init, initViewData and bindListener; init creates a ProfilePresenter
 * and asks it to load data, which comes back through showProfile and fills each section through
 * the public setters. The title bar fades in as the user scrolls, using a range measured after
 * layout. EventBus events, registered in init and unregistered in onDestroy, later update single
 * fields, the avatar or the tag groups in place. The two tag sections share one ConstraintSet, so
 * the order in which they are set and refreshed matters.
 */
package com.za.youth.ui.profile;

import android.content.Intent;
import android.graphics.Color;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.account.UserManager;
import com.za.youth.event.EventHolder;
import com.za.youth.router.ZARouter;
import com.za.youth.statistics.tracker.EventTracker;
import com.za.youth.ui.live.common.utils.NameFormatter;
import com.za.youth.ui.profile.adapter.PhotoAdapter;
import com.za.youth.ui.profile.contract.ProfileContract;
import com.za.youth.ui.profile.entity.ProfileInfo;
import com.za.youth.ui.profile.presenter.ProfilePresenter;
import com.za.youth.utils.ImageLoader;
import com.za.youth.utils.ImageUrlUtils;
import com.za.youth.widget.ListItemLayout;
import com.za.youth.widget.RoundImageView;
import com.za.youth.widget.scroller_view.ScrollListenerView;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.utils.ClickUtils;
import com.talreren.base.utils.DensityUtils;
import com.talreren.log.Logger;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import me.gujun.android.taggroup.TagGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本人资料页
 */

public class MyProfileActivity extends BaseActivity implements View.OnClickListener, ProfileContract.ProfileView {

    private final String maleLabel = "男";
    private final String femaleLabel = "女";

    /**
     * Last value passed to setStatusBarDark. It starts false, so the first scroll event in the
     * lower half of the fade makes a real immersion-bar update.
     */
    private boolean darkStatusBar = false;
    /**
     * Pixel distance over which the title bar fades in, set after layout in adjustLayoutHeights.
     * While it is still 0, every scroll maps to fraction 0 and the bar stays transparent.
     */
    private int scrollRange;

    private ProfilePresenter presenter;
    private PhotoAdapter photoAdapter;

    /**
     * Holds the constraints of userInfoLayout. The tag setters change where the hobby item and the
     * divider attach, and refreshTagGroups applies the result.
     */
    private ConstraintSet constraintSet = new ConstraintSet();
    /**
     * Both empty flags start true so that a refresh before any data arrives shows the placeholder
     * texts and never reads the null tag infos.
     */
    private boolean characterEmpty = true;
    private boolean hobbyEmpty = true;
    /**
     * Read by refreshTagGroups only while characterEmpty is false; the two are always set together
     * in setCharacterTags.
     */
    private ProfileInfo.TagGroupInfo characterTagInfo;
    private ProfileInfo.TagGroupInfo hobbyTagInfo;
    private String characterEmptyDoc = "";
    private String hobbyEmptyDoc = "";

    private ScrollListenerView scrollView;
    private View titleLayout;
    private ImageView backImage;
    private TextView editText;
    private ConstraintLayout headerLayout;
    private TextView titleText;
    private TextView nickNameText;
    private ImageView genderIcon;
    private RoundImageView avatarImage;
    private TextView ageText;
    private TextView constellationText;
    private TextView cityText;
    private TextView signatureText;
    private RecyclerView photoRecycler;
    private ConstraintLayout userInfoLayout;
    private TextView characterTitleText;
    private ListItemLayout characterItem;
    private TagGroup characterTagGroup;
    private TextView noCharacterText;
    private ListItemLayout hobbyItem;
    private TextView noHobbyText;
    private TagGroup hobbyTagGroup;
    private TextView personalInfoTitle;
    private TextView cityItemText;
    private TextView heightText;
    private TextView weightText;
    private TextView schoolText;
    private TextView memberIdText;
    private ImageView vipIcon;
    private String avatarUrl;

    /**
     * Group titles kept from the loaded profile. TagsEvent rebuilds a group without a title and
     * reuses these.
     */
    private String characterTagName;
    private String hobbyTagName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_profile;
    }

    @Override
    public void findViews() {

        //initView
        scrollView = (ScrollListenerView) find(R.id.scroll_listener_view);
        titleLayout = find(R.id.layout_title);
        backImage = (ImageView) find(R.id.img_back);
        editText = (TextView) find(R.id.tv_edit);
        headerLayout = (ConstraintLayout) find(R.id.profile_header_layout);
        titleText = (TextView) find(R.id.tv_title);
        titleText.getPaint().setFakeBoldText(true);

        headerLayout = (ConstraintLayout) find(R.id.profile_header_layout);
        nickNameText = (TextView) find(R.id.tv_profile_activity_nick_name);
        genderIcon = (ImageView) find(R.id.iv_user_gender);
        avatarImage = (RoundImageView) find(R.id.avatar_img);
        ageText = (TextView) find(R.id.tv_age);
        constellationText = (TextView) find(R.id.tv_constellation);
        cityText = (TextView) find(R.id.tv_city);
        signatureText = (TextView) find(R.id.tv_personalSignature);
        photoRecycler = (RecyclerView) find(R.id.photo_recycler_view);
        userInfoLayout = (ConstraintLayout) find(R.id.user_info_constraint_layout);
        characterTitleText = (TextView) find(R.id.tv_character_tag);
        characterTitleText.getPaint().setFakeBoldText(true);
        characterItem = (ListItemLayout) find(R.id.list_item_charact_appearance);
        characterTagGroup = (TagGroup) find(R.id.character_appearance_tag_group);
        noCharacterText = (TextView) find(R.id.tv_no_character);
        hobbyItem = (ListItemLayout) find(R.id.list_item_hobby);
        hobbyTagGroup = (TagGroup) find(R.id.hobby_tag_group);
        noHobbyText = (TextView) find(R.id.tv_no_hobby);
        personalInfoTitle = (TextView) find(R.id.tv_personal_info);
        personalInfoTitle.getPaint().setFakeBoldText(true);
        cityItemText = (TextView) find(R.id.list_item_city);
        heightText = (TextView) find(R.id.list_item_height);
        weightText = (TextView) find(R.id.list_item_weight);
        schoolText = (TextView) find(R.id.list_item_school);
        memberIdText = (TextView) find(R.id.list_item_shifou_id);
        vipIcon = (ImageView) find(R.id.iv_vip);

        // Copies the layout's constraints as inflated, so later connect calls change only the
        // edges they name.
        constraintSet.clone(userInfoLayout);
    }

    @Override
    public void init() {
        // The presenter is created before the load starts, and the event bus is registered only
        // after the load is requested.
        presenter = new ProfilePresenter(this);
        presenter.loadProfile();
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViewData() {
        scrollView.setOnScrollListener(new ScrollListenerView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Maps scroll offset to 0..1 and splits it into two halves. For example, with
                // scrollRange 400 and scrollY 300, fraction is 0.75 and percentage is 0.5: a dark
                // back icon at half alpha, black edit text at alpha 127, and a white bar at alpha
                // 191. With scrollY 100, fraction is 0.25 and percentage is also 0.5, but the
                // white icon and white text are used and the title stays hidden.
                float fraction;
                if (scrollRange == 0) {
                    fraction = 0.0f;
                } else {
                    if (scrollY > scrollRange) {
                        fraction = 1.0f;
                    } else {
                        fraction = (float) scrollY / scrollRange;
                    }
                }
                // A negative scrollY, such as an overscroll, would give a negative fraction, so it
                // is clamped to 0 here.
                if (fraction < 0) {
                    fraction = 0;
                }
                if (fraction > 0.5f) {
                    backImage.setImageResource(R.drawable.back_icon);
                    float percentage = (fraction - 0.5f) * 2.0f;
                    backImage.setAlpha(percentage);
                    editText.setTextColor(Color.argb((int) (255 * percentage), 0, 0, 0));
                    setStatusBarDark(false);
                    titleText.setAlpha(percentage);
                } else {
                    backImage.setImageResource(R.drawable.white_back_icon);
                    float percentage = 1.0f - (2.0f * fraction);
                    backImage.setAlpha(percentage);
                    editText.setTextColor(Color.argb((int) (255 * percentage), 255, 255, 255));
                    setStatusBarDark(true);
                    titleText.setAlpha(0);
                }
                titleLayout.setBackgroundColor(Color.argb((int) (255 * fraction), 255, 255, 255));
            }
        });
        photoRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Rebuilds the immersion bar only when the requested state changes, so the many scroll
     * callbacks don't call init each time. A dark value of true asks for light status-bar text.
     */
    private void setStatusBarDark(boolean dark) {
        if (darkStatusBar != dark) {
            getImmersionBar()
                    .transparentStatusBar().statusBarDarkFont(!dark, 0.2f).keyboardEnable(isKeyboardEnable())
                    .init();
            darkStatusBar = dark;
        }
    }

    @Override
    public void bindListener() {
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no avatar loaded yet, the tap does nothing. Otherwise the preview gets a
                // one-item list at position 0, with the all-photos and delete buttons hidden.
                if (!TextUtils.isEmpty(avatarUrl)) {
                    ArrayList<ProfileInfo.PhotoInfo> photoInfoArrayList = new ArrayList<>();
                    ProfileInfo.PhotoInfo photoInfo = new ProfileInfo.PhotoInfo();
                    photoInfo.photoURL = avatarUrl;
                    photoInfoArrayList.add(photoInfo);

                    ZARouter.getInstance().getARouterWithFadeAnim("/media/photoPreviewActivity")
                            .withInt("current_position", 0)
                            .withSerializable("photo_info_list", (Serializable) photoInfoArrayList)
                            .withBoolean("is_show_all_photos_button", false)
                            .withBoolean("is_show_delete_button", false)
                            .navigation(MyProfileActivity.this.getActivity());
                }
            }
        });
        ClickUtils.setOnClickListener(backImage, this);
        ClickUtils.setOnClickListener(editText, this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Back closes the page. Edit hands the action to the presenter and records a click event.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_edit:
                presenter.onEditClick();
                EventTracker.clickEvent().setPage("UserInfPage").setEvent("EditInfBtnClick").track();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.pageView().setPage("UserInfPage").setEvent("PageView").setSource("SelfInf")
                .setUserId(UserManager.getInstance().getMemberId()).track();
    }

    @Override
    protected void initImmersionBar() {
        getImmersionBar()
                .transparentStatusBar()
                .keyboardEnable(isKeyboardEnable())
                .init();
    }

    @Override
    public void showProfile(ProfileInfo profileInfo) {
        // Precondition: profileInfo.userTags has at least two entries; index 0 is treated as the
        // character group and index 1 as the hobby group. The character group must be set before
        // the hobby group, because only setHobbyTags always ends with refreshTagGroups.
        // adjustLayoutHeights runs last so that its posted measurements see the filled-in content.
        setNickName(profileInfo.nickname);
        setGender(profileInfo.genderStr);
        setAvatar(profileInfo.avatarURL);
        setAge(profileInfo.age);
        setConstellation(profileInfo.constellation);
        setCity(profileInfo.cityStr);
        setSignature(profileInfo.introduction);
        setPhotos(profileInfo.photos);
        setCharacterTags(profileInfo.userTags.get(0));
        setHobbyTags(profileInfo.userTags.get(1));
        setWorkCity(profileInfo.workCityStr);
        setHeight(profileInfo.heightStr);
        setWeight(profileInfo.weightStr);
        setSchool(profileInfo.finishSchool);
        setMemberId(profileInfo.memberID);
        adjustLayoutHeights();
        vipIcon.setVisibility(profileInfo.vipFlag ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置用户昵称
     *
     * @param nickname 昵称
     */
    public void setNickName(String nickname) {
        nickNameText.getPaint().setFakeBoldText(true);
        nickNameText.setText(nickname);
        // The nickname also goes into the title bar, which fades in as the page scrolls.
        titleText.setText(nickname);
    }

    /**
     * 计算标题栏渐变所用的滚动距离，并在资料区域不足一屏时补足底部留白
     */
    private void adjustLayoutHeights() {
        // Both measurements are posted so that they run after the next layout pass, when getHeight
        // returns real sizes rather than 0.
        headerLayout.post(new Runnable() {
            @Override
            public void run() {
                scrollRange = headerLayout.getHeight() - titleLayout.getHeight();
            }
        });

        userInfoLayout.post(new Runnable() {
            @Override
            public void run() {
                int layoutHeight = userInfoLayout.getHeight();
                // Target height is the visible scroll area below the title bar, plus the content
                // background's top radius. For example, a scroll view of 1800, a title of 150 and
                // a radius of 30 give 1680; a layout 1200 tall gets 480 added to its bottom
                // padding, making it reach 1680 so that it can scroll far enough for the full
                // title fade.
                int viewHeight = scrollView.getHeight()
                        - titleLayout.getHeight()
                        + getResources().getDimensionPixelSize(R.dimen.profile_content_layout_bg_top_radius);
                if (layoutHeight < viewHeight) {
                    userInfoLayout.setPadding(userInfoLayout.getPaddingLeft(), userInfoLayout.getPaddingTop(),
                            userInfoLayout.getPaddingRight(), viewHeight + userInfoLayout.getPaddingBottom() - layoutHeight);
                }
            }
        });
    }

    public void setGender(String gender) {
        // gender must not be null. A value that matches neither label leaves the icon as it was.
        if (gender.equals(maleLabel)) {
            genderIcon.setImageResource(R.drawable.mine_fragment_man);
        } else if (gender.equals(femaleLabel)) {
            genderIcon.setImageResource(R.drawable.mine_fragment_woman);
        }
    }

    public void setAvatar(String avatarImgUrl) {
        // Stored so that the avatar click handler can open the full image.
        avatarUrl = avatarImgUrl;
        ImageLoader.loadRoundedImage(avatarImage, ImageUrlUtils.getScaledUrl(avatarImgUrl,
                160), getResources().getColor(R.color.white), 4);
    }

    public void setAge(int age) {
        ageText.setText(getResources().getString(R.string.age, age));
    }

    public void setConstellation(String constellation) {
        constellationText.setText(constellation);
    }

    public void setCity(String city) {
        if (TextUtils.isEmpty(city)) {
            cityText.setText("某地");
        } else {
            // Non-empty names go through NameFormatter.truncate with a limit of 6; empty ones show
            // a fixed placeholder instead.
            cityText.setText(NameFormatter.truncate(city, 6));
        }
    }

    public void setSignature(String signature) {
        if (TextUtils.isEmpty(signature)) {
            signatureText.setText("TA 还没有什么想说的");
        } else {
            signatureText.setText(signature);
        }
    }

    public void setPhotos(final ArrayList<ProfileInfo.PhotoInfo> photos) {
        // A null or empty list hides the strip. Otherwise a new adapter is made on each call,
        // replacing any earlier one.
        if (photos == null || photos.size() == 0) {
            photoRecycler.setVisibility(View.GONE);
        } else {
            photoRecycler.setVisibility(View.VISIBLE);
            photoAdapter = new PhotoAdapter(this, photos, 1);
            photoRecycler.setAdapter(photoAdapter);
            photoAdapter.setOnPhotoClickListener(new PhotoAdapter.OnPhotoClickListener() {
                @Override
                public void onPhotoClick(int position, ArrayList<ProfileInfo.PhotoInfo> photoInfoList, boolean isShowAllPhotoBtn) {
                    Logger.log("相册点了啦！！！" + position + "," + photoInfoList.size());
                    // Opens the preview at the tapped position with the adapter's list, and never
                    // shows the delete button, then records a photo click.
                    ZARouter.getInstance().getARouterWithFadeAnim("/media/photoPreviewActivity")
                            .withInt("current_position", position)
                            .withSerializable("photo_info_list", (Serializable) photoInfoList)
                            .withBoolean("is_show_all_photos_button", isShowAllPhotoBtn)
                            .withBoolean("is_show_delete_button", false)
                            .navigation(MyProfileActivity.this.getActivity());
                    EventTracker
                            .clickEvent()
                            .setPage("UserInfPage")
                            .setEvent("PhotoClick")
                            .setSource("SelfInf")
                            .setUserId(UserManager.getInstance().getMemberId())
                            .track();
                }
            });
        }
    }

    /**
     * Precondition: characterTagGroupInfo is not null. Empty tags attach the hobby item 32dp below
     * the placeholder text; otherwise it attaches 32dp below the tag group. Only the empty branch
     * refreshes here. The non-empty branch relies on a later setHobbyTags or refreshTagGroups call
     * to apply the constraint and show the tags.
     */
    public void setCharacterTags(ProfileInfo.TagGroupInfo characterTagGroupInfo) {
        characterTagName = characterTagGroupInfo.tagName;
        characterItem.setTitleText(characterTagName);

        // 约束边：3 为顶部，4 为底部
        if (characterTagGroupInfo.tags == null || characterTagGroupInfo.tags.size() == 0) {
            characterEmpty = true;
            // Saved so that refreshTagGroups can show the server's empty-state text for this
            // group.
            characterEmptyDoc = characterTagGroupInfo.emptyDoc;

            constraintSet.connect(R.id.list_item_hobby, 3, R.id.tv_no_character, 4, DensityUtils.dp(getContext(), 32.0F));
            refreshTagGroups();
        } else {
            characterEmpty = false;
            characterTagInfo = characterTagGroupInfo;
            noCharacterText.setVisibility(View.GONE);

            constraintSet.connect(R.id.list_item_hobby, 3, R.id.character_appearance_tag_group, 4, DensityUtils.dp(getContext(), 32.0F));
        }
    }

    public void setHobbyTags(ProfileInfo.TagGroupInfo hobbyTagGroupInfo) {
        hobbyTagName = hobbyTagGroupInfo.tagName;
        hobbyItem.setTitleText(hobbyTagName);

        if (hobbyTagGroupInfo.tags == null || hobbyTagGroupInfo.tags.size() == 0) {
            hobbyEmpty = true;
            hobbyEmptyDoc = hobbyTagGroupInfo.emptyDoc;

            // Same pattern as the character group: the divider attaches 30dp below whichever of
            // the placeholder or the tag group will be visible.
            constraintSet.connect(R.id.view_line, 3, R.id.tv_no_hobby, 4, DensityUtils.dp(getContext(), 30.0F));

        } else {
            hobbyEmpty = false;
            hobbyTagInfo = hobbyTagGroupInfo;
            noHobbyText.setVisibility(View.GONE);

            constraintSet.connect(R.id.view_line, 3, R.id.hobby_tag_group, 4, DensityUtils.dp(getContext(), 30.0F));
        }
        // Called in both branches, so this also applies any constraint change left pending by
        // setCharacterTags.
        refreshTagGroups();
    }

    private void refreshTagGroups() {
        // Constraints are applied before visibility changes, so that the hobby item and divider
        // are attached to the view that is about to be shown.
        constraintSet.applyTo(userInfoLayout);

        if (characterEmpty) {
            characterTagGroup.setVisibility(View.GONE);
            noCharacterText.setVisibility(View.VISIBLE);
            noCharacterText.setText(characterEmptyDoc);
        } else {
            characterTagGroup.setVisibility(View.VISIBLE);
            // Copies each tag's name into an array in list order, for TagGroup.setTags.
            String[] characterTagNameArray = new String[characterTagInfo.tags.size()];
            for (int i = 0; i < characterTagNameArray.length; i++) {
                characterTagNameArray[i] = characterTagInfo.tags.get(i).tagName;
            }
            characterTagGroup.setTags(characterTagNameArray);
        }

        if (hobbyEmpty) {
            hobbyTagGroup.setVisibility(View.GONE);
            noHobbyText.setVisibility(View.VISIBLE);
            noHobbyText.setText(hobbyEmptyDoc);
        } else {
            hobbyTagGroup.setVisibility(View.VISIBLE);
            String[] hobbyTagNameArray = new String[hobbyTagInfo.tags.size()];
            for (int i = 0; i < hobbyTagNameArray.length; i++) {
                hobbyTagNameArray[i] = hobbyTagInfo.tags.get(i).tagName;
            }
            hobbyTagGroup.setTags(hobbyTagNameArray);
        }

    }

    public void setWorkCity(String workCity) {
        // The row is hidden when the value is empty; the placeholder text is still written, so
        // making the row visible again later shows something.
        if (TextUtils.isEmpty(workCity)) {
            find(R.id.city_layout).setVisibility(View.GONE);
            cityItemText.setText("TA隐藏的还很深");
        } else {
            find(R.id.city_layout).setVisibility(View.VISIBLE);
            cityItemText.setText(workCity);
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
            schoolText.setText("TA隐藏的还很深");
        } else {
            schoolText.setText(school);
            find(R.id.school_layout).setVisibility(View.VISIBLE);
        }
    }

    public void setMemberId(long memberId) {
        // Text is built from the numeric id with string concatenation.
        if (TextUtils.isEmpty("" + memberId)) {
            memberIdText.setText("TA隐藏的还很深");
        } else {
            memberIdText.setText("" + memberId);
        }
    }


    @Override
    public void close() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 修改用户的个人信息后重新设置具体信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventHolder.ProfileFieldEvent event) {
        // Only the first non-empty field is handled, checked in this order: city, height, weight,
        // school, nickname, signature. An event carrying several fields updates just one of them.
        if (!TextUtils.isEmpty(event.city)) {
            if (event.city.contains("-")) {
                // For a value like "A-B", the header shows "B" (or "A" when B contains the marker
                // below) and the work-city row shows "AB". Values without a dash, or whose split
                // gives one part, such as "A-", fall through and use the full string for both.
                String[] cityStrings = event.city.split("-");
                if (cityStrings.length > 1) {
                    if (cityStrings[1].contains("直辖县级")) {
                        setCity(cityStrings[0]);
                    } else {
                        setCity(cityStrings[1]);
                    }
                    setWorkCity(cityStrings[0] + cityStrings[1]);
                    return;
                }
            }

            setCity(event.city);
            setWorkCity(event.city);

        } else if (!TextUtils.isEmpty(event.height)) {
            setHeight(event.height);
        } else if (!TextUtils.isEmpty(event.weight)) {
            setWeight(event.weight);
        } else if (!TextUtils.isEmpty(event.school)) {
            setSchool(event.school);
        } else if (!TextUtils.isEmpty(event.nickName)) {
            setNickName(event.nickName);
        } else if (!TextUtils.isEmpty(event.signature)) {
            setSignature(event.signature);
        }
    }

    /**
     * 设置图像
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventHolder.AvatarEvent event) {
        String avatarUrl = event.avatarUrl;
        // An empty URL is ignored. Otherwise the stored URL is replaced first, so the avatar click
        // handler uses it even if the local file below is missing.
        if (!TextUtils.isEmpty(avatarUrl)) {
            this.avatarUrl = avatarUrl;
            // Values starting with http are loaded as scaled network images; anything else is
            // treated as a local file path and shown only if the file exists.
            if (avatarUrl.startsWith("http")) {
                //网络图片
                ImageLoader.loadImage(avatarImage, ImageUrlUtils.getScaledUrl(avatarUrl, 160));
            } else {
                //本地图片
                File file = new File(avatarUrl);
                if (file.exists()) {
                    ImageLoader.loadFile(avatarImage, file);
                }
            }
        }
    }

    /**
     * 刷新，重新加载资料页
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EventHolder.RefreshEvent event) {
        // Reloads the whole profile, which ends in showProfile again.
        presenter.loadProfile();
    }

    /**
     * 刷新性格标签和兴趣标签
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventHolder.TagsEvent event) {
        // Type 1 rebuilds the character group, type 2 rebuilds the hobby group, and any other type
        // only re-runs refreshTagGroups. The new groups keep the earlier titles and have an empty
        // emptyDoc, so an empty list shows a blank placeholder.
        int tagType = event.type;
        ArrayList<String> tagArrayList = event.tags;
        if (tagType == 1) {
            ProfileInfo.TagGroupInfo characterTagGroupInfo = new ProfileInfo.TagGroupInfo();

            characterTagGroupInfo.tagType = 0;
            characterTagGroupInfo.emptyDoc = "";
            ArrayList<ProfileInfo.TagInfo> characterTagList = new ArrayList<>();
            for (int i = 0; i < tagArrayList.size(); i++) {
                ProfileInfo.TagInfo tagInfo = new ProfileInfo.TagInfo();
                tagInfo.tagName = tagArrayList.get(i);
                characterTagList.add(tagInfo);
            }
            characterTagGroupInfo.tags = characterTagList;
            characterTagGroupInfo.tagName = characterTagName;

            setCharacterTags(characterTagGroupInfo);

        } else if (tagType == 2) {
            ProfileInfo.TagGroupInfo hobbyTagGroupInfo = new ProfileInfo.TagGroupInfo();

            hobbyTagGroupInfo.tagType = 0;
            hobbyTagGroupInfo.emptyDoc = "";
            ArrayList<ProfileInfo.TagInfo> hobbyTagList = new ArrayList<>();
            for (int i = 0; i < tagArrayList.size(); i++) {
                ProfileInfo.TagInfo tagInfo = new ProfileInfo.TagInfo();
                tagInfo.tagName = tagArrayList.get(i);
                hobbyTagList.add(tagInfo);
            }
            hobbyEmpty = false;
            hobbyTagGroupInfo.tags = hobbyTagList;
            hobbyTagGroupInfo.tagName = hobbyTagName;
            setHobbyTags(hobbyTagGroupInfo);

        }
        // Needed for the character branch: setCharacterTags with a non-empty list does not refresh
        // on its own.
        refreshTagGroups();
    }

}
