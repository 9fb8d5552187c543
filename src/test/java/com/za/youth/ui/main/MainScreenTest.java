/*
 * Runs the signed-in main screen under Robolectric against an in-process backend whose state each
 * test sets before it signs in through AppHost. A test registers members and edits backend.state
 * (likes, region dictionary, sensitive words, published versions, round length), signs in, and
 * then polls with AppHost.await or awaitDrawn until the views or the backend reach the expected
 * state. It then asserts on the current fragment, the tab bar, started intents, dialogs and
 * backend records. The private helpers below either read the UI (top card, tab selection, the mine
 * tab's dot, whether the page is shown) or build fixture data (avatar PNGs, region maps), and
 * ShadowPlace stands in for the geocoder only where a test names it in @Config.
 */
package com.za.youth.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieDrawable;
import com.talreren.base.util.SpUtils;
import com.za.youth.R;
import com.za.youth.host.AppHost;
import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.html.BaseHtmlActivity;
import com.za.youth.ui.h5list.H5UrlListManager;
import com.za.youth.ui.live_video.business.live_main.RecommendMainFragment;
import com.za.youth.ui.login.LoginActivity;
import com.za.youth.ui.message.MessageFragment;
import com.za.youth.ui.mine.MineMainFragment;
import com.za.youth.ui.moments.MomentFragment;
import com.za.youth.ui.profile.ProfileActivity;
import com.za.youth.ui.swipe_recommend.SwipeRecommendFragment;
import com.za.youth.upgrade.ForceUpgradeActivity;
import com.za.youth.upgrade.UpgradeDialog;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.DownloadTaskFactory;
import com.talreren.network.progress.ApiRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import stubs.backend.BackendServer;
import stubs.backend.BackendState;
import stubs.backend.MainEndpoints;

