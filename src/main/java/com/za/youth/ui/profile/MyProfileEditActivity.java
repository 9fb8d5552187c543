/*
 * Screen for editing the user's own profile. init fills the route's source extra, creates a
 * ProfileEditPresenter and registers for EventBus. initViewData asks the presenter to load the
 * profile, and setData then spreads it over the rows through the show methods. onClick dispatches
 * by view id: text rows open editor screens whose results return in onActivityResult, pickers are
 * kept in fields so onBackPressed closes them first, and tag rows open H5 pages. Avatar, tag and
 * photo changes arrive as main-thread EventBus events, which stop in onDestroy.
 */
package com.za.youth.ui.profile;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.event.UpdateTagsEvent;
import com.za.youth.event.DeletePhotoEvent;
import com.za.youth.event.PhotoListChangedEvent;
import com.za.youth.event.PhotoSortEvent;
import com.za.youth.event.PhotoUploadEvent;
import com.za.youth.event.AvatarUpdateEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.h5list.H5UrlListManager;
import com.za.youth.ui.profile.adapter.EditPhotoItemAdapter;
import com.za.youth.ui.profile.dialog.ChangeHeadDialog;
import com.za.youth.ui.profile.dialog.ProfileAvatarDialog;
import com.za.youth.ui.profile.model.PhotoEntry;
import com.za.youth.ui.profile.model.UserProfileDetail;
import com.za.youth.ui.profile.presenter.ProfileEditPresenter;
import com.za.youth.ui.profile.view.ProfileLoadingView;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.widget.AppCommonDialog;
import com.za.youth.widget.ListEditItemLayout;
import com.za.youth.widget.address.AddressPickerFactory;
import com.talreren.album.AlbumResultParser;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.base.widget.popup.dialog.BasePopupDialog;
import com.talreren.log.Logger;
import com.talreren.permission.lib.ZAPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyProfileEditActivity extends BaseTitleActivity implements ProfileLoadingView, View.OnClickListener {
    private ImageView avatarImage;
    private ImageView avatarAuditingImage;
    private RecyclerView photoAlbumList;
    private ListEditItemLayout nickNameItem, birthdayItem, signatureItem, characterTagsItem, hobbyTagsItem, cityItem,
            heightItem, weightItem, schoolItem;
    private ConstraintLayout headerLayout;
    private TextView uploadPhotosTips;
    private TextView basicInfoTitle, personalInfoTitle;
    //审核不通过的资料项：0 昵称，1 学校，2 个性签名
    public List<Integer> nopassTypes;
    /**
     * A new dialog is built on every avatar click, replacing the previous reference.
     */
    public ChangeHeadDialog avatarDialog;
    /**
     * Filled from the "source" intent extra by the injector. onResume sends it with each page-view
     * event.
     */
    String source;
    ProfileEditPresenter presenter;
    EditPhotoItemAdapter photoAdapter;
    /**
     * findViews copies the header layout's constraints into this set. setLoading edits it and
     * reapplies it, so its changes build on what earlier calls left.
     */
    private ConstraintSet constraintSet = new ConstraintSet();
    /**
     * Case 19 of onActivityResult reads the camera photo path from this dialog. After camera
     * permission is granted, onRequestPermissionsResult calls launchCamera on it.
     */
    ProfileAvatarDialog cameraDialog;
    /**
     * Read together with the adapter's hasChanges in onBackPressed, and reset to false before
     * PhotoListChangedEvent is posted.
     */
    boolean photosChanged = false;
    /**
     * The picker dialogs are held in fields so a back press can dismiss whichever is showing
     * instead of closing the screen.
     */
    private BasePopupDialog weightDialog;
    private BasePopupDialog cityPickerDialog;
    private BasePopupDialog birthdayDialog;

    /**
     * Makes the auditing overlay visible on top of the avatar. Both showAvatar and the
     * AvatarUpdateEvent handler use it, and no shown code hides the overlay again.
     */
    private void showAuditingAvatar() {
        avatarAuditingImage.setVisibility(View.VISIBLE);
        ImageUtils.displayResourceIfNonZero(avatarAuditingImage, R.drawable.default_avatar_auditing);
    }

    @Override
    public void bindListener() {
        // Every row and the avatar route to this activity's onClick, which tells them apart by
        // view id.
        ViewUtils.setClickListener(avatarImage, this);
        ViewUtils.setClickListener(nickNameItem, this);
        ViewUtils.setClickListener(birthdayItem, this);
        ViewUtils.setClickListener(signatureItem, this);
        ViewUtils.setClickListener(characterTagsItem, this);
        ViewUtils.setClickListener(hobbyTagsItem, this);
        ViewUtils.setClickListener(cityItem, this);
        ViewUtils.setClickListener(heightItem, this);
        ViewUtils.setClickListener(weightItem, this);
        ViewUtils.setClickListener(schoolItem, this);
        getBaseTitleBar().setLeftButton(R.drawable.app_back_icon, new NavBackListener(this));
    }

    @Override
    public void findViews() {
        avatarImage = (ImageView) find(R.id.avatar_img);
        avatarAuditingImage = (ImageView) find(R.id.avatar_img_auditing);
        uploadPhotosTips = (TextView) find(R.id.upload_photos_tips);
        basicInfoTitle = (TextView) find(R.id.tv_basic_info);
        // The section titles are drawn bold through their paint rather than through a typeface.
        basicInfoTitle.getPaint().setFakeBoldText(true);
        personalInfoTitle = (TextView) find(R.id.tv_personal_info);
        personalInfoTitle.getPaint().setFakeBoldText(true);
        photoAlbumList = (RecyclerView) find(R.id.rv_photo_album_list);
        nickNameItem = (ListEditItemLayout) find(R.id.list_item_nick_name);
        birthdayItem = (ListEditItemLayout) find(R.id.list_item_birthday);
        signatureItem = (ListEditItemLayout) find(R.id.list_item_personal_signature);
        characterTagsItem = (ListEditItemLayout) find(R.id.list_item_character_tags);
        hobbyTagsItem = (ListEditItemLayout) find(R.id.list_item_hobby_tags);
        cityItem = (ListEditItemLayout) find(R.id.list_item_city_with_province);
        heightItem = (ListEditItemLayout) find(R.id.list_item_height);
        weightItem = (ListEditItemLayout) find(R.id.list_item_weight);
        schoolItem = (ListEditItemLayout) find(R.id.list_item_school);
        headerLayout = (ConstraintLayout) find(R.id.my_profile_header_layout);
        // The clone must happen after the header is found, and it captures the layout's starting
        // constraints for setLoading to adjust.
        constraintSet.clone(headerLayout);
    }

    @Override
    public void init() {
        // Injection runs first so source is filled before anything reads it.
        ZARouter.inject(this);
        presenter = new ProfileEditPresenter(this);
        // Registration is paired with unregister in onDestroy. The @Subscribe handlers below all
        // run on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViewData() {
        setTitle(getResources().getString(R.string.edit_profile));
        // The loaded profile is applied in setData, which fills every row and the photo grid.
        presenter.loadMyProfile();
    }

    /**
     * A rejected nickname takes priority: when code 0 is in nopassTypes, the row shows the red
     * rejection text and notice icon whatever nickname holds. Null or empty shows the grey "not
     * written" hint. The other two branches reset the left drawable to 0, which removes a notice
     * icon left by an earlier rejected state.
     */
    public void showNickname(String nickname) {
        if (nopassTypes.contains(0)) {
            nickNameItem.setContentText("审核不通过");
            nickNameItem.setContentTextColor(getResources().getColor(R.color.color_FF5C7C));
            nickNameItem.setContentLeftDrawable(R.drawable.mine_notice);
        } else {
            if (TextUtils.isEmpty(nickname)) {
                nickNameItem.setContentTextHintColor(getResources().getColor(R.color.profile_edit_activity_list_item_hint_color));
                nickNameItem.setContentTextHint(R.string.have_not_written);
                nickNameItem.setContentLeftDrawable(0);
            } else {
                nickNameItem.getEditText().getPaint().setFakeBoldText(true);
                nickNameItem.setContentTextColor(getResources().getColor(R.color.list_edit_item_content_color));
                nickNameItem.setContentText(nickname);
                nickNameItem.setContentLeftDrawable(0);
            }
        }
    }

    /**
     * Any result other than RESULT_OK is dropped. Codes 100, 101 and 102 come back from the
     * nickname, signature and school editors that onClick launches. Each of them removes its
     * rejection code from the presenter's profile list, redraws the row, and stores the returned
     * text in the presenter's profile data, where onClick picks it up the next time that editor
     * opens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 100:
                if (presenter != null && presenter.getMyProfileData() != null) {
                    List<Integer> noPassTypes = presenter.getMyProfileData().nopassTypes;
                    if (noPassTypes.contains(0)) {
                        // Integer.valueOf is required, because remove(0) with a plain int would
                        // remove by index instead of removing the value 0.
                        noPassTypes.remove(Integer.valueOf(0));
                    }
                    String nickname = data.getStringExtra("nickName");
                    // The redraw happens before the presenter's data is updated, and both steps
                    // are skipped when no profile is loaded.
                    showNickname(nickname);
                    presenter.getMyProfileData().nickname = nickname;
                }
                break;
            case 101:
                if (presenter != null && presenter.getMyProfileData() != null) {
                    List<Integer> noPassTypes = presenter.getMyProfileData().nopassTypes;
                    // Code 2 marks the signature in nopassTypes. The same remove-by-value rule
                    // applies as for the nickname.
                    if (noPassTypes.contains(2)) {
                        noPassTypes.remove(Integer.valueOf(2));
                    }
                    String signature = data.getStringExtra("personal_signature");
                    showSignature(signature);
                    presenter.getMyProfileData().introduction = signature;
                }
                break;
            case 102:
                if (presenter != null && presenter.getMyProfileData() != null) {
                    List<Integer> noPassTypes = presenter.getMyProfileData().nopassTypes;
                    // Code 1 marks the school.
                    if (noPassTypes.contains(1)) {
                        noPassTypes.remove(Integer.valueOf(1));
                    }
                    String school = data.getStringExtra("school");
                    showSchool(school);
                    presenter.getMyProfileData().finishSchool = school;
                }
                break;
            case 20://选择头像
                List<String> avatarList = AlbumResultParser.parseResult(data);
                //仅需要获取第一张图片裁剪
                if (avatarList != null && !avatarList.isEmpty()) {
                    // Cropping and upload go on in the crop screen. The new avatar comes back
                    // through onEvent(AvatarUpdateEvent).
                    Postcard build = ZARouter.getInstance().getARouter("/upload/CropAvatarActivity");
                    // Only the first picked image is cropped, even when the album returns several.
                    build.withString("arg_origin_image_path", avatarList.get(0));
                    build.withBoolean("isUploadInBgService", true);
                    build.navigation();
                }
                break;
            // The camera result carries its path in cameraDialog rather than in data. An empty
            // path returns right away and adds nothing.
            case 19:
                String imagePath = cameraDialog.getImagePath();
                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }
                ArrayList<String> imagePaths = new ArrayList<>();
                imagePaths.add(imagePath);
                // There is no break after this line, so case 19 falls into case 21, which only
                // breaks.
                photoAdapter.addLocalPhotos(imagePaths);
            case 21:
                break;
            case 103://此处为选择照片的逻辑
                //用于上传的图片路径的集合
                ArrayList<String> pathList = new ArrayList<>();
                //此处将获得的图片路径代码进行保存在集合中 用于上传
                pathList.addAll(AlbumResultParser.parseResult(data));
                // Each picked path is logged at debug level before the whole list goes to the
                // adapter.
                for (int i = 0; i < pathList.size(); i++) {
                    Logger.debug("上传的图片地址为" + pathList.get(i));
                }
                // This is the same adapter entry point as the camera case, here with every path
                // the album returned.
                photoAdapter.addLocalPhotos(pathList);
                break;
            default:
                break;
        }
    }

    /**
     * While any picker is showing, back dismisses it, nulls its field and keeps the screen open.
     * If two pickers were somehow open, both close on one press. Only when nothing was showing
     * does the screen close. Before closing, it posts PhotoListChangedEvent if the adapter reports
     * changes or photosChanged is set.
     */
    @Override
    public void onBackPressed() {
        boolean canClose = true;
        if (cityPickerDialog != null && cityPickerDialog.isShowing()) {
            cityPickerDialog.dismiss();
            cityPickerDialog = null;
            canClose = false;
        }
        if (birthdayDialog != null && birthdayDialog.isShowing()) {
            birthdayDialog.dismiss();
            birthdayDialog = null;
            canClose = false;
        }
        if (heightDialog != null && heightDialog.isShowing()) {
            heightDialog.dismiss();
            heightDialog = null;
            canClose = false;
        }
        if (weightDialog != null && weightDialog.isShowing()) {
            weightDialog.dismiss();
            weightDialog = null;
            canClose = false;
        }
        if (canClose) {
            // A null adapter, meaning the photos never loaded, skips the event.
            if (photoAdapter != null && (photoAdapter.hasChanges() || photosChanged)) {
                photosChanged = false;
                PhotoListChangedEvent event = new PhotoListChangedEvent();
                EventBus.getDefault().post(event);
            }
            super.onBackPressed();
        }
    }

    /**
     * Text rows launch ZARouter pages for a result: nickname with 100, school with 102, signature
     * with 101. Each passes the current value and whether its rejection code is present. Tag rows
     * open an H5 page without a request code. City, height, weight and birthday build picker
     * dialogs that are kept in fields. The avatar opens ChangeHeadDialog.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        String text;
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.list_item_nick_name:
                //点击跳转到nickNameEdit
                text = "";
                // Sent as nickname_not_pass. It holds the contains(0) result, and stays false when
                // there is no profile data.
                boolean isNickNamePass = false;
                if (presenter != null && presenter.getMyProfileData() != null) {
                    text = presenter.getMyProfileData().nickname;
                }
                // Without profile data or without its nopassTypes list, the flag stays false.
                if (presenter != null && presenter.getMyProfileData() != null && presenter.getMyProfileData().nopassTypes != null) {
                    isNickNamePass = presenter.getMyProfileData().nopassTypes.contains(0);
                }
                Postcard build = ZARouter.getInstance().getARouter("/profile/nickNameEditActivity");
                build.withString("nickName", text);
                build.withBoolean("nickname_not_pass", isNickNamePass);
                build.navigation(this, 100);
                break;
            case R.id.list_item_school:
                //点击跳转到学校编辑页
                String school = "";
                // Sent as school_not_pass. It is true when code 1 is in the profile's nopassTypes.
                boolean isSchoolPass = false;
                if (presenter != null && presenter.getMyProfileData() != null) {
                    school = presenter.getMyProfileData().finishSchool;
                }
                if (presenter != null && presenter.getMyProfileData() != null && presenter.getMyProfileData().nopassTypes != null) {
                    isSchoolPass = presenter.getMyProfileData().nopassTypes.contains(1);
                }
                Postcard buildSchool = ZARouter.getInstance().getARouter("/profile/schoolEditActivity");
                buildSchool.withString("school", school);
                buildSchool.withBoolean("school_not_pass", isSchoolPass);
                buildSchool.navigation(this, 102);
                break;
            case R.id.list_item_personal_signature:
                //点击跳转到个性签名编辑页
                String signature = "";
                boolean isPersonalSignaturePass = false;
                // This row reads the nopassTypes list inside the profile check alone, so it
                // expects that list to be non-null whenever profile data exists.
                if (presenter != null && presenter.getMyProfileData() != null) {
                    signature = presenter.getMyProfileData().introduction;
                    isPersonalSignaturePass = presenter.getMyProfileData().nopassTypes.contains(2);
                }
                Postcard buildPersonalSignature = ZARouter.getInstance().getARouter("/profile/personalSignatureEditActivity");
                buildPersonalSignature.withString("personal_signature", signature);
                buildPersonalSignature.withBoolean("personal_signature_not_pass", isPersonalSignaturePass);
                buildPersonalSignature.navigation(this, 101);
                break;
            case R.id.list_item_character_tags:
                //点击跳转到性格标签编辑页
                String tagsurl = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.TAGS);
                Postcard postcard = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
                postcard.withString("url", tagsurl);
                postcard.navigation(this);
                break;
            case R.id.list_item_hobby_tags:
                //点击跳转到喜好标签编辑页
                String favurl = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.TAGS_FAV);
                Postcard postcard1 = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
                postcard1.withString("url", favurl);
                postcard1.navigation(this);
                break;
            case R.id.list_item_city_with_province:
                // With no profile loaded, workCityCode keeps its last value (0 at first), and that
                // value is the picker's starting selection.
                if (presenter != null && presenter.getMyProfileData() != null) {
                    workCityCode = presenter.getMyProfileData().workCity;
                    workCityName = presenter.getMyProfileData().workCityStr;
                }
                cityPickerDialog = AddressPickerFactory.createRegionPicker(this, 1, workCityCode, new CityPickListener(this), new CityCancelListener(this));
                break;
            case R.id.list_item_height:
                // The starting value comes from the profile, which is also copied into the height
                // field. Without a profile it falls back by gender: 170 when gender is 0,
                // otherwise 160.
                int height = 0;
                if (presenter != null && presenter.getMyProfileData() != null) {
                    height = MyProfileEditActivity.this.height = presenter.getMyProfileData().height;
                    heightText = presenter.getMyProfileData().heightStr;
                } else {
                    int sex = UserInfoManager.getInstance().getUser().gender;
                    height = sex == 0 ? 170 : 160;
                }
                heightDialog = AddressPickerFactory.createSingleWheelPicker(this, R.string.height, "height", 1, height, new HeightPickListener(this), new HeightCancelListener(this));
                break;
            case R.id.list_item_weight:
                // Same scheme as height. The fallback is 60 when gender is 0, otherwise 50.
                int weight = 0;
                if (presenter != null && presenter.getMyProfileData() != null) {
                    weight = MyProfileEditActivity.this.weight = presenter.getMyProfileData().weight;
                    weightText = presenter.getMyProfileData().weightStr;
                } else {
                    int gender = UserInfoManager.getInstance().getUser().gender;
                    weight = gender == 0 ? 60 : 50;
                }
                weightDialog = AddressPickerFactory.createSingleWheelPicker(this, R.string.weight, "weight", 1, weight, new WeightPickListener(this), new WeightCancelListener(this));
                break;
            case R.id.avatar_img:
                avatarDialog = new ChangeHeadDialog(this);
                avatarDialog.showFullscreen();
                break;
            case R.id.list_item_birthday:
                //跳转到日期选择器
                if (certificated) {
                    AppCommonDialog appCommonDialog = AppCommonDialog.create(getContext());
                    appCommonDialog.setContentText(getResources().getString(R.string.has_certificated_tips));
                    appCommonDialog.setSureText(getResources().getString(R.string.i_know));
                    appCommonDialog.hideCancel();
                    appCommonDialog.show();
                    appCommonDialog.setCanceledOnTouchOutside(false);
                    appCommonDialog.setCancelable(false);
                    break;
                }
                if (presenter != null && presenter.getMyProfileData() != null) {
                    birthday = presenter.getMyProfileData().birthday;
                } else {
                    // Without profile data, the date picker starts from this fixed date.
                    birthday = "2000-01-01";
                }
                birthdayDialog = AddressPickerFactory.createDatePicker(this, birthday, new BirthdayPickListener(this));
                break;
            default:
                break;
        }
    }

    /**
     * These fields are copied from the profile when a picker opens. The pick and cancel listeners
     * are given this activity.
     */
    String workCityName = "";
    String heightText = "";
    String weightText = "";
    String birthday = "";

    /**
     * Only ever set to true, by setData, and never cleared on this screen.
     */
    private boolean certificated;
    private BasePopupDialog heightDialog;
    int height;

    int workCityCode;

    int weight;

    /**
     * Redraws the character row from a ready list of strings carried by UpdateTagsEvent. Unlike
     * showCharacterTags, it leaves the title alone. A null or empty list shows the "not selected"
     * hint. Otherwise the hint is cleared and the strings are laid out as tags.
     */
    public void showCharacterTagNames(ArrayList<String> ids) {
        if (ids == null || ids.size() == 0) {
            characterTagsItem.setContentTextHintColor(getResources().getColor(R.color.profile_edit_activity_list_item_hint_color));
            characterTagsItem.setContentTextHint(R.string.have_not_selected);
        } else {
            characterTagsItem.setContentTextHint("");
            characterTagsItem.setTagLayout(ids);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1000 is handled, and only on Android 6.0 or later, where runtime
        // permissions apply.
        if (requestCode == 1000 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If the camera is still not allowed, a dialog explains this and GotoSettingListener
            // handles its buttons. If the camera is allowed and cameraDialog exists, the camera is
            // launched.
            if (!ZAPermission.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                AppCommonDialog dialog = AppCommonDialog.create(getContext());
                dialog.setContentText(getString(R.string.goto_setting_to_grand_camera_permission));
                dialog.setTitleText(getString(R.string.warn_tips));
                dialog.setListener(new GotoSettingListener(this));
                dialog.show();
            } else {
                if (cameraDialog != null) cameraDialog.launchCamera();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A page-view event is sent on every resume, including a return from the editor screens,
        // tagged with the route's source.
        PageEvent
                .createViewEvent()
                .setPageName("EditInfPage")
                .setElementName("PageView")
                .setSource(source)
                .send();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty or null paths are ignored. A path starting with "http" is taken as a remote URL and
     * shown as a center-square crop at size 176. Any other path is treated as a local file and
     * shown only if the file exists. Each shown case also turns on the auditing overlay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarUpdateEvent event) {
        String path = event.avatarPath;
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("http")) {
                ImageUtils.displayTransformed(avatarImage, ImageUrls.cropCenterSquare(path, 176));
                showAuditingAvatar();
            } else {
                File file = new File(path);
                if (file.exists()) {
                    ImageUtils.displayFile(avatarImage, file);
                    showAuditingAvatar();
                }
            }
        }
    }

    /**
     * Null or empty shows the grey "not selected" hint. Otherwise the text is shown bold in the
     * content color. There is no rejection state for this row.
     */
    public void showBirthday(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            birthdayItem.setContentTextHintColor(getResources().getColor(R.color.profile_edit_activity_list_item_hint_color));
            birthdayItem.setContentTextHint(R.string.have_not_selected);
        } else {
            birthdayItem.getEditText().getPaint().setFakeBoldText(true);
            birthdayItem.setContentTextColor(getResources().getColor(R.color.list_edit_item_content_color));
            birthdayItem.setContentText(birthday);
        }
    }

    /**
     * Shows the profile's workCityStr and follows the same empty-or-bold pattern as the birthday.
     */
    public void showCity(String city) {
        if (TextUtils.isEmpty(city)) {
            cityItem.setContentTextHintColor(getResources().getColor(R.color.profile_edit_activity_list_item_hint_color));
            cityItem.setContentTextHint(R.string.have_not_selected);
        } else {
            cityItem.getEditText().getPaint().setFakeBoldText(true);
            cityItem.setContentTextColor(getResources().getColor(R.color.list_edit_item_content_color));
            cityItem.setContentText(city);
        }
    }

    /**
     * Mirrors showNickname, with code 1 for the rejection label and "not written" as the empty
     * hint.
     */
    public void showSchool(String school) {
        if (nopassTypes.contains(1)) {
            schoolItem.setContentText("审核不通过");
            schoolItem.setContentLeftDrawable(R.drawable.mine_notice);
            schoolItem.setContentTextColor(getResources().getColor(R.color.color_FF5C7C));
        } else {
            if (TextUtils.isEmpty(school)) {
                schoolItem.setContentTextHintColor(getResources().getColor(R.color.profile_edit_activity_list_item_hint_color));
                schoolItem.setContentTextHint(R.string.have_not_written);
                schoolItem.setContentLeftDrawable(0);
            } else {
                schoolItem.setContentText(school);
                schoolItem.getEditText().getPaint().setFakeBoldText(true);
                schoolItem.setContentTextColor(getResources().getColor(R.color.list_edit_item_content_color));
                schoolItem.setContentLeftDrawable(0);
            }
        }
    }

    /**
     * Takes the already formatted weightStr from the profile, not the numeric weight.
     */
    public void showWeight(String weight) {
        if (TextUtils.isEmpty(weight)) {
            weightItem.setContentTextHintColor(getResources().getColor(R.color.profile_edit_activity_list_item_hint_color));
            weightItem.setContentTextHint(R.string.have_not_selected);
        } else {
            weightItem.setContentTextColor(getResources().getColor(R.color.list_edit_item_content_color));
            weightItem.getEditText().getPaint().setFakeBoldText(true);
            weightItem.setContentText(weight);
        }
    }

    /**
     * Takes heightStr, the text form, while the picker in onClick starts from the numeric height.
     */
    public void showHeight(String height) {
        if (TextUtils.isEmpty(height)) {
            heightItem.setContentTextHintColor(getResources().getColor(R.color.profile_edit_activity_list_item_hint_color));
            heightItem.setContentTextHint(R.string.have_not_selected);
        } else {
            heightItem.setContentTextColor(getResources().getColor(R.color.list_edit_item_content_color));
            heightItem.getEditText().getPaint().setFakeBoldText(true);
            heightItem.setContentText(height);
        }
    }

    /**
     * Mirrors showNickname, with code 2 marking a rejected signature.
     */
    public void showSignature(String signature) {
        if (nopassTypes.contains(2)) {
            signatureItem.setContentText("审核不通过");
            signatureItem.setContentLeftDrawable(R.drawable.mine_notice);
            signatureItem.setContentTextColor(getResources().getColor(R.color.color_FF5C7C));
        } else {
            if (TextUtils.isEmpty(signature)) {
                signatureItem.setContentTextHint(R.string.have_not_written);
                signatureItem.setContentLeftDrawable(0);
                signatureItem.setContentTextHintColor(getResources().getColor(R.color.profile_edit_activity_list_item_hint_color));
            } else {
                signatureItem.getEditText().getPaint().setFakeBoldText(true);
                signatureItem.setContentText(signature);
                signatureItem.setContentLeftDrawable(0);
                signatureItem.setContentTextColor(getResources().getColor(R.color.list_edit_item_content_color));
            }
        }
    }

    /**
     * showPhotos calls this with true when the album is empty. The photo list then becomes
     * wrap-width, is held 200dp from the right in the constraint set, sits 40dp below the avatar,
     * and the upload tips appear. With false, it acts only when the tips are visible, meaning
     * after an earlier true. The list then goes full width with 6dp sides and the tips are hidden.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            constraintSet.connect(R.id.rv_photo_album_list, ConstraintSet.TOP, R.id.avatar_img, ConstraintSet.BOTTOM, DimensionUtils.dpToPx(getContext(), 40.0F));
            constraintSet.connect(R.id.rv_photo_album_list, ConstraintSet.RIGHT, R.id.root_constraintlayout, ConstraintSet.RIGHT, DimensionUtils.dpToPx(getContext(), 200.0F));
            layoutParams.setMargins(DimensionUtils.dpToPx(getContext(), 6.0F), DimensionUtils.dpToPx(getContext(), 40.0F), 0, 0);
            photoAlbumList.setLayoutParams(layoutParams);
            // The set is applied after setLayoutParams, so its connections and margins are what
            // finally take effect.
            constraintSet.applyTo(headerLayout);
            uploadPhotosTips.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(uploadPhotosTips, View.VISIBLE);
        } else {
            // If the tips were never shown, the layout is already in its full-width state and is
            // left unchanged.
            if (uploadPhotosTips.getVisibility() == View.VISIBLE) {
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                constraintSet.connect(R.id.rv_photo_album_list, ConstraintSet.TOP, R.id.avatar_img, ConstraintSet.BOTTOM, DimensionUtils.dpToPx(getContext(), 40.0F));
                layoutParams.setMargins(DimensionUtils.dpToPx(getContext(), 6.0F), DimensionUtils.dpToPx(getContext(), 40.0F), DimensionUtils.dpToPx(getContext(), 6.0F), 0);
                // applyTo writes the set's margins over these params, and the set still held the
                // true branch's 200dp on the right: it takes their 6dp sides.
                constraintSet.setMargin(R.id.rv_photo_album_list, ConstraintSet.START, layoutParams.leftMargin);
                constraintSet.setMargin(R.id.rv_photo_album_list, ConstraintSet.RIGHT, layoutParams.rightMargin);
                photoAlbumList.setLayoutParams(layoutParams);
                constraintSet.applyTo(headerLayout);
                uploadPhotosTips.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(uploadPhotosTips, View.GONE);
            }
        }
    }

    /**
     * The title comes from the group itself, and the tag names are taken from each TagItem in list
     * order. tags must be non-null. A null or empty inner list shows the "not selected" hint.
     */
    public void showCharacterTags(UserProfileDetail.TagGroup2 tags) {
        characterTagsItem.setTitleText(tags.tagName);
        if (tags.tags == null || tags.tags.size() == 0) {
            characterTagsItem.setContentTextHintColor(getResources().getColor(R.color.profile_edit_activity_list_item_hint_color));
            characterTagsItem.setContentTextHint(R.string.have_not_selected);
        } else {
            characterTagsItem.setContentTextHint("");
            ArrayList<String> names = new ArrayList<>(tags.tags.size());
            for (UserProfileDetail.TagItem tag : tags.tags) {
                names.add(tag.tagName);
            }
            characterTagsItem.setTagLayout(names);
        }
    }

    public void showAvatar(String avatarUrl) {
        // While the user's avatar is being audited, the pending auditingAvatarURL is shown at size
        // 160 with the overlay. Otherwise the profile's avatarUrl is shown, and the overlay is not
        // touched.
        if (UserInfoManager.getInstance().getUser().isAvatarAuditing()) {
            ImageUtils.displayTransformed(avatarImage, ImageUrls.cropCenterSquare(UserInfoManager.getInstance().getUser().auditingAvatarURL, 160));
            showAuditingAvatar();
        } else {
            ImageUtils.displayTransformed(avatarImage, ImageUrls.cropCenterSquare(avatarUrl, 160));
        }
    }

    public void showPhotos(ArrayList<PhotoEntry> photos) {
        // A null or empty list turns the empty-album layout on. A non-empty one restores full
        // width if the tips were showing.
        setLoading(photos == null || photos.size() == 0);
        // Every call builds a new 4-column grid manager and a new adapter, replacing the old ones.
        // photoAdapter stays null until the first call, and the photo event handlers and
        // onBackPressed use whichever adapter is current.
        photoAlbumList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        photoAdapter = new EditPhotoItemAdapter(photos, this);
        photoAdapter.setListener(new PhotoListListener(this));
        photoAlbumList.setAdapter(photoAdapter);
    }

    public void showHobbyTags(UserProfileDetail.TagGroup2 tags) {
        hobbyTagsItem.setTitleText(tags.tagName);
        if (tags.tags == null || tags.tags.size() == 0) {
            hobbyTagsItem.setContentTextHintColor(getResources().getColor(R.color.profile_edit_activity_list_item_hint_color));
            hobbyTagsItem.setContentTextHint(R.string.have_not_selected);
        } else {
            hobbyTagsItem.setContentTextHint("");
            ArrayList<String> names = new ArrayList<>(tags.tags.size());
            for (UserProfileDetail.TagItem tag : tags.tags) {
                names.add(tag.tagName);
            }
            hobbyTagsItem.setTagLayout(names);
        }
    }

    @Override
    public void setData(UserProfileDetail data) {
        // This must come first, because showNickname, showSignature and showSchool read
        // nopassTypes.
        nopassTypes = data.nopassTypes;
        showPhotos(data.photos);
        showAvatar(data.avatarURL);
        showNickname(data.nickname);
        showBirthday(data.birthday);
        showSignature(data.introduction);
        // userTags must hold at least two groups: index 0 feeds the character row and index 1 the
        // hobby row.
        showCharacterTags(data.userTags.get(0));
        showHobbyTags(data.userTags.get(1));
        showCity(data.workCityStr);
        showHeight(data.heightStr);
        showWeight(data.weightStr);
        showSchool(data.finishSchool);
        // certType 0 or 1 locks the birthday row. Any other value leaves certificated as it was.
        if (data.certType == 0 || data.certType == 1) {
            certificated = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateTagsEvent event) {
        // tagType 1 refreshes the character tags and tagType 2 the hobby tags. Other values are
        // ignored.
        int type = event.tagType;
        // These strings are passed straight to the row's tag layout.
        ArrayList<String> ids = event.tags;
        if (type == 1) {
            showCharacterTagNames(ids);
        } else if (type == 2) {
            showHobbyTagNames(ids);
        }
    }

    public void showHobbyTagNames(ArrayList<String> ids) {
        if (ids == null || ids.size() == 0) {
            hobbyTagsItem.setContentTextHintColor(getResources().getColor(R.color.profile_edit_activity_list_item_hint_color));
            hobbyTagsItem.setContentTextHint(R.string.have_not_selected);
        } else {
            hobbyTagsItem.setContentTextHint("");
            hobbyTagsItem.setTagLayout(ids);
        }
    }

    /**
     * Priority 1 makes EventBus deliver this event here before default-priority subscribers in the
     * same thread mode. It assumes showPhotos has already created the adapter.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onEvent(DeletePhotoEvent event) {
        photoAdapter.removePhoto(event.photoId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhotoSortEvent event) {
        // Sort events are handed to the adapter's onUploadEvent. This requires the adapter to
        // exist.
        photoAdapter.onUploadEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhotoUploadEvent event) {
        // Upload events are handed to the adapter's onPhotoEvent, with the same requirement that
        // showPhotos has run.
        photoAdapter.onPhotoEvent(event);
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public int getLayoutId() {
        // This is the layout whose views findViews looks up by id.
        return R.layout.activity_my_profile_edit;
    }

}
