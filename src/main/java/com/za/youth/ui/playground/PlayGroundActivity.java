/*
 * Hosts the playground voice-matching screen. A PlayGroundController (roomManager) owns the state
 * views and receives numbered view events, while the PlaygroundManager singleton (gameState) holds
 * match data and match state that outlive this activity. The intent's int source picks the
 * starting state sequence in initViewData. The back button and system back both go through
 * handleBack, which acts on the match state. EventBus events and the audio-room presenter are
 * turned into onViewEvent calls, and onStateChange, as the controller's StateChangeFilter, sets
 * the title and returns true for every state.
 */
package com.za.youth.ui.playground;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.PlayerMicStateChangeEvent;
import com.za.youth.event.SyncFollowEvent;
import com.za.youth.framework.overlay.OverlayPermission;
import com.za.youth.image.throttle.ThrottledClickListener;
import com.za.youth.ui.live_game.GameManager;
import com.za.youth.ui.live_video.business.secret_chat.voice_view.SecretVoiceView;
import com.za.youth.ui.live_video.entity.GameEntity;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;
import com.za.youth.ui.playground.view.AudioRoomView;
import com.za.youth.ui.playground.view.PlayGroundBaseView;
import com.za.youth.ui.playground.presenter.AudioRoomStatusPresenter;
import com.za.youth.ui.playground.entity.AudioListEntity;
import com.za.youth.ui.profile.tracking.CastleEventReporter;
import com.za.youth.user.UserInfoManager;
import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.callback2.SessionListener;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayGroundActivity extends BaseActivity implements AudioRoomView, PlayGroundBaseView, PlayGroundController.StateChangeFilter {

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_ground;
    }

    /**
     * Created in findViews and nulled in onDestroy; finish and the mic event handler check it for
     * null.
     */
    private PlayGroundController roomManager;
    /**
     * True until init reads the intent extra, which also defaults to true.
     */
    private boolean shouldRequestPermission = true;//申请权限
    private AlertDialog permissionDialog;//权限弹窗
    private SecretVoiceView voiceView;
    private ImageView backButton;
    private TextView titleText;
    private AudioRoomStatusPresenter presenter;
    /**
     * A singleton, so its data outlives this activity; onDestroy releases it only in match state
     * 1.
     */
    private PlaygroundManager gameState;

    @Override
    public void findViews() {

        voiceView = find(R.id.container);

        backButton = find(R.id.img_back);
        titleText = find(R.id.tv_title);
        titleText.getPaint().setFakeBoldText(true);
        roomManager = new PlayGroundController(this);
        gameState = PlaygroundManager.getInstance();

        long matchGameId = getIntent().getLongExtra("matchGameId", 0);
        // Receives shouldRequestPermission as it stands at this point, and matchGameId, which is 0
        // when the extra is absent.
        roomManager.init(voiceView, shouldRequestPermission,matchGameId);
    }

    @Override
    public void finish() {
        if (roomManager != null) roomManager.clearListener();
        super.finish();

    }

    @Override
    public void init() {
        shouldRequestPermission = getIntent().getBooleanExtra("shouldRequestPermission", true);
    }

    @Override
    public void bindListener() {
        ViewUtils.setClickListener(backButton, new BackClickListener());
        roomManager.setListener(this);
        // Registered here and removed in onDestroy; imHandler already exists from field
        // initialization.
        ImFacade.addSessionListener(imHandler);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar immersionBar = getImmersionBar();
        immersionBar.statusBarColor(R.color.transparent);
        immersionBar.statusBarDarkFont(false);
        immersionBar.keyboardEnable(isKeyboardEnable());
        immersionBar.init();
    }

    @Override
    public void initViewData() {
        if (shouldRequestPermission) {
            requestOverlayPermission();
        }
        presenter = new AudioRoomStatusPresenter(this);

        // Source values: 0 refreshes the current state and sets game type 2. 1 and 4 go to state 1
        // then 2. 2 first copies title, icon, play type and player list into gameState, then goes
        // to state 1 then 2. 3 stores the channel extras, goes to state 1 then 3 and sends view
        // event (3, 27). 5 stores the selected game, sets game type 1, goes to state 1 and sends
        // (1, 35). Any other value only records the status.
        int source = getIntent().getIntExtra("source", 0);
        // Recorded for every source, including values that no branch handles.
        gameState.setGameStatus(source);
        if (source == 0) {
            roomManager.refreshState();
            gameState.setGameType(2);
        } else if (source == 1 || source == 4) {
            roomManager.changeState(1);
            roomManager.changeState(2);
        } else if (source == 2) {
            String title = getIntent().getStringExtra("gameTittle");
            gameState.setTitle(title);
            String icon= getIntent().getStringExtra("gameIcon");
            gameState.setIconUrl(icon);
            int playType = getIntent().getIntExtra("playType", 0);
            gameState.setPlayType(playType);
            String players = getIntent().getStringExtra("playerList");
            gameState.setGroupListJson(players);
            roomManager.changeState(1);
            roomManager.changeState(2);
        } else if (source == 3) {
            gameState.setRoomName(getIntent().getStringExtra("channel"));
            gameState.setMatchName(getIntent().getStringExtra("channelKey"));
            roomManager.changeState(1);
            roomManager.changeState(3);
            roomManager.onViewEvent(3, 27);
        } else if (source == 5) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            // Requires a bundle extra holding the GameEntity under selectGame; with no bundle,
            // getSerializable is called on null.
            GameEntity entity = (GameEntity) bundle.getSerializable("selectGame");
            gameState.setMatchInfo(entity);
            gameState.setGameType(1);
            roomManager.changeState(1);
            roomManager.onViewEvent(1, 35);
        }


    }

    /**
     * Changes nothing unless the match is waiting; light gives a white icon and white title,
     * otherwise the dark icon and black title.
     */
    public void updateBackIcon(boolean isLight) {
        if (gameState.isMatchWaiting()) {
            backButton.setImageResource(isLight ? R.drawable.white_back_icon : R.drawable.app_back_icon);
            titleText.setTextColor(isLight ? Color.WHITE : Color.BLACK);
        }
    }

    protected SessionListener imHandler = new PlayGroundImCallback(this);

    @Override
    public void onBackPressed() {
        // super is not called, so system back does only what handleBack does for the current match
        // state.
        handleBack();
    }


    private class BackClickListener extends ThrottledClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            super.onClick(v);
            if (v.getId() == R.id.img_back) {
                handleBack();
            }
        }
    }

    private void handleBack() {
        // State 1 finishes, state 2 reports the return click and checks overlay permission, and
        // state 3 sends view event (3, 28); any other state ignores back.
        switch (gameState.getMatchState()) {
            case 1:
                finish();
                break;
            case 2:
                CastleEventReporter.reportMatchReturnClick(PlaygroundManager.getInstance().getTitle());
                checkOverlayPermission();
                break;
            case 3:
                roomManager.onViewEvent(3, 28);
                break;
        }
    }

    private boolean isGameActive() {
        return gameState.isGameStarted();
    }

    private void requestOverlayPermission() {
        LiveRoomEntry.requestPermissions(PlayGroundActivity.this, new PlayGroundContextAdapter(this), true);
    }

    private void checkOverlayPermission() {
        // With the permission, the activity finishes and the float view is shown; without it, a
        // dialog offers the settings button.
        if (OverlayPermission.hasOverlayPermission(this)) {
            if (getContext() instanceof PlayGroundActivity) {
                ((PlayGroundActivity) getContext()).finish();
            }
            // finish only requests closing, so this line still runs.
            gameState.showFloatView(1);

        } else {
            // Not cancelable, so the positive settings button, handled by
            // PlayGroundDialogClickListener, is the dialog's only way out.
            permissionDialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(R.string.kindly_tips)
                    .setMessage(R.string.secret_chat_permission_overlay_rationale)
                    .setPositiveButton(R.string.permission_setting, new PlayGroundDialogClickListener(this))
                    .create();
            permissionDialog.show();
            VdsAgent.showDialog(permissionDialog);
            // getButton returns null before show, so the colour can be set only after the dialog
            // is shown.
            permissionDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#9463F7"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Paired with unregisterIfPresent in onDestroy; both subscribers below run on the main
        // thread.
        EventBusUtil.registerIfAbsent(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImFacade.removeSessionListener(imHandler);
        EventBusUtil.unregisterIfPresent(this);
        roomManager = null;
        // In any other match state, the singleton's match data is kept after this activity is
        // gone.
        if (gameState.getMatchState() == 1) {
            gameState.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        CastleEventReporter.reportPlaygroundExposure();
        roomManager.resumeCurrentView();
        // Returning to the screen removes any float view shown when leaving in match state 2.
        gameState.dismissFloatView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        roomManager.pauseCurrentView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(SyncFollowEvent event) {
        if (event == null) {
            return;
        }
        gameState.setTimestamp(event.getUserId());
        gameState.setHasStarted(event.isFollowed());
        // The event's values are stored in gameState first, then view event (3, 30) is sent.
        roomManager.onViewEvent(3, 30);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerMicStateChangeEvent(PlayerMicStateChangeEvent event) {
        if (event == null || roomManager == null) {
            return;
        }

        // Mic changes are ignored until the game has started.
        if (isGameActive()) {
            Log.i("playground_dev", "micStatus" + event.value);
            // Stores the current member id and event.value before sending view event (3, 34).
            gameState.setGameId(UserInfoManager.getInstance().getMemberId());
            gameState.setPlayerCount(event.value);
            roomManager.onViewEvent(3, 34);
        }
    }

    /**
     * 游戏已开始且有描述时，查询语音房状态并加入游戏
     */
    protected void startGameIfNeeded() {
        // Both a started game and a non-empty description are needed; the description is what the
        // audio-room status query is made with.
        if (gameState.isGameStarted() && !StringUtils2.isEmpty(gameState.getDescription())) {
            presenter.queryAudioRoomStatus(gameState.getDescription());
            GameManager.getInstance().joinGame();
        }
    }

    @Override
    public void showAudioRoomStatus(AudioListEntity entity) {
        gameState.setMatchEntity(entity);
        roomManager.onViewEvent(3, 33);

    }


    @Override
    public boolean onStateChange(int oldState, int newState) {

        switch (newState) {
            case 1:
                titleText.setText("游乐场");
                break;
            case 2:
            case 3:
                if (gameState == null) {
                    return true;
                }
                // Example: an empty title with match info set shows the match info title; an empty
                // title with no match info sets the empty title.
                if (StringUtils2.isEmpty(gameState.getTitle()) && gameState.getMatchInfo() != null) {
                    titleText.setText(gameState.getMatchInfo().title);
                } else
                    titleText.setText(gameState.getTitle());
        }
        return true;
    }
}
