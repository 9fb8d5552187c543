/*
 * A popup shown after entering a game room that displays both players' avatars and nicknames with
 * the game name, and lets the player join the game. initView finds the views, creates a
 * GameEntryLoader that is handed this popup as its RoomJoinCallback, and binds the clicks. Tapping
 * the card asks the loader to enter the game by gameRecordId. The RoomJoinCallback methods handle
 * the outcome: onGameRoomInfo wraps the room info into a GameRoomEntity and launches it through
 * GameManager, while onJoinFail dismisses the popup. The popup is placed relative to an anchor
 * view rather than where callers ask.
 */
package com.za.youth.ui.live_video.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.policy.dialog.BasePopupWindow;
import com.za.youth.ui.live_game.GameManager;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.entity.GameRoomEntity;
import com.za.youth.ui.live_video.entity.GameRoomInfo;
import com.za.youth.ui.live_video.presenter.GameEntryLoader;
import com.za.youth.ui.live_video.linkmic.RoomJoinCallback;
import com.talreren.lib.image.loader.ImageLoader;
import com.za.youth.util2.ImageUrls;
import com.talreren.base.utils.DensityUtils;
import com.talreren.base.util.ViewUtils;

/**
 * Desc: 游戏房间进入后  玩家的小tips弹窗
 * <p>
 */

public class GamingTipsDialog extends BasePopupWindow implements View.OnClickListener,
        RoomJoinCallback {
    /**
     * The root card; tapping it enters the game.
     */
    private ConstraintLayout contentView2;
    private ImageView firstAvatar, secondAvatar;
    private TextView firstPlayerName, secondPlayerName, gameNameTips;
    private ImageView closeView;
    private GameEntryLoader giftPresenter;
    /**
     * The constructor casts the Activity to BaseLiveActivity, so any other Activity type throws
     * ClassCastException. The game launch uses it as the host.
     */
    private BaseLiveActivity activity;
    private OnCloseListener closeListener;
    /**
     * Zero means no game is set, and a card tap then does nothing.
     */
    private long gameRecordId;

    public interface OnCloseListener {
        void onClose();
    }

    public GamingTipsDialog(Activity context) {
        this(context, null);
    }

    public GamingTipsDialog(Activity context, Bundle bundle) {
        this(context, false, false, bundle, false);

    }

    /**
     * The shorter constructors pass false for every flag and a null bundle when none is given.
     */
    public GamingTipsDialog(Activity context, boolean onlyBacKDismiss, boolean backPress, Bundle bundle, boolean navigationBarOpaque) {
        super(context, onlyBacKDismiss, backPress, bundle, navigationBarOpaque);
        this.activity = (BaseLiveActivity) context;
    }

    private void initViews() {
        contentView2 = (ConstraintLayout) findView(R.id.content_view);
        firstAvatar = (ImageView) findView(R.id.avatar_first);
        secondAvatar = (ImageView) findView(R.id.avatar_second);
        firstPlayerName = (TextView) findView(R.id.tv_player_first);
        // Nicknames are bolded through the paint's fake-bold flag rather than a bold typeface.
        firstPlayerName.getPaint().setFakeBoldText(true);
        secondPlayerName = (TextView) findView(R.id.tv_player_second);
        secondPlayerName.getPaint().setFakeBoldText(true);
        gameNameTips = (TextView) findView(R.id.tv_game_name_tips);
        closeView = (ImageView) findView(R.id.close_view);
    }

    private void initPresenter() {
        giftPresenter = new GameEntryLoader(this);
    }

    private void bindClickListeners() {
        ViewUtils.setOnClick(contentView2, this);
        ViewUtils.setOnClick(closeView, this);
    }

    /**
     * Requests an 88 square crop of the avatar URL and draws it as a circle with a 2dp white
     * border.
     */
    private void loadAvatar(ImageView view, String avatar) {
        ImageLoader.loadCircle(
                view, ImageUrls.cropSquare(avatar, 88),
                App.getAppContext().getResources().getColor(R.color.white),
                DensityUtils.dp2px(App.getAppContext(), 2));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_gaming_tips_window;
    }

    @Override
    protected void initView() {
        // Views must be found before clicks are bound to them, so this order is required.
        initViews();
        initPresenter();
        bindClickListeners();
    }

    public void setGameRecordId(long gameRecordId) {
        this.gameRecordId = gameRecordId;
    }

    public long getGameRecordId() {
        return gameRecordId;
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * 设置双方头像及昵称，游戏名称
     *
     * @param selfAvatar   自己头像
     * @param onlineAvatar 对方头像
     * @param selfNickname 自己昵称
     * @param onlinenickname 对方昵称
     * @param gameName     游戏名称
     */
    public void setPlayerInfo(String selfAvatar, String onlineAvatar, String selfNickname,
                              String onlinenickname, String gameName) {
        // Needs initView to have run first, since it writes straight into the views found there.
        loadAvatar(firstAvatar, selfAvatar);
        loadAvatar(secondAvatar, onlineAvatar);
        firstPlayerName.setText(selfNickname);
        secondPlayerName.setText(onlinenickname);
        // The game name fills the gaming_tip format string.
        gameNameTips.setText(App.getAppContext().getString(R.string.gaming_tip, gameName));
    }

    @Override
    protected int getPopupWidth() {
        // Screen width minus a 14dp margin on each side; on a 1080-pixel-wide screen at density 3
        // that is 1080 - 2*42 = 996 pixels.
        return DensityUtils.getScreenWidth(App.getAppContext())
                - DensityUtils.dp2px(App.getInstance(), 14) * 2;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider() {
        return null;
    }

    /**
     * A close tap only notifies closeListener; the popup does not dismiss itself here. A card tap
     * needs both the loader and a nonzero gameRecordId, and only then enters the game and notifies
     * closeListener.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before handling it.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.close_view) {
            if (closeListener != null) {
                closeListener.onClose();
            }
        } else if (id == R.id.content_view) {
            if (giftPresenter == null) {
                return;
            }
            if (gameRecordId != 0) {
                giftPresenter.enterGame(gameRecordId);
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        }
    }

    /**
     * 进入游戏
     */
    @Override
    public void onGameRoomInfo(GameRoomInfo intoGameBean, long gameRecordId) {
        // A zero gameRecordId leaves the entity's record id at its default.
        GameRoomEntity gameRoomBean = new GameRoomEntity();
        gameRoomBean.intoGameEntity = intoGameBean;
        if (gameRecordId != 0) {
            gameRoomBean.gameRecordID = gameRecordId;
        }
        GameManager.getInstance().launchGame(activity, gameRoomBean);
    }

    /**
     * 回调
     */
    @Override
    public void onJoinFail(String which, String string) {
        // A join failure just dismisses the popup.
        dismiss();
    }

    /**
     * 显示在锚点视图上方65dp、距左侧14dp处
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Skips showing when the host is null, destroyed or finishing, so no window is attached to
        // a dead host.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // The gravity, x and y arguments are ignored. The popup goes 14dp from the left and 65dp
        // above the parent's top on screen: at density 3 with the parent's top at 1500, that gives
        // x = 42 and y = 1500 - 195 = 1305.
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        int offsetX = DensityUtils.dp2px(App.getInstance(), 14);
        int offsetY = location[1] - DensityUtils.dp2px(App.getAppContext(), 65);
        super.showAtLocation(parent, Gravity.NO_GRAVITY, offsetX, offsetY);
        // The same position is reported to the analytics agent after the real show.
        VdsAgent.showAtLocation(this, parent, Gravity.NO_GRAVITY, offsetX, offsetY);
    }
}
