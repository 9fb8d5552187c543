/*
 * Exercises the app's moments feature as a user would, under Robolectric with native graphics:
 * each test seeds the backend server's state, signs in through AppHost, taps through feeds,
 * detail, publishing, camera, album and place screens, then asserts on both the views and what the
 * server stored. setUp empties moments and topics and registers an author member before each test,
 * and account() turns the test's name into that test's own signed-in account. Private helpers fall
 * into seeders that write straight into backend.state (post, comment, topic, place, spot, photo,
 * file), view finders (find, page, listOf, rowWith, shownMoments, moments), pixel checks (shown,
 * wordHeight, close) and multi-screen flows (publishScreen, cameraScreen, pickFromAlbum, publish).
 * Loads and server replies land later than the taps, so checks mostly poll through AppHost.await,
 * and show() saves a screenshot at each stage.
 */
package com.za.youth.ui.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.za.youth.R;
import com.za.youth.host.AppHost;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentTopicList;
import com.za.youth.ui.moments.widget.ContentSinglePhotoLayout;
import com.za.youth.ui.moments.widget.MomentLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubs.backend.BackendServer;
import stubs.backend.BackendState;

/**
 * The moments tab's jobs, from the signed-in start against the backend stand-in's moments.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MomentsTest {

    /**
     * Filled by JUnit with the running test's method name before each test; setUp passes it to
     * AppHost.screensOf and account() hashes it into the signed-in account's number, so every test
     * signs in as its own member.
     */
    @Rule
    public final TestName test = new TestName();

    /**
     * Set in setUp; its state field is the server data that the seeders write and the assertions
     * read back, shared by every request the test makes.
     */
    private BackendServer backend;
    /**
     * The author member registered in setUp; most tests post their seeded moments as this member,
     * who is distinct from the signed-in account.
     */
    private BackendState.Member alice;

    @Before
    public void setUp() {
        // Fetched first, since every later step in setUp writes to backend.state.
        backend = AppHost.standIns();
        // Uses the running test's method name, which the TestName rule has filled in by the time
        // @Before methods run.
        AppHost.screensOf(test.getMethodName());
        // each test starts from no moments and no topics
        backend.state.moments.clear();
        backend.state.momentTopics.clear();
        // The phone number grows with the member count so repeated registrations differ: with 5
        // members already, it is "1390000" + 1005, that is 13900001005.
        alice = backend.state.register("1390000" + (1000 + backend.state.members.size()), "x");
        alice.nickname = "Alice";
        alice.gender = 1;
    }

    /**
     * Seeds 23 moments posted in this order: one with a photo, one video, then 21 plain ones.
     * Newest first, the latest list's 20-item first page holds moment 21 down to moment 2, and the
     * second page adds moment 1, the video and the photo moment.
     */
    @Test
    public void feedListsHotLatestAndFollowedMomentsWithPagingAndRefresh() {
        topic(7, "旅行", photo("topic7.png", Color.GREEN));
        BackendState.MomentPost pictured = post(alice, "a red picture", photo("red.png", Color.RED));
        BackendState.MomentPost video = post(alice, "a clip");
        // Type 2 is the value these tests pair with shortVideo data; published videos are checked
        // for the same value further down.
        video.type = 2;
        video.shortVideo = new LinkedHashMap<>();
        // The stored clip is only four bytes; playback is driven by the media info registered for
        // its URL further down, not by decoding it.
        video.shortVideo.put("videoName", file("clip.mp4", new byte[]{0, 0, 0, 24}));
        video.shortVideo.put("videoSnapShotName", photo("cover.png", Color.BLUE));
        // Matches the 64x64 cover bitmap that photo() writes.
        video.shortVideo.put("width", 64);
        video.shortVideo.put("height", 64);
        for (int i = 1; i <= 21; i++) {
            post(alice, "moment " + i);
        }
        // One praise on the photo moment is what the hot list's first place is checked against,
        // ahead of the 22 unpraised ones.
        pictured.praisedBy.add(alice.memberID);
        // Signing in after seeding means the first loads already see all 23 moments.
        MainActivity main = AppHost.signIn(account());

        AppHost.tab(main, 2);
        RecommendFragment hot = page(main, RecommendFragment.class);
        // 21 entries, of which index 2 is the MomentTopicList checked below, so the others are
        // moments.
        assertTrue(AppHost.await(() -> hot.getMomentList().size() == 21));
        // most praised first, the topic bar third
        assertEquals(pictured.momentID, ((Moment) hot.getMomentList().get(0)).momentID);
        assertTrue(hot.getMomentList().get(2) instanceof MomentTopicList);
        // The photo moment is the only one seeded with a photo, so the first shown single-photo
        // row is its row; its pixel turning red shows the image loaded.
        ContentSinglePhotoLayout photo = find(main.getWindow().getDecorView(), ContentSinglePhotoLayout.class, v -> true);
        assertTrue(AppHost.await(() -> shown(photo) == Color.RED));
        show(main);

        // the latest: newest first, 20 a page, the next page when scrolled to the end
        AppHost.tap(tabs(main).getTabAt(2).view);
        NewestFragment latest = page(main, NewestFragment.class);
        // The list is null until the page's first load, hence the null check before size().
        assertTrue(AppHost.await(() -> latest.getMomentList() != null && latest.getMomentList().size() == 20));
        assertEquals("moment 21", latest.getMomentList().get(0).content);
        show(main);
        RecyclerView list = listOf(latest);
        // Scrolling to the last adapter position is what brings in the second page: 20 plus the 3
        // remaining moments gives 23.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(AppHost.await(() -> latest.getMomentList().size() == 23));
        // Index 22, the last, is the photo moment because it was posted before all the others.
        assertEquals(pictured.momentID, latest.getMomentList().get(22).momentID);

        // the video's cover, and its player on the stored file
        list.scrollToPosition(21);
        // Position 21, scrolled to just above, is the video: the 21 numbered moments take
        // positions 0 to 20 and the photo moment 22. The one-element array carries the found view
        // out of the lambda, whose captures must be effectively final.
        View[] found = new View[1];
        assertTrue(AppHost.await(() -> (found[0] = find(list, com.za.youth.ui.moments.widget.ContentSingleVideoLayout.class, v -> true)) != null
                && shown(found[0]) == Color.BLUE));
        View clip = found[0];
        show(main);
        String clipUrl = String.valueOf(video.shortVideo.get("videoName"));
        // Registered under the same URL the moment carries, so the player shadow knows a 5000 ms
        // clip with no preparation delay at that source.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(clipUrl),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(5000, 0));
        AppHost.tap(clip);
        // Tapping the video row must start the short-video player screen, which is then opened.
        Activity player = AppHost.open(AppHost.expect(com.za.youth.ui.short_video.ShortVideoPlayActivity.class));
        // VideoPlayerManager is a singleton; the check passes once its player reports playing.
        assertTrue(AppHost.await(() -> com.za.youth.ui.short_video.autoplay.VideoPlayerManager.getInstance().getPlayer().isPlaying()));
        AppHost.screenshot(player);
        player.finish();

        // followed: nobody yet, so members to follow; following one lists her moments on refresh
        AppHost.tap(tabs(main).getTabAt(0).view);
        FollowedFragment followed = page(main, FollowedFragment.class);
        // The list of members to follow, shown while the signed-in member follows nobody.
        View follow = main.findViewById(R.id.rv_recommend_follower_list);
        assertTrue(AppHost.await(() -> find(follow, View.class, v -> v.getId() == R.id.tv_follow) != null));
        show(main);
        AppHost.tap(find(follow, View.class, v -> v.getId() == R.id.tv_follow));
        // follows maps a follower's id to a map keyed by followed ids; getOrDefault with an empty
        // map keeps the check false, rather than throwing, before the first follow lands.
        assertTrue(AppHost.await(() -> backend.state.follows.getOrDefault(
                backend.state.accounts.get(account()).memberID, new java.util.HashMap<>()).containsKey(alice.memberID)));
        AppHost.tab(main, 2);
        // A full page of 20, out of the 23 moments the followed author posted.
        assertTrue(AppHost.await(() -> followed.getMomentList() != null && followed.getMomentList().size() == 20));
        show(main);
    }

    @Test
    public void praiseCountsAndASecondTapTakesItBackAndAGiftCounts() {
        // Five lines of text, one more than the four at which the row folds.
        BackendState.MomentPost moment = post(alice, "praise me\nthe second line\nthe third\nthe fourth\nthe fifth");
        backend.state.gifts.clear();
        // One gift, id 8, priced 10; with the balance of 100 set below, the two sends in the loop
        // take it to 90 and then 80.
        backend.state.gifts.add(new LinkedHashMap<>(Map.of("giftID", 8, "name", "玫瑰", "price", 10,
                "iconURL", photo("rose.png", Color.RED), "effect", 1)));
        MainActivity main = AppHost.signIn(account());
        long me = backend.state.accounts.get(account()).memberID;
        // Set after sign-in, on the server's copy of the account, before any gift is sent.
        backend.state.accounts.get(account()).coinBalance = 100;
        AppHost.tab(main, 2);
        RecommendFragment hot = page(main, RecommendFragment.class);
        // Two entries for one moment; as in the other hot counts, the list holds one entry that is
        // not a moment.
        assertTrue(AppHost.await(() -> hot.getMomentList().size() == 2));
        NewestFragment latest = page(main, NewestFragment.class);
        assertTrue(AppHost.await(() -> latest.getMomentList() != null && latest.getMomentList().size() == 1));
        // The first shown MomentLayout in the hot page, the row of the one seeded moment.
        MomentLayout row = find(hot.getView(), MomentLayout.class, v -> true);

        // The first tap praises.
        AppHost.tap(row.findViewById(R.id.layout_praise_icon));
        assertTrue(AppHost.await(() -> moment.praisedBy.contains(me)));
        // The row's count text moves from zero to 1.
        assertEquals("1", ((android.widget.TextView) row.findViewById(R.id.tv_praise_num)).getText().toString());
        assertTrue(row.getEntity().hasPraised);
        // 已赞 reads as 礼物 beside it does
        float words = ((android.widget.TextView) AppHost.viewWithText(row, "礼物")).getTextSize();
        Bitmap praised = AppHost.drawn(row.findViewById(R.id.lav_praise));
        // The word must be at least 85% of that size: for a 40 px label it needs 34 rows or more.
        assertTrue(wordHeight(praised) >= words * 0.85f);
        // the moment's row in the latest list follows
        assertTrue(AppHost.await(() -> find(find(latest.getView(), MomentLayout.class, v -> true), View.class,
                v -> v.getId() == R.id.tv_praise_num && "1".contentEquals(((android.widget.TextView) v).getText())) != null));
        show(main);

        // A second tap on the same control takes the praise back.
        AppHost.tap(row.findViewById(R.id.layout_praise_icon));
        // The server drops the member's id from praisedBy.
        assertTrue(AppHost.await(() -> !moment.praisedBy.contains(me)));
        assertEquals(0, row.getEntity().praiseCount);
        assertFalse(row.getEntity().hasPraised);
        // and 赞, apart from 已赞 by its colour
        Bitmap praise = AppHost.drawn(row.findViewById(R.id.lav_praise));
        assertTrue(wordHeight(praise) >= words * 0.85f);
        // Pixel (1,1) is each drawing's fill; the two states must differ by 8 or more in some
        // channel, as close() measures.
        assertFalse(close(praise.getPixel(1, 1), praised.getPixel(1, 1)));
        show(main);

        // a gift from the row's gift button: its banner, and the moment's count, kept on the server
        Object[] listed = {null};
        // Two rounds send the same gift twice, so the counts and the balance are checked at 1 and
        // at 2.
        for (int gifts = 1; gifts <= 2; gifts++) {
            // A per-round copy, since the lambdas below cannot capture the changing loop variable.
            int sent = gifts;
            AppHost.tap(row.findViewById(R.id.fl_gift));
            // The gift board is the latest dialog Robolectric has seen shown.
            android.app.Dialog board = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // the board shown again lists the gifts it had, then the server's answer in their place
            assertTrue(AppHost.await(() -> org.robolectric.util.ReflectionHelpers.getField(board, "giftInfo") != listed[0]
                    && AppHost.viewWithText(board.getWindow().getDecorView(), "玫瑰") != null));
            // Remembered so the next round waits for a giftInfo object other than this one; in the
            // first round the mark is null, so any loaded list passes.
            listed[0] = org.robolectric.util.ReflectionHelpers.getField(board, "giftInfo");
            AppHost.tap(AppHost.clickable(AppHost.viewWithText(board.getWindow().getDecorView(), "玫瑰")));
            // The gift count is kept per gift id on the server's moment.
            assertTrue(AppHost.await(() -> moment.gifts.getOrDefault(8, 0) == sent));
            // Each send costs the price of 10: 100 - 10 × sent, so 90 and then 80 coins.
            assertEquals(100 - 10 * sent, backend.state.accounts.get(account()).coinBalance);
            // The gift effect layout appearing anywhere in the window is the banner.
            assertTrue(AppHost.await(() -> find(main.getWindow().getDecorView(),
                    com.za.youth.ui.live_video.business.gift.widget.ProfileGiftEffectLayout.class, v -> true) != null));
            // the moment's row in the list shows it at once, though I follow nobody (an empty followed page)
            assertTrue(AppHost.await(() -> find(find(hot.getView(), MomentLayout.class, v -> true), View.class,
                    v -> v.getId() == R.id.tv_gift_count && String.valueOf(sent).contentEquals(((android.widget.TextView) v).getText())) != null));
            show(main);
        }
        // the text is folded at four lines, with 全文 under it, which opens the moment in full
        AppHost.tap(row.findViewById(R.id.expand_collapse));
        // Tapping the fold control opens the detail rather than unfolding the row in place.
        Activity detail = AppHost.open(AppHost.expect(com.za.youth.ui.moments.detail.MomentDetailActivity.class));
        android.widget.TextView count = detail.findViewById(R.id.tv_gift_count);
        // Both gifts sent above, loaded for the detail from the server.
        assertTrue(AppHost.await(() -> count.isShown() && "2".contentEquals(count.getText())));
        // The detail shows the whole text, so its fold control is hidden.
        assertFalse(detail.findViewById(R.id.expand_collapse).isShown());
        show(detail);
    }

    @Test
    public void detailListsCommentsAndTakesACommentAndAReply() {
        BackendState.MomentPost moment = post(alice, "comment on me");
        // One existing comment, so the detail's list starts at 1.
        BackendState.MomentComment first = comment(moment, alice, "hello");
        MainActivity main = AppHost.signIn(account());
        // The signed-in member's id, for checking whose praise lands on the comment.
        long me = backend.state.accounts.get(account()).memberID;
        AppHost.tab(main, 2);
        RecommendFragment hot = page(main, RecommendFragment.class);
        assertTrue(AppHost.await(() -> hot.getMomentList().size() == 2));
        MomentLayout row = find(main.getWindow().getDecorView(), MomentLayout.class, v -> true);
        // A tap on the row body opens the moment's detail.
        AppHost.tap(row.findViewById(R.id.root_layout));

        Activity detail = AppHost.open(AppHost.expect(com.za.youth.ui.moments.detail.MomentDetailActivity.class));
        // Waits for the list to hold exactly the seeded comment.
        RecyclerView comments = comments(detail, 1);
        show(detail);

        // a blank comment leaves the send button off, and a tap on it sends nothing
        View send = detail.findViewById(R.id.btn_send);
        AppHost.type(detail, R.id.edt_input, "   ");
        assertFalse(send.isEnabled());
        // touch() sends real touch events, which a disabled view drops, so nothing is sent.
        touch(send);
        // Still only the seeded comment on the server.
        assertEquals(1, moment.comments.size());

        AppHost.type(detail, R.id.edt_input, "nice one");
        touch(send);
        // The server gets the second comment first, and the list then catches up.
        assertTrue(AppHost.await(() -> moment.comments.size() == 2));
        assertTrue(AppHost.await(() -> comments.getAdapter().getItemCount() == 2));
        show(detail);

        // a reply to Alice's comment
        AppHost.tap(find(comments, View.class, v -> v.getId() == R.id.tv_content
                && "hello".equals(((android.widget.TextView) v).getText().toString())));
        // After the tap on the "hello" text, the next comment sent is a reply to it.
        AppHost.type(detail, R.id.edt_input, "thanks");
        touch(send);
        assertTrue(AppHost.await(() -> moment.comments.size() == 3));
        // Index 2 is the reply, stored after the seeded comment and "nice one".
        assertEquals(first.commentID, moment.comments.get(2).repliedCommentID);
        // The replied member is the author of the seeded comment.
        assertEquals(alice.memberID, moment.comments.get(2).repliedMemberID);
        assertTrue(AppHost.await(() -> comments.getAdapter().getItemCount() == 3));

        // a comment's praise: its 赞, then 已赞, read as the comment's words do, apart by their colours
        View commentPraise = find(comments, View.class, v -> v.getId() == R.id.iv_praise);
        // The first shown comment text's size in px is the measure for the word drawn by the
        // praise icon.
        float words = ((android.widget.TextView) find(comments, View.class, v -> v.getId() == R.id.tv_content)).getTextSize();
        Bitmap praise = AppHost.drawn(commentPraise);
        assertTrue(wordHeight(praise) >= words * 0.85f);
        AppHost.tap(commentPraise);
        // The first shown praise control is expected to belong to the seeded comment, the first in
        // the list.
        assertTrue(AppHost.await(() -> first.praisedBy.contains(me)));
        Bitmap praised = AppHost.drawn(commentPraise);
        assertTrue(wordHeight(praised) >= words * 0.85f);
        assertFalse(close(praise.getPixel(1, 1), praised.getPixel(1, 1)));
        show(detail);

        // reopened, the list comes from the server
        detail.finish();
        // row is still the hot page's row from before; the detail opened from it loads anew.
        AppHost.tap(row.findViewById(R.id.root_layout));
        Activity again = AppHost.open(AppHost.expect(com.za.youth.ui.moments.detail.MomentDetailActivity.class));
        // The three comments now come from the server's stored list.
        comments(again, 3);
        show(again);
    }

    @Test
    public void myMomentsListAndDeleteFromTheMineTab() {
        // The signed-in member is read back after sign-in and only then given moments.
        MainActivity main = AppHost.signIn(account());
        BackendState.Member me = backend.state.accounts.get(account());
        BackendState.MomentPost older = post(me, "my older moment");
        BackendState.MomentPost newer = post(me, "my newer moment");
        // A moment by another member, which the personal list must leave out and the hot list
        // keeps.
        post(alice, "not mine");

        // Tab 4 holds the entry to the member's own moments.
        AppHost.tab(main, 4);
        View entry = main.findViewById(R.id.iv_my_moment);
        assertTrue(AppHost.await(() -> entry.isShown()));
        AppHost.tap(entry);
        Activity mine = AppHost.open(AppHost.expect(com.za.youth.ui.moments.personal.MyMomentActivity.class));
        RecyclerView list = listOf(mine.findViewById(R.id.rv_moment));
        // Two items: the other member's moment is excluded.
        assertTrue(AppHost.await(() -> list.getAdapter().getItemCount() == 2));
        MomentLayout first = find(list, MomentLayout.class, v -> true);
        // Newest first, so the later post is on top.
        assertEquals(newer.momentID, first.getEntity().momentID);
        show(mine);

        // delete, confirmed twice
        AppHost.tap(first.findViewById(R.id.ic_delete));
        // The first sheet is found by its fragment tag; its delete choice then opens a second,
        // confirming dialog.
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) mine).getSupportFragmentManager().findFragmentByTag("DeleteDialog");
        AppHost.tap(sheet.getDialog().findViewById(R.id.tv_delete));
        AppHost.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        // deleted is a flag on the server's copy; the moment stays in the map.
        assertTrue(AppHost.await(() -> newer.deleted));
        // One row left, the older moment.
        assertTrue(AppHost.await(() -> list.getAdapter().getItemCount() == 1));
        show(mine);

        // the title bar's publish icon opens the publish screen
        AppHost.tap(mine.findViewById(R.id.rl_operation));
        // Only that the publish screen was requested is checked; it is not opened.
        AppHost.expect(com.za.youth.ui.moments.publish.PublishActivity.class);

        // gone from the moments tab too
        mine.finish();
        AppHost.tab(main, 2);
        RecommendFragment hot = page(main, RecommendFragment.class);
        // moments() drops the non-moment entry, leaving the older own moment and the other
        // member's.
        assertTrue(AppHost.await(() -> moments(hot.getMomentList()).size() == 2));
        assertFalse(moments(hot.getMomentList()).contains(newer.momentID));
        assertTrue(moments(hot.getMomentList()).contains(older.momentID));
    }

    @Test
    public void topicsListAllTopicsAndATopicsMoments() {
        topic(21, "旅行", photo("travel.png", Color.GREEN));
        topic(22, "美食", photo("food.png", Color.YELLOW));
        BackendState.MomentPost travel = post(alice, "on the road");
        // Set after post() but before sign-in, so the server already links the moment to topic 21
        // when the app loads.
        travel.topicID = 21;
        post(alice, "no topic");
        MainActivity main = AppHost.signIn(account());
        AppHost.tab(main, 2);
        RecommendFragment hot = page(main, RecommendFragment.class);
        // Three entries for two moments, as in the other hot counts.
        assertTrue(AppHost.await(() -> hot.getMomentList().size() == 3));
        show(main);

        // all topics, from the topic bar
        AppHost.tap(main.findViewById(R.id.all_topic_tv));
        Activity topics = AppHost.open(AppHost.expect(TopicsActivity.class));
        RecyclerView list = listOf(topics.findViewById(R.id.topic_recycler_view));
        // Both seeded topics.
        assertTrue(AppHost.await(() -> list.getAdapter().getItemCount() == 2));
        show(topics);

        // a topic's moments
        AppHost.tap(list.getChildAt(0));
        // The first topic row is expected to be topic 21, whose page lists the one moment linked
        // to it.
        Activity topic = AppHost.open(AppHost.expect(HotTopicDetailActivity.class));
        // The topic page's first fragment is a NewestFragment limited to that topic.
        NewestFragment moments = (NewestFragment) ((androidx.fragment.app.FragmentActivity) topic)
                .getSupportFragmentManager().getFragments().get(0);
        assertTrue(AppHost.await(() -> moments.getMomentList() != null && moments.getMomentList().size() == 1));
        assertEquals(travel.momentID, moments.getMomentList().get(0).momentID);
        // The name is topic 21's, while the seeded moment stores only the id.
        assertEquals("旅行", moments.getMomentList().get(0).topicName);
        show(topic);
    }

    @Test
    public void aMomentsPlaceListsTheCitysMomentsNearestFirst() {
        BackendState.MomentPost near = post(alice, "right here");
        // place() gives the moment a location map; near and far share one city value, other has a
        // different one.
        place(near, "附近", 23.13, 113.27, 440100);
        BackendState.MomentPost far = post(alice, "far away");
        place(far, "远处", 23.20, 113.40, 440100);
        BackendState.MomentPost other = post(alice, "another city");
        place(other, "别处", 23.13, 113.27, 440300);
        MainActivity main = AppHost.signIn(account());
        // Set after sign-in, before the list loads: near lies 0.01° from it in each axis, far
        // 0.08° and 0.14°, which matches the near-first order checked below.
        backend.state.accounts.get(account()).location = new double[]{23.12, 113.26};
        AppHost.tab(main, 2);
        NewestFragment latest = page(main, NewestFragment.class);
        assertTrue(AppHost.await(() -> latest.getMomentList() != null && latest.getMomentList().size() == 3));
        // The list is loaded, but the page must also slide into place before find() counts its
        // rows as shown.
        AppHost.tap(tabs(main).getTabAt(2).view);
        slidIn(main, latest);
        MomentLayout[] row = new MomentLayout[1];
        // far's row is the one tapped, yet near is still expected first.
        assertTrue(AppHost.await(() -> (row[0] = find(latest.getView(), MomentLayout.class,
                v -> ((MomentLayout) v).getEntity().momentID == far.momentID)) != null));
        AppHost.tap(row[0].findViewById(R.id.tv_location));

        Activity nearby = AppHost.open(AppHost.expect(com.za.youth.ui.moments.location.NearbyMomentActivity.class));
        RecyclerView list = listOf(nearby.findViewById(R.id.rv_nearby_moment));
        // The other city's moment is left out: two of three.
        assertTrue(AppHost.await(() -> list.getAdapter().getItemCount() == 2));
        // shownMoments reads the visible rows in child order.
        assertEquals(java.util.Arrays.asList(near.momentID, far.momentID), shownMoments(list));
        show(nearby);
    }

    @Test
    public void publishTextWithATopicIsFirstInLatestAndMine() {
        topic(31, "旅行", photo("trip.png", Color.GREEN));
        topic(32, "美食", photo("dish.png", Color.YELLOW));
        // Another member's older moment, so the new one must come ahead of something in the latest
        // list.
        post(alice, "older");
        MainActivity main = AppHost.signIn(account());
        BackendState.Member me = backend.state.accounts.get(account());
        Activity publish = publishScreen(main);
        AppHost.type(publish, R.id.content_et, "my first moment");
        // a topic, picked from the list that the app opened for its result
        AppHost.tap(publish.findViewById(R.id.tv_topic));
        // The intent is kept because AppHost.result needs it to return the picked topic to the
        // publish screen.
        Intent pick = AppHost.expect(com.za.youth.ui.moments.topic.TopicSelectActivity.class);
        Activity topics = AppHost.open(pick);
        RecyclerView list = listOf(topics.findViewById(R.id.rv_topic));
        assertTrue(AppHost.await(() -> list.getAdapter().getItemCount() == 2));
        show(topics);
        // The row holding the title is what is tapped.
        AppHost.tap((View) find(list, View.class, v -> v.getId() == R.id.tv_hot_topic_title
                && "美食".equals(((android.widget.TextView) v).getText().toString())).getParent());
        // Hands the topic screen's result back to the publish screen as the answer to pick.
        AppHost.result(pick, topics, publish);
        assertEquals("美食", ((android.widget.TextView) publish.findViewById(R.id.tv_topic)).getText().toString());
        show(publish);
        // an emoji from the footer's panel goes at the end of the text
        AppHost.tap(publish.findViewById(R.id.icon_emoji));
        View[] emoji = new View[1];
        assertTrue(AppHost.await(() -> (emoji[0] = find(publish.findViewById(R.id.viewPager), View.class,
                v -> v.getId() == R.id.emoji_tv)) != null));
        // Whichever emoji the panel shows first; only its text is used, so the test does not
        // depend on which one it is.
        String picked = ((android.widget.TextView) emoji[0]).getText().toString();
        AppHost.tap(emoji[0]);
        assertEquals("my first moment" + picked, ((android.widget.TextView) publish.findViewById(R.id.content_et)).getText().toString());
        // The emoji icon stays selected while its panel is open.
        assertTrue(publish.findViewById(R.id.icon_emoji).isSelected());
        show(publish);
        // the voice panel in its place: 语音 shows selected, 表情 no longer
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // RECORD_AUDIO was granted just before, so the voice panel can open.
        AppHost.tap(publish.findViewById(R.id.icon_voice));
        assertTrue(AppHost.await(() -> publish.findViewById(R.id.voice_layout).isShown() && publish.findViewById(R.id.icon_voice).isSelected()));
        assertFalse(publish.findViewById(R.id.icon_emoji).isSelected());
        show(publish);

        // publish() returns the member's moment as stored on the server.
        BackendState.MomentPost published = publish(publish, me);
        assertEquals("my first moment" + picked, published.content);
        // 32 is the id seeded for the picked topic.
        assertEquals(32, published.topicID);
        // The screen closes itself once publish is tapped.
        assertTrue(publish.isFinishing());

        // first in the latest list, and in my moments
        AppHost.tap(tabs(main).getTabAt(2).view);
        NewestFragment latest = page(main, NewestFragment.class);
        AppHost.tab(main, 2);
        assertTrue(AppHost.await(() -> latest.getMomentList() != null && !latest.getMomentList().isEmpty()
                && latest.getMomentList().get(0).momentID == published.momentID));
        // The topic name comes back with the moment in the feed.
        assertEquals("美食", latest.getMomentList().get(0).topicName);
        show(main);
        AppHost.tab(main, 4);
        AppHost.tap(main.findViewById(R.id.iv_my_moment));
        Activity mine = AppHost.open(AppHost.expect(com.za.youth.ui.moments.personal.MyMomentActivity.class));
        RecyclerView mineList = listOf(mine.findViewById(R.id.rv_moment));
        // Exactly one: the new moment is the member's only one.
        assertTrue(AppHost.await(() -> mineList.getAdapter().getItemCount() == 1));
    }

    @Test
    public void aMembersProfileListsHerMoments() {
        post(alice, "alice one");
        post(alice, "alice two");
        MainActivity main = AppHost.signIn(account());
        // A moment by the signed-in member, posted after sign-in; the profile must not list it.
        post(backend.state.accounts.get(account()), "not hers");
        AppHost.tab(main, 2);
        NewestFragment latest = page(main, NewestFragment.class);
        // All three in the latest list.
        assertTrue(AppHost.await(() -> latest.getMomentList() != null && latest.getMomentList().size() == 3));
        AppHost.tap(tabs(main).getTabAt(2).view);
        slidIn(main, latest);
        MomentLayout[] row = new MomentLayout[1];
        assertTrue(AppHost.await(() -> (row[0] = find(latest.getView(), MomentLayout.class,
                v -> ((MomentLayout) v).getEntity().memberID == alice.memberID)) != null));
        // The avatar on the author's row opens that member's profile.
        AppHost.tap(row[0].findViewById(R.id.img_avatar));

        Activity profile = AppHost.open(AppHost.expect(com.za.youth.ui.profile.ProfileActivity.class));
        View moments = profile.findViewById(R.id.moment_rv);
        // shownMoments counts only visible MomentLayout children: the two by the author.
        assertTrue(AppHost.await(() -> shownMoments(moments).size() == 2));
        show(profile);
    }

    @Test
    public void praisesAndCommentsOnMyMomentsListInTheNoticesNewestFirst() throws Exception {
        MainActivity main = AppHost.signIn(account());
        BackendState.Member me = backend.state.accounts.get(account());
        BackendState.MomentPost mine = post(me, "my moment");
        // Tab 3 is where the notice entry row appears.
        AppHost.tab(main, 3);

        // Alice, in her own app, praises and then comments; the notices come through IM
        String alices = backend.state.openSession(alice);
        // Sent over HTTP as the other member, with the session token from openSession, so the
        // signed-in app learns of it only through its notices.
        request(alices, "moment/toggleMomentPraise.do", "momentID=" + mine.momentID + "&status=1&objectID=" + me.memberID);
        // Sent after the praise, which makes the comment the newer notice.
        request(alices, "moment/commentMoment.do", "momentID=" + mine.momentID + "&objectID=" + me.memberID
                + "&repliedCommentID=0&repliedMemberID=0&content=lovely");
        View tab = main.getCurrentFragment().getView();
        // The entry row appears once the notices arrive.
        assertTrue(AppHost.await(() -> rowWith(tab, "瞬间通知") != null));
        show(main);

        AppHost.tap(rowWith(tab, "瞬间通知"));
        Activity notices = AppHost.open(AppHost.expect(com.za.youth.ui.moments.notice.MomentNoticeActivity.class));
        View list = notices.findViewById(R.id.recyclerview);
        assertTrue(AppHost.await(() -> rowWith(list, "lovely") != null && rowWith(list, "赞了你的瞬间") != null));
        RecyclerView rows = listOf(list);
        // Newest first: the comment is row 0 and the earlier praise row 1.
        assertEquals(rows.getChildAt(0), rowWith(list, "lovely"));
        assertEquals(rows.getChildAt(1), rowWith(list, "赞了你的瞬间"));
        show(notices);

        // a notice opens the moment
        AppHost.tap(rows.getChildAt(0));
        Intent detail = AppHost.expect(com.za.youth.ui.moments.detail.MomentDetailActivity.class);
        // The moment_id extra must carry the moment's id; 0 is the default passed, so a missing
        // extra fails too.
        assertEquals(mine.momentID, detail.getLongExtra("moment_id", 0));
    }

    @Test
    public void publishPhotosFromTheAlbumUploadsThemAndShowsThem() {
        // The app's external pictures directory; the file is then registered through
        // AppHost.mediaStore.
        File picture = new File(org.robolectric.RuntimeEnvironment.getApplication()
                .getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "beach.png");
        // A 300x300 magenta PNG.
        save(picture, Color.MAGENTA);
        AppHost.mediaStore(picture);
        MainActivity main = AppHost.signIn(account());
        BackendState.Member me = backend.state.accounts.get(account());
        Activity publish = publishScreen(main);

        // the grid's add tile opens the album; a picture ticked there comes back to the grid
        pickFromAlbum(publish);
        // A delete mark on a grid tile shows the picked picture came back.
        assertTrue(AppHost.await(() -> find(publish.getWindow().getDecorView(), View.class, v -> v.getId() == R.id.media_item_delete) != null));
        show(publish);

        // signed, uploaded to the COS stand-in, then published with the uploaded name
        BackendState.MomentPost published = publish(publish, me);
        // Type 0, the value post() sets for photo moments.
        assertEquals(0, published.type);
        String url = String.valueOf(published.photos.get(0).get("photoURL"));
        // The photo URL must point under /files/cos/ of the server's file store, so the app sent
        // an upload rather than the local path.
        assertTrue(url, url.startsWith("http://" + backend.address() + "/files/cos/"));

        AppHost.tap(tabs(main).getTabAt(2).view);
        NewestFragment latest = page(main, NewestFragment.class);
        AppHost.tab(main, 2);
        assertTrue(AppHost.await(() -> latest.getMomentList() != null && !latest.getMomentList().isEmpty()
                && latest.getMomentList().get(0).momentID == published.momentID));
        View[] photo = new View[1];
        // close() rather than equality, which allows each channel to drift by less than 8.
        assertTrue(AppHost.await(() -> (photo[0] = find(latest.getView(), ContentSinglePhotoLayout.class, v -> true)) != null
                && close(shown(photo[0]), Color.MAGENTA)));
        show(main);
    }

    @Test
    public void aVideoFromTheAlbumPlaysThenPublishesAndPlaysFromTheFeed() throws Exception {
        File clip = new File(org.robolectric.RuntimeEnvironment.getApplication()
                .getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES), "clip.mp4");
        // The movies directory may not exist yet, and the encoder writes straight into the file.
        clip.getParentFile().mkdirs();
        // Encodes at 10 frames per second; the loop below writes 10 identical frames, a one-second
        // clip.
        org.jcodec.api.awt.AWTSequenceEncoder encoder = org.jcodec.api.awt.AWTSequenceEncoder.createSequenceEncoder(clip, 10);
        java.awt.image.BufferedImage frame = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D paint = frame.createGraphics();
        // java.awt's ORANGE is (255, 200, 0), the same colour as the decoder frame registered
        // below.
        paint.setColor(java.awt.Color.ORANGE);
        paint.fillRect(0, 0, 64, 64);
        for (int i = 0; i < 10; i++) {
            encoder.encodeImage(frame);
        }
        // finish() completes the file after the last frame.
        encoder.finish();
        // The retriever shadow has no real decoder, so width and height, 64 each, are registered
        // for the path.
        for (int key : new int[]{android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT}) {
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), key, "64");
        }
        // and the decoder's first frame, which the album's tile shows
        Bitmap first = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        first.eraseColor(Color.rgb(255, 200, 0));
        // The frame at time 0, which the retriever shadow returns for this path.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 0, first);
        AppHost.mediaStore(clip);
        MainActivity main = AppHost.signIn(account());
        BackendState.Member me = backend.state.accounts.get(account());
        Activity publish = publishScreen(main);
        pickFromAlbum(publish);

        // the video's tile plays it on the device
        View[] tile = new View[1];
        assertTrue(AppHost.await(() -> (tile[0] = find(publish.getWindow().getDecorView(), View.class,
                v -> v.getId() == R.id.media_item_video_play_iv)) != null));
        show(publish);
        // The tile's parent takes the tap that opens local playback.
        AppHost.tap((View) tile[0].getParent());
        Activity local = AppHost.open(AppHost.expect(com.za.youth.ui.short_video.LocalVideoPlayActivity.class));
        android.widget.VideoView player = local.findViewById(R.id.video_view);
        // The player was handed the local file path.
        assertEquals(clip.getPath(), shadowOf(player).getVideoPath());
        // Playback starts on opening, with no tap.
        assertTrue(player.isPlaying());
        // at its end the play button shows, and plays it again
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        // After the completion callback the view no longer reports playing.
        assertFalse(player.isPlaying());
        AppHost.tap(local.findViewById(R.id.iv_play));
        // The play button restarts it.
        assertTrue(player.isPlaying());
        AppHost.screenshot(local);
        local.finish();

        // published: uploaded, then first in the latest list, where it plays from the file store
        BackendState.MomentPost published = publish(publish, me);
        // Type 2, as for the seeded video in the first test.
        assertEquals(2, published.type);
        String url = String.valueOf(published.shortVideo.get("videoName"));
        // Uploaded like the photo, under /files/cos/.
        assertTrue(url, url.startsWith("http://" + backend.address() + "/files/cos/"));

        // its row shows the cover that the server took from its first frame (orange, as H.264 keeps it)
        AppHost.tap(tabs(main).getTabAt(2).view);
        NewestFragment latest = page(main, NewestFragment.class);
        AppHost.tab(main, 2);
        View[] cover = new View[1];
        // Ranges rather than equality: red above 200, green above 150 and blue below 60, which
        // (255, 200, 0) meets after lossy encoding shifts it.
        assertTrue(AppHost.await(() -> (cover[0] = find(latest.getView(), com.za.youth.ui.moments.widget.ContentSingleVideoLayout.class,
                v -> true)) != null && Color.red(shown(cover[0])) > 200 && Color.green(shown(cover[0])) > 150
                && Color.blue(shown(cover[0])) < 60));
        show(main);
    }

    @Test
    public void theCameraScreenListsFiltersAndStickersSelectsAFilterAndTakesAPhoto() {
        // The filter fields as the server lists them; the zipMD5Code string is what the screen
        // later reports as its extra text.
        Map<String, Object> filter = new LinkedHashMap<>();
        filter.put("styleName", "清新");
        filter.put("iconURL", photo("fresh.png", Color.CYAN));
        filter.put("zipURL", file("fresh.zip", new byte[]{'P', 'K'}));
        filter.put("zipMD5Code", "md5-of-fresh");
        backend.state.momentFilters.clear();
        backend.state.momentFilters.add(filter);
        Map<String, Object> sticker = new LinkedHashMap<>();
        sticker.put("stickerID", 5);
        sticker.put("stickerName", "猫耳");
        sticker.put("stickerIconURL", photo("ears.png", Color.GRAY));
        sticker.put("stickerZipURL", file("ears.zip", new byte[]{'P', 'K'}));
        sticker.put("stickerTabPosition", 1);
        backend.state.momentStickers.clear();
        backend.state.momentStickers.add(sticker);
        MainActivity main = AppHost.signIn(account());
        BackendState.Member me = backend.state.accounts.get(account());
        Activity publish = publishScreen(main);
        // cameraScreen grants the permissions and sets up the camera and display before this
        // returns.
        Activity camera = cameraScreen(publish);

        // the filters (after the original) and the stickers (after none) that the stand-in lists
        AppHost.tap(camera.findViewById(R.id.tv_filter));
        // The filter list opens in a popup window, the latest one the application shadow has seen.
        android.widget.PopupWindow filterWindow = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View filters = filterWindow.getContentView();
        assertTrue(AppHost.await(() -> rowWith(filters, "清新") != null));
        // Two: the original entry plus the one seeded filter.
        assertEquals(2, listOf(filters).getAdapter().getItemCount());
        // picked, it is selected: the screen keeps it for the next time the list opens
        AppHost.tap(rowWith(filters, "清新"));
        // getExtraText reports the picked filter's zipMD5Code.
        assertEquals("md5-of-fresh", ((com.za.youth.ui.moments.photo_and_video.PhotoAndVideoActivity) camera).getExtraText());
        // The check mark on the picked row.
        assertTrue(rowWith(filters, "清新").findViewById(R.id.filter_item_checked_iv).isShown());
        AppHost.screenshot(filterWindow);
        // Closed before the sticker button, so the next latest popup is the sticker list.
        AppHost.tap(filters.findViewById(R.id.iv_close));
        AppHost.tap(camera.findViewById(R.id.tv_sticker));
        View stickers = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Two again, the none entry plus the seeded sticker.
        assertTrue(AppHost.await(() -> listOf(stickers).getAdapter() != null && listOf(stickers).getAdapter().getItemCount() == 2));
        AppHost.tap(stickers.findViewById(R.id.iv_close));
        // opened again, it lists each sticker once
        AppHost.tap(camera.findViewById(R.id.tv_sticker));
        View again = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Still 2 on the second open: the sticker is not added again on top of the first load.
        assertTrue(AppHost.await(() -> listOf(again).getAdapter() != null && listOf(again).getAdapter().getItemCount() == 2));
        AppHost.tap(again.findViewById(R.id.iv_close));

        // the shutter takes the lens's picture, which is previewed, confirmed and published
        AppHost.tap(camera.findViewById(R.id.voice_progress));
        ViewGroup preview = camera.findViewById(R.id.preview_layout);
        // One child in the preview layout, the taken picture.
        assertTrue(AppHost.await(() -> preview.isShown() && preview.getChildCount() == 1));
        show(camera);
        AppHost.tap(camera.findViewById(R.id.tv_confirm));
        // Confirming closes the camera screen, leaving the picture on the publish screen.
        assertTrue(camera.isFinishing());
        BackendState.MomentPost published = publish(publish, me);
        assertEquals(1, published.photos.size());
        byte[] stored = backend.state.files.get(String.valueOf(published.photos.get(0).get("photoURL")).replaceFirst(".*/files/", ""));
        Bitmap taken = android.graphics.BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // The centre pixel must be within 8 per channel of (250, 150, 40), the orange that the
        // camera set up by AppHost.camera() sees.
        assertTrue(close(taken.getPixel(taken.getWidth() / 2, taken.getHeight() / 2), Color.rgb(250, 150, 40)));
    }

    @Test
    public void aVideoRecordedWithTheCameraIsPreviewedAndPublishedAndAShortOneRefused() {
        MainActivity main = AppHost.signIn(account());
        BackendState.Member me = backend.state.accounts.get(account());
        Activity publish = publishScreen(main);
        Activity camera = cameraScreen(publish);
        // Switches the shutter to video.
        AppHost.tap(camera.findViewById(R.id.video));

        // stopped before a second, the clip goes on and I am told it is too short
        View record = camera.findViewById(R.id.voice_progress);
        AppHost.tap(record);
        // Recording time is measured from just after the first tap.
        long started = System.currentTimeMillis();
        AppHost.tap(record);
        // The too-short message is the latest toast.
        assertEquals(camera.getString(R.string.record_too_short), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ViewGroup preview = camera.findViewById(R.id.preview_layout);
        // No preview for the refused clip.
        assertFalse(preview.isShown());

        // after a second and a half it stops: recorded, previewed, confirmed and published
        AppHost.await(() -> System.currentTimeMillis() - started > 1500);
        show(camera);
        // More than 1.5 s have passed since started, so this stop keeps the clip.
        AppHost.tap(record);
        // The preview shows for the kept clip.
        assertTrue(AppHost.await(() -> preview.isShown()));
        show(camera);
        AppHost.tap(camera.findViewById(R.id.tv_confirm));
        assertTrue(camera.isFinishing());
        BackendState.MomentPost published = publish(publish, me);
        assertEquals(2, published.type);
        // The same /files/ key rule as for the photo; a non-empty stored file shows the clip was
        // uploaded.
        byte[] clip = backend.state.files.get(String.valueOf(published.shortVideo.get("videoName")).replaceFirst(".*/files/", ""));
        assertTrue(clip.length > 0);
    }

    @Test
    public void aPlaceNearbyOrSearchedGoesWithThePublishedMoment() {
        backend.state.places.clear();
        // Three places around the simulated fix at (23.1310, 113.3310) set below.
        backend.state.places.add(spot("星巴克(天河店)", "天河路385号", 23.1320, 113.3300));
        backend.state.places.add(spot("天河公园", "中山大道", 23.1300, 113.3500));
        // About 0.049° of latitude north of the fix, roughly 5.4 km, beyond the 2 km limit, so the
        // list around leaves it out.
        backend.state.places.add(spot("白云山", "广园中路", 23.1800, 113.3000));
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Both location permissions are granted so the app can read the simulated fix.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(23.1310);
        here.setLongitude(113.3310);
        here.setTime(System.currentTimeMillis());
        // Delivers the fix through the LocationManager shadow before sign-in.
        shadowOf(app.getSystemService(android.location.LocationManager.class)).simulateLocation(here);
        MainActivity main = AppHost.signIn(account());
        BackendState.Member me = backend.state.accounts.get(account());
        Activity publish = publishScreen(main);
        AppHost.type(publish, R.id.content_et, "a walk in the park");

        // the places around, nearest first and within 2 km, after "don't show"
        AppHost.tap(publish.findViewById(R.id.tv_location));
        Intent pick = AppHost.expect(com.za.youth.ui.moments.location.LocationSearchActivity.class);
        Activity search = AppHost.open(pick);
        View around = search.findViewById(R.id.rv_poi_list);
        assertTrue(AppHost.await(() -> rowWith(around, "天河公园") != null));
        RecyclerView rows = listOf(around);
        // Three rows: the "don't show" row, then two places.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals(rows.getChildAt(1), rowWith(around, "星巴克(天河店)"));
        // Row 2: 0.001° south and 0.019° east, about 1.95 km, still inside 2 km; row 1 is 0.001°
        // off on both axes, about 0.15 km, so nearer.
        assertEquals(rows.getChildAt(2), rowWith(around, "天河公园"));
        show(search);

        // a search by name, whose result goes back to the publish screen
        AppHost.tap(search.findViewById(R.id.et_search));
        // Only the park's name holds the search text, hence one result.
        AppHost.type(search, R.id.et_search_title, "公园");
        View results = search.findViewById(R.id.rv_search_result);
        assertTrue(AppHost.await(() -> rowWith(results, "天河公园") != null));
        assertEquals(1, listOf(results).getAdapter().getItemCount());
        show(search);
        AppHost.tap(rowWith(results, "天河公园"));
        // Returns the picked place to the publish screen through the launching intent.
        AppHost.result(pick, search, publish);
        // The location label on the publish screen now names the park.
        assertTrue(((android.widget.TextView) publish.findViewById(R.id.tv_location)).getText().toString().contains("天河公园"));
        show(publish);

        BackendState.MomentPost published = publish(publish, me);
        assertTrue(String.valueOf(published.location.get("address")).contains("天河公园"));
        // The stored latitude is the park's, 23.1300, within 1e-6.
        assertEquals(23.1300, (Double) published.location.get("latitude"), 1e-6);
    }

    @Test
    public void blankTextIsNotPublishedAndADeletedMomentsDetailCloses() {
        BackendState.MomentPost gone = post(alice, "soon gone");
        MainActivity main = AppHost.signIn(account());
        BackendState.Member me = backend.state.accounts.get(account());
        Activity publish = publishScreen(main);
        // Whitespace only.
        AppHost.type(publish, R.id.content_et, "   ");
        // The publish button stays disabled for blank text.
        assertFalse(publish.findViewById(R.id.base_title_right_text).isEnabled());
        // Nothing reached the server for the signed-in member.
        assertTrue(backend.state.moments.values().stream().noneMatch(m -> m.memberID == me.memberID));
        publish.finish();

        // Still the main activity's moments page; publishScreen had already selected tab 2.
        RecommendFragment hot = page(main, RecommendFragment.class);
        assertTrue(AppHost.await(() -> moments(hot.getMomentList()).contains(gone.momentID)));
        // Marked deleted on the server after the list showed it, so the row is stale when tapped.
        gone.deleted = true;
        AppHost.tap(find(hot.getView(), MomentLayout.class, v -> true).findViewById(R.id.root_layout));
        Activity detail = AppHost.open(AppHost.expect(com.za.youth.ui.moments.detail.MomentDetailActivity.class));
        // The detail closes itself on loading a deleted moment.
        assertTrue(AppHost.await(detail::isFinishing));
    }

    // ---- helpers

    /**
     * The signed-in member's account, one for each test.
     */
    private String account() {
        // 138 followed by eight digits: a hash of -123456 gives 123456 % 100000000 = 123456,
        // formatted as 00123456, so the account is 13800123456.
        return "138" + String.format("%08d", Math.abs(test.getMethodName().hashCode()) % 100_000_000);
    }

    private static TabLayout tabs(MainActivity main) {
        // The strip that switches the moments tab's pages; tests tap getTabAt(0) for followed and
        // getTabAt(2) for latest.
        return main.findViewById(R.id.tab_layout_newest_and_hots);
    }

    /**
     * Waits, as a user does, until the page that a tab's tap slides in stands in the window (the
     * pager moves on as frames are drawn).
     */
    private static void slidIn(MainActivity main, Fragment page) {
        // Filled by getLocationInWindow, with x at index 0.
        int[] at = new int[2];
        assertTrue(AppHost.awaitDrawn(main, () -> {
            page.getView().getLocationInWindow(at);
            // x of 0 means the page's left edge has reached the window's, so it has fully slid in.
            return at[0] == 0;
        }));
    }

    /**
     * The moments tab's page of that type, once the pager holds it.
     */
    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // A list, since lambda captures must be effectively final.
        List<Fragment> found = new ArrayList<>();
        AppHost.await(() -> {
            Fragment moments = main.getCurrentFragment();
            // Looks inside the main activity's current fragment, whose child fragments are the
            // pager's pages.
            for (Fragment f : moments.getChildFragmentManager().getFragments()) {
                // A page counts only once its view exists, so callers can search it.
                if (type.isInstance(f) && f.getView() != null) {
                    found.add(f);
                    return true;
                }
            }
            return false;
        });
        // If the wait ran out, found is empty and get(0) throws, failing the test.
        return type.cast(found.get(0));
    }

    /**
     * The detail's comment list once it shows that many comments (it is placed when the detail
     * has loaded).
     */
    private static RecyclerView comments(Activity detail, int count) {
        RecyclerView[] list = new RecyclerView[1];
        // Searched under the comment container on each poll, because the list is placed there only
        // after the detail loads.
        assertTrue(AppHost.await(() -> (list[0] = find(detail.findViewById(R.id.layout_comment_container), RecyclerView.class, v -> true)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == count));
        return list[0];
    }

    private static RecyclerView listOf(Fragment page) {
        return listOf(page.getView());
    }

    private static RecyclerView listOf(View root) {
        // The first shown RecyclerView under root, depth first.
        return find(root, RecyclerView.class, v -> true);
    }

    /**
     * The ids of the moments that the rows of a list show, in order.
     */
    private static List<Long> shownMoments(View list) {
        List<Long> ids = new ArrayList<>();
        // Only direct children are read; a view that is not a ViewGroup yields an empty list.
        for (int i = 0; list instanceof ViewGroup && i < ((ViewGroup) list).getChildCount(); i++) {
            View row = ((ViewGroup) list).getChildAt(i);
            // Only visible MomentLayout rows; other row types are skipped.
            if (row instanceof MomentLayout && row.getVisibility() == View.VISIBLE) {
                ids.add(((MomentLayout) row).getEntity().momentID);
            }
        }
        return ids;
    }

    /**
     * The ids of the moments in a list that also holds other rows.
     */
    private static List<Long> moments(List<?> items) {
        List<Long> ids = new ArrayList<>();
        for (Object item : items) {
            // Skips entries such as the MomentTopicList in the hot list.
            if (item instanceof Moment) {
                ids.add(((Moment) item).momentID);
            }
        }
        return ids;
    }

    private static <T extends View> T find(View root, Class<T> type, Predicate<View> match) {
        // Pre-order: root is tested before its children; isShown also checks ancestors, so nothing
        // inside a hidden subtree is returned, and match runs only on shown views of type T.
        if (type.isInstance(root) && root.isShown() && match.test(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, match);
            if (found != null) {
                return found;
            }
        }
        // null when nothing matches; callers waiting with AppHost.await test for it.
        return null;
    }

    /**
     * The publish screen, from the moments tab's publish button.
     */
    private static Activity publishScreen(MainActivity main) {
        // Tab 2 holds the publish button.
        AppHost.tab(main, 2);
        AppHost.tap(main.findViewById(R.id.publish_view));
        return AppHost.open(AppHost.expect(com.za.youth.ui.moments.publish.PublishActivity.class));
    }

    /**
     * The camera screen, from the publish footer's camera icon, on a device whose camera sees
     * orange and whose display has made its preview's surface.
     */
    private static Activity cameraScreen(Activity publish) {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The camera is set up before the screen opens; the display follows once the activity
        // exists.
        AppHost.camera();
        AppHost.tap(publish.findViewById(R.id.icon_camera));
        Activity camera = AppHost.open(AppHost.expect(com.za.youth.ui.moments.photo_and_video.PhotoAndVideoActivity.class));
        AppHost.display(camera);
        show(camera);
        return camera;
    }

    /**
     * The publish grid's add tile: the album that it opens, its first item ticked and confirmed.
     */
    private static void pickFromAlbum(Activity publish) {
        // The add tile is the parent of media_item_iv.
        AppHost.tap((View) publish.findViewById(R.id.media_item_iv).getParent());
        Intent pick = AppHost.expect(com.talreren.album.ui.MatisseActivity.class);
        Activity album = AppHost.open(pick);
        View tile = ((ViewGroup) album.findViewById(R.id.album_grid)).getChildAt(0);
        // it shows its picture (a video its first frame), not the grey of a tile without one
        assertTrue(shown(tile) != 0xFFE0E0E0);
        AppHost.tap(tile);
        // The title bar's right text confirms the ticked item.
        AppHost.tap(album.findViewById(R.id.base_title_right_text));
        // Returns the album's result to the publish screen.
        AppHost.result(pick, album, publish);
    }

    /**
     * The publish screen's publish button, the publish service that it starts, and the moment that
     * the member then has on the server.
     */
    private BackendState.MomentPost publish(Activity publish, BackendState.Member member) {
        // The publish button is the title bar's right text.
        AppHost.tap(publish.findViewById(R.id.base_title_right_text));
        // The upload and publish run in PublishService, which Robolectric does not start by
        // itself, so AppHost runs it.
        AppHost.runStartedService(com.za.youth.ui.moments.publish.manager.PublishService.class);
        BackendState.MomentPost[] published = new BackendState.MomentPost[1];
        // Takes the first moment by the member that the server's map yields, so callers publish
        // only while the member has no other moment.
        assertTrue(AppHost.await(() -> (published[0] = backend.state.moments.values().stream()
                .filter(m -> m.memberID == member.memberID).findFirst().orElse(null)) != null));
        return published[0];
    }

    /**
     * The row of a list that shows this text somewhere in it.
     */
    private static View rowWith(View list, String text) {
        // AppHost.rowOf maps the matching TextView to the row holding it.
        return AppHost.rowOf(find(list, android.widget.TextView.class, v -> text.contentEquals(((android.widget.TextView) v).getText())));
    }

    /**
     * A request of another member's app to the backend, signed in with that session.
     */
    private void request(String token, String path, String form) throws java.io.IOException {
        // backend.address() gives the host part; the path goes after a slash.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL("http://" + backend.address() + "/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The session from openSession goes in a token cookie.
        connection.setRequestProperty("Cookie", "token=" + token);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // Reading the response code sends the request body written above.
        assertEquals(200, connection.getResponseCode());
        // The JSON body must report "isError":false, not just HTTP 200.
        assertTrue(new String(connection.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("\"isError\":false"));
    }

    /**
     * A finger's tap on the view: down and up in its middle, which a disabled view ignores.
     */
    private static void touch(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        // The centre of the view in its own coordinates.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, a short press.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        AppHost.await(() -> true);
    }

    /**
     * The colour in the middle of the view's upper half as drawn now (clear of a play button).
     */
    private static int shown(View view) {
        // Not laid out yet: 0, which awaiting callers treat as not shown.
        if (view.getWidth() == 0) {
            return 0;
        }
        // For a 64x64 view, pixel (32, 16).
        return AppHost.drawn(view).getPixel(view.getWidth() / 2, view.getHeight() / 4);
    }

    /**
     * The height in px of the word drawn on a fill: the rows that hold a colour other than the fill's.
     */
    private static int wordHeight(Bitmap drawn) {
        // Pixel (1,1) is taken as the background, so that corner must be fill.
        int fill = drawn.getPixel(1, 1);
        int top = -1;
        int bottom = -1;
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                if (!close(drawn.getPixel(x, y), fill)) {
                    top = top < 0 ? y : top;
                    bottom = y;
                    // One differing pixel is enough to count a row; the rest of it is skipped.
                    break;
                }
            }
        }
        // Rows 10 to 21 differing give 21 - 10 + 1 = 12; no differing row gives 0.
        return top < 0 ? 0 : bottom - top + 1;
    }

    /**
     * Whether two colours are the same but for what a lossy encoding changes.
     */
    private static boolean close(int a, int b) {
        // Alpha is ignored; red, green and blue must each differ by under 8: (250,150,40) and
        // (245,155,47) pass, (250,150,48) does not.
        return Math.abs(Color.red(a) - Color.red(b)) < 8 && Math.abs(Color.green(a) - Color.green(b)) < 8
                && Math.abs(Color.blue(a) - Color.blue(b)) < 8;
    }

    /**
     * Draws the screen to its PNG once the images that arrived have faded in: the image loader
     * fades from the first frame drawn after the image came.
     */
    private static void show(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // One draw to a throwaway bitmap starts the image fade; Bitmap.createBitmap refuses 0
        // width or height, hence the minimum of 1.
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
        long start = System.currentTimeMillis();
        // Half a second of wall-clock time for the fade to finish before the screenshot.
        AppHost.await(() -> System.currentTimeMillis() - start > 500);
        AppHost.screenshot(activity);
    }

    private BackendState.MomentPost post(BackendState.Member author, String text, String... photos) {
        BackendState.MomentPost post = new BackendState.MomentPost();
        // Moment and comment ids come from the same counter, so no two seeded ids repeat.
        post.momentID = backend.state.momentIds.getAndIncrement();
        post.memberID = author.memberID;
        post.content = text;
        for (String url : photos) {
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("photoURL", url);
            photo.put("width", 64);
            photo.put("height", 64);
            post.photos.add(photo);
            // Type 0 is set only when photos are given; a text-only moment keeps whatever type
            // MomentPost starts with.
            post.type = 0;
        }
        // Stored straight in the server's map by id.
        backend.state.moments.put(post.momentID, post);
        return post;
    }

    private BackendState.MomentComment comment(BackendState.MomentPost moment, BackendState.Member author, String text) {
        BackendState.MomentComment comment = new BackendState.MomentComment();
        comment.commentID = backend.state.momentIds.getAndIncrement();
        comment.memberID = author.memberID;
        comment.content = text;
        // Appended, so the list order is the seeding order.
        moment.comments.add(comment);
        return comment;
    }

    private static void place(BackendState.MomentPost moment, String address, double latitude, double longitude, int city) {
        moment.location = new LinkedHashMap<>();
        moment.location.put("address", address);
        // The same string serves as address and detail address.
        moment.location.put("detailAddress", address);
        moment.location.put("latitude", latitude);
        moment.location.put("longitude", longitude);
        moment.location.put("workcitySyscode", city);
    }

    private static Map<String, Object> spot(String name, String address, double latitude, double longitude) {
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("name", name);
        place.put("address", address);
        // Fixed province, city and district strings for every place.
        place.put("pname", "广东省");
        place.put("cityname", "广州市");
        place.put("adname", "天河区");
        place.put("latitude", latitude);
        place.put("longitude", longitude);
        return place;
    }

    private void topic(long id, String name, String image) {
        Map<String, Object> topic = new LinkedHashMap<>();
        // topicID is stored as a boxed Long.
        topic.put("topicID", id);
        topic.put("topicName", name);
        topic.put("topicImg", image);
        backend.state.momentTopics.add(topic);
    }

    private String photo(String name, int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so the image keeps the exact colour.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return file(name, out.toByteArray());
    }

    private static void save(File file, int color) {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // try-with-resources closes the stream; an IOException becomes unchecked so callers need
        // no throws clause.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private String file(String name, byte[] bytes) {
        backend.state.files.put(name, bytes);
        return "http://" + backend.address() + "/files/" + name;
    }
}
