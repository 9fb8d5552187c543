/*
 * Runs the game picker sheet in a live room: the host picks a game from a paged grid, picks
 * opponents or teammates in a 1V1 or 2V2 layout, and sends an invite or opens an unlock flow. The
 * constructor inflates the views, creates the GamesPresenter and starts in 1V1 mode. showAtBottom
 * places the window and asks the presenter for the game list. Results come back through the
 * PlayerCallback methods: onGameList fills the pager, onPlayerIds sets lock flags and onPlayerList
 * opens a player picker. The mode field decides which player fields getCurrentObjectId,
 * updateInviteButton, buildGameJson and the invite paths read, and switchMode moves the chosen
 * opponent between myPlayer and otherPlayer so the choice survives a mode change.
 */
package com.za.youth.ui.live_video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.za.youth.R;
import com.za.youth.user.UserInfoManager;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.h5list.H5UrlListManager;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.adapter.GamePagerAdapter;
import com.za.youth.ui.live_video.business.LiveActivity;
import com.za.youth.ui.live_video.entity.GameListEntity;
import com.za.youth.ui.live_video.entity.GamePlayResultEntity;
import com.za.youth.ui.live_video.entity.GamePlayer;
import com.za.youth.ui.live_video.entity.GamePlayerEntity;
import com.za.youth.ui.live_video.entity.GameEntity;
import com.za.youth.ui.live_video.linkmic.PlayerCallback;
import com.za.youth.ui.live_video.presenter.GamesPresenter;
import com.za.youth.ui.live_video.widget.GameSelectAvatarLayout1V1;
import com.za.youth.ui.live_video.widget.GameSelectAvatarLayout2V2;
import com.za.youth.ui.live_voice.VoiceLiveActivity;
import com.za.youth.widget.IndicatorLayout;
import com.za.youth.widget.view_pager.WrapContentHeightViewPager;
import com.talreren.base.util.ActivityHelper;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LivePlayingGamesDialog extends Dialog implements View.OnClickListener, PlayerCallback {

    /**
     * 说明
     */
    private ImageView gameIntroductionView;
    /**
     * 游戏说明链接
     */
    private String helpUrl;
    /**
     * 选择游戏参与人布局
     */
    private View selectPlayerLayout;
    /**
     * 我的头像布局
     */
    GameSelectAvatarLayout1V1 myAvatarLayout;
    /**
     * 对方头像布局（显示选择好的人）
     */
    GameSelectAvatarLayout1V1 otherAvatarLayout;

    /**
     * 2V2选择游戏参与人布局
     */
    private View selectPlayer2v2Layout;
    /**
     * 2V2我方队长
     */
    private GameSelectAvatarLayout2V2 myCaptainLayout2v2;
    /**
     * 2V2我方成员
     */
    GameSelectAvatarLayout2V2 myMemberLayout2v2;
    /**
     * 2V2对方队长
     */
    GameSelectAvatarLayout2V2 otherCaptainLayout2v2;
    /**
     * 2V2对方成员
     */
    GameSelectAvatarLayout2V2 otherMemberLayout2v2;

    /**
     * Enabled only by updateInviteButton, once a game and every player slot that the current mode
     * requires are set.
     */
    private TextView invitePlayingGamesButton;
    /**
     * 游戏列表
     */
    private WrapContentHeightViewPager gamesViewPager;
    /**
     * 游戏ViewPager指示器
     */
    private IndicatorLayout indicatorLayout;
    private ImageView gameRankView;

    /**
     * 选中的游戏
     */
    GameEntity selectedGame;
    /**
     * 游戏列表
     */
    List<GameEntity> gameList;
    int pageIndex;
    /**
     * 游戏ViewPager默认需要展示的页面
     */
    int gamePagerPosition;
    /**
     * Replaced with a new adapter on every setupGamePager call, because that method rebuilds from
     * the list it is given.
     */
    private GamePagerAdapter gamePagerAdapter;
    /**
     * Created and registered only once, so repeated pager rebuilds do not stack page-change
     * listeners on the same ViewPager.
     */
    private GamePageChangeListener gamePageChangeListener;

    /**
     * 1V1模式下对方选手
     */
    GamePlayer myPlayer = null;
    /**
     * 2V2模式下我方成员
     */
    GamePlayer myPlayer2v2Captain = null;
    /**
     * 2V2模式下对方队长
     */
    GamePlayer otherPlayer = null;
    /**
     * 2V2模式下对方成员
     */
    GamePlayer otherPlayer2v2Captain = null;

    /**
     * 0:1V1
     * 1:2V2
     */
    int mode = 0;
    int previousMode;

    private GamesPresenter presenter;
    private BaseLiveActivity activity;

    /**
     * The order matters: findViews must run before initPresenter, because switchMode(0) binds data
     * into the avatar layouts, and bindListeners needs those views too.
     */
    public LivePlayingGamesDialog(@NonNull BaseLiveActivity context) {
        super(context, R.style.CommonDialog_Fullscreen);
        this.activity = context;
        findViews();
        initPresenter();
        bindListeners();
    }

    /**
     * The margin tasks are posted so they run after the layouts have been laid out; 60 dp and 32
     * dp are turned into pixels for the current density first.
     */
    final void postAvatarLayoutSize() {
        int width = DimensionUtils.dpToPx(getContext(), 60.0F);
        int margin = DimensionUtils.dpToPx(getContext(), 32.0F);

        myAvatarLayout.post(new AdjustRightMarginTask(this, width, margin));
        otherAvatarLayout.post(new AdjustLeftMarginTask(this, width, margin));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invite_playing_games:
                // 邀请游戏
                if (selectedGame == null) {
                    return;
                }
                // A locked game opens UnlockGameDialog with the current mode's players: 1V1 passes
                // only myPlayer, 2V2 passes the teammate and both opponents.
                if (selectedGame.isLocked) {
                    // 需要解锁
                    UnlockGameDialog unlockGameDialog = new UnlockGameDialog(getContext());
                    unlockGameDialog.setActivity(activity);
                    unlockGameDialog.setGame(selectedGame);
                    unlockGameDialog.setLiveId(getRoomId());
                    unlockGameDialog.setMode(mode);

                    if (mode == 0) {
                        unlockGameDialog.setInviter(myPlayer);
                    } else if (mode == 1) {
                        unlockGameDialog.setPlayers(myPlayer2v2Captain, otherPlayer, otherPlayer2v2Captain);
                    }

                    // 设置礼物信息
                    unlockGameDialog.setGift(selectedGame.ticketGiftInfo);
                    unlockGameDialog.show();

                    // 设置回调
                    unlockGameDialog.setUnlockListener(new DismissCallback(this));
                } else {
                    // 不需要解锁，直接邀请游戏
                    inviteGame();
                }

                // Reported on every invite click that has a selected game, whether it is locked or
                // not; the null-game return above skips the report.
                AccessPointEvent.newInstance()
                        .setResourceKey("SFGame")
                        .setAccessPoint(2)
                        .setAccessPointDesc("邀请开始游戏按钮点击")
                        .report();

                break;
            case R.id.iv_game_introduction:
                // helpUrl is only filled by onGameList, so the help icon does nothing until
                // the list has arrived.
                if (StringUtils2.isEmpty(helpUrl)) {
                    return;
                }
                // 说明
                com.alibaba.android.arouter.facade.Postcard routerPostcard = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
                routerPostcard.withString("url", helpUrl);
                routerPostcard.navigation(getContext());
                break;
            case R.id.iv_game_rank:
                // 排行榜
                com.alibaba.android.arouter.facade.Postcard rank = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
                // The rank URL is looked up again on each click rather than cached.
                String playgroundRankUrl = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.PLAY_GROUND_RANK);
                rank.withString("url", playgroundRankUrl);
                rank.navigation(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * 获取当前对方的ID
     *
     * @return 对方ID
     */
    private long getCurrentObjectId() {
        // Returns 0 when no opponent is chosen, and inviteGame treats 0 as "nobody". In 2V2 only
        // otherPlayer is used, so the opponent slot must be filled.
        long objectID = 0;
        if (mode == 0 && myPlayer != null) {
            objectID = myPlayer.objectID;
        } else if (mode == 1 && otherPlayer != null) {
            objectID = otherPlayer.objectID;
        }
        return objectID;
    }

    private void initPresenter() {
        presenter = new GamesPresenter(this);
        // 默认是1V1模式
        switchMode(0);
    }

    private void findViews() {
        setContentView(getLayoutInflater().inflate(R.layout.popup_window_live_playing_games, null, false));
        gameIntroductionView = findViewById(R.id.iv_game_introduction);
        selectPlayerLayout = findViewById(R.id.layout_select_player);
        myAvatarLayout = findViewById(R.id.my_avatar_layout);
        otherAvatarLayout = findViewById(R.id.other_avatar_layout);
        selectPlayer2v2Layout = findViewById(R.id.layout_select_player_2v2);
        myCaptainLayout2v2 = findViewById(R.id.my_avatar_layout_2v2_captain);
        myMemberLayout2v2 = findViewById(R.id.my_avatar_layout_2v2_member);
        otherCaptainLayout2v2 = findViewById(R.id.other_avatar_layout_2v2_captain);
        otherMemberLayout2v2 = findViewById(R.id.other_avatar_layout_2v2_member);
        invitePlayingGamesButton = findViewById(R.id.tv_invite_playing_games);
        gamesViewPager = findViewById(R.id.games_view_pager);
        indicatorLayout = findViewById(R.id.indicator_layout);
        gameRankView = findViewById(R.id.iv_game_rank);
    }

    /**
     * 调整窗口的大小和位置
     */
    private void adjustWindowLayout() {

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return;
        }

        // The dialog spans the full display width. With the BOTTOM gravity set in showAtBottom, y = -20
        // moves it 20 px toward the bottom edge.
        Display d = wm.getDefaultDisplay(); //为获取屏幕宽、高
        if (getWindow() == null) {
            return;
        }
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();

        p.width = d.getWidth();
        p.x = 0;
        p.y = -20;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(p);
    }

    /**
     * 请求游戏列表
     */
    private void requestGameList() {
        presenter.loadGamesList();
    }

    /**
     * 请求游戏上锁状态
     */
    final void requestGameStatus() {
        // Sends the current opponent's id, or 0 when none is chosen, to the presenter's unlock
        // list request.
        long objectId = getCurrentObjectId();
        presenter.loadUnlockGameList(objectId);
    }

    /**
     * 全部解锁
     */
    private void unlockAllGames() {
        // Clears every lock and redraws the pager. onPlayerIds uses this as a reset before it
        // applies the new lock set.
        if (CollectionUtils.isEmpty(gameList)) {
            return;
        }

        Iterator<GameEntity> it = gameList.iterator();
        while (it.hasNext()) {
            it.next().isLocked = false;
        }

        setupGamePager(gameList);
    }


    /**
     * 取消所有游戏选中状态
     */
    final void deselectAllPlayers() {
        if (CollectionUtils.isEmpty(gameList)) {
            return;
        }

        Iterator<GameEntity> it = gameList.iterator();
        while (it.hasNext()) {
            it.next().isSelected = false;
        }
    }

    /**
     * 邀请游戏
     */
    private void inviteGame() {
        // Exits quietly with no opponent; the button state is handled by updateInviteButton, not
        // here.
        long objectId = getCurrentObjectId();

        if (objectId == 0) {
            return;
        }

        // Needs a game with a non-zero id and a known room. An empty JSON means the mode's players
        // are not all set, so nothing is sent.
        if (selectedGame != null && selectedGame.gameID != 0 && getRoomId() != 0) {
            if (StringUtils2.isEmpty(buildGameJson())) {
                return;
            }

            presenter.sendGameInvite(objectId,
                    selectedGame.gameID,
                    getRoomId(),
                    0,
                    buildGameJson());
        }
    }

    /**
     * 获取房间ID
     *
     * @return 房间ID
     */
    private long getRoomId() {
        // Only LiveActivity and VoiceLiveActivity give a room id; any other BaseLiveActivity gives
        // 0, which blocks inviteGame.
        long roomId = 0;
        if (activity instanceof LiveActivity) {
            roomId = ((LiveActivity) activity).roomId;
        } else if (activity instanceof VoiceLiveActivity) {
            roomId = ((VoiceLiveActivity) activity).roomId;
        }
        return roomId;
    }


    private void bindListeners() {
        ViewUtils.setOnClickListener(gameIntroductionView, this);
        ViewUtils.setOnClickListener(invitePlayingGamesButton, this);
        ViewUtils.setOnClickListener(gameRankView, this);

        // 监听用户头像点击事件
        otherAvatarLayout.setOnAvatarLayoutClickListener(new Game1V1SelectListener(this));
        myMemberLayout2v2.setOnAvatarLayoutClickListener(new Game2V2SelectListener(this));
        otherCaptainLayout2v2.setOnAvatarLayoutClickListener(new TwoPlayerSelectListener(this));
        otherMemberLayout2v2.setOnAvatarLayoutClickListener(new ThreePlayerSelectListener(this));
    }

    /**
     * 更新邀请按钮状态
     */
    final void updateInviteButton() {
        // Any mode value other than 0 or 1 leaves the button's enabled state as it was.
        if (mode == 0) {
            if (myPlayer != null && selectedGame != null) {
                invitePlayingGamesButton.setEnabled(true);
            } else {
                invitePlayingGamesButton.setEnabled(false);
            }
        } else if (mode == 1) {
            if (myPlayer2v2Captain != null && otherPlayer != null && otherPlayer2v2Captain != null
                    && selectedGame != null) {
                invitePlayingGamesButton.setEnabled(true);
            } else {
                invitePlayingGamesButton.setEnabled(false);
            }
        }

    }


    /**
     * 构建发送游戏命令的JSON数据
     *
     * @return JSON字符串
     */
    private String buildGameJson() {
        // Stays empty when the current mode's players are not all set, and callers check for that.
        String gameJson = "";
        if (mode == 0 && myPlayer != null) {
            // 1V1 payload: group 1 holds only the user, group 2 holds myPlayer with role 1. For an
            // opponent with objectID 42 that gives [{groupID 1: [self]}, {groupID 2: [42, role
            // 1]}]. The role is written onto the shared GamePlayer object itself.
            List<GamePlayResultEntity> players = new ArrayList<>();
            // Group1
            GamePlayResultEntity group1 = new GamePlayResultEntity();
            group1.groupID = 1;
            List<GamePlayerEntity> group1PlayerList = new ArrayList<>();
            group1PlayerList.add(GamePlayerEntity.createSelfPlayer());
            group1.playerList = group1PlayerList;
            players.add(group1);

            // Group2
            GamePlayResultEntity group2 = new GamePlayResultEntity();
            group2.groupID = 2;
            List<GamePlayerEntity> group2PlayerList = new ArrayList<>();
            myPlayer.role = 1;
            group2PlayerList.add(toPlayerInfo(myPlayer));
            group2.playerList = group2PlayerList;
            players.add(group2);

            // Only fields marked with @Expose are written, so GamePlayResultEntity and
            // GamePlayerEntity decide the wire fields.
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
            gameJson = gson.toJson(players);
        } else if (mode == 1 && myPlayer2v2Captain != null && otherPlayer != null && otherPlayer2v2Captain != null) {
            // 2V2 payload: group 1 is the user plus myPlayer2v2Captain with role 0; group 2 is
            // otherPlayer with role 1 plus otherPlayer2v2Captain with role 0.
            List<GamePlayResultEntity> players = new ArrayList<>();

            // Group1
            GamePlayResultEntity group1 = new GamePlayResultEntity();
            List<GamePlayerEntity> group1PlayerList = new ArrayList<>();
            group1.groupID = 1;
            group1PlayerList.add(GamePlayerEntity.createSelfPlayer());
            myPlayer2v2Captain.role = 0;
            group1PlayerList.add(toPlayerInfo(myPlayer2v2Captain));
            group1.playerList = group1PlayerList;
            players.add(group1);

            // Group2
            GamePlayResultEntity group2 = new GamePlayResultEntity();
            group2.groupID = 2;
            List<GamePlayerEntity> group2PlayerList = new ArrayList<>();
            otherPlayer.role = 1;
            group2PlayerList.add(toPlayerInfo(otherPlayer));
            otherPlayer2v2Captain.role = 0;
            group2PlayerList.add(toPlayerInfo(otherPlayer2v2Captain));
            group2.playerList = group2PlayerList;
            players.add(group2);

            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
            gameJson = gson.toJson(players);
        }
        return gameJson;
    }

    public void showAtBottom() {
        // Hides the keyboard before the sheet comes up.
        ActivityHelper.hideSoftInput(activity);

        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.BottomPopupWindow);
        }
        // Called after the BOTTOM gravity is set, so the y offset counts from the bottom edge.
        adjustWindowLayout();
        // The list is requested on every show; the pager fills only once onGameList arrives.
        requestGameList();

        show();
    }


    void switchMode(int mode) {
        this.mode = mode;
        if (this.mode == 0) {
            selectPlayerLayout.setVisibility(View.VISIBLE);
            selectPlayer2v2Layout.setVisibility(View.GONE);

            // 2V2选手保存到1V1选手
            myPlayer2v2Captain = null;
            if (otherPlayer != null) {
                myPlayer = otherPlayer;
            }
            otherPlayer = null;
            otherPlayer2v2Captain = null;

            // 我方头像填充数据
            myAvatarLayout.bindData(UserInfoManager.getInstance().getUser().avatarURL,
                    UserInfoManager.getInstance().getUser().nickname,
                    UserInfoManager.getInstance().getUser().gender,
                    true);

            if (myPlayer != null) {
                otherAvatarLayout.bindData(myPlayer.avatarURL, myPlayer.nickName, myPlayer.gender, false);
            } else {
                otherAvatarLayout.showInvite();
            }

            // Margins are fixed after layout, each time 1V1 is shown.
            postAvatarLayoutSize();
        } else if (this.mode == 1) {
            selectPlayerLayout.setVisibility(View.GONE);
            selectPlayer2v2Layout.setVisibility(View.VISIBLE);

            // 1V1选手保存到2V2选手
            if (myPlayer != null) {
                otherPlayer = myPlayer;
            }
            myPlayer = null;

            // 通过给的值绑定头像数据
            myCaptainLayout2v2.bindData(UserInfoManager.getInstance().getUser().avatarURL,
                    UserInfoManager.getInstance().getUser().nickname,
                    UserInfoManager.getInstance().getUser().gender,
                    true,
                    true);

            myMemberLayout2v2.showInviteState(true, false);

            if (otherPlayer != null) {
                otherCaptainLayout2v2.bindData(otherPlayer.avatarURL, otherPlayer.nickName, otherPlayer.gender, false, true);
            } else {
                otherCaptainLayout2v2.showInviteState(false, true);
            }

            otherMemberLayout2v2.showInviteState(false, false);
        }

    }


    /**
     * 根据服务端返回来的数据展示游戏列表
     *
     * @param gameList 游戏列表
     */
    final void setupGamePager(List<GameEntity> gameList) {
        // An empty list leaves the current pager as it is. The adapter is rebuilt from the list
        // passed in on every call.
        if (CollectionUtils.isEmpty(gameList)) {
            return;
        }

        // The pager always starts from the list passed in, including its current isLocked and
        // isSelected flags.
        gamePagerAdapter = new GamePagerAdapter(gameList, 2, 2);

        gamesViewPager.setAdapter(gamePagerAdapter);
        if (gamePageChangeListener == null) {
            gamePageChangeListener = new GamePageChangeListener(this);
            gamesViewPager.addOnPageChangeListener(gamePageChangeListener);
        }
        // Returns to the page stored in gamePagerPosition after the adapter is swapped.
        gamesViewPager.setCurrentItem(gamePagerPosition);

        // The indicator shows only for more than four games: 5 games make it visible, 4 set it to
        // INVISIBLE, which keeps its space.
        if (gameList.size() > 4) {
            indicatorLayout.setVisibility(View.VISIBLE);
            indicatorLayout.setupWithViewPager(gamesViewPager);
        } else {
            indicatorLayout.setVisibility(View.INVISIBLE);
        }

        // Each new adapter needs this listener again, because the old one is thrown away.
        gamePagerAdapter.setOnGameSelectListener(new GamePickListener(this));
    }

    void sendGameMode(int gameInviteType) {
        long liveId = getRoomId();

        // Passes the room id and the invite type to the presenter as they are; the answer comes
        // back through onPlayerList.
        presenter.loadGameInviteMemberList(liveId, gameInviteType);
    }

    /**
     * 转换为发送游戏命令用的玩家信息
     */
    private GamePlayerEntity toPlayerInfo(GamePlayer gamePlayer) {
        GamePlayerEntity playerInfo = new GamePlayerEntity();
        // A null player gives an empty entity with default field values, not null.
        if (gamePlayer == null) return playerInfo;

        playerInfo.objectID = gamePlayer.objectID;
        playerInfo.nickname = gamePlayer.nickName;
        playerInfo.avatarURL = gamePlayer.avatarURL;
        playerInfo.gender = gamePlayer.gender;
        playerInfo.role = gamePlayer.role;

        return playerInfo;
    }

    @Override
    public void onGameList(GameListEntity gameListEntity) {
        // An empty list from the server keeps the old gameList and pager. helpUrl is still
        // overwritten, even with an empty value, which disables the help icon.
        if (CollectionUtils.isNotEmpty(gameListEntity.gameList)) {
            gameList = gameListEntity.gameList;
            setupGamePager(gameList);
        }

        helpUrl = gameListEntity.helpURL;
    }

    @Override
    public void onPlayerSelected(long objectId) {
        // Hands the payload, mode, game and chosen id to the activity's bottom layout, then closes
        // this sheet.
        activity.bottomLayout.showTicketGiftDialog(buildGameJson(), mode, selectedGame, objectId);

        dismiss();
    }

    @Override
    public void onPlayerList(List<GamePlayer> playerList, int playerType, String toastMessage) {
        showPlayerSelectDialog(playerList, playerType, toastMessage);
    }

    /**
     * 获取加锁的游戏ID
     */
    private List<Long> filterLockedGames(List<Long> lockedGameId) {
        // Returns the ids of games NOT in the given list, and null when no games are loaded. With
        // games 1, 2, 3 and input [2], the result is [1, 3]; with an empty input, every game id is
        // returned.
        if (CollectionUtils.isEmpty(gameList)) {
            return null;
        }

        List<Long> gameIdList = new ArrayList<>();

        for (int i = 0; i < gameList.size(); i++) {
            gameIdList.add(gameList.get(i).gameID);
        }

        if (CollectionUtils.isEmpty(lockedGameId)) {
            return gameIdList;
        }

        // removeAll matches with Long.equals, so ids compare by value.
        gameIdList.removeAll(lockedGameId);
        return gameIdList;
    }

    private void showPlayerSelectDialog(List<GamePlayer> playerList, int playerType, String toastMessage) {
        GamePlayerSelectDialog selectDialog = new GamePlayerSelectDialog(getContext());
        selectDialog.setMode(mode);
        selectDialog.setTips(toastMessage);

        // 1V1 passes the current opponent; 2V2 passes only the players already chosen, skipping
        // null slots.
        if (mode == 0) {
            selectDialog.setPlayers(playerList, myPlayer);
        } else {
            List<GamePlayer> availablePlayers = new ArrayList<>();
            if (myPlayer2v2Captain != null) {
                availablePlayers.add(myPlayer2v2Captain);
            }
            if (otherPlayer != null) {
                availablePlayers.add(otherPlayer);
            }
            if (otherPlayer2v2Captain != null) {
                availablePlayers.add(otherPlayer2v2Captain);
            }

            selectDialog.setSelectablePlayers(playerList, availablePlayers);
        }
        selectDialog.show();
        // The listener is attached after show() and keeps playerType, so the pick can be routed to
        // the right slot.
        selectDialog.setListener(new PlayerPickCallback(this, playerType));
    }

    @Override
    public void onGameStatus(String resultCode, String message) {
    }


    @Override
    public void onTeamId(String message) {
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider() {
        // Hands the presenter no lifecycle provider.
        return null;
    }

    @Override
    public void onPlayerIds(List<Long> lockedId) {
        if (CollectionUtils.isEmpty(gameList)) {
            return;
        }

        // Resets every lock first, so a game locked earlier is unlocked when it no longer
        // qualifies. unlockAllGames already redraws the pager, and it is drawn again below.
        unlockAllGames();

        List<Long> needLockedGameId = filterLockedGames(lockedId);

        // An empty or null result leaves every game unlocked.
        if (CollectionUtils.isEmpty(needLockedGameId)) {
            return;
        }

        // Locks each game whose id survived filterLockedGames. With games 1, 2, 3 and lockedId
        // [2], games 1 and 3 end up locked.
        for (int i = 0; i < gameList.size(); i++) {
            for (int j = 0; j < needLockedGameId.size(); j++) {
                if (gameList.get(i).gameID == needLockedGameId.get(j)) {
                    gameList.get(i).isLocked = true;
                }
            }
        }

        setupGamePager(gameList);
    }
}
