/*
 * Game area view: a FrameLayout holding a bottom-aligned content layout of the height GameManager
 * reports, where first a pre-game view and then the engine view are shown. showPreGame either
 * plays a PreGameLayout animation or, when the entity already has room info and no other player,
 * asks the listener to enter the game at once behind a background view. addGameView inserts the
 * engine view under any remaining pre-game views, which removePreGameViews then clears. Source 1
 * gets a framed view with head and foot lines; other sources get a close button and a full-size
 * view. Room join results from the GameEntryLoader built here are forwarded to the listener.
 */
package com.za.youth.ui.live_game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensetime.liveness.motion.util.DensityUtil;
import com.za.youth.R;
import com.za.youth.ui.live_video.dialog.PreGameLayout;
import com.za.youth.ui.live_video.entity.GameRoomEntity;
import com.za.youth.ui.live_video.entity.GameRoomInfo;
import com.za.youth.ui.live_video.linkmic.RoomJoinCallback;
import com.za.youth.ui.live_video.presenter.GameEntryLoader;
import com.talreren.base.util.DimensionUtils;

public class GameWindow extends FrameLayout implements RoomJoinCallback {

    /**
     * Events the window reports to its owner; GameActivity supplies them through
     * GameWindowCallback.
     */
    public interface GameWindowListener {

        void onEnterGame(GameRoomInfo entity);

        void onEntityUpdated(GameRoomInfo entity,long gameRecordId);

        void onClose();

        void onGameFailed(String code, String message);
    }

    /**
     * Must be set before showPreGame, which reads it to pick the pre-game path.
     */
    private  GameRoomEntity preGameEntity;
    private FrameLayout contentLayout;
    private PreGameLayout preGameLayout;
    private View preGameBackground;

    private int source;
    private boolean enabled = true;
    private ImageView headImage,footImage,closeButton;

    /**
     * Built with this window as its RoomJoinCallback, so its results come back through
     * onGameRoomInfo and onJoinFail.
     */
    GameEntryLoader gameViewHelper;

    GameWindowListener listener;

    public GameWindow(@NonNull Context context) {
        this(context, null);
    }

    public GameWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void addCloseButton() {
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.icon_game_window_close);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END| Gravity.BOTTOM;
        // Places the button just above the content area at the game height plus 6 dp; for example,
        // 600 px + 18 px at density 3 = 618 px from the bottom.
        lp.bottomMargin = GameManager.getInstance().getGameHeight()+DimensionUtils.dpToPx(getContext(), 6);
        lp.rightMargin = DimensionUtils.dpToPx(getContext(), 8);
        addView(closeButton, lp);
        // Stays hidden until addGameView shows it for a source other than 1.
        closeButton.setVisibility(GONE);
        closeButton.setOnClickListener(new GameWindowClickListener(this));
    }

    public GameWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        contentLayout = new FrameLayout(getContext());
        // Content height matches the game height and sits at the bottom, leaving room above for
        // the close button.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GameManager.getInstance().getGameHeight());
        layoutParams.gravity = Gravity.BOTTOM;
        addView(contentLayout, layoutParams);
        gameViewHelper = new GameEntryLoader(this);
    }

    public void removePreGameViews() {
        // Only one of these two views exists for a given showPreGame path, hence the separate null
        // checks.
        if (preGameBackground != null) {
            contentLayout.removeView(preGameBackground);
        }
        if (preGameLayout != null) {
            contentLayout.removeView(preGameLayout);
        }
    }

    public void resizeContentLayout() {
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        // Grows the area by 10 dp and centers it, reusing the params object; the cast holds
        // because initLayout added contentLayout with FrameLayout params.
        layoutParams.height = GameManager.getInstance().getGameHeight() + DensityUtil.dip2px(getContext(), 10);
        FrameLayout.LayoutParams flp = (LayoutParams) layoutParams;
        flp.gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(layoutParams);
    }

    public void setListener(GameWindowListener listener) {
        this.listener = listener;
    }

    public void showPreGame() {
        // The close button is added to the window itself, not to contentLayout, so the
        // removeAllViews below leaves it in place.
        if (source != 1) {
            addCloseButton();
        }
        contentLayout.removeAllViews();
        // The animated pre-game view is used when there is no entity, another player is present,
        // or room info is still missing.
        if (preGameEntity == null || preGameEntity.otherPlayerEntity != null
                || preGameEntity.intoGameEntity == null) {
            preGameLayout = new PreGameLayout(getContext(), preGameEntity);
            preGameLayout.setOnAnimatorEndListener(new GameWindowPreGameListener(this));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentLayout.addView(preGameLayout, params);
        } else {
            if (listener != null) {
                // The listener runs before the background view is added; with GameWindowCallback
                // it starts the package download.
                listener.onEnterGame(preGameEntity.intoGameEntity);
            }
            preGameBackground = new View(getContext());
            preGameBackground.setBackgroundResource(R.drawable.pre_game_bg);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentLayout.addView(preGameBackground, params);
        }
    }

    public int getSource() {
        return source;
    }

    public void setPreGameEntity(GameRoomEntity entity) {
        this.preGameEntity = entity;
    }

    public void setSource(int source) {
        this.source = source;
    }

    private void addLineImages(FrameLayout gameFrame) {
        headImage = new ImageView(getContext());
        headImage.setImageResource(R.drawable.playground_line_head);
        // Line images span the display width and stretch to fit.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DimensionUtils.getDisplayWidth(getContext()), LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;
        headImage.setScaleType(ImageView.ScaleType.FIT_XY);
        gameFrame.addView(headImage, layoutParams);

        footImage = new ImageView(getContext());
        footImage.setImageResource(R.drawable.playground_line_foot);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(DimensionUtils.getDisplayWidth(getContext()), LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.BOTTOM;
        footImage.setScaleType(ImageView.ScaleType.FIT_XY);
        gameFrame.addView(footImage, layoutParams2);
    }

    public void clearContent() {
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
    }

    public void addGameView(View view) {
        // Source 1: the engine view gets the game height and is centered in a frame with head and
        // foot lines.
        if (source == 1) {
            FrameLayout gameFrame = new FrameLayout(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GameManager.getInstance().getGameHeight());
            layoutParams.gravity = Gravity.CENTER;
            view.setLayoutParams(layoutParams);

            gameFrame.addView(view);
            addLineImages(gameFrame);
            // Index 0 puts the game under the pre-game views still in contentLayout, which the
            // ready signal removes.
            contentLayout.addView(gameFrame,0);
        } else {
            // Other sources: the close button appears and the engine view fills the content area.
            if (closeButton!=null){
                closeButton.setVisibility(VISIBLE);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            contentLayout.addView(view,0);
        }

    }


    @Override
    public com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider() {
        // Returns no lifecycle provider.
        return null;
    }

    @Override
    public void onGameRoomInfo(GameRoomInfo entity,long gameRecordId) {
        // Both callbacks drop the result when no listener is set.
        if (listener != null) {
            listener.onEntityUpdated(entity,gameRecordId);
        }
    }

    @Override
    public void onJoinFail(String code, String message) {
        if (listener != null) {
            listener.onGameFailed(code, message);
        }
    }
}
