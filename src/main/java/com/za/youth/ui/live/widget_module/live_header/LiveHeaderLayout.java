/*
 * Shows the live room header: the anchor's avatar, name, age and city line, charm total, follow
 * button and the avatars of the top three guards. Taps are passed on to the shared callback from
 * LiveWidgetBase. The constructor inflates the layout, finds the views, wires the clicks and then
 * creates a LiveHeaderPresenter with this view. refreshAnchor asks that presenter to reload, and
 * setAnchorInfo and showGuards are the LiveHeaderView methods that fill in the result.
 * refreshAnchor sets isOwnRoom, which setAnchorInfo reads, so the follow button is only right if
 * refreshAnchor runs before the anchor data arrives. The charm total is a running sum that
 * setAnchorInfo resets.
 */
package com.za.youth.ui.live.widget_module.live_header;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.za.youth.R;
import com.za.youth.statistics.event.EventTracker;
import com.za.youth.ui.live.business.live.entity.AnchorInfo;
import com.za.youth.ui.live.business.live.entity.GuardUser;
import com.za.youth.ui.live.common.util.NameFormatter;
import com.za.youth.ui.live.dialog.GuardBoardDialog;
import com.za.youth.ui.live.widget_module.LiveWidgetBase;
import com.za.youth.user.UserManager;
import com.za.youth.utils.ImageLoader;
import com.za.youth.utils.ImageUrlUtils;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.DensityUtils;

import java.util.List;

public class LiveHeaderLayout extends LiveWidgetBase implements LiveHeaderView {

    /**
     * Last non-null anchor given to setAnchorInfo and returned by getAnchorInfo; null until the
     * first one arrives.
     */
    private AnchorInfo anchorInfo;
    private View closeButton;
    private ImageView goldAvatarView;
    private ImageView silveryAvatarView;
    private ImageView redAvatarView;
    private ImageView anchorAvatarView;
    private TextView nickNameTv;
    private TextView userInfoTv;
    private TextView charmValueTv;
    private View attentionView;
    private View guardLayout;
    private TextView guardTv;
    private View headerLayout;
    private LinearLayout avatarNickNameLayout;

    /**
     * Running total shown in charmValueTv; setCharmValue adds to it and setAnchorInfo sets it to
     * zero first.
     */
    private int charmValue;
    /**
     * True when the anchor id passed to refreshAnchor is the signed-in user's id; it stops
     * setAnchorInfo from showing the follow button in the user's own room.
     */
    private boolean isOwnRoom;
    private LiveHeaderPresenter presenter;

    public LiveHeaderLayout(Context context) {
        this(context, null);
    }

