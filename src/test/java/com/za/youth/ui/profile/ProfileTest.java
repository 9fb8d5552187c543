package com.za.youth.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talreren.base.util.DimensionUtils;
import com.talreren.base.widget.image_view_touch.ImageViewTouch;
import com.talreren.permission.lib.PermissionGroup;
import com.za.youth.R;
import com.za.youth.framework.upload.activity.CropAvatarActivity;
import com.za.youth.framework.upload.activity.TakeAvatarActivity;
import com.za.youth.framework.upload.service.UploadMediaIntentService;
import com.za.youth.host.AppHost;
import com.za.youth.ui.followed.FollowAndFansActivity;
import com.za.youth.ui.followed.FollowFragment;
import com.za.youth.ui.live_video.dialog.UploadAvatarDialog;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.media.PhotoAlbumActivity;
import com.za.youth.ui.media.PhotoPreviewActivity;
import com.za.youth.ui.profile.model.PhotoEntry;
import com.za.youth.ui.profile.widget.LiveReceiveGiftLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubs.backend.BackendServer;
import stubs.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @Rule
    public final TestName test = new TestName();

    private static final int ORANGE = Color.rgb(240, 140, 60);
    /**
     * The add-photo tile's art (drawable upload).
     */
    private static final int UPLOAD = Color.rgb(0x6C, 0x5C, 0xE7);

    private BackendServer backend;
    /**
     * The main screen that fromFansList signed in to, and its fans list.
     */
    private MainActivity main;
    private Activity fans;

    @Before
    public void setUp() {
        backend = AppHost.standIns();
        AppHost.screensOf(test.getMethodName());
    }

    /**
     * A member that follows me shows in my fans list; from there I open their profile (which
     * records my visit), see their avatar and photos, open one and all of them, and follow them
     * (the button and their fans count change, and my mine tab's follow count); they then show in
     * my follow list, whose live-notice switch is stored; unfollowing asks first, then undoes it.
     */
    @Test
    public void otherMembersProfileAndFollow() {
        BackendState.Member me = backend.state.register("13900000002", AppHost.PASSWORD);
        BackendState.Member other = member("13900000003", "小红");
        other.introduction = "喜欢唱歌";
        other.avatarURL = photo(other, "a.png");
        photo(other, "b.png");
        Activity profile = fromFansList(me, other);
        assertTrue(AppHost.await(() -> "小红".equals(text(profile, R.id.tv_nick_name))));
        assertEquals(me.memberID, backend.state.visits.get(other.memberID).get(0).visitorId);
        assertEquals("关注", text(profile, R.id.tv_follow));
        assertTrue(AppHost.await(() -> AppHost.showsInTheMiddle(profile.findViewById(R.id.iv_avatar), ORANGE)
                && AppHost.showsInTheMiddle(find(profile.getWindow().getDecorView(), R.id.iv_photo_item, 1), ORANGE)));
        AppHost.screenshot(profile);
        AppHost.tap(row(profile, R.id.iv_photo_item, null));
        Intent preview = AppHost.expect(PhotoPreviewActivity.class);
        assertEquals(2, ((java.util.List<?>) preview.getSerializableExtra("photo_info_list")).size());
        Activity previewScreen = AppHost.open(preview);
        // the photo fills the screen's width, centred
        ImageViewTouch photo = (ImageViewTouch) row(previewScreen, R.id.img_photo, null);
        assertTrue(AppHost.await(() -> AppHost.showsInTheMiddle(photo, ORANGE) && photo.getWidth() == previewScreen.getWindow().getDecorView().getWidth()
                && Math.round(photo.getBitmapRect().width()) == photo.getWidth()));
        AppHost.screenshot(previewScreen);
        View allPhotos = previewScreen.findViewById(R.id.tv_photo_action);
        assertTrue(allPhotos.getGlobalVisibleRect(new android.graphics.Rect()));
        AppHost.tap(allPhotos);
        Activity album = AppHost.open(AppHost.expect(PhotoAlbumActivity.class));
        assertTrue(AppHost.await(() -> AppHost.showsInTheMiddle(find(album.getWindow().getDecorView(), R.id.iv_photo_item, 1), ORANGE)));
        AppHost.screenshot(album);
        AppHost.back(album);
        AppHost.back(previewScreen);

        assertEquals("0", text(profile, R.id.tv_fans));
        assertEquals("0", text(main, R.id.tv_followed_amount));
        // back on the profile, the page is still scrolled to the photos: the header comes back
        // with a swipe down on its bar
        AppHost.swipe(profile, profile.getWindow().getDecorView().getWidth() / 2f, 50, 0, 600);
        AppHost.tap(profile.findViewById(R.id.layout_follow));
        assertTrue(AppHost.await(() -> "已关注".equals(text(profile, R.id.tv_follow))));
        assertEquals("1", text(profile, R.id.tv_fans));
        assertTrue(backend.state.follows.get(me.memberID).containsKey(other.memberID));
        AppHost.screenshot(profile);
        // the mine tab under it reads its page again when the server tells it (IM notice 1099)
        assertTrue(AppHost.await(() -> "1".equals(text(main, R.id.tv_followed_amount))));
        AppHost.back(profile);
        AppHost.back(fans);

        AppHost.tap(main.findViewById(R.id.follow_layout));
        Activity follows = AppHost.open(AppHost.expect(FollowAndFansActivity.class));
        // the row of the follows page: the fans page beside it lists the same member, with no switch
        View[] found = new View[1];
        assertTrue(AppHost.await(() -> (found[0] = ((FragmentActivity) follows).getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof FollowFragment && page.getView() != null)
                .map(page -> find(page.getView(), R.id.item_layout, other.memberID))
                .filter(row -> row != null).findFirst().orElse(null)) != null));
        View followed = found[0];
        // the list's one-time tip over the switches says what they do, and goes with a switch's tap
        assertTrue(AppHost.await(() -> AppHost.viewWithText(follows, "打开或关闭开播通知") != null));
        View tip = AppHost.viewWithText(follows, "打开或关闭开播通知");
        assertEquals(((View) tip.getParent()).findViewById(R.id.iv_tips).getWidth(), tip.getWidth());
        AppHost.tap(((View) followed.getParent()).findViewById(R.id.follow_push_switch));
        assertTrue(AppHost.await(() -> backend.state.follows.get(me.memberID).get(other.memberID)));
        assertTrue(AppHost.await(() -> tip.getWidth() == 0));

        // unfollowed from their profile, which the list opens
        AppHost.tap(followed);
        Activity again = AppHost.open(AppHost.expect(ProfileActivity.class));
        assertTrue(AppHost.await(() -> "已关注".equals(text(again, R.id.tv_follow))));
        AppHost.tap(again.findViewById(R.id.layout_follow));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        assertTrue(AppHost.await(() -> "关注".equals(text(again, R.id.tv_follow))));
        assertEquals("0", text(again, R.id.tv_fans));
        assertFalse(backend.state.follows.get(me.memberID).containsKey(other.memberID));
        assertTrue(AppHost.await(() -> "0".equals(text(main, R.id.tv_followed_amount))));
    }

    /**
     * The more menu on another member's profile: a report (a reason picked and confirmed) is
     * stored; blocking, confirmed, puts them on my blacklist, and the menu then offers to unblock.
     */
    @Test
    public void moreMenuReportsAndBlocks() {
        BackendState.Member me = backend.state.register("13900000010", AppHost.PASSWORD);
        BackendState.Member other = member("13900000011", "小黑");
        Activity profile = fromFansList(me, other);
        assertTrue(AppHost.await(() -> "小黑".equals(text(profile, R.id.tv_nick_name))));

        AppHost.tap(profile.findViewById(R.id.iv_more));
        AppHost.screenshot(menuDialog(profile));
        AppHost.tap(menu(profile).findViewById(2));
        AppHost.tap(labelled(menu(profile), "诈骗或垃圾信息"));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        assertTrue(AppHost.await(() -> ShadowToast.showedToast("举报成功")));
        Map<String, Object> report = backend.state.userReports.get(backend.state.userReports.size() - 1);
        assertEquals(me.memberID, report.get("reporterID"));
        assertEquals(other.memberID, report.get("objectID"));
        assertEquals(3L, report.get("reportType"));
        assertEquals(3L, report.get("reason"));

        AppHost.tap(profile.findViewById(R.id.iv_more));
        AppHost.tap(menu(profile).findViewById(3));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        assertTrue(AppHost.await(() -> backend.state.blackLists.getOrDefault(me.memberID, Set.of()).contains(other.memberID)));
        assertTrue(AppHost.await(() -> ShadowToast.showedToast("已拉黑对方")));
        AppHost.tap(profile.findViewById(R.id.iv_more));
        assertEquals(profile.getString(R.string.cancel_block), text(menu(profile).findViewById(3)));
        AppHost.screenshot(menuDialog(profile));
    }

    /**
     * My profile from the mine tab shows what the stand-in holds (name, live record, the gifts
     * received on the gift wall); its visitors row opens the visitor list, newest first; the avatar opens its
     * preview.
     */
    @Test
    public void myProfileAndVisitors() {
        BackendState.Member me = member("13900000001", "小明");
        me.avatarURL = photo(me, "me.png");
        me.liveCount = 3;
        me.liveMinutes = 95;
        Map<String, Object> rose = gift(7, "玫瑰", 10);
        rose.put("iconURL", me.avatarURL);
        backend.state.gifts.add(rose);
        backend.state.giftsReceived.put(me.memberID, new ConcurrentHashMap<>(Map.of(7, 4)));
        BackendState.Member early = member("13900000004", "早来的");
        BackendState.Member late = member("13900000005", "晚来的");
        long now = System.currentTimeMillis();
        backend.state.visits.put(me.memberID, new java.util.concurrent.CopyOnWriteArrayList<>(java.util.List.of(
                new BackendState.Visit(late.memberID, now - 60_000), new BackendState.Visit(early.memberID, now - 7_200_000))));
        MainActivity main = AppHost.signIn("13900000001");
        AppHost.tab(main, 4);
        AppHost.tap(main.findViewById(R.id.mine_fragment_header));

        Activity profile = AppHost.open(AppHost.expect(ProfileActivity.class));
        assertTrue(AppHost.await(() -> "小明".equals(text(profile, R.id.tv_nick_name))));
        assertEquals("3", text(row(profile, R.id.tv_live_count, null)));
        assertEquals("95", text(row(profile, R.id.tv_live_time, null)));
        assertTrue(AppHost.await(() -> hasText(profile, "×4")));
        // the gift wall shows each gift's icon
        List<LiveReceiveGiftLayout> walls = new ArrayList<>();
        AppHost.views(profile.getWindow().getDecorView(), LiveReceiveGiftLayout.class, walls);
        View roseIcon = ((ViewGroup) ((ViewGroup) walls.get(0).getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertTrue(AppHost.await(() -> AppHost.showsInTheMiddle(roseIcon, ORANGE)));
        AppHost.screenshot(profile);

        AppHost.tap(profile.findViewById(R.id.iv_avatar));
        Intent avatar = AppHost.expect(PhotoPreviewActivity.class);
        assertEquals(me.avatarURL, ((PhotoEntry) ((java.util.List<?>) avatar.getSerializableExtra("photo_info_list")).get(0)).photoURL);
        AppHost.back(AppHost.open(avatar));

        AppHost.tap(row(profile, R.id.visitor_layout, null));
        Activity visitors = AppHost.open(AppHost.expect(VisitorActivity.class));
        View first = row(visitors, R.id.tv_nickname, null);
        assertEquals("晚来的", ((TextView) first).getText().toString());
        AppHost.screenshot(visitors);
    }

    /**
     * Editing my profile from my profile page, which shows my avatar and the rows: each field goes to profile/updateProfile.do
     * (nickname, signature and school in their editors, birthday, city, height and weight on
     * pickers over the dictionary that the main screen downloads), and my profile shows them when
     * opened again.
     */
    @Test
    public void editMyProfile() {
        BackendState.Member me = member("13900000006", "旧名字");
        dictionary();
        me.avatarURL = photo(me, "old.png");
        MainActivity main = AppHost.signIn("13900000006");
        Activity profile = myProfile(main);
        Activity edit = editScreen(profile);
        assertTrue(AppHost.await(() -> hasText(edit, "旧名字") && AppHost.showsInTheMiddle(edit.findViewById(R.id.avatar_img), ORANGE)));
        AppHost.screenshot(edit);

        editText(edit, R.id.list_item_nick_name, NickNameEditActivity.class, R.id.edt_nick_name, "新名字");
        editText(edit, R.id.list_item_personal_signature, PersonalSignatureEditActivity.class,
                R.id.edt_personal_signature, "每天都要开心呀");
        // the school row is the last: scrolled to, it shows on the screen, and then shows what I typed
        View school = edit.findViewById(R.id.list_item_school);
        ((View) school.getParent().getParent()).scrollTo(0, school.getBottom());
        AppHost.screenshot(edit);
        assertTrue(school.getHeight() > 0 && school.getGlobalVisibleRect(new android.graphics.Rect()));
        editText(edit, R.id.list_item_school, SchoolEditActivity.class, R.id.edt_school, "北京大学");
        assertTrue(AppHost.await(() -> "北京大学".equals(me.school)));
        assertEquals("北京大学", ((com.za.youth.widget.ListEditItemLayout) school).getContentText().toString());
        assertEquals("新名字", me.nickname);
        assertEquals("每天都要开心呀", me.introduction);

        pick(edit, R.id.list_item_birthday, 2000, 6, 1);
        pick(edit, R.id.list_item_city_with_province, 1, 1);
        pick(edit, R.id.list_item_height, 20);
        pick(edit, R.id.list_item_weight, 10);
        assertTrue(AppHost.await(() -> me.weight == 50));
        assertEquals("2000-06-01", me.birthday);
        assertEquals(2002, me.workCity);
        assertEquals(170, me.height);
        AppHost.screenshot(edit);
        AppHost.back(edit);
        AppHost.back(profile);

        AppHost.tap(main.findViewById(R.id.mine_fragment_header));
        Activity again = AppHost.open(AppHost.expect(ProfileActivity.class));
        assertTrue(AppHost.await(() -> hasText(again, "广东-深圳") && hasText(again, "170cm") && hasText(again, "双子座")
                && hasText(again, "北京大学") && "新名字".equals(text(again, R.id.tv_nick_name))));
        AppHost.screenshot(again);
    }

    /**
     * The editors check the nickname as the code does: an empty one and one of digits only are
     * refused with their tips, and nothing is sent.
     */
    @Test
    public void nicknameRules() {
        BackendState.Member me = member("13900000007", "原来的");
        MainActivity main = AppHost.signIn("13900000007");
        Activity profile = myProfile(main);
        Activity edit = editScreen(profile);
        assertTrue(AppHost.await(() -> hasText(edit, "原来的")));
        AppHost.tap(edit.findViewById(R.id.list_item_nick_name));
        Activity nick = AppHost.open(AppHost.expect(NickNameEditActivity.class));

        AppHost.type(nick, R.id.edt_nick_name, "");
        AppHost.tap(nick.findViewById(R.id.base_title_right_text));
        assertEquals("请输入昵称", text(nick, R.id.tv_nick_name_illegal_tips));
        AppHost.type(nick, R.id.edt_nick_name, "123456");
        AppHost.tap(nick.findViewById(R.id.base_title_right_text));
        assertEquals("昵称不能只有数字", text(nick, R.id.tv_nick_name_illegal_tips));
        AppHost.screenshot(nick);
        assertFalse(nick.isFinishing());
        assertEquals("原来的", me.nickname);
    }

    /**
     * My edit screen with no photos shows its add-photo tile (the upload art, a picture that the
     * image library decodes); tapped, it offers the album, and a photo added from there is signed
     * (system/getCosSign.do), uploaded to the COS stand-in, submitted (photo/uploadPhoto.do), and
     * shown on my profile; the grid then takes the screen's width. Two and then three pictures
     * ticked at once are each stored once.
     */
    @Test
    public void addPhotoFromAlbum() throws IOException {
        BackendState.Member me = member("13900000008", "拍照的");
        File picture = AppHost.album();
        MainActivity main = AppHost.signIn("13900000008");
        Activity profile = myProfile(main);
        Activity edit = editScreen(profile);
        View tile = row(edit, R.id.image_photo, -1);
        assertTrue(AppHost.await(() -> AppHost.showsInTheMiddle(tile, UPLOAD)));
        AppHost.screenshot(edit);
        AppHost.tap(tile);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppHost.screenshot(sheet);
        AppHost.tap(sheet.getContentView().findViewById(R.id.txt_from_photo));

        AppHost.pickFromAlbum(edit);
        assertTrue(AppHost.await(() -> me.photos.size() == 1));
        assertTrue(((String) me.photos.get(0).get("photoURL")).startsWith("http://" + backend.address() + "/files/cos/"));
        // with a photo the grid is as wide as the screen, less its 6dp sides
        View grid = edit.findViewById(R.id.rv_photo_album_list);
        assertTrue(AppHost.await(() -> grid.getWidth() == ((View) grid.getParent()).getWidth() - DimensionUtils.dpToPx(edit, 12)));
        AppHost.screenshot(edit);

        // two pictures ticked at once, then three: each is stored once
        File[] pictures = new File[3];
        for (int i = 0; i < pictures.length; i++) {
            pictures[i] = new File(picture.getParentFile(), "album" + i + ".png");
            Files.copy(picture.toPath(), pictures[i].toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        AppHost.mediaStore(pictures);
        for (int count = 2; count <= 3; count++) {
            int stored = me.photos.size() + count;
            View add = row(edit, R.id.image_photo, -1);
            assertTrue(AppHost.await(() -> AppHost.showsInTheMiddle(add, UPLOAD)));
            AppHost.tap(add);
            AppHost.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_from_photo));
            AppHost.pickFromAlbum(edit, count);
            assertTrue(AppHost.await(() -> me.photos.size() >= stored));
        }
        AppHost.screenshot(edit);
        edit.onBackPressed();
        RecyclerView photos = profile.findViewById(R.id.photo_recycler_view);
        assertTrue(AppHost.await(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 6));
        assertEquals(6, me.photos.size());
        AppHost.screenshot(profile);
        // opened again with my photos, the edit screen's grid has the same sides
        Activity again = editScreen(profile);
        View regrid = again.findViewById(R.id.rv_photo_album_list);
        assertTrue(AppHost.await(() -> regrid.getWidth() == ((View) regrid.getParent()).getWidth() - DimensionUtils.dpToPx(again, 12)));
        AppHost.screenshot(again);
        AppHost.back(again);
        AppHost.tap(row(profile, R.id.iv_photo_item, null));
        Intent preview = AppHost.expect(PhotoPreviewActivity.class);
        assertEquals(6, ((List<?>) preview.getSerializableExtra("photo_info_list")).size());
        AppHost.open(preview);
    }

    /**
     * A picture whose name has an upper-case suffix, as a camera names it (IMG_0001.JPG), is
     * signed, uploaded and stored like any other.
     */
    @Test
    public void addPhotoWithUpperCaseSuffix() throws IOException {
        BackendState.Member me = member("13900000015", "大写的");
        File album = AppHost.album();
        File picture = new File(album.getParentFile(), "IMG_0001.JPG");
        Files.copy(album.toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        AppHost.mediaStore(picture);
        MainActivity main = AppHost.signIn("13900000015");
        Activity edit = editScreen(myProfile(main));
        View tile = row(edit, R.id.image_photo, -1);
        assertTrue(AppHost.await(() -> AppHost.showsInTheMiddle(tile, UPLOAD)));
        AppHost.tap(tile);
        AppHost.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_from_photo));
        AppHost.pickFromAlbum(edit);
        assertTrue(AppHost.await(() -> me.photos.size() == 1));
    }

    /**
     * A new avatar: picked in the album, cropped, uploaded by the upload service and made my
     * avatar (photo/uploadPhoto.do with avatar 1); then taken with the device's camera on the
     * camera screen, cropped and uploaded the same way; the edit screen and the mine tab show the
     * camera's frame under the auditing mark, and my profile as my avatar, which opens it.
     */
    @Test
    public void newAvatarFromAlbumAndCamera() {
        BackendState.Member me = member("13900000009", "换头像");
        AppHost.album();
        MainActivity main = AppHost.signIn("13900000009");
        Activity profile = myProfile(main);
        Activity edit = editScreen(profile);
        AppHost.tap(edit.findViewById(R.id.avatar_img));
        AppHost.screenshot(ShadowDialog.getLatestDialog());
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_photo));

        AppHost.pickFromAlbum(edit);
        Activity crop = AppHost.open(AppHost.expect(CropAvatarActivity.class));
        AppHost.tap(crop.findViewById(R.id.tv_ok));
        assertTrue(crop.isFinishing());
        AppHost.runStartedService(UploadMediaIntentService.class);
        assertTrue(AppHost.await(() -> me.avatarURL.startsWith("http://" + backend.address() + "/files/cos/")));
        assertTrue(me.photos.isEmpty());

        String fromAlbum = me.avatarURL;
        Bitmap frame = AppHost.camera();
        AppHost.tap(edit.findViewById(R.id.avatar_img));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_camera));
        takeAndCrop();
        assertTrue(AppHost.await(() -> !fromAlbum.equals(me.avatarURL)));
        int seen = frame.getPixel(0, 0);
        assertTrue(AppHost.await(() -> AppHost.showsInTheMiddle(edit.findViewById(R.id.avatar_img), seen)));
        AppHost.screenshot(edit);
        AppHost.back(edit);
        AppHost.back(profile);
        View avatar = (View) main.findViewById(R.id.mine_fragment_header).findViewById(R.id.avatar_img).getParent();
        assertTrue(AppHost.await(() -> avatar.findViewById(R.id.avatar_img_auditing).isShown() && marked(avatar, seen)));
        AppHost.screenshot(main);

        AppHost.tap(main.findViewById(R.id.mine_fragment_header));
        Activity again = AppHost.open(AppHost.expect(ProfileActivity.class));
        assertTrue(AppHost.await(() -> "换头像".equals(text(again, R.id.tv_nick_name))
                && AppHost.showsInTheMiddle(again.findViewById(R.id.iv_avatar), seen)));
        AppHost.tap(again.findViewById(R.id.iv_avatar));
        Intent preview = AppHost.expect(PhotoPreviewActivity.class);
        assertEquals(me.avatarURL, ((PhotoEntry) ((List<?>) preview.getSerializableExtra("photo_info_list")).get(0)).photoURL);
        AppHost.open(preview);
    }

    /**
     * The live tab's prompt to a member with no photo: its 立即上传 opens the avatar sheet
     * (从相册选择 and 拍照 side by side), whose 取消 closes it; 拍照 closes the prompt and takes the
     * camera's picture, which is cropped, uploaded and shown as my avatar on the mine tab.
     */
    @Test
    public void newAvatarFromTheLiveTabsPrompt() {
        BackendState.Member me = member("13900000014", "没照片");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionGroup.STORAGE);
        MainActivity main = AppHost.signIn(me.account);
        AppHost.pause(250);
        AppHost.tap(main.findViewById(R.id.bottom_tab_widget).findViewById(1));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof UploadAvatarDialog && prompt.isShowing());
        AppHost.screenshot(prompt);
        AppHost.tap(prompt.findViewById(R.id.tv_upload_avatar_now));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.await(() -> sheet.findViewById(4) != null && sheet.findViewById(3).getRight() <= sheet.findViewById(4).getLeft()));
        AppHost.screenshot(sheet);
        AppHost.tap(sheet.findViewById(R.id.btn_popup_cancel));
        assertTrue(AppHost.await(() -> !sheet.isShowing()));

        Bitmap frame = AppHost.camera();
        AppHost.tap(prompt.findViewById(R.id.tv_upload_avatar_now));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(4));
        assertFalse(prompt.isShowing());
        takeAndCrop();
        assertTrue(AppHost.await(() -> me.avatarURL != null && me.avatarURL.startsWith("http://" + backend.address() + "/files/cos/")));
        AppHost.tab(main, 4);
        View avatar = (View) main.findViewById(R.id.mine_fragment_header).findViewById(R.id.avatar_img).getParent();
        int seen = frame.getPixel(0, 0);
        assertTrue(AppHost.await(() -> marked(avatar, seen)));
        AppHost.screenshot(main);
    }

    /**
     * On the camera screen that the app opened: the picture taken, cropped as it is and uploaded
     * by the upload service; the camera screen left.
     */
    private static void takeAndCrop() {
        Activity take = AppHost.open(AppHost.expect(TakeAvatarActivity.class));
        AppHost.display(take);
        AppHost.screenshot(take);
        AppHost.tap(take.findViewById(R.id.btn_take_photo));
        Activity crop = AppHost.open(AppHost.expect(CropAvatarActivity.class));
        AppHost.tap(crop.findViewById(R.id.tv_ok));
        AppHost.runStartedService(UploadMediaIntentService.class);
        AppHost.back(take);
    }

    /**
     * The avatar as drawn with the auditing mark over it: the picture (colour seen) in the middle,
     * and half darkened under the mark's band at its foot.
     */
    private static boolean marked(View avatar, int seen) {
        int foot = AppHost.drawn(avatar).getPixel(avatar.getWidth() * 3 / 10, avatar.getHeight() * 17 / 20);
        return AppHost.showsInTheMiddle(avatar, seen) && Math.abs(Color.red(foot) - Color.red(seen) / 2) < 8
                && Math.abs(Color.green(foot) - Color.green(seen) / 2) < 8;
    }

    /**
     * Another member's profile as I reach it: they follow me, and I open them from my fans list.
     */
    private Activity fromFansList(BackendState.Member me, BackendState.Member other) {
        backend.state.follows.computeIfAbsent(other.memberID, id -> new ConcurrentHashMap<>()).put(me.memberID, false);
        main = AppHost.signIn(me.account);
        AppHost.tab(main, 4);
        AppHost.tap(main.findViewById(R.id.fans_layout));
        fans = AppHost.open(AppHost.expect(FollowAndFansActivity.class));
        AppHost.tap(row(fans, R.id.item_layout, other.memberID));
        return AppHost.open(AppHost.expect(ProfileActivity.class));
    }

    /**
     * The bottom menu that the profile shows (tag other_profile_report): its dialog, and the
     * dialog's window.
     */
    private static Dialog menuDialog(Activity activity) {
        return ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("other_profile_report")).getDialog();
    }

    private static View menu(Activity activity) {
        return menuDialog(activity).getWindow().getDecorView();
    }

    /**
     * The shown text view with this text inside view.
     */
    private static TextView labelled(View view, String text) {
        List<TextView> texts = new ArrayList<>();
        AppHost.views(view, TextView.class, texts);
        for (TextView label : texts) {
            if (text.contentEquals(label.getText()) && label.isShown()) {
                return label;
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * My profile, from the mine tab's header.
     */
    private static Activity myProfile(MainActivity main) {
        AppHost.tab(main, 4);
        AppHost.tap(main.findViewById(R.id.mine_fragment_header));
        return AppHost.open(AppHost.expect(ProfileActivity.class));
    }

    private static Activity editScreen(Activity profile) {
        AppHost.tap(profile.findViewById(R.id.tv_edit_profile));
        return AppHost.open(AppHost.expect(MyProfileEditActivity.class));
    }

    /**
     * The text editor that the row opens: the text typed and saved, the editor's answer handed
     * back to the edit screen.
     */
    private static void editText(Activity edit, int row, Class<? extends Activity> editor, int field, String value) {
        AppHost.tap(edit.findViewById(row));
        Intent intent = AppHost.expect(editor);
        Activity screen = AppHost.open(intent);
        AppHost.type(screen, field, value);
        AppHost.tap(screen.findViewById(R.id.base_title_right_text));
        assertTrue(AppHost.await(screen::isFinishing));
        shadowOf(edit).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The picker that the row opens, its wheels turned to the positions (or values) given, then
     * confirmed.
     */
    private static void pick(Activity edit, int row, int... positions) {
        AppHost.tap(edit.findViewById(row));
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        AppHost.views(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        for (int i = 0; i < positions.length; i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(positions[i]);
            NumberPicker.OnValueChangeListener listener = shadowOf(wheel).getOnValueChangeListener();
            if (listener != null) {
                listener.onValueChange(wheel, old, positions[i]);
            }
        }
        List<TextView> texts = new ArrayList<>();
        AppHost.views(picker.getWindow().getDecorView(), TextView.class, texts);
        for (TextView button : texts) {
            if ("确定".contentEquals(button.getText())) {
                AppHost.tap(button);
            }
        }
    }

    private static boolean hasText(Activity activity, String text) {
        List<TextView> texts = new ArrayList<>();
        AppHost.views(activity.getWindow().getDecorView(), TextView.class, texts);
        for (TextView view : texts) {
            if (view.getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two provinces (one of them with two cities), heights from 150 cm and weights from 40 kg.
     */
    private void dictionary() {
        backend.state.dictionary.put("province", List.of(
                Map.of("key", 10, "value", "北京", "city", List.of(Map.of("key", 1001, "value", "北京"))),
                Map.of("key", 20, "value", "广东", "city", List.of(Map.of("key", 2001, "value", "广州"),
                        Map.of("key", 2002, "value", "深圳")))));
        List<Map<String, Object>> heights = new ArrayList<>();
        for (int cm = 150; cm <= 190; cm++) {
            heights.add(Map.of("key", cm, "value", cm + "cm"));
        }
        List<Map<String, Object>> weights = new ArrayList<>();
        for (int kg = 40; kg <= 90; kg++) {
            weights.add(Map.of("key", kg, "value", kg + "kg"));
        }
        backend.state.dictionary.put("height", heights);
        backend.state.dictionary.put("weight", weights);
        backend.state.dictionaryVersion = "1";
    }

    private BackendState.Member member(String account, String nickname) {
        BackendState.Member member = backend.state.register(account, AppHost.PASSWORD);
        member.nickname = nickname;
        return member;
    }

    /**
     * A photo in the member's album, its file in the stand-in's file store.
     */
    private String photo(BackendState.Member member, String name) {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(ORANGE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        backend.state.files.put("photos/" + name, png.toByteArray());
        Map<String, Object> photo = new LinkedHashMap<>();
        photo.put("photoID", String.valueOf(backend.state.nextPhotoId.getAndIncrement()));
        photo.put("photoURL", "http://" + backend.address() + "/files/photos/" + name);
        photo.put("status", 1);
        member.photos.add(photo);
        return (String) photo.get("photoURL");
    }

    private static Map<String, Object> gift(int id, String name, int price) {
        Map<String, Object> gift = new LinkedHashMap<>();
        gift.put("giftID", id);
        gift.put("name", name);
        gift.put("price", price);
        gift.put("effect", 1);
        gift.put("iconURL", "");
        return gift;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /**
     * The first view of that id in the activity's window whose tag is tag (any tag for null),
     * once the list has it.
     */
    private static View row(Activity activity, int id, Object tag) {
        View[] found = new View[1];
        AppHost.await(() -> (found[0] = find(activity.getWindow().getDecorView(), id, tag)) != null);
        if (found[0] == null) {
            throw new AssertionError("no row " + activity.getResources().getResourceEntryName(id) + " " + tag);
        }
        return found[0];
    }

    private static View find(View view, int id, Object tag) {
        if (view.getId() == id && (tag == null || tag.equals(view.getTag())) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id, tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
