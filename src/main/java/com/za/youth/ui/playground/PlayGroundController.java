/*
 * Drives the playground's three screens: choose game (state 1), matching (2) and match success
 * (3). init builds one layout per state into the voice view. It must run before changeState or the
 * show and hide calls, which look layouts up by state. Layout and manager events arrive in onEvent
 * and become state changes or exits. changeState records the phase and match state in the shared
 * PlaygroundManager singleton, shows the new layout, hides the old one and posts the change to the
 * optional filter.
 */
package com.za.youth.ui.playground;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.ui.live_video.business.secret_chat.state.SecretChatState;
import com.za.youth.ui.live_video.business.secret_chat.voice_view.SecretVoiceView;
import com.za.youth.ui.live_video.entity.GameEntity;
import com.za.youth.ui.playground.widget.BasePlayGroundView;
import com.za.youth.ui.playground.widget.PlayGroundChooseGameLayout;
import com.za.youth.ui.playground.widget.PlayGroundMatchSuccessLayout;
import com.za.youth.ui.playground.widget.PlayGroundMatchingLayout;

/**
 * 匹配玩游戏调度器
 */
public class PlayGroundController implements SecretChatState.Listener {

    /* 保存上下文 */
    private Context context;
    /* 数据管理者 */
    private PlaygroundManager manager;
    /* 玩游戏匹配View */
    private SparseArray<BasePlayGroundView> layoutsByState;
    /* 承载各状态View的容器 */
    private SecretVoiceView voiceView;
    /* 状态变化过滤器 */
    StateChangeFilter listener;
    /* 是否需要请求权限 */
    private boolean shouldRequestPermission;
    /* 匹配游戏ID */
    private long matchGameId = 0;

    /**
     * 根据状态获取View
     */
    private BasePlayGroundView getLayout(int status) {
        // Returns null for any state other than 1, 2 or 3.
        return layoutsByState.get(status);
    }

    /**
     * 外部hide
     */
    public void pauseCurrentView() {
        // The visible layout is found by the manager's match state, not by the phase.
        BasePlayGroundView currentView = getLayout(manager.getMatchState());
        if (currentView != null) {
            currentView.onHide();
        }
    }

