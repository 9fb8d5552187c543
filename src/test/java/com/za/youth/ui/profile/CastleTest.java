package com.za.youth.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.za.youth.R;
import com.za.youth.host.AppHost;
import com.za.youth.ui.followed.FollowAndFansActivity;
import com.za.youth.ui.html.BaseHtmlActivity;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.mywallet.MyWalletActivity;
import com.za.youth.ui.profile.dialog.JoinGreatHallDialog;
import com.za.youth.util2.LocalPathHelper;

import org.egret.egretnativeandroid.EgretNativeAndroid;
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
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.backend.BackendServer;
import stubs.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CastleTest {

    @Rule
    public final TestName test = new TestName();

    private static final String ORCHARD_PAGE = "<html><body>orchard</body></html>";

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = AppHost.standIns();
        AppHost.screensOf(test.getMethodName());
        // The member granted what the main screen asks for when it first asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * My castle tells of what others did in it: the header's hall hint (castle/getCastleMsg.do),
     * the moments dot in the hall (castle/unreadInteractionCount.do), and the hall's moments
     * (castle/castleInteraction.do), after which nothing is unread; the hall's seats show its members.
     * The top bar's slanted counts (my 230 stars) and the hall's rules read whole.
     */
    @Test
    public void myCastleMessagesAndMoments() {
        BackendState.Member me = member("13900001701", "城主");
        me.meteorAccount = 230;
        BackendState.Member guest = member("13900001702", "小红");
        BackendState.Castle castle = castle(me);
        castle.hall.put(guest.memberID, 30);
        interaction(castle, 1, guest, "加入了大厅");
        interaction(castle, 1, guest, "打扫了大厅");
        MainActivity main = AppHost.signIn(me.account);
        Activity profile = myProfile(main);
        assertTrue(AppHost.await(() -> "2条新动态".equals(text(profile, R.id.tv_great_hall_new_msg))));
        assertTrue(profile.findViewById(R.id.tv_great_hall_new_msg).isShown());
        assertTrue(AppHost.await(() -> "230".equals(text(profile, R.id.tv_star))));
        AppHost.screenshot(profile);
        for (int count : new int[] {R.id.tv_star, R.id.tv_fans, R.id.tv_charm_value}) {
            assertTrue(readsWhole(profile.findViewById(count)));
        }

        AppHost.tap(profile.findViewById(R.id.iv_great_hall));
        assertTrue(AppHost.await(() -> profile.findViewById(R.id.castle_moment_red_dot).getVisibility() == View.VISIBLE));
        assertTrue(AppHost.await(() -> hasText(profile.getWindow().getDecorView(), "小红")));
        drawCastle(profile);

        AppHost.tap(profile.findViewById(R.id.iv_castle_moment));
        PopupWindow moments = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(AppHost.await(() -> hasText(moments.getContentView(), "打扫了大厅")));
        AppHost.screenshot(moments);
        assertTrue(castle.interactions.stream().allMatch(interaction -> interaction.read));
        moments.dismiss();

        AppHost.tap(profile.findViewById(R.id.iv_question_mark));
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        AppHost.screenshot(about);
        for (int line : new int[] {R.id.tv_desc_1, R.id.tv_desc_2, R.id.tv_desc_3, R.id.tv_desc_4, R.id.tv_desc_5}) {
            assertTrue(readsWhole(about.findViewById(line)));
        }
        AppHost.tap(about.findViewById(R.id.close_view));

        profile.onBackPressed();
        assertTrue(AppHost.await(() -> "".equals(text(profile, R.id.tv_great_hall_new_msg))));
        assertFalse(profile.isFinishing());
    }

    /**
     * While I look at my castle, another member (from their own device) joins my hall, visits my
     * castle and takes my ripe fruit with the orchard game's request: the server tells me each
     * through IM (notices 114 the castle's messages, 115 the visitor, 116 the orchard), and my
     * header shows the hall's news, the visitor and the stolen fruit without a reload; a second
     * visitor joins the first in the row.
     */
    @Test
    public void castleNewsReachMeThroughIm() {
        BackendState.Member me = member("13900001726", "在线城主");
        BackendState.Member guest = member("13900001727", "新成员");
        BackendState.Member second = member("13900001728", "又一位");
        plant(castle(me), seed("pear", "梨", 20, 60), 600);
        MainActivity main = AppHost.signIn(me.account);
        Activity profile = myProfile(main);
        assertTrue(AppHost.await(() -> "Lv.1".equals(text(profile, R.id.tv_castle_level))));
        assertTrue(AppHost.await(() -> backend.im.logins().stream().anyMatch(login -> login.startsWith(me.memberID + "@"))));
        assertTrue(AppHost.await(() -> !profile.findViewById(R.id.tv_great_hall_new_msg).isShown()));
        assertTrue(AppHost.await(() -> "果实成熟啦".equals(text(profile, R.id.tv_farm_tip))));

        assertEquals(200, fromDevice(guest, "castle/joinHall.do", "objectID=" + me.memberID));
        assertTrue(AppHost.await(() -> "1条新动态".equals(text(profile, R.id.tv_great_hall_new_msg))));
        assertTrue(profile.findViewById(R.id.tv_great_hall_new_msg).isShown());

        assertEquals(200, fromDevice(guest, "profile/getCastleTopProfile.do", "objectID=" + me.memberID));
        assertTrue(AppHost.await(() -> hasText(profile.findViewById(R.id.visitor_layout), "1")));
        assertEquals(200, fromDevice(second, "profile/getCastleTopProfile.do", "objectID=" + me.memberID));
        assertTrue(AppHost.await(() -> hasText(profile.findViewById(R.id.visitor_layout), "2")));
        assertEquals(2, AppHost.shown(profile.findViewById(R.id.visitor_layout), R.id.avatar_view).size());

        assertEquals(200, fromDevice(guest, "castle/stealFruit.do", "objectID=" + me.memberID));
        assertTrue(AppHost.await(() -> "果实被偷啦".equals(text(profile, R.id.tv_farm_tip))));
        assertEquals(guest.memberID, castle(me).stolenBy);
        drawCastle(profile);
    }

    /**
     * Another member's castle, from my fans list: I like it (castle/userLike.do), join its great
     * hall (castle/joinHall.do: the heart values shown), and, seated in the lobby when I come back
     * (castle/getHallInfo.do), clean it (castle/clean.do): the stars are mine, the owner's hall
     * reward grows, and the button says it is cleaned.
     */
    @Test
    public void joinAndCleanAnotherHall() {
        BackendState.Member me = member("13900001703", "访客");
        BackendState.Member owner = member("13900001704", "小蓝");
        Activity profile = fromFansList(me, owner);
        assertTrue(AppHost.await(() -> "小蓝".equals(text(profile, R.id.tv_nick_name))));

        AppHost.tap(profile.findViewById(R.id.like_or_chat_btn));
        assertTrue(AppHost.await(() -> backend.state.likes.getOrDefault(me.memberID, Set.of()).contains(owner.memberID)));
        assertTrue(AppHost.await(() -> "喜欢成功".equals(ShadowToast.getTextOfLatestToast())));

        AppHost.tap(profile.findViewById(R.id.iv_great_hall));
        View join = row(profile, R.id.layout_join_or_clean_great_hall);
        assertTrue(AppHost.await(() -> "加入大厅".equals(text(profile, R.id.tv_join_or_clean_great_hall))));
        dismissGuides(profile);
        drawCastle(profile);
        AppHost.tap(join);
        assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof JoinGreatHallDialog));
        assertTrue(castle(owner).hall.containsKey(me.memberID));
        Dialog joined = ShadowDialog.getLatestDialog();
        assertEquals("0", ((TextView) joined.findViewById(R.id.tv_current_value)).getText().toString());
        AppHost.screenshot(joined);
        AppHost.tap(joined.findViewById(R.id.close_view));

        profile.onBackPressed();
        AppHost.tap(profile.findViewById(R.id.iv_great_hall));
        assertTrue(AppHost.await(() -> "打扫大厅".equals(text(profile, R.id.tv_join_or_clean_great_hall))));
        AppHost.tap(join);
        assertTrue(AppHost.await(() -> "已打扫".equals(text(profile, R.id.tv_join_or_clean_great_hall))));
        assertEquals(3, me.meteorAccount);
        assertEquals(3, castle(owner).rewards[1]);
        drawCastle(profile);
    }

    /**
     * From another's great hall, where I sit, its gift button opens the profile's gift board
     * (live/getGiftSummary.do); a gift tapped there is sent to the hall's owner (live/sendGift.do):
     * its price comes from my coins, the owner received it, and it counts as my heart value in
     * the hall.
     */
    @Test
    public void giftFromTheGreatHall() {
        BackendState.Member me = member("13900001724", "送礼");
        me.coinBalance = 100;
        BackendState.Member owner = member("13900001725", "收礼");
        castle(owner).hall.put(me.memberID, 0);
        Map<String, Object> rose = new LinkedHashMap<>(Map.of("giftID", 8, "name", "玫瑰",
                "price", 10, "iconURL", "", "effect", 1));
        backend.state.gifts.add(rose);
        Activity profile = fromFansList(me, owner);
        AppHost.tap(row(profile, R.id.iv_great_hall));
        assertTrue(AppHost.await(() -> "打扫大厅".equals(text(profile, R.id.tv_join_or_clean_great_hall))));
        AppHost.tap(profile.findViewById(R.id.iv_send_gift));
        Dialog board = ShadowDialog.getLatestDialog();
        View[] item = new View[1];
        assertTrue(AppHost.await(() -> (item[0] = tagged(board.getWindow().getDecorView(), R.id.view_tag_0)) != null));
        AppHost.screenshot(board);
        AppHost.tap(item[0]);
        assertTrue(AppHost.await(() -> backend.state.giftsReceived.getOrDefault(owner.memberID, Map.of()).getOrDefault(8, 0) == 1));
        assertEquals(90, me.coinBalance);
        // the hall counts it after the gift is received, in the same request
        assertTrue(AppHost.await(() -> castle(owner).hall.get(me.memberID) == 10));
        AppHost.screenshot(profile);
    }

    /**
     * I take the CP seat of another's bedroom (castle/queryCPInfo.do, castle/payForCP.do: the
     * coins I chose, a step above the asked price, from my balance; the seat then costs a step
     * more), which makes me its CP when the bedroom reloads; as its CP I clean it once
     * (castle/clean.do). My visit (castle/getIntoBedRoom.do) is in the owner's bedroom moments.
     */
    @Test
    public void becomeCpAndCleanBedroom() {
        BackendState.Member me = member("13900001705", "小绿");
        me.coinBalance = 150;
        BackendState.Member owner = member("13900001706", "房主");
        Activity profile = fromFansList(me, owner);
        assertTrue(AppHost.await(() -> "房主".equals(text(profile, R.id.tv_nick_name))));
        AppHost.tap(profile.findViewById(R.id.iv_bedroom));
        assertTrue(AppHost.await(() -> "100".equals(text(profile, R.id.tv_coin_amount))));
        assertTrue(castle(owner).interactions.stream().anyMatch(interaction -> interaction.content.contains("来过你的卧室")));
        dismissGuides(profile);

        AppHost.tap(profile.findViewById(R.id.iv_coin_add));
        assertEquals("110", text(profile, R.id.tv_coin_amount));
        drawCastle(profile);
        AppHost.tap(profile.findViewById(R.id.tv_buy_cp));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        assertTrue(AppHost.await(() -> "小绿".equals(text(profile, R.id.tv_nick_name_left))));
        assertEquals(40, me.coinBalance);
        assertEquals(me.memberID, castle(owner).cp);
        assertEquals(120, castle(owner).cpPrice);

        AppHost.tap(profile.findViewById(R.id.view_clean_bedroom));
        assertTrue(AppHost.await(() -> "已打扫".equals(text(profile, R.id.tv_clean_bedroom))));
        assertEquals(5, me.meteorAccount);
        assertEquals(5, castle(owner).rewards[0]);
        drawCastle(profile);
    }

    /**
     * With fewer coins than the seat costs, taking it changes nothing and the app opens the
     * wallet, as the server's answer asks (grabResultStatus 2).
     */
    @Test
    public void cpWithTooFewCoinsOpensWallet() {
        BackendState.Member me = member("13900001707", "没钱");
        me.coinBalance = 30;
        BackendState.Member owner = member("13900001708", "房主");
        Activity profile = fromFansList(me, owner);
        AppHost.tap(row(profile, R.id.iv_bedroom));
        assertTrue(AppHost.await(() -> "100".equals(text(profile, R.id.tv_coin_amount))));
        AppHost.tap(profile.findViewById(R.id.tv_buy_cp));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        AppHost.open(AppHost.expect(MyWalletActivity.class));
        assertEquals(30, me.coinBalance);
        assertEquals(0, castle(owner).cp);
    }

    /**
     * The upgrade from my castle's level: the dialog shows the price in stars; confirmed, the
     * stars are taken (castle/upgrade.do), and the header shows the new level through the upgrade
     * event's reload.
     */
    @Test
    public void upgradeMyCastle() {
        BackendState.Member me = member("13900001709", "升级");
        me.meteorAccount = 150;
        MainActivity main = AppHost.signIn(me.account);
        Activity profile = myProfile(main);
        assertTrue(AppHost.await(() -> "Lv.1".equals(text(profile, R.id.tv_castle_level))));
        assertEquals("可升级", text(profile, R.id.update_tips_tv));

        AppHost.tap(profile.findViewById(R.id.layout_castle_grade));
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertEquals("×100", ((TextView) upgrade.findViewById(R.id.tv_upgrade_castle)).getText().toString());
        AppHost.screenshot(upgrade);
        AppHost.tap(upgrade.findViewById(R.id.tv_upgrade_castle));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        assertTrue(AppHost.await(() -> "Lv.2".equals(text(profile, R.id.tv_castle_level))));
        assertEquals(50, me.meteorAccount);
        assertEquals(2, castle(me).grade);
        assertFalse(upgrade.isShowing());
        drawCastle(profile);
    }

    /**
     * With fewer stars than the upgrade costs, the dialog's button is off: no request is sent.
     */
    @Test
    public void upgradeNeedsTheStars() {
        BackendState.Member me = member("13900001710", "差一点");
        me.meteorAccount = 99;
        MainActivity main = AppHost.signIn(me.account);
        Activity profile = myProfile(main);
        assertTrue(AppHost.await(() -> "Lv.1".equals(text(profile, R.id.tv_castle_level))));
        AppHost.tap(profile.findViewById(R.id.layout_castle_grade));
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertFalse(upgrade.findViewById(R.id.tv_upgrade_castle).isEnabled());
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.iv_bg_shadow).getVisibility());
        assertEquals(1, castle(me).grade);
    }

    /**
     * My hall's reward: the stars that cleaning earned me wait with where they came from
     * (castle/getRewardInfo.do); tapped twice at once, they are received once
     * (castle/receiveReward.do) and the second tap is refused with the server's message. My
     * profile shows my honours (castle/getHonourInfo.do: the gifts I received, the castle's
     * landmarks), and the star count opens the ways to earn stars.
     */
    @Test
    public void rewardsHonoursAndStars() {
        BackendState.Member me = member("13900001711", "领赏");
        BackendState.Castle castle = castle(me);
        castle.rewards[1] = 5;
        castle.rewardRecords.get(1).add("小红打扫了大厅+3");
        castle.rewardRecords.get(1).add("小黄打扫了花园+2");
        Map<String, Object> rose = new LinkedHashMap<>();
        rose.put("giftID", 7);
        rose.put("name", "玫瑰");
        rose.put("price", 10);
        rose.put("iconURL", "");
        backend.state.gifts.add(rose);
        backend.state.giftsReceived.put(me.memberID, new ConcurrentHashMap<>(Map.of(7, 4)));
        MainActivity main = AppHost.signIn(me.account);
        Activity profile = myProfile(main);
        assertTrue(AppHost.await(() -> hasText(profile.getWindow().getDecorView(), "Lv.1城堡")
                && hasText(profile.getWindow().getDecorView(), "玫瑰")));

        AppHost.tap(profile.findViewById(R.id.iv_great_hall));
        View receive = row(profile, R.id.tv_great_hall_receive_star);
        assertTrue(AppHost.await(() -> "×5".equals(text(profile, R.id.tv_great_hall_receive_star))));
        assertEquals("小红打扫了大厅+3，小黄打扫了花园+2", text(profile, R.id.tv_tips));
        drawCastle(profile);
        AppHost.tapTwice(receive);
        assertTrue(AppHost.await(() -> ShadowToast.showedToast("没有可以领取的星星") && !receive.isShown()));
        assertEquals(5, me.meteorAccount);
        assertEquals(0, castle.rewards[1]);

        profile.onBackPressed();
        AppHost.tap(profile.findViewById(R.id.layout_star));
        Dialog stars = ShadowDialog.getLatestDialog();
        assertTrue(stars.isShowing());
        AppHost.screenshot(stars);
    }

    /**
     * My castle's members (castle/getWorkshop.do) from my castle's workshop: the lobby's, the
     * garden's and my CP; a tap opens the member's castle. The workshop and the rank, which opens
     * the castles' ranking, have their words.
     */
    @Test
    public void workshopListsMyCastleMembers() {
        BackendState.Member me = member("13900001712", "城主");
        BackendState.Member first = member("13900001713", "阿大");
        BackendState.Member cp = member("13900001714", "阿二");
        BackendState.Castle castle = castle(me);
        castle.hall.put(first.memberID, 50);
        castle.cp = cp.memberID;
        castle.cpSince = System.currentTimeMillis();
        MainActivity main = AppHost.signIn(me.account);
        Activity profile = myProfile(main);
        assertTrue(AppHost.await(() -> "Lv.1".equals(text(profile, R.id.tv_castle_level))));
        // the workshop and the rank have their words (the rank's in its art); the rank opens the castles' ranking
        assertTrue(AppHost.viewWithText(profile, "工作间") != null);
        assertEquals("城堡排行", profile.findViewById(R.id.iv_castle_rank).getContentDescription().toString());
        drawCastle(profile);
        AppHost.tap(profile.findViewById(R.id.iv_castle_rank));
        Activity rank = AppHost.open(AppHost.expect(BaseHtmlActivity.class));
        assertTrue(AppHost.page(rank).contains("castleRank"));
        AppHost.back(rank);
        AppHost.tap(profile.findViewById(R.id.iv_workshop));
        Activity workshop = AppHost.open(AppHost.expect(WorkshopActivity.class));
        assertTrue(AppHost.await(() -> hasText(workshop.getWindow().getDecorView(), "阿二")));
        assertTrue(AppHost.await(() -> hasText(workshop.getWindow().getDecorView(), "阿大")));
        AppHost.screenshot(workshop);
        RecyclerView list = workshop.findViewById(R.id.workshop_recycler_view);
        AppHost.tap(list.getChildAt(0));
        Intent castleOf = AppHost.expect(ProfileActivity.class);
        assertEquals(first.memberID, castleOf.getLongExtra("user_id", 0L));
        AppHost.open(castleOf);
    }

    /**
     * Another member's profile shows the fashion items they hold of the collection
     * (shopping/getFashionCollectInfo.do), not the others.
     */
    @Test
    public void fashionOnAProfile() {
        BackendState.Member me = member("13900001715", "看衣服");
        BackendState.Member owner = member("13900001716", "衣橱");
        backend.state.fashions.add(fashion("hat", "小礼帽"));
        backend.state.fashions.add(fashion("dress", "长裙"));
        backend.state.fashions.add(fashion("shoes", "皮鞋"));
        castle(owner).fashions.add("hat");
        castle(owner).fashions.add("shoes");
        Activity profile = fromFansList(me, owner);
        assertTrue(AppHost.await(() -> "2条".equals(text(profile, R.id.collection_num_tv))));
        AppHost.screenshot(profile);
    }

    /**
     * While the Christmas tree activity runs, the app's config switches it on and another's
     * castle shows its tree (castle/christmasActivityInfo.do), which opens the activity's page.
     */
    @Test
    public void christmasTreeOnACastle() {
        BackendState.Member me = member("13900001717", "浇水");
        BackendState.Member owner = member("13900001718", "圣诞");
        backend.state.christmasActivity = new LinkedHashMap<>(Map.of("desc", "一起装扮圣诞树", "picture", ""));
        Activity profile = fromFansList(me, owner);
        View tree = row(profile, R.id.activity_info_layout);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.water_icon_view).getVisibility());
        AppHost.tap(tree);
        Activity page = AppHost.open(AppHost.expect(BaseHtmlActivity.class));
        assertTrue(AppHost.page(page).contains("christmas"));
        backend.state.christmasActivity = null;
    }

    /**
     * My orchard's game: from my castle's orchard the game's package is fetched
     * (system/getResourceList.do), downloaded from the file store, unpacked into the game cache and
     * started in the game engine; the game's messages reach the app: it is shown (1008), it is
     * told whose castle it plays (1001), its own request goes to the server's path (999,
     * GameCommonService) and the answer back to it, and it opens a member's castle (1007). Leaving
     * the orchard ends the game.
     */
    @Test
    public void orchardGameTalksToTheApp() {
        BackendState.Member me = member("13900001719", "果农");
        BackendState.Member friend = member("13900001720", "邻居");
        plant(castle(me), seed("apple", "苹果", 20, 3600), 600);
        Activity profile = myFarm(me);
        assertEquals("http://game.com/" + backend.state.orchardResourceId + "/index.html", EgretNativeAndroid.runningGame());
        assertEquals(ORCHARD_PAGE, read(new File(LocalPathHelper.getGameCachePath(), backend.state.orchardResourceId + "/index.html")));
        game("{\"cmd\":\"1008\"}");
        game("{\"cmd\":\"1001\",\"data\":{}}");
        assertTrue(EgretNativeAndroid.sentToGame().stream().anyMatch(sent -> sent.startsWith("ZASendToJS:") && sent.contains(String.valueOf(me.memberID))));
        drawCastle(profile);

        game("{\"cmd\":\"999\",\"url\":\"http://api.sample-host.example/castle/getOrchardGrowingTip.do\","
                + "\"data\":{\"objectID\":\"" + me.memberID + "\"}}");
        assertTrue(AppHost.await(() -> EgretNativeAndroid.sentToGame().stream().anyMatch(sent ->
                sent.contains("getOrchardGrowingTip") && sent.contains("苹果"))));

        game("{\"cmd\":\"1007\",\"data\":{\"userId\":" + friend.memberID + "}}");
        Intent visit = AppHost.expect(ProfileActivity.class);
        assertEquals(friend.memberID, visit.getLongExtra("user_id", 0L));
        profile.onBackPressed();
        assertTrue(AppHost.await(() -> EgretNativeAndroid.runningGame() == null));
    }

    /**
     * The orchard's dialogs, as the game opens them: a seed unlocked for its stars
     * (castle/unlockSeed.do, the answer handed back to the game), a treasure box dug
     * (shopping/orchardBoxInfo.do, shopping/openOrchardBox.do: its price in stars, its seed added
     * once), and the orchards of the members I follow (castle/getFollowerOrchardInfo.do); my
     * castle's orchard shows what grows in it (castle/getOrchardGrowingTip.do).
     */
    @Test
    public void orchardSeedsAndTreasureBox() {
        BackendState.Member me = member("13900001721", "种树");
        me.meteorAccount = 100;
        BackendState.Member friend = member("13900001722", "果园邻居");
        seed("apple", "苹果", 20, 3600);
        plant(castle(friend), seed("peach", "桃子", 30, 7200), 60);
        backend.state.orchardBoxes.add(new LinkedHashMap<>(Map.of("boxID", 3, "name", "水果宝箱",
                "price", 30, "iconURL", "", "boxDesc", "开出一颗种子", "seedIDs", List.of("apple", "peach"))));
        backend.state.orchardBoxes.add(new LinkedHashMap<>(Map.of("boxID", 4, "name", "坚果宝箱",
                "price", 40, "iconURL", "", "boxDesc", "开出一颗种子", "seedIDs", List.of("peach"))));
        backend.state.follows.computeIfAbsent(me.memberID, id -> new ConcurrentHashMap<>()).put(friend.memberID, false);
        Activity profile = myFarm(me);
        game("{\"cmd\":\"1001\",\"data\":{}}");

        game("{\"cmd\":\"1012\",\"data\":{\"seedID\":\"apple\",\"seedName\":\"苹果\",\"unlockStar\":\"20\","
                + "\"growTime\":\"3600\",\"url\":\"unlockSeed\"}}");
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertEquals("苹果", ((TextView) unlock.findViewById(R.id.tv_seed_name)).getText().toString());
        AppHost.screenshot(unlock);
        AppHost.tap(unlock.findViewById(R.id.ll_unlock));
        assertTrue(AppHost.await(() -> !unlock.isShowing()));
        assertEquals(80, me.meteorAccount);
        assertTrue(castle(me).seeds.contains("apple"));
        assertTrue(EgretNativeAndroid.sentToGame().stream().anyMatch(sent -> sent.contains("unlockSeed")));
        AppHost.screenshot(ShadowDialog.getLatestDialog());

        game("{\"cmd\":\"1003\",\"data\":{}}");
        Dialog boxes = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.await(() -> hasText(boxes.getWindow().getDecorView(), "水果宝箱")));
        AppHost.screenshot(boxes);
        // swiped to the second box, the arrow back goes to the first box
        ViewPager pager = (ViewPager) find(boxes.getWindow().getDecorView(), R.id.view_pager);
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            MotionEvent move = MotionEvent.obtain(down, down + i * 16L, i == 0 ? MotionEvent.ACTION_DOWN : i < 11 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
                    at[0] + pager.getWidth() * (0.8f - 0.06f * Math.min(i, 10)), at[1] + pager.getHeight() / 2f, 0);
            boxes.getWindow().getDecorView().dispatchTouchEvent(move);
        }
        assertTrue(AppHost.await(() -> pager.getCurrentItem() == 1));
        AppHost.tap(boxes.findViewById(R.id.iv_next));
        assertTrue(AppHost.await(() -> pager.getCurrentItem() == 0));
        AppHost.tap(find(boxes.getWindow().getDecorView(), R.id.ll_dig));
        assertTrue(AppHost.await(() -> hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "获得桃子")));
        assertTrue(castle(me).seeds.contains("peach"));
        assertEquals(50, me.meteorAccount);

        game("{\"cmd\":\"1013\",\"data\":{}}");
        Dialog orchards = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.await(() -> hasText(orchards.getWindow().getDecorView(), "果园邻居")));
        AppHost.screenshot(orchards);
    }

    /**
     * A seed that costs more stars than I have is refused with the server's message, and the
     * dialog stays.
     */
    @Test
    public void unlockSeedNeedsTheStars() {
        BackendState.Member me = member("13900001723", "缺星星");
        me.meteorAccount = 5;
        seed("apple", "苹果", 20, 3600);
        myFarm(me);
        game("{\"cmd\":\"1012\",\"data\":{\"seedID\":\"apple\",\"seedName\":\"苹果\",\"unlockStar\":\"20\"}}");
        Dialog unlock = ShadowDialog.getLatestDialog();
        AppHost.tap(unlock.findViewById(R.id.ll_unlock));
        assertTrue(AppHost.await(() -> "星星不足，还差15颗".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(unlock.isShowing());
        assertFalse(castle(me).seeds.contains("apple"));
        assertEquals(5, me.meteorAccount);
    }

    private Map<String, Object> seed(String id, String name, int unlockStar, int growSecond) {
        Map<String, Object> seed = new LinkedHashMap<>(Map.of("seedID", id, "seedName", name,
                "seedIconURL", "", "unlockStar", unlockStar, "growSecond", growSecond));
        backend.state.seeds.add(seed);
        return seed;
    }

    /**
     * The seed planted in the castle's orchard seconds ago.
     */
    private static void plant(BackendState.Castle castle, Map<String, Object> seed, int seconds) {
        castle.planted = (String) seed.get("seedID");
        castle.plantedAt = System.currentTimeMillis() - seconds * 1000L;
    }

    /**
     * My castle's orchard, its game running: an operator has published the game's package (a zip
     * of its folder, in the file store under a name of the operator's), and my castle's orchard
     * is tapped once.
     */
    private Activity myFarm(BackendState.Member me) {
        String id = String.valueOf(backend.state.orchardResourceId);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(id + "/index.html"));
            out.write(ORCHARD_PAGE.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        backend.state.files.put("games/orchard-latest.zip", zip.toByteArray());
        backend.state.resources.removeIf(resource -> id.equals(resource.get("resourceID")));
        backend.state.resources.add(new LinkedHashMap<>(Map.of("resourceID", id, "type", 4, "priority", 1, "file", "games/orchard-latest.zip")));
        MainActivity main = AppHost.signIn(me.account);
        Activity profile = myProfile(main);
        assertTrue(AppHost.await(() -> "Lv.1".equals(text(profile, R.id.tv_castle_level))));
        AppHost.tap(profile.findViewById(R.id.castle_farm));
        assertTrue(AppHost.await(() -> EgretNativeAndroid.runningGame() != null));
        return profile;
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A message of the game's script to the app (its sendToNative interface).
     */
    private static void game(String message) {
        assertTrue(EgretNativeAndroid.callFromGame("sendToNative", message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<String, Object> fashion(String name, String title) {
        Map<String, Object> fashion = new LinkedHashMap<>();
        fashion.put("fashionFileName", name);
        fashion.put("title", title);
        fashion.put("picture", "");
        fashion.put("categoryID", 6);
        return fashion;
    }

    private BackendState.Member member(String account, String nickname) {
        BackendState.Member member = backend.state.register(account, AppHost.PASSWORD);
        member.nickname = nickname;
        return member;
    }

    private BackendState.Castle castle(BackendState.Member member) {
        return backend.state.castles.computeIfAbsent(member.memberID, id -> new BackendState.Castle());
    }

    /**
     * A request of another member's own app to the backend (their session's token), as a form
     * post; returns the HTTP status.
     */
    private int fromDevice(BackendState.Member member, String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + backend.address() + "/" + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Cookie", "token=" + backend.state.openSession(member));
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            return connection.getResponseCode();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * What another member did in the castle earlier.
     */
    private static void interaction(BackendState.Castle castle, int module, BackendState.Member who, String what) {
        castle.interactions.add(new BackendState.Interaction(castle.interactions.size() + 1, module, who.memberID,
                "&&#" + who.nickname + "&&" + what, System.currentTimeMillis()));
    }

    /**
     * My profile, from the mine tab's header.
     */
    private static Activity myProfile(MainActivity main) {
        AppHost.tab(main, 4);
        AppHost.tap(main.findViewById(R.id.mine_fragment_header));
        return AppHost.open(AppHost.expect(ProfileActivity.class));
    }

    /**
     * Another member's profile as I reach it: they follow me, and I open them from my fans list.
     */
    private Activity fromFansList(BackendState.Member me, BackendState.Member other) {
        backend.state.follows.computeIfAbsent(other.memberID, id -> new ConcurrentHashMap<>()).put(me.memberID, false);
        MainActivity main = AppHost.signIn(me.account);
        AppHost.tab(main, 4);
        AppHost.tap(main.findViewById(R.id.fans_layout));
        Activity fans = AppHost.open(AppHost.expect(FollowAndFansActivity.class));
        AppHost.tap(row(fans, R.id.item_layout));
        return AppHost.open(AppHost.expect(ProfileActivity.class));
    }

    /**
     * The castle's guides that the scene may show first, once its data is in (they hold back the
     * back key): once a guide's text is typed, a tap on its background dismisses it, and the next
     * one may follow. None shows when the profile's like tip comes after it, whose timer clears
     * the main handler's pending work (ProfileActivity.showLikeTips).
     */
    private static void dismissGuides(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View background = find(activity.getWindow().getDecorView(), R.id.bg_view);
        while (background != null) {
            View guide = background;
            assertTrue(AppHost.await(() -> {
                AppHost.tap(guide);
                return !guide.isAttachedToWindow();
            }));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            background = find(activity.getWindow().getDecorView(), R.id.bg_view);
        }
    }

    /**
     * The first shown view that carries a tag under that key.
     */
    private static View tagged(View view, int key) {
        if (view.getTag(key) != null && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tagged(((ViewGroup) view).getChildAt(i), key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The profile's castle (its header, with the scene shown), whole: it is taller than the screen.
     */
    private static void drawCastle(Activity profile) {
        AppHost.screenshot(profile.findViewById(R.id.base_profile_view), "ProfileHeaderView");
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /**
     * Whether a line of text reads whole: its view is shown uncut, the text's bounds (slanted or
     * bold, as its paint is) lie within the view, and the view draws the text's last columns.
     */
    private static boolean readsWhole(TextView view) {
        Rect shown = new Rect();
        Rect text = new Rect();
        view.getPaint().getTextBounds(view.getText().toString(), 0, view.length(), text);
        text.offset(view.getTotalPaddingLeft(), 0);
        if (!view.getGlobalVisibleRect(shown) || shown.width() != view.getWidth() || shown.height() != view.getHeight()
                || text.left < 0 || text.right > view.getWidth()) {
            return false;
        }
        Bitmap drawn = AppHost.drawn(view);
        for (int x = text.right - 2; x < text.right; x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                if (Color.alpha(drawn.getPixel(x, y)) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hasText(View root, String text) {
        List<TextView> texts = new ArrayList<>();
        AppHost.views(root, TextView.class, texts);
        for (TextView view : texts) {
            if (view.getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first shown view of that id in the activity's window, once it is there.
     */
    private static View row(Activity activity, int id) {
        View[] found = new View[1];
        AppHost.await(() -> (found[0] = find(activity.getWindow().getDecorView(), id)) != null);
        if (found[0] == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        return found[0];
    }

    private static View find(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
