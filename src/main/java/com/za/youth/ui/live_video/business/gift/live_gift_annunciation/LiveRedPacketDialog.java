/*
 * Shows a small popup for one live-room red packet, built from the anchor ID and LiveRedPacketMsg
 * passed in its arguments. initViews picks one of two modes by packet type. Coin packets show a
 * tappable icon that asks RedPacketPresenter for the packet, and onRedPacketResult turns the
 * answer into a grab dialog or a result dialog. Other packets show an mm:ss countdown and open
 * RedPacketDetailDialog when tapped. Ticks come from RxJava one-second intervals held in
 * countDownDisposable, plus the shared GiftCountdownTimer once the grab animation starts;
 * stopCountDown ends both, and onTimeCalibrated restarts ticking from server-corrected times.
 */
package com.za.youth.ui.live_video.business.gift.live_gift_annunciation;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.base.FragmentDelegate;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.business.LiveAnchorActivity;
import com.za.youth.ui.live_video.business.LiveViewerActivity;
import com.za.youth.ui.live_video.presenter.RedPacketManager;
import com.za.youth.ui.live_video.presenter.RedPacketPresenter;
import com.za.youth.ui.live_video.dialog.BasePopupWindow;
import com.za.youth.ui.live_video.dialog.LuckRedPacketResultDialog;
import com.za.youth.ui.live_video.dialog.RedPacketDetailDialog;
import com.za.youth.ui.live_video.dialog.RobRedPacketDialog;
import com.za.youth.ui.live_video.linkmic.LiveRedPacketListener;
import com.za.youth.ui.live_video.entity.RedPacketCountdownEntity;
import com.za.youth.ui.live_video.entity.RedPacketDetailEntity;
import com.za.youth.ui.live_video.im.live_bean.LiveRedPacketMsg;
import com.talreren.base.ActivityStack;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.NetworkUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LiveRedPacketDialog extends BasePopupWindow implements View.OnClickListener, LiveRedPacketListener {

    ConstraintLayout containLayout;
    private ImageView luckRedPacketIcon;

    /**
     * The ID this window answers to: the coin packet ID for coin packets, otherwise the regular
     * packet ID. onTimeCalibrated treats a correction for any other ID as a reason to cancel.
     */
    String redPacketId;
    /**
     * Set only when a coin packet result has status 0; stays null otherwise.
     */
    protected RobRedPacketDialog redPacketOpenDialog;
    private LiveRedPacketMsg redPacketMsg;
    /**
     * Host activity cached in initViews; it owns the dialogs opened from onRedPacketResult.
     */
    private Activity activity;
    RedPacketPresenter redPacketPresenter;
    private int redPacketType;
    private boolean isFromIm;
    RedPacketManager redPacketManager;

    String anchorId;
    ImageView redPacketImage;
    TextView countDownText;
    /**
     * The current one-second interval subscription. Both start methods overwrite it without
     * disposing the old one, so the old one must be stopped first or it keeps ticking.
     */
    io.reactivex.disposables.Disposable countDownDisposable;
    /**
     * Sent to the detail dialog as it is; nothing in this class assigns it.
     */
    long leftCountDownTime;
    /**
     * Null until initCountdownView or startGrabAnimation loads it.
     */
    AnimationDrawable redPacketAnimation;
    /**
     * These defaults stay until the setters or onTimeCalibrated replace them. initViews does not
     * copy the message's countdown into this field, so the detail dialog gets the default unless
     * one of those ran.
     */
    long countDownTime = 119;
    long showLeftTime = 300;

    //时间校正回调 是否已校正
    boolean isTimeCalibrated = false;

    public LiveRedPacketDialog(Activity context, boolean fullScreen, boolean transparent, Bundle data) {
        super(context, fullScreen, transparent, data);
    }

    private void bindContainClick() {
        ViewUtils.setOnClickListener(containLayout, this);
    }

    /**
     * Gives the shared GiftCountdownTimer singleton a TimeoutCloseListener wrapping this window,
     * then starts it; stopCountDown cancels the same timer.
     */
    final void startTimeSync() {
        GiftCountdownTimer.getInstance().setTickListener(new TimeoutCloseListener(this));
        GiftCountdownTimer.getInstance().start();
    }

    @Override
    public void onClick(View v) {
        // Regular packets: logs a click event, freezes the animation on its first frame, then
        // opens the detail dialog. The dialog is skipped when the host is not an AppCompatActivity
        // or there is no network, but the event is still sent.
        if (v.getId() == R.id.cl_contain) {
            Activity topActivity = ActivityStack.getInstance().getTop();
            int openPos;
            // openPos is 2 when a live anchor or viewer screen is on top of the activity stack,
            // else 1.
            if (topActivity instanceof LiveAnchorActivity || topActivity instanceof LiveViewerActivity) {
                openPos = 2;
            } else {
                openPos = 1;
            }
            AccessPointEvent.newInstance()
                    .setResourceKey("SFFunctionGift")
                    .setAccessPoint(10)
                    .setAccessPointDesc("直播间红包点击")
                    .setExtInt2(openPos)
                    .send();

            // redPacketAnimation is non-null here because the container only gets a click listener
            // in the branch that calls initCountdownView.
            if (isActivityValid(getHostContext())) {
                redPacketAnimation.selectDrawable(0);
                redPacketAnimation.stop();
            }

            if (getHostContext() == null || !(getHostContext() instanceof AppCompatActivity)) {
                return;
            }

            if (!NetworkUtils.isNetworkAvailable(getHostContext())) {
                return;
            }

            // The countdown values come from the fields rather than the message, so the dialog
            // shows the latest calibrated times.
            RedPacketDetailDialog redPacketDetailDialog = FragmentDelegate.newInstance(RedPacketDetailDialog.class);
            AppCompatActivity activity = ((AppCompatActivity) getHostContext());
            Bundle bundle = new Bundle();
            bundle.putString("redPacketID", this.redPacketId);
            bundle.putString("anchorID", this.anchorId);
            bundle.putLong("countDownTime", this.countDownTime);
            bundle.putLong("leftCountDownTime", this.leftCountDownTime);
            bundle.putBoolean("isFromIm", isFromIm());
            redPacketDetailDialog.setArguments(bundle);
            FragmentDelegate.show(redPacketDetailDialog, activity.getSupportFragmentManager(), "RedPacketDetailDialog");
        } else if (v.getId() == R.id.iv_luck_red_packet_icon) {//点击打开金币红包
            // Coin packets: requests the packet with the message's redPacketID and the anchor. The
            // presenter was linked to this window in initViews.
            redPacketPresenter.fetchCoinRedPacket(redPacketMsg.redPacketID, anchorId);
        }
    }

    @Override
    public void showAtLocation(View anchor, int gravity, int x, int y) {
        // Any exception from showing is printed and swallowed, and the animation start is skipped
        // along with it.
        try {
            super.showAtLocation(anchor, gravity, x, y);

            // Starts the animation on each show, unless it is already running or was never loaded.
            if (redPacketAnimation != null && !redPacketAnimation.isRunning()) {
                redPacketAnimation.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats seconds as zero-padded mm:ss. For example, 125 gives 2 minutes and 5 seconds, shown
     * as 02:05. Minutes are not capped, so 6000 shows 100:00. Zero or negative values leave the
     * previous text unchanged.
     */
    final void updateCountDownText(long leftCountDownTime) {
        if (countDownText != null && leftCountDownTime > 0) {
            long leftMinute = leftCountDownTime / 60;
            long leftSecond = leftCountDownTime % 60;
            String formatSecond = leftSecond < 10 ? "0" + leftSecond : String.valueOf(leftSecond);
            String formatMinute = leftMinute < 10 ? "0" + leftMinute : String.valueOf(leftMinute);
            countDownText.setText(formatMinute + ":" + formatSecond);
        }
    }

    /**
     * Delivers a tick every second on the main thread to a DelayedCloseConsumer built with the
     * starting seconds. The subscription is stored so stopCountDown can end it.
     */
    public void startCountdown(long countDownTime) {
        countDownDisposable = io.reactivex.Flowable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DelayedCloseConsumer(this, countDownTime));
    }

    @Override
    protected void initViews() {
        // arguments must be non-null. If LiveRedPacketMsg is absent, redPacketType keeps its
        // default and redPacketId stays null.
        Bundle arguments = getArguments();
        anchorId = arguments.getString("anchorID");

        redPacketMsg = (LiveRedPacketMsg) getArguments().getSerializable("LiveRedPacketMsg");
        // This local shadows the field; only initCountdownView sees the message's value.
        long countDownTime = 0;
        if (redPacketMsg != null) {
            countDownTime = redPacketMsg.countDownTime;
            redPacketType = redPacketMsg.redPacketType;
            redPacketId = redPacketType == LiveRedPacketMsg.TYPE_COIN_REDPACKET ? redPacketMsg.coinRedPacketID : redPacketMsg.redPacketID;
        }

        containLayout = (ConstraintLayout) findView(R.id.cl_contain);
        redPacketImage = (ImageView) findView(R.id.iv_red_packet);
        countDownText = (TextView) findView(R.id.tv_countdown);
        luckRedPacketIcon = (ImageView) findView(R.id.iv_luck_red_packet_icon);

        Log.i("qzl", "------redPacketType：" + redPacketType);
        luckRedPacketIcon.setVisibility(redPacketType == LiveRedPacketMsg.TYPE_COIN_REDPACKET ? View.VISIBLE : View.GONE);
        containLayout.setVisibility(redPacketType == LiveRedPacketMsg.TYPE_COIN_REDPACKET ? View.GONE : View.VISIBLE);

        // Each window gets its own presenter pointing back at it. RedPacketManager is a shared
        // singleton whose activity is reset to this host.
        redPacketPresenter = new RedPacketPresenter();
        redPacketPresenter.setRedPacketWindow(this);
        activity = ((Activity) getHostContext());
        redPacketManager = RedPacketManager.getInstance();
        redPacketManager.setActivity(activity);

        if (redPacketType == LiveRedPacketMsg.TYPE_COIN_REDPACKET) {
            // expireTime is a numeric string and takes precedence over showLeftTime when positive.
            // A non-numeric value throws NumberFormatException here. If neither value is positive,
            // no countdown starts.
            if (!StringUtils2.isEmpty(redPacketMsg.expireTime) && Long.parseLong(redPacketMsg.expireTime) > 0) {
                startCountdown(Long.parseLong(redPacketMsg.expireTime));
            } else if (redPacketMsg.showLeftTime > 0) {
                startCountdown(redPacketMsg.showLeftTime);
            }
            ViewUtils.setOnClickListener(luckRedPacketIcon, this);
        } else {
            // Regular packets show the message's countdown at once and become clickable.
            initCountdownView(countDownTime);
            bindContainClick();
        }
    }

    @Override
    protected int getWindowWidth() {
        // Popup width is fixed at 36dp, converted to pixels for the host's density.
        return DimensionUtils.dp2px(getHostContext(), 36f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_red_packet;
    }

    /**
     * Does nothing when the host activity is gone or has no window. Otherwise it stops a running
     * animation before dismissing.
     */
    public void safeDismiss() {
        if (!isActivityValid(getHostContext())) {
            return;
        }

        if (redPacketImage != null
                && redPacketAnimation != null
                && redPacketAnimation.isRunning()) {
            redPacketAnimation.stop();
            redPacketImage.clearAnimation();
        }
        dismiss();
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public RobRedPacketDialog getRedPacketOpenDialog() {
        return redPacketOpenDialog;
    }

    public boolean isFromIm() {
        return isFromIm;
    }

    /**
     * Ends this window's interval and also cancels the singleton GiftCountdownTimer.
     */
    public void stopCountDown() {
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }

        GiftCountdownTimer.getInstance().cancel();
    }

    /**
     * Switches to the looping grab animation once. It is skipped if the popup is hidden, already
     * shows the grab text, or has no active interval. startTimeSync runs before the interval is
     * disposed, so the shared timer is ticking by the time the interval stops.
     */
    public void startGrabAnimation() {
        if (!isShowing() || TextUtils.equals(countDownText.getText(), "快抢")) {
            return;
        }

        if (countDownDisposable == null || countDownDisposable.isDisposed()) {
            return;
        }

        // Loads a fresh drawable set to loop, unlike the one-shot drawable from initCountdownView.
        redPacketAnimation = ((AnimationDrawable) getHostContext().getResources().getDrawable(R.drawable.red_packet_animlist));
        redPacketAnimation.setOneShot(false);
        redPacketImage.setBackgroundDrawable(redPacketAnimation);
        redPacketAnimation.start();
        countDownText.setText("快抢");
        startTimeSync();
        countDownDisposable.dispose();
    }

    /**
     * Same as startCountdown but feeds a RedPacketTickConsumer. Callers stop the old subscription
     * first, as onTimeCalibrated does.
     */
    public void startLeftTimer() {
        countDownDisposable = io.reactivex.Flowable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RedPacketTickConsumer(this));
    }

    public void setShowLeftTime(long showLeftTime) {
        this.showLeftTime = showLeftTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setFromIm(boolean fromIm) {
        isFromIm = fromIm;
    }

    public void onTimeCalibrated(RedPacketCountdownEntity redPacketCountdownEntity) {
        // Hidden, another packet's ID or no display time left: stops the timers and cancels this
        // packet through RedPacketManager. Otherwise the new times are stored, the text is updated
        // and ticking restarts.
        if (!isShowing() || !TextUtils.equals(this.redPacketId, redPacketCountdownEntity.redPacketID) || redPacketCountdownEntity.showLeftTime <= 0) {
            Log.i("qzl", "时间校正接口调用成功-----消失");
            stopCountDown();
            redPacketManager.cancelRedPacket(redPacketId);
            return;
        }

        isTimeCalibrated = true;
        setCountDownTime(redPacketCountdownEntity.countDownTime);
        setShowLeftTime(redPacketCountdownEntity.showLeftTime);
        updateCountDownText(redPacketCountdownEntity.countDownTime);
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }

        Log.i("qzl", "时间校正接口调用成功");

        // Also cancels the shared GiftCountdownTimer, so after calibration only the new interval
        // drives the display.
        stopCountDown();
        startLeftTimer();
    }

    //领取金币红包
    public void onRedPacketResult(RedPacketDetailEntity result) {
        // A null result is ignored. Status 3 shows an expiry toast and cancels by the result's
        // coinRedPacketID. Status 0 opens a RobRedPacketDialog and keeps it in
        // redPacketOpenDialog. Any other status opens the result dialog. Both dialogs parse
        // anchorId as a long, which throws if it is null or not numeric.
        if (result != null) {
            if (result.status == 3) {
                ToastUtils.show(App.getInstance(), "红包已失效");
                redPacketManager.cancelRedPacket(result.coinRedPacketID);
            } else if (result.status == 0) {
                redPacketOpenDialog = new RobRedPacketDialog(activity, result, Long.parseLong(anchorId));
                redPacketOpenDialog.show();
            } else {
                //看结果弹窗
                new LuckRedPacketResultDialog(activity, Long.parseLong(anchorId), result).show();
            }
        }
    }

    /**
     * A null context, or an activity without a window, finishing or destroyed, is invalid. A
     * non-Activity context always counts as valid.
     */
    private boolean isActivityValid(Context context) {
        if (context != null) {
            if (context instanceof Activity) {
                if (((Activity) context).getWindow() == null) {
                    return false;
                }
            }
            return !(context instanceof Activity)
                    || (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed());
        }
        return false;
    }

    /**
     * Sets the initial text and attaches a one-shot animation without starting it; showAtLocation
     * starts it.
     */
    private void initCountdownView(long countDownTime) {
        //初始状态
        updateCountDownText(countDownTime);
        redPacketAnimation = ((AnimationDrawable) getHostContext().getResources().getDrawable(R.drawable.red_packet_animlist));
        redPacketAnimation.setOneShot(true);
        redPacketImage.setBackgroundDrawable(redPacketAnimation);
    }
}
