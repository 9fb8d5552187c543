/*
 * Dialog for grabbing a lucky red packet in a live room. It shows the sender's avatar and name
 * with a follow button. Grabbing is allowed only for users who follow the sender or who sent the
 * packet. A grab starts a looping frame animation on the rob button and, after 500 ms, posts
 * RobRedPacketTask to ask LuckRedPacketPresenter for the packet. Follow changes are handled in
 * onStatusChanged and grab outcomes in onRedPacketDetail. A grab outcome stops the animation, may
 * cancel the packet in RedPacketManager, and closes this dialog, showing LuckRedPacketResultDialog
 * unless the code is 408.
 */
package com.za.youth.ui.live_video.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.entity.RedPacketDetailEntity;
import com.za.youth.ui.live_video.linkmic.RoomCallback;
import com.za.youth.ui.live_video.presenter.LuckRedPacketPresenter;
import com.za.youth.ui.live_video.presenter.RedPacketManager;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;

public class RobRedPacketDialog extends CommonDialog implements View.OnClickListener, RoomCallback {
    private ImageView closeButton;
    private TextView followButton;
    private Context context;
    /**
     * Created anew on each rob tap. stopAnimation rewinds it to frame 0 and stops it.
     */
    private AnimationDrawable openAnimation;
    LuckRedPacketPresenter followPresenter;
    /**
     * Whether the current user follows the sender. It starts from the entity and is replaced by
     * onStatusChanged. The rob button checks it.
     */
    private boolean followed;
    private RedPacketManager redPacketManager;
    /**
     * Package-visible so RobRedPacketTask can read the packet id when the delayed grab runs.
     */
    RedPacketDetailEntity redPacket;
    private ImageView senderAvatar;
    private TextView senderName;
    private TextView robButton;
    /**
     * Sent with the grab request and passed on to the result dialog.
     */
    long roomId;

    public RobRedPacketDialog(@NonNull Context context, RedPacketDetailEntity entity, long roomId) {
        super(context, false);
        if (entity != null) {
            redPacket = entity;
            followed = entity.isFollowed;
        }
        this.roomId = roomId;
        this.context = context;
    }

    final void stopAnimation() {
        // Does nothing until playRobAnimation has created a drawable. It can run several times,
        // from dismiss, room close and the detail result.
        AnimationDrawable animationDrawable = openAnimation;
        if (animationDrawable != null) {
            animationDrawable.selectDrawable(0);
            animationDrawable.stop();
        }
    }

    protected int getContentWidth() {
        // A fixed content width of 315 dp, converted to pixels for the device density.
        return DimensionUtils.dpToPx(App.getInstance(), 315.0F);
    }

    protected void initData() {
        redPacketManager = RedPacketManager.getInstance();
        // The context given to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        redPacketManager.setActivity((Activity) context);
        followPresenter = new LuckRedPacketPresenter(this);
        // The avatar URL is cropped to a 116 px centre square before loading, with default_avatar
        // as the placeholder.
        ImageUtils.displayOrShowPlaceholder(senderAvatar, ImageUrls.cropCenterSquare(redPacket.senderAvatarURL, 116), R.drawable.default_avatar);
        senderName.setText(redPacket.senderNickname);
        updateFollowButton(redPacket.isFollowed);
    }