    public LiveHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Views must be found before bindClickListeners, which calls methods on each of them; the
     * presenter is created last, once the view it drives is fully set up.
     */
    public LiveHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_live_header_layout, this);
        initViews();
        bindClickListeners();
        presenter = new LiveHeaderPresenter(this);
    }

    private void initViews() {
        closeButton = findViewById(R.id.close_btn);
        goldAvatarView = (ImageView) findViewById(R.id.gold_avatar_view);
        silveryAvatarView = (ImageView) findViewById(R.id.silvery_avatar_view);
        redAvatarView = (ImageView) findViewById(R.id.red_avatar_view);
        anchorAvatarView = (ImageView) findViewById(R.id.anchor_avatar_view);
        nickNameTv = (TextView) findViewById(R.id.nick_name_tv);
        userInfoTv = (TextView) findViewById(R.id.user_info_tv);
        charmValueTv = (TextView) findViewById(R.id.charm_value_tv);
        attentionView = findViewById(R.id.attention_view);
        guardLayout = findViewById(R.id.guard_layout);
        guardTv = (TextView) findViewById(R.id.guard_tv);
        headerLayout = findViewById(R.id.header_la);
        avatarNickNameLayout = (LinearLayout) findViewById(R.id.avatar_nick_name_layout);
    }

    /**
     * All six views send their taps to this object's onClick, which tells them apart by view id.
     */
    private void bindClickListeners() {
        closeButton.setOnClickListener(this);
        anchorAvatarView.setOnClickListener(this);
        attentionView.setOnClickListener(this);
        guardLayout.setOnClickListener(this);
        guardTv.setOnClickListener(this);
        headerLayout.setOnClickListener(this);
    }


    /**
     * Asks the presenter to reload this anchor. In the signed-in user's own room the follow button
     * is hidden; setAnchorInfo shows it again for another anchor whom the user does not follow.
     */
    public void refreshAnchor(int anchorId) {
        // Stored here and read later by setAnchorInfo, which may run after the presenter's reload
        // finishes.
        isOwnRoom = anchorId == UserManager.getInstance().getUserId();
        presenter.onAnchorRefresh(anchorId);
        if (anchorId == UserManager.getInstance().getUserId()) {
            attentionView.setVisibility(GONE);
        }
    }

    /**
     * Returns the host BaseActivity's lifecycle provider, and null for any other kind of context.
     */
    @Override
    public LifecycleProvider getLifecycleProvider() {
        Context context = getContext();
        if (context instanceof BaseActivity) {
            return ((BaseActivity) context).getLifecycleProvider();
        }
        return null;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // VdsAgent is notified of every click before the skip check, so skipped clicks are
        // reported too.
        VdsAgent.onClick(this, view);
        // When shouldSkipClick is true, the base handler still runs but no action is dispatched.
        if (shouldSkipClick()) {
            super.onClick(view);
            return;
        }
        super.onClick(view);
        switch (view.getId()) {
            case R.id.close_btn:
                callback.onCloseClick();
                EventTracker.getInstance().page("LiveHousePage").event("LeaveBtnClick").roleType(getRoleType()).roomId(Long.valueOf(roomId)).send();
                break;
            case R.id.guard_layout:
            case R.id.guard_tv:
                // The guard board dialog needs an Activity; with any other context only the
                // tracking event below is sent.
                if (getContext() instanceof Activity) {
                    GuardBoardDialog guardBoardDialog = new GuardBoardDialog((Activity) getContext(), roomId, roomId, "LiveHouseGuardBoard");
                    guardBoardDialog.show();
                }
                EventTracker.getInstance().page("LiveHousePage").event("GuardBlockClick").roleType(getRoleType()).roomId(Long.valueOf(roomId)).send();
                break;
            case R.id.header_la:
            case R.id.anchor_avatar_view:
                // Both the header area and the avatar open the user with roomId as the id.
                callback.onUserClick(roomId);
                break;
            case R.id.attention_view:
                callback.onAttentionClick();
                break;
        }
    }

    /**
     * Guard slot i gets guards.get(i)'s avatar at 27dp, and slots with no guard fall back to their
     * default drawable. With two guards, for example, the gold and silver slots load images and
     * the red slot shows its default. A null list leaves all three images unchanged.
     */
    @Override
    public void showGuards(boolean logined, List<GuardUser> guards, int guardCount) {
        if (guards != null) {
            if (guards.size() > 0) {
                ImageLoader.load(goldAvatarView, ImageUrlUtils.getSizedUrl(guards.get(0).avatarURL, DensityUtil.dp2px(getContext(),27f)), R.drawable.live_guard_defaule_avatar_gold);
            } else {
                goldAvatarView.setImageResource(R.drawable.live_guard_defaule_avatar_gold);
            }
            if (guards.size() > 1) {
                ImageLoader.load(silveryAvatarView, ImageUrlUtils.getSizedUrl(guards.get(1).avatarURL, DensityUtil.dp2px(getContext(),27f)), R.drawable.live_guard_defaule_avatar_sliver);
            } else {
                silveryAvatarView.setImageResource(R.drawable.live_guard_defaule_avatar_sliver);
            }
            if (guards.size() > 2) {
                ImageLoader.load(redAvatarView, ImageUrlUtils.getSizedUrl(guards.get(2).avatarURL, DensityUtil.dp2px(getContext(),27f)), R.drawable.live_guard_defaule_avatar_red);
            } else {
                redAvatarView.setImageResource(R.drawable.live_guard_defaule_avatar_red);
            }
        }

        // The count text uses guardCount, not the list size: a list of three with guardCount 12
        // shows 12. A null or empty list shows the fixed prompt instead.
        if (guards == null || guards.size() == 0) {
            guardTv.setText("等你守护哦");
        } else {
            guardTv.setText(guardCount + "人正在守护");
        }
    }

    /**
     * Followed hides the button and uses a 14dp right margin on the avatar and name block; not
     * followed shows it with 10dp. The layout params are set again so the new margin is applied.
     */
    public void setHasFollow(boolean hasFollow) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) avatarNickNameLayout.getLayoutParams();
        if (hasFollow) {
            layoutParams.rightMargin = DensityUtils.dp2px(getContext(),14f);
            attentionView.setVisibility(View.GONE);
        } else {
            layoutParams.rightMargin = DensityUtils.dp2px(getContext(),10f);
            attentionView.setVisibility(View.VISIBLE);
        }
        avatarNickNameLayout.setLayoutParams(layoutParams);
    }

    /**
     * The button's visibility is the only follow state kept here, so this also returns true in the
     * user's own room, where refreshAnchor hides the button.
     */
    public boolean isFollowed() {
        return attentionView.getVisibility() == View.GONE;
    }

    @Override
    public void setAnchorInfo(AnchorInfo anchorInfo) {
        // A null anchor is ignored, and the callback is not called for it.
        if (anchorInfo != null) {
            callback.onAnchorInfoLoaded(anchorInfo);
            this.anchorInfo = anchorInfo;
            // The avatar is requested at 32dp, with the default avatar as placeholder.
            ImageLoader.load(anchorAvatarView, ImageUrlUtils.getSizedUrl(anchorInfo.avatarURL, DensityUtil.dp2px(getContext(),32f)), R.drawable.default_avatar);
            nickNameTv.setText(NameFormatter.format(anchorInfo.nickname));
            userInfoTv.setText(anchorInfo.age + "岁 | " + anchorInfo.workCity);
            // Resetting to zero first makes the adding setCharmValue show this anchor's total, not
            // that total plus the previous anchor's. In the user's own room a false flag leaves
            // the button as it was.
            charmValue = 0;
            setCharmValue(anchorInfo.charmValue);
            if (anchorInfo.isHasFollow) {
                setHasFollow(true);
            } else if (!isOwnRoom) {
                setHasFollow(false);
            }
        }
    }

    /**
     * Adds to the total instead of replacing it: 120 and then 30 shows 150. The icon and padding
     * are set again on every call.
     */
    public void setCharmValue(int charmValue) {
        this.charmValue += charmValue;
        charmValueTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_live_glamour, 0, 0, 0);
        charmValueTv.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(),10f));
        charmValueTv.setText("魅力值 " + this.charmValue);
    }

    public AnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

}