/**
 * The main screen from the start, signed in: its tabs and their status, the swipe page's cards and
 * rounds, the requests of its start (sensitive words, the web pages' URL list, the region
 * dictionary and the location it records), the upgrade that an operator publishes (offered, or
 * forced through the server's IM notice), the IM notice that puts a frozen member offline, and
 * routes that name a tab (the swipe page's empty page, a web page's) shown in the open main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    /**
     * Gives the running test method's name, which setUp hands to AppHost.screensOf before anything
     * is drawn.
     */
    @Rule
    public final TestName test = new TestName();

    /**
     * Avatar colour for gender-1 members built by member(); the swipe test reads the avatar's
     * centre pixel and expects exactly this value, so fixture and expectation change together.
     */
    private static final int PINK = Color.rgb(240, 110, 150);

    private BackendServer backend;

    @Before
    public void setUp() {
        // The backend returned here is kept in a field because the tests read and edit
        // backend.state and backend.im directly, both before and after sign-in.
        backend = AppHost.standIns();
        AppHost.screensOf(test.getMethodName());
        // one backend serves the class's tests: none starts with a version published or short rounds
        backend.state.latestVersion = null;
        backend.state.recommendRound = null;
    }

    @Test
    public void tabsShowTheirPagesAndTheServersTabStatus() {
        BackendState.Member member = backend.state.register("13900000001", AppHost.PASSWORD);
        // With the mall flag stored as already clicked, the mine tab's dot depends only on the
        // member's newGoods flag; mineDotStaysUntilTheMallIsOpened omits this line and sees the
        // dot.
        SpUtils.put(RuntimeEnvironment.getApplication(), "sf_mall_has_clicked", true);

        MainActivity main = AppHost.signIn(member.account);
        // The first page after sign-in must be the swipe page, and it must be visible, before the
        // dot and the dialog are checked.
        assertTrue(AppHost.await(() -> main.getCurrentFragment() instanceof SwipeRecommendFragment && shown(main)));
        assertFalse(mineDot(main));
        // No dialog is expected because setUp cleared latestVersion, so no version is published.
        assertNull(upgradeDialog());

        // newGoods is set only after the first check, so the dot asserted after the loop must come
        // from a status the app fetches later, while the tabs are being switched.
        member.newGoods = true;
        // The array is indexed by tab position; slot 0 stays null because the loop starts at 1 and
        // tab 0 is checked separately against SwipeRecommendFragment at the end.
        Class<?>[] pages = {null, RecommendMainFragment.class, MomentFragment.class, MessageFragment.class, MineMainFragment.class};
        for (int tab : new int[]{1, 2, 3, 4}) {
            AppHost.tab(main, tab);
            assertTrue(pages[tab].isInstance(main.getCurrentFragment()));
            assertTrue(shown(main));
            // This is polled rather than asserted at once, because selected() waits for the Lottie
            // drawable that selecting the tab loads.
            assertTrue(AppHost.await(() -> selected(main, tab)));
            AppHost.screenshot(main);
        }
        assertTrue(AppHost.await(() -> mineDot(main)));
        AppHost.tab(main, 0);
        assertTrue(main.getCurrentFragment() instanceof SwipeRecommendFragment && shown(main));
        AppHost.screenshot(main);
    }

    @Test
    public void swipeCardsOpenTheProfileAndAreLikedOrPassedUntilTheRoundIsSeen() {
        // Seeds the dictionary so that Ann's regionCode, 10101001, resolves to a province and city
        // pair in her card's info line.
        provinces();
        BackendState.Member me = backend.state.register("13900000007", AppHost.PASSWORD);
        BackendState.Member ann = member("13900000008", "Ann", 1);
        ann.introduction = "爱旅行，也爱宅家";
        ann.age = 26;
        ann.birthday = "1999-05-01";
        // 10101001 is the first city under province 10101000 in provinces(). The expected line
        // joins "26岁" from age 26, the sign of a 1 May birthday, and the names of 10101000 and
        // 10101001.
        ann.regionCode = 10101001;
        // A second candidate, so that after Ann is liked a card remains and Bea moves to the top.
        member("13900000009", "Bea", 1);

        MainActivity main = AppHost.signIn(me.account);
        View page = main.getCurrentFragment().getView();
        // All four conditions must hold on one drawn frame: Ann on top, her info line, a PINK
        // avatar centre (gender 1 in member()) and the honour tag group shown.
        assertTrue(AppHost.awaitDrawn(main, () -> onTop(page, "Ann") && "26岁 · 金牛座 · 广东-深圳".contentEquals(topText(page, R.id.user_info_tv))
                && centre(top(page).findViewById(R.id.avatar_view)) == PINK
                && top(page).findViewById(R.id.personal_honor_tag_group).isShown()));
        AppHost.screenshot(main);

        AppHost.tap(top(page).findViewById(R.id.swipe_linear_layout));
        Intent profile = AppHost.expect(ProfileActivity.class);
        // The default of 0 makes a missing user_id extra fail the comparison instead of throwing.
        assertEquals(ann.memberID, profile.getLongExtra("user_id", 0));

        AppHost.tap(page.findViewById(R.id.like_btn));
        // One tap must both record Ann in the backend's likes and bring Bea's card to the top.
        assertTrue(AppHost.await(() -> onTop(page, "Bea") && likes(me).contains(ann.memberID)));
        AppHost.tap(page.findViewById(R.id.dislike_btn));
        // Passing the last card leaves the page empty, and the countdown must read as hh:mm:ss.
        // The view is null-checked because it may not exist until the empty page is inflated.
        assertTrue(AppHost.awaitDrawn(main, () -> page.findViewById(R.id.left_time_tv) != null
                && page.findViewById(R.id.left_time_tv).isShown()
                && ((TextView) page.findViewById(R.id.left_time_tv)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d")));
        AppHost.screenshot(main);
        // Only Ann is recorded, so the pass on Bea added no like.
        assertEquals(Collections.singleton(ann.memberID), likes(me));

        // the empty page's button shows the room lists' tab, in this main screen
        AppHost.tap(page.findViewById(R.id.live_page_goto_btn));
        Intent rooms = AppHost.expect(MainActivity.class);
        assertEquals(1, rooms.getIntExtra("show_tab_position", -1));
        // The route is delivered to the main screen that is already open rather than to a new
        // instance, so the same object is returned.
        assertSame(main, AppHost.open(rooms));
        assertTrue(main.getCurrentFragment() instanceof RecommendMainFragment && shown(main));
        assertTrue(AppHost.await(() -> selected(main, 1)));
    }

    @Test
    public void webPageRouteShowsTheMineTabInTheOpenMainScreen() {
        AppHost.grantRoomPermissions();
        // The rank page's address points at the test backend, so BaseHtmlActivity loads it from
        // there.
        backend.state.liveRankUrl = "http://" + backend.address() + "/h5/live/rank.html";
        MainActivity main = AppHost.signIn("13900000013");
        AppHost.tab(main, 1);
        // the rank answers a tap once the room list brought its page's address; till then a user taps again
        View rankButton = main.findViewById(R.id.iv_rank);
        // Every poll taps again and succeeds as soon as any activity start is queued; the start is
        // not consumed here, and expect() takes it on the next line.
        assertTrue(AppHost.await(() -> {
            AppHost.tap(rankButton);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        }));
        Activity rank = AppHost.open(AppHost.expect(BaseHtmlActivity.class));
        // the page's jump comes later than the tab bar's 200 ms guard against a second tap (real time)
        AppHost.pause(250);

        // The page's openAppView call is expected to bring this main screen back on the mine tab
        // and to finish the web page, as the assertions below show.
        AppHost.bridge(rank, "ui/openAppView", "{\"page\":\"2118\"}");
        assertSame(main, AppHost.open(AppHost.expect(MainActivity.class)));
        assertTrue(main.getCurrentFragment() instanceof MineMainFragment && shown(main));
        assertTrue(AppHost.await(() -> selected(main, 4)));
        // The web screen must already be destroyed once the route has been delivered.
        assertTrue(rank.isDestroyed());
    }

    @Test
    public void nextRoundRefillsTheCardsWithoutTheLikedMember() {
        // A three-second round lets the next round start within the polling window of the asserts
        // below.
        backend.state.recommendRound = Duration.ofSeconds(3);
        BackendState.Member me = backend.state.register("13900000010", AppHost.PASSWORD);
        // me is gender 1, and both candidates built below are gender 0.
        me.gender = 1;
        BackendState.Member cal = member("13900000011", "Cal", 0);
        member("13900000012", "Dan", 0);
        // Cal is liked before sign-in, so only Dan appears on a card, and the next round must keep
        // Cal out.
        likes(me).add(cal.memberID);

        MainActivity main = AppHost.signIn(me.account);
        View page = main.getCurrentFragment().getView();
        assertTrue(AppHost.awaitDrawn(main, () -> onTop(page, "Dan")));
        // The round's tag identifies the round the backend served; a different tag after the pass
        // shows that a new round was fetched.
        String first = backend.state.recommendRounds.get(me.memberID).tag;
        AppHost.tap(page.findViewById(R.id.dislike_btn));

        // A new tag together with Dan on top means the refill served Dan again after he was passed
        // in the first round.
        assertTrue(AppHost.awaitDrawn(main, () -> !first.equals(backend.state.recommendRounds.get(me.memberID).tag) && onTop(page, "Dan")));
        // Exactly one card is in the stack, because Cal stays excluded as already liked.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.card_stack_view)).getAdapter().getItemCount());
        AppHost.screenshot(main);
    }

    @Test
    public void cardNotSwipedIsOnTopAgainAtTheNextStart() {
        BackendState.Member me = backend.state.register("13900000014", AppHost.PASSWORD);
        member("13900000015", "Eve", 1);
        member("13900000016", "Fay", 1);
        MainActivity main = AppHost.signIn(me.account);
        View page = main.getCurrentFragment().getView();
        // Any non-empty nickname is accepted, because which of Eve and Fay comes first is not
        // fixed by the test.
        assertTrue(AppHost.awaitDrawn(main, () -> topText(page, R.id.nick_name_tv).length() > 0));
        // The first card's nickname is recorded so the restarted app can be checked against it.
        String first = topText(page, R.id.nick_name_tv).toString();

        // the app goes, and the member starts it again the same day
        main.finish();
        AppHost.finished(main);
        // The launcher intent starts the app from its splash screen, as a user's tap on the icon
        // would.
        AppHost.open(AppHost.launcherIntent());
        // the splash asks for its permissions before the main screen opens
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", AppHost.nextStarted().getAction());
        // After the permission request, the splash starts a new MainActivity, which is opened as a
        // separate object from the finished one.
        MainActivity again = (MainActivity) AppHost.open(AppHost.expect(MainActivity.class));
        View shown = again.getCurrentFragment().getView();
        assertTrue(AppHost.awaitDrawn(again, () -> onTop(shown, first)));
    }

    @Test
    public void mineDotStaysUntilTheMallIsOpened() {
        MainActivity main = AppHost.signIn("13900000002");

        // The dot view is held in mineRedPoint, and it has to exist before its visibility means
        // anything.
        assertTrue(AppHost.await(() -> main.mineRedPoint != null));
        assertTrue(mineDot(main));
    }

    @Test
    @Config(shadows = ShadowPlace.class)
    public void startStoresTheWordsAndTheWebPagesAndRecordsTheRegion() {
        // "a.b" checks that the stored pattern treats the dot literally: it matches "a.b" but, as
        // asserted below, not "axb".
        backend.state.sensitiveWords.addAll(Arrays.asList("赌博", "a.b"));
        provinces();
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions let the app read the simulated GPS fix; the others are granted
        // along with them before sign-in.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(114.06);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("广东省");
        address.setLocality("深圳市");
        // ShadowPlace returns this address for any coordinates. Its names carry suffixes that the
        // dictionary's entries lack, yet the region must still resolve to 10101001.
        ShadowPlace.place = address;
        BackendState.Member member = backend.state.register("13900000003", AppHost.PASSWORD);

        AppHost.signIn(member.account);

        // The reported region is written into the member record on the backend, and the app's own
        // flag below marks that the report was done.
        assertTrue(AppHost.await(() -> member.regionCode == 10101001));
        assertTrue(AppHost.await(() -> SpUtils.getBoolean(app, "has_report_location", false)));
        // The sensitive words are stored as a single regex string; the empty default would match
        // everywhere, so the negative check on "axb" also shows that something was stored.
        Pattern words = Pattern.compile(SpUtils.getString(app, "live_video_conn_sensitive_words", ""));
        assertTrue(words.matcher("一起赌博吗").find());
        assertTrue(words.matcher("a.b").find());
        assertFalse(words.matcher("axb").find());
        // Web page URLs are built on the host named by the youth.api.otherHosts property, not on
        // backend.address().
        String pages = "http://" + System.getProperty("youth.api.otherHosts") + "/h5/";
        assertTrue(AppHost.await(() -> (pages + "guide").equals(H5UrlListManager.getUrl(H5UrlKeys.UrlKey.GUIDE))));
    }

    @Test
    public void publishedVersionIsOfferedDownloadedAndInstalled() throws IOException {
        // These exact bytes are compared with the downloaded file, so any change to the stored
        // package fails the byte-for-byte check.
        byte[] apk = "the 9.1.0 package".getBytes();
        // The last argument, false, publishes an offered upgrade; the forced test passes true.
        MainEndpoints.publish(backend, "9.1.0", "更快更稳", apk, false);

        // allowStorage answers the start's permission request, granting only storage, so the
        // package can be written.
        allowStorage(AppHost.signIn("13900000004"));
        Dialog dialog = upgradeDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("更快更稳", ((TextView) dialog.findViewById(R.id.tv_document)).getText().toString());
        AppHost.screenshot(dialog);
        AppHost.tap(dialog.findViewById(R.id.update_now_btn));

        Intent install = installIntent();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(downloaded().toPath()));
        // The download's progress notification has id 100 and must report progress 100 when it
        // finishes.
        Notification progress = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(100);
        assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS));
    }

    @Test
    public void forcedVersionOpensTheUpgradeScreenThatDownloadsAndInstalls() throws IOException {
        BackendState.Member member = backend.state.register("13900000005", AppHost.PASSWORD);
        allowStorage(AppHost.signIn(member.account));
        // The member must be logged in to IM before publishing, because the forced version reaches
        // the app through the IM notice.
        assertTrue(AppHost.await(() -> online(member)));

        byte[] apk = "the 9.2.0 package".getBytes();
        MainEndpoints.publish(backend, "9.2.0", "必须更新", apk, true);

        Activity upgrade = AppHost.open(AppHost.expect(ForceUpgradeActivity.class));
        assertEquals("必须更新", ((TextView) upgrade.findViewById(R.id.iv_update_content)).getText().toString());
        TextView button = upgrade.findViewById(R.id.btn_upgrade);
        AppHost.tap(button);
        installIntent();
        // The button's text changes only after the download completes, so this also waits for the
        // file that is read below.
        assertTrue(AppHost.await(() -> "下载成功，去安装".contentEquals(button.getText())));
        AppHost.screenshot(upgrade);
        assertArrayEquals(apk, Files.readAllBytes(downloaded().toPath()));
    }

    @Test
    public void frozenMemberIsPutOfflineWithTheReason() {
        BackendState.Member member = backend.state.register("13900000006", AppHost.PASSWORD);
        allowStorage(AppHost.signIn(member.account));
        assertTrue(AppHost.await(() -> online(member)));

        // The freeze and its reason go to the app through IM, which is why online() was awaited
        // first.
        MainEndpoints.freeze(backend, member, "违规，账号已冻结");

        // the landing page and the login on top of it start together: wait for both, the login last
        assertTrue(AppHost.await(() -> {
            Intent top = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return top != null && LoginActivity.class.getName().equals(top.getComponent().getClassName());
        }));
        Intent login = AppHost.expect(LoginActivity.class);
        Activity screen = AppHost.open(login);
        // The reason travels to the login screen in the login_bundle extra, under login_content.
        assertEquals("违规，账号已冻结", login.getBundleExtra("login_bundle").getString("login_content"));
        Dialog ban = ShadowDialog.getLatestDialog();
        assertTrue(ban.isShowing());
        assertEquals("违规，账号已冻结", ((TextView) ban.findViewById(R.id.content_tv)).getText().toString());
        // The dialog shows over a live login screen rather than one that is closing.
        assertFalse(screen.isFinishing());
        AppHost.screenshot(ban);
    }

    /**
     * The user answers the system's dialog of the permissions that the main screen asks for at its
     * start: storage allowed, the others refused.
     */
    private static void allowStorage(MainActivity main) {
        // The first queued start must be the permission request; any other screen started earlier
        // would fail here.
        Intent dialog = AppHost.nextStarted();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", dialog.getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        int[] answers = new int[asked.requestedPermissions.length];
        for (int i = 0; i < answers.length; i++) {
            // Matching on the suffix grants both READ_ and WRITE_EXTERNAL_STORAGE and refuses
            // everything else that was asked for.
            boolean storage = asked.requestedPermissions[i].endsWith("_EXTERNAL_STORAGE");
            answers[i] = storage ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            if (storage) {
                // The grant is also recorded on the application, so the app's later permission
                // checks agree with the answer delivered here.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions[i]);
            }
        }
        // Robolectric shows no system dialog, so the answer is delivered straight to the activity
        // with the request code it used.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        // Runs the work the result handler posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first UpgradeDialog among the dialogs shown so far, or null when none was shown.
     */
    private static Dialog upgradeDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpgradeDialog) {
                return dialog;
            }
        }
        return null;
    }

    private static boolean shown(MainActivity main) {
        Fragment page = main.getCurrentFragment();
        // False when there is no current fragment, when it is hidden, or when its view is missing
        // or not on screen.
        return page != null && page.isVisible() && page.getView() != null && page.getView().isShown();
    }

    /**
     * The tab shows its selected icon, the animation that selecting it loads.
     */
    private static boolean selected(MainActivity main, int tab) {
        // The tab items are looked up by view id equal to their position, 0 to 4.
        View item = main.findViewById(R.id.bottom_tab_widget).findViewById(tab);
        return ((ImageView) item.findViewById(R.id.tab_icon_view)).getDrawable() instanceof LottieDrawable;
    }

    private static boolean mineDot(MainActivity main) {
        // Position 4 is the mine tab, the one whose red dot this reads.
        View tab = main.findViewById(R.id.bottom_tab_widget).findViewById(4);
        return tab.findViewById(R.id.red_dot).getVisibility() == View.VISIBLE;
    }

    private boolean online(BackendState.Member member) {
        return backend.im.logins().contains(member.memberID + "@127.0.0.1");
    }

    /**
     * The dictionary's provinces and their cities, as an operator sets them.
     */
    private void provinces() {
        // Three provinces with their cities. Each province key ends in 000 and its cities count up
        // from it; for example, 10101001 is the first city of 10101000.
        backend.state.dictionaryVersion = "1";
        backend.state.dictionary.put("province", Arrays.asList(
                region(10101000, "广东", region(10101001, "深圳"), region(10101002, "广州"), region(10101003, "东莞"),
                        region(10101004, "佛山"), region(10101005, "珠海")),
                region(10102000, "浙江", region(10102001, "杭州"), region(10102002, "宁波"), region(10102003, "温州"),
                        region(10102004, "绍兴")),
                region(10103000, "四川", region(10103001, "成都"), region(10103002, "绵阳"), region(10103003, "德阳"))));
    }

    /**
     * Builds one dictionary entry as key and value. A city list is added only when cities are
     * given, so leaf cities carry no city field.
     */
    private static Map<String, Object> region(int key, String name, Map<?, ?>... cities) {
        Map<String, Object> region = new LinkedHashMap<>();
        region.put("key", key);
        region.put("value", name);
        if (cities.length > 0) {
            // The list is copied into an ArrayList, so the entry holds a list that can be changed.
            region.put("city", new ArrayList<>(Arrays.asList(cities)));
        }
        return region;
    }

    /**
     * The installer's intent that the app sends once the package is downloaded.
     */
    private static Intent installIntent() {
        // Every started activity found while polling is kept, so a failure message can list what
        // was started instead of the installer.
        List<Intent> started = new ArrayList<>();
        // The await result is ignored on purpose; the assert below reports the failure together
        // with the list of started intents.
        AppHost.await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                started.add(next);
            }
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        // If the await succeeded, the last intent collected is the VIEW intent, because polling
        // stops at the first one.
        Intent last = started.isEmpty() ? null : started.get(started.size() - 1);
        assertTrue("no install intent among " + started, last != null && Intent.ACTION_VIEW.equals(last.getAction()));
        return last;
    }

    /**
     * Where the app keeps the package of the version that its config names.
     */
    private static File downloaded() {
        // Builds the download task again from the signed-in user's updateInfo URL, with the same
        // arguments, only to read the path and file name where the package is saved.
        ApiRequest request = DownloadTaskFactory.buildDownloadTask(
                UserInfoManager.getInstance().getUser().updateInfo.downloadURL, 4);
        return new File(request.fileSavePath, request.fileName);
    }

    /**
     * A member of that gender with an avatar, its picture in the stand-in's file store.
     */
    private BackendState.Member member(String account, String nickname, int gender) {
        BackendState.Member member = backend.state.register(account, AppHost.PASSWORD);
        member.nickname = nickname;
        member.gender = gender;
        // A 90 by 90 solid avatar: blue for gender 0 and PINK otherwise. It is stored as a PNG
        // named after the account, and avatarURL points the app at it on the backend.
        Bitmap avatar = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
        avatar.eraseColor(gender == 0 ? Color.rgb(60, 120, 220) : PINK);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        avatar.compress(Bitmap.CompressFormat.PNG, 100, png);
        backend.state.files.put(account + ".png", png.toByteArray());
        member.avatarURL = "http://" + backend.address() + "/files/" + account + ".png";
        return member;
    }

    /**
     * The colour that the view draws at its centre.
     */
    private static int centre(View view) {
        // Integer halves of the width and height pick the centre pixel; for example, a 90 by 90
        // view is read at (45, 45).
        return AppHost.drawn(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private Set<Long> likes(BackendState.Member member) {
        // Creates the member's like set on first use. It is a concurrent set, because the tests
        // add to it and the backend reads and writes it too.
        return backend.state.likes.computeIfAbsent(member.memberID, id -> ConcurrentHashMap.newKeySet());
    }

    /**
     * The swipe page's top card (the stack's last child), while the stack shows its cards as laid
     * out; or null.
     */
    private static View top(View page) {
        ViewGroup stack = page.findViewById(R.id.card_stack_view);
        // Null while the stack is hidden, waiting for layout or empty, so text and pixel checks
        // never read a card in the middle of a layout pass.
        return stack.isShown() && !stack.isLayoutRequested() && stack.getChildCount() > 0
                ? stack.getChildAt(stack.getChildCount() - 1) : null;
    }

    private static CharSequence topText(View page, int id) {
        View card = top(page);
        // Returns an empty string when there is no top card, so onTop simply reports false while
        // the stack is not ready.
        return card == null ? "" : ((TextView) card.findViewById(id)).getText();
    }

    private static boolean onTop(View page, String nickname) {
        return nickname.contentEquals(topText(page, R.id.nick_name_tv));
    }

    /**
     * The device's geocoder: every position lies at the address that the test sets.
     */
    @Implements(Geocoder.class)
    public static class ShadowPlace {
        /**
         * Static, so the test sets it before sign-in and the shadow instance reads it; when
         * nothing is set, the geocoder returns a list holding null.
         */
        static Address place;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return Collections.singletonList(place);
        }
    }
}