    protected void initViews() {
        closeButton = findViewById(R.id.iv_close);
        senderAvatar = findViewById(R.id.iv_sender_avatar);
        senderName = findViewById(R.id.tv_sender_name);
        followButton = findViewById(R.id.tv_follow);
        robButton = findViewById(R.id.tv_rob_red_packet);
    }

    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                return;
            case R.id.iv_sender_avatar:
                // Another user's packet opens the sender's profile with the nickname and avatar
                // prefilled. The user's own packet opens their own profile by member id only.
                if (redPacket.senderID != UserInfoManager.getInstance().getMemberId()) {
                    com.alibaba.android.arouter.facade.Postcard partRouterPostcard = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
                    partRouterPostcard.withLong("user_id", redPacket.senderID);
                    partRouterPostcard.withString("nickName", redPacket.senderNickname);
                    partRouterPostcard.withString("avatar_url", redPacket.senderAvatarURL);
                    partRouterPostcard.navigation(getContext());
                    return;
                }
                com.alibaba.android.arouter.facade.Postcard routerPostcard = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
                routerPostcard.withLong("user_id", UserInfoManager.getInstance().getMemberId());
                routerPostcard.navigation(getContext());
                return;
            case R.id.tv_follow:
                followPresenter.followSender(redPacket.senderID);
                AccessPointEvent.newInstance().setResourceKey("Redpocket").setAccessPoint(3).setAccessPointDesc("红包领取弹层点击【关注】").report();
                return;
            case R.id.tv_rob_red_packet:
                // Following the sender, or being the sender, unlocks grabbing. Anyone else only
                // gets a toast asking them to follow first.
                if (followed || redPacket.senderID == UserInfoManager.getInstance().getMemberId()) {
                    playRobAnimation(robButton);
                    // The request fires 500ms later, while the looping animation runs.
                    // onRedPacketDetail stops it.
                    App.mainHandler.postDelayed(new RobRedPacketTask(this), 500);
                    AccessPointEvent.newInstance().setResourceKey("Redpocket").setAccessPoint(2).setAccessPointDesc("红包领取弹层点击按钮【抢】").report();
                    return;
                }
                ToastUtils.show(context, "点击上方【关注】,才能抢红包哦!");
                return;
            default:
                return;
        }
    }

    public void onRoomClosed() {
        // A closed room stops the looping animation, since no grab result may arrive to stop it.
        stopAnimation();
    }

    private void updateFollowButton(boolean follow) {
        // Null-checked because onStatusChanged can arrive before initViews has found the button.
        if (followButton != null) {
            // For the user's own packet, the follow button is hidden but keeps its space
            // (INVISIBLE), and it is still styled below.
            if (redPacket.senderID == UserInfoManager.getInstance().getMemberId()) {
                followButton.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(followButton, View.INVISIBLE);
            }
            // The followed style makes the button non-clickable, and the unfollowed style makes it
            // clickable again.
            if (follow) {
                followButton.setBackground(App.getInstance().getResources().getDrawable(R.drawable.live_lucky_red_packet_follow_shape));
                followButton.setText("已关注");
                followButton.setTextColor(Color.parseColor("#b2ffffff"));
                followButton.setClickable(false);
            } else {
                followButton.setTextColor(Color.parseColor("#DA4851"));
                followButton.setBackground(App.getInstance().getResources().getDrawable(R.drawable.live_main_header_tips_shape));
                followButton.setText("+关注");
                followButton.setClickable(true);
            }
        }
    }

    protected void initListeners() {
        ViewUtils.setClickListener((View) closeButton, (View.OnClickListener) this);
        ViewUtils.setClickListener((View) senderAvatar, (View.OnClickListener) this);
        ViewUtils.setClickListener(followButton, (View.OnClickListener) this);
        ViewUtils.setClickListener(robButton, (View.OnClickListener) this);
        // The dismiss listener stops the animation on every dismissal, including back presses and
        // dismissals from the result handler.
        setOnDismissListener(new RobDialogDismissListener(this));
    }

    protected int getLayoutId() {
        return R.layout.layout_rob_luck_red_packet_dialog;
    }

    public com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider() {
        return null;
    }

    public void onStatusChanged(boolean isFollowed) {
        // Stored before the UI update, so the next rob tap sees the new follow state.
        followed = isFollowed;
        updateFollowButton(isFollowed);
    }

    public void onRedPacketDetail(RedPacketDetailEntity entity) {
        stopAnimation();
        // Code 408 shows a toast, cancels the packet in RedPacketManager and closes without a
        // result dialog.
        if (StringUtils2.isEqual("408", entity.grabResultCode)) {
            ToastUtils.show(App.getInstance(), "红包已失效");
            redPacketManager.cancelRedPacket(entity.coinRedPacketID);
            dismiss();
            return;
        }
        // Code 402 also cancels the packet, but still goes on to show the result dialog.
        if (StringUtils2.isEqual("402", entity.grabResultCode)) {
            redPacketManager.cancelRedPacket(entity.coinRedPacketID);
        }
        // The result entity takes this dialog's packet id, overriding whatever the response
        // carried, before it is passed to the result dialog.
        entity.coinRedPacketID = redPacket.coinRedPacketID;
        new LuckRedPacketResultDialog(context, roomId, entity, 1).show();
        // Dismissing here also fires the dismiss listener, which calls stopAnimation again. That
        // call only stops the drawable a second time.
        dismiss();
    }

    private void playRobAnimation(View view) {
        // Without a context no animation starts, and openAnimation keeps any earlier drawable.
        if (context != null) {
            openAnimation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.lucky_red_packet_open_animlist);
            // Looping is turned on, so the frames repeat until stopAnimation runs.
            openAnimation.setOneShot(false);
            view.setBackgroundDrawable(openAnimation);
            openAnimation.start();
        }
    }
}