    /**
     * 清掉监听器
     */
    public void clearListener() {
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * 刷新数据
     */
    public void refreshState() {
        // A phase outside 0..3 is reset to 1, the choose-game state, and phase 0 is kept. For
        // example, phase 5 becomes 1 and then changeState(1) runs.
        if (manager.getPhase() <= -1 || manager.getPhase() > 3) {
            manager.setPhase(1);
        }
        changeState(manager.getPhase());
    }

    /**
     * 外部show
     */
    public void resumeCurrentView() {
        BasePlayGroundView layout = getLayout(manager.getMatchState());
        if (layout != null) {
            layout.onShow();
        }
    }

    /**
     * Dispatch exit event
     */
    private void handleExit(int state) {
        // The manager is reset before either branch. With game type 1 the activity finishes, but
        // only when the context is the playground activity. Any other game type returns to state
        // 1.
        manager.reset();
        if (state == 1) {
            if (!(context instanceof PlayGroundActivity)) {
                return;
            }
            manager.resetMatchState();
            ((PlayGroundActivity) context).finish();
        } else {
            changeState(1);
        }
    }

    public interface StateChangeFilter {
        /**
         * Called with the old and new state after each change has been applied.
         */
        boolean onStateChange(int from, int to);
    }

    /**
     * Registers this controller with the manager singleton, through which the match-success
     * subscriber reaches changeState and onViewEvent.
     */
    public PlayGroundController(Context context) {
        this.context = context;
        manager = PlaygroundManager.getInstance();
        manager.setListener(this);
    }

    private void setUpLayouts(Context context) {
        createLayouts(context);
    }

    /**
     * Dispatch view event
     */
    public void onViewEvent(int state, int event) {
        BasePlayGroundView currentLayout = getLayout(state);
        if (currentLayout == null) {
            return;
        }
        currentLayout.handleEvent(event);
    }

    public void setListener(StateChangeFilter listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(int event, Bundle extraData) {
        int gameType = manager.getGameType();
        switch (event) {
            case 25:
            case 29:
                // 退出
                handleExit(gameType);
                break;
            case 26:
                // Without extras the state still moves to matching and keeps the previous match
                // info.
                if (extraData != null) {
                    GameEntity sceneInfoEntity = (GameEntity) extraData
                            .getSerializable("selected_game");
                    manager.setMatchInfo(sceneInfoEntity);
                }
                changeState(2);
                break;
            case 27:
                changeState(3);
                break;
            case 40:
                if (extraData != null) {
                    GameEntity data = (GameEntity) extraData.getSerializable("selected_game");
                    if (data != null) {
                        manager.setMatchInfo(data);
                        manager.setMatching(true);
                        // exitMatch 1 goes straight to the matching state; otherwise the
                        // choose-game layout receives event 42.
                        if (extraData.getInt("exitMatch") == 1) {
                            changeState(2);
                        } else {
                            onViewEvent(1, 42);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置页面 状态
     */
    public void changeState(int nextState) {
        // The phase is stored even when the state does not change, so refreshState can replay it
        // later.
        manager.setPhase(nextState);
        Log.i("pgd2", "===========================================================");
        Log.i("pgd2", "nextState:" + manager.getPhase());
        // If the target equals the current match state, nothing else happens, so repeated calls
        // neither re-show layouts nor notify the filter.
        if (manager.getMatchState() != nextState) {
            int lastChatStatus = manager.getMatchState();
            Log.i("pgd2", "lastChatStatus:" + lastChatStatus);
            manager.setMatchState(nextState);
            Log.i("pgd2", "mCurrentChatStatus:" + manager.getMatchState());
            // The task goes onto the view's queue, so the filter is called later, not during this
            // method.
            voiceView.post(new ChatStatusChangedTask(this, lastChatStatus, nextState));
            // show current View
            BasePlayGroundView currentView = getLayout(manager.getMatchState());
            if (currentView != null) {
                // showView gets the previous state and hideView the next one. For example, going
                // from 1 to 2 calls matching.showView(1), then chooseGame.hideView(2).
                currentView.showView(lastChatStatus);
            }
            // hide last View
            BasePlayGroundView lastView = getLayout(lastChatStatus);
            if (lastView != null) {
                lastView.hideView(nextState);
            } else {
                //  状态2隐藏状态1的背景
                if (manager.getMatchState() == 2) {
                    BasePlayGroundView firstView = getLayout(1);
                    firstView.hideView(nextState);
                }
            }
        }
        Log.i("pgd2", "===========================================================");
    }

    private void attachView(int state, BasePlayGroundView layout) {
        // Each layout gets the manager as its courier, and the manager gets this controller as its
        // chat callback.
        layout.setSceneCourier(manager);
        manager.setSecretChatCallback(this);
        layout.setClickable(true);
        layoutsByState.put(state, layout);
        // Index 0 puts each new layout beneath those already added, so the choose-game layout,
        // added first, ends up on top.
        voiceView.addView(layout, 0);
    }

    public void init(SecretVoiceView voiceView, boolean shouldRequestPermission, long matchGameId) {
        this.voiceView = voiceView;
        this.shouldRequestPermission = shouldRequestPermission;
        this.matchGameId = matchGameId;
        if (layoutsByState == null) {
            layoutsByState = new SparseArray<>(4);
        } else {
            layoutsByState.clear();
        }
        setUpLayouts(context);
    }

    private void createLayouts(Context context) {
        // 选择游戏View
        PlayGroundChooseGameLayout layout = PlayGroundChooseGameLayout.create(context, voiceView, this);
        // The permission flag and match game ID from init reach only the choose-game layout.
        layout.setShouldRequestPermission(shouldRequestPermission);
        layout.setMatchGameId(matchGameId);
        attachView(1, layout);
        // 匹配中View
        PlayGroundMatchingLayout matchingLayout = PlayGroundMatchingLayout.inflate(context, voiceView);
        // Matching and match-success start hidden, and VdsAgent is told of each visibility change.
        matchingLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(matchingLayout, View.GONE);
        attachView(2, matchingLayout);
        // 匹配成功View
        PlayGroundMatchSuccessLayout matchSuccessLayout = PlayGroundMatchSuccessLayout.inflate(context,
                voiceView, this);
        matchSuccessLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(matchSuccessLayout, View.GONE);
        attachView(3, matchSuccessLayout);
    }
}
