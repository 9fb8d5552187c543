/*
 * Shows one player's tile in a game room: a background by side, avatar, name with gender icon,
 * ready tip, mic state and a follow button. The constructor inflates the layout and binds children
 * before wiring clicks; callers then fill the tile through bindData, setIsFollow and setMicState.
 * userId is the shared state. Clicks pass it to OnAvatarClickListener, setIsFollow stores the
 * follow flag under it in PlaygroundManager's readyMap, and FollowStatusEvents are matched against
 * it while the view is attached.
 */
package com.za.youth.ui.live_video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.FollowStatusEvent;
import com.za.youth.ui.playground.PlaygroundManager;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.ZeroCodeChecker;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;

import org.greenrobot.eventbus.Subscribe;

public class GameAvatarLayout extends FrameLayout implements View.OnClickListener {

    private Context context;
    private ImageView avatarBg;
    private ImageView avatar;
    private TextView readyTipView; //就绪提示
    private TextView nameView;   //用户昵称
    private ImageView followIcon;
    private OnAvatarClickListener listener;

    private ImageView micIcon;
    /**
     * Stays 0 until setUserId is called, so set it before setIsFollow or any click, or they key on
     * 0.
     */
    private long userId;

    public GameAvatarLayout(Context context) {
        this(context, null);
    }

    public GameAvatarLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameAvatarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Order matters: findViewById finds children only after inflation, and click wiring needs
        // the bound views.
        inflateLayout();
        bindViews();
        initExtras();
        setClickListeners();
    }

    private void inflateLayout() {
        inflate(context, R.layout.layout_game_avatar, this);
    }

    private void bindViews() {
        avatarBg = findViewById(R.id.avatar_bg);
        avatar = findViewById(R.id.avatar);
        readyTipView = findViewById(R.id.tv_ready_tip);
        nameView = findViewById(R.id.tv_name);
        micIcon = findViewById(R.id.iv_mic);
        followIcon = findViewById(R.id.iv_follow);
    }

    private void initExtras() {
    }

    private void setClickListeners() {
        ViewUtils.setOnClickListener(avatarBg, this);
        ViewUtils.setOnClickListener(avatar, this);
        ViewUtils.setOnClickListener(nameView, this);
        ViewUtils.setOnClickListener(followIcon, this);
    }

    public void bindData(String avatarUrl, String name, int gender, boolean isMine, boolean isReady) {
        if (isMine) {
            avatarBg.setImageResource(R.drawable.bg_my_gamer_avatar);
        } else {
            avatarBg.setImageResource(R.drawable.bg_other_gamer_avatar);
        }

        ImageUtils.displayOrShowPlaceholder(avatar, avatarUrl, R.drawable.default_avatar);

        // A name gets a gender icon on its right with 5 dp padding. An empty name clears the icon
        // but does not change the text.
        if (!StringUtils2.isEmpty(name)) {
            if (ZeroCodeChecker.isZero(gender)) {
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        context.getResources().getDrawable(R.drawable.icon_male), null);
            } else {
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        context.getResources().getDrawable(R.drawable.icon_female), null);
            }
            nameView.setCompoundDrawablePadding(DimensionUtils.dpToPx(context, 5));
            nameView.setText(name);
        } else {
            nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Each visibility change is also reported to VdsAgent, so the analytics SDK records it.
        if (readyTipView != null) {
            int visible = isReady ? View.VISIBLE : View.GONE;
            readyTipView.setVisibility(visible);
            VdsAgent.onSetViewVisibility(readyTipView, visible);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setGameReadyTip(int visible) {
        if (readyTipView != null) {
            readyTipView.setVisibility(visible);
            VdsAgent.onSetViewVisibility(readyTipView, visible);
        }
    }

    public void setIsFollow(boolean isFollow) {
        if (followIcon != null) {
            // In the followed state the icon shows has-follow and becomes unclickable, so
            // onFollowClick fires only while the user is not yet followed.
            followIcon.setVisibility(View.VISIBLE);
            followIcon.setImageResource(
                    isFollow ? R.drawable.icon_play_ground_has_follow : R.drawable.icon_play_ground_follow);
            followIcon.setClickable(!isFollow);
            PlaygroundManager.getInstance().readyMap.put(userId, isFollow);
        }
    }

    public void setMicState(boolean b) {
        // Once shown, the mic icon stays visible; the flag only picks the open or closed image.
        micIcon.setVisibility(VISIBLE);
        micIcon.setImageResource(b ? R.drawable.icon_play_ground_mic_open_tip
                : R.drawable.icon_play_ground_mic_close_tip);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Background, avatar and name all report onAvatarClick, and the follow icon reports
        // onFollowClick. With no listener set, clicks are ignored.
        switch (v.getId()) {
            case R.id.avatar_bg:
            case R.id.avatar:
            case R.id.tv_name:
                if (listener != null) {
                    listener.onAvatarClick(userId);
                }
                break;
            case R.id.iv_follow:
                if (listener != null) {
                    listener.onFollowClick(getUserId());
                }
                break;
        }
    }

    public void setOnAvatarLayoutClickListener(OnAvatarClickListener listener) {
        this.listener = listener;
    }

    public interface OnAvatarClickListener {
        void onAvatarClick(long userId);
        void onFollowClick(long userId);
    }

    public void setPlayerTvWidth(int width) {
        if (nameView != null) {
            // width is in dp: 80 becomes 240 px at density 3.
            nameView.setMaxWidth(DimensionUtils.dpToPx(context, width));
        }
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering only while attached means detached tiles receive no follow events.
        EventBusUtil.registerIfAbsent(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtil.unregisterIfPresent(this);
    }

    /**
     * This uses EventBus's default posting thread, and the handler touches views, so the event
     * must be posted on the main thread.
     */
    @Subscribe
    public void updateFollowStatus(FollowStatusEvent event) {
        // The event's userId field is matched against userId, so only this user's event
        // changes the tile.
        if (event.userId == userId) {
            setIsFollow(event.followed);
        }
    }
}
