/*
 * Shows the detail popup for one red packet in a live room. On creation it reads the packet id,
 * anchor id and countdown from its arguments. If SongCache already holds a grab result for that
 * id, it shows that result. Otherwise it starts a one-second countdown and asks
 * RedPacketDialogPresenter to load the packet. Sender info, countdown updates, grab results and
 * connection failures come back through the RedPacketDetailCallback overrides, which update the
 * views. A tap on the countdown button opens the packet only while grabEnabled is true.
 * dismissAllowingStateLoss disposes the countdown and stops the opening animation before it
 * closes.
 */
package com.za.youth.ui.live_video.dialog

import android.app.Dialog
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.lcodecore.tkrefreshlayout.utils.DensityUtil
import com.za.youth.App
import com.za.youth.R
import com.za.youth.analytics3.AccessPointEvent
import com.za.youth.event.EventBusUtil
import com.za.youth.event.RedPacketStarGrabEvent
import com.za.youth.router.ZARouter
import com.za.youth.ui.live_video.business.gift.live_gift_annunciation.GiftCountdownTimer
import com.za.youth.ui.live_video.business.gift.live_gift_annunciation.MarqueeText
import com.za.youth.ui.live_video.entity.RedPacketCountdownEntity
import com.za.youth.ui.live_video.entity.RedPacketGrabResultEntity
import com.za.youth.ui.live_video.ktv.SongCache
import com.za.youth.ui.live_video.linkmic.RedPacketDetailCallback
import com.za.youth.ui.live_video.presenter.RedPacketDialogPresenter
import com.za.youth.ui.live_video.presenter.RedPacketManager
import com.za.youth.util2.ImageUrls
import com.za.youth.util2.ImageUtils
import com.talreren.base.util.DimensionUtils
import com.talreren.base.util.ToastUtils
import com.talreren.base.util.ViewUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Implements RedPacketDetailCallback so the presenter can push data into the dialog. onClick
 * handles the close, avatar and grab buttons.
 */
class RedPacketDetailDialog : DialogFragment(), RedPacketDetailCallback, View.OnClickListener {

    /**
     * Set only on the uncached path in onViewCreated. The 402 branch of showGrabResult and the
     * last branch of handleCountDown dereference it with !!, so both rely on that path having run.
     */
    private var redPacketManager: RedPacketManager? = null
    var presenter: RedPacketDialogPresenter? = null
    var redPacketId: String = ""
    var anchorId: String = ""
    var countDownTime: Long = 0
    /**
     * Seconds left before grabbing opens. It starts from the arguments and is replaced by
     * detail.countDownTime whenever a positive countdown arrives.
     */
    var leftCountDownTime: Long = 0
    /**
     * The latest detail from the presenter. onClick uses it for the sender id, and
     * displayGrabberAvatar uses it for the fallback avatar.
     */
    private var redPacketDetail: RedPacketCountdownEntity? = null
    /**
     * Kept so that handleCountDown can replace the running interval and dismissAllowingStateLoss
     * can dispose it.
     */
    var countDownDisposable: Disposable? = null
    private var animationDrawable: AnimationDrawable? = null
    /**
     * Gates the grab tap in onClick. onViewCreated sets it true only when no countdown remains at
     * open time. handleCountDown sets it false whenever a positive countdown arrives.
     */
    var grabEnabled = false
    var dataReceived = false
    var fromIm = false

    /**
     * Holds grab results keyed by redPacketId. A stored entry makes the dialog open directly into
     * the already-grabbed view.
     */
    private var redPacketCache: SongCache? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a full-screen style; onCreateDialog then narrows the window width.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        val screenWidth = DimensionUtils.getDisplayWidth(context)
        // Leaves a 33dp margin on each side. For example, on a 1080 px screen at density 3: 1080 −
        // 99 × 2 = 882 px.
        val width = screenWidth - DimensionUtils.dpToPx(context, 33f) * 2
        dialog.window!!.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setGravity(Gravity.CENTER)
        // With cancel by back and by outside touch both turned off, the dialog closes only through
        // code that dismisses it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(BackKeyConsumer.INSTANCE)
        return dialog
    }

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                     savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_red_packet_detail, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        // Both ids must be in the arguments; if either is missing, the !! throws here.
        redPacketId = arguments!!.getString("redPacketID")!!
        anchorId = arguments.getString("anchorID")!!
        countDownTime = arguments.getLong("countDownTime", 0)
        //倒计时提前一秒显示
        leftCountDownTime = arguments.getLong("leftCountDownTime", 0) - 1
        fromIm = arguments.getBoolean("isFromIm", false)
        redPacketCache = SongCache.getInstance()
        // A cached result skips both the countdown and the presenter entirely.
        val redPacketDetail = redPacketCache!!.getSong(redPacketId)
        if (redPacketDetail != null) {
            showAlreadyGrabbed(redPacketDetail)
        } else {
            // A positive value shows the time and starts ticking. Otherwise grabbing is allowed at
            // once: the button gets the open background, its text is cleared and the tip is
            // hidden.
            if (leftCountDownTime > 0) {
                grabEnabled = false
                updateCountDownText(leftCountDownTime)
                startCountDown()
            } else {
                grabEnabled = true
                requireView().findViewById<TextView>(R.id.tv_count_down)!!.setBackgroundResource(R.drawable.red_packet_open_0)
                requireView().findViewById<TextView>(R.id.tv_count_down)!!.text = null
                requireView().findViewById<TextView>(R.id.count_down_tips)!!.visibility = View.GONE
            }
            redPacketManager = RedPacketManager.getInstance()
            redPacketManager?.setActivity(activity)
            presenter = RedPacketDialogPresenter()
            // setDialog is called before loadRedPacketInfo, so the presenter already holds this
            // dialog when the load begins.
            presenter!!.setDialog(this)
            presenter!!.loadRedPacketInfo(redPacketId, anchorId)
        }
        // Listeners are attached on both paths. On the cached path a grab tap does nothing,
        // because grabEnabled stays false.
        ViewUtils.setOnClickListener(requireView().findViewById(R.id.tv_count_down), this)
        ViewUtils.setOnClickListener(requireView().findViewById<ImageView>(R.id.iv_close_first), this)
        ViewUtils.setOnClickListener(requireView().findViewById<ImageView>(R.id.iv_close_second), this)
        ViewUtils.setOnClickListener(requireView().findViewById<ImageView>(R.id.iv_user_avator), this)
    }


    private fun startCountDown() {
        // The interval emits once per second, starting one second after subscription. It runs on
        // the io scheduler and is delivered on the main thread, so the observer can touch views.
        countDownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CountDownObserver<Long>(this))
    }

    /**
     * Picks one of three cases. A positive countdownTime disables grabbing, shows the time and
     * restarts the timer from the new value. The old timer is disposed first so that two timers
     * never run together. If only showLeftTime is positive, the timer just stops. If neither is
     * positive, the manager cancels this packet.
     */
    private fun handleCountDown(detail: RedPacketCountdownEntity) {
        if (detail.countDownTime > 0) {
            grabEnabled = false
            updateCountDownText(detail.countDownTime)
            leftCountDownTime = detail.countDownTime
            countDownDisposable?.let {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }
            startCountDown()
        } else if (detail.showLeftTime > 0) {
            countDownDisposable?.let {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }
        } else {
            redPacketManager!!.cancelRedPacket(redPacketId)
        }
    }

    /**
     * 展示送礼人信息并处理倒计时
     */
    override fun showRedPacketSender(detail: RedPacketCountdownEntity) {
        // Ignores the callback if the dialog is detached or the data belongs to another packet id.
        if (isDetached || !TextUtils.equals(redPacketId, detail.redPacketID)) {
            return
        }
        if (context == null) {
            return
        }
        redPacketDetail = detail
        requireView().findViewById<ImageView>(R.id.iv_user_avator_small)!!.visibility = View.VISIBLE
        // Loads the sender avatar into the small 40dp view, falling back to the default avatar.
        ImageUtils.displayOrShowPlaceholder(requireView().findViewById<ImageView>(R.id.iv_user_avator_small), ImageUrls.cropCenterSquare(detail.senderAvatarURL, DensityUtil.dp2px(context, 40f)), R.drawable.default_avatar)
        requireView().findViewById<MarqueeText>(R.id.tv_user_name)!!.text = detail.senderNickname + "的红包"
        handleCountDown(detail)
    }

    /**
     * 只处理倒计时
     */
    override fun updateRedPacketCountDown(detail: RedPacketCountdownEntity) {
        if (isDetached || !TextUtils.equals(redPacketId, detail.redPacketID)) {
            return
        }
        redPacketDetail = detail
        dataReceived = true
        handleCountDown(detail)
    }

    /**
     * Splits the value into minutes and seconds, each zero-padded to two digits. For example, 125
     * becomes "02:05" and 3600 becomes "60:00". Zero or a negative value leaves the text
     * unchanged.
     */
    fun updateCountDownText(leftCountDownTime: Long) {
        if (view?.findViewById<TextView>(R.id.tv_count_down) == null) {
            return
        }
        if (leftCountDownTime > 0) {
            val min = leftCountDownTime / 60
            val seconds = leftCountDownTime % 60
            val minStr = if (min < 10) "0$min" else min.toString()
            val secondStr = if (seconds < 10) "0$seconds" else seconds.toString()
            requireView().findViewById<TextView>(R.id.tv_count_down)!!.text = "$minStr:$secondStr"
        }
    }

    override fun onClick(view: View) {
        // Closing does not return early. The later checks still run, but each one requires a
        // different view id.
        if (view.id == R.id.iv_close_first || view.id == R.id.iv_close_second) {
            dismissAllowingStateLoss()
        }
        val detail = redPacketDetail
        val ctx = context
        // Opens the sender's profile by senderID. It does nothing until a detail has been
        // received.
        if (view.id == R.id.iv_user_avator && detail != null && ctx != null) {
            ZARouter.getInstance().getARouter("/profile/ProfileActivity")
                    .withLong("user_id", detail.senderID)
                    .navigation(ctx)
        }
        if (view.id == R.id.tv_count_down && grabEnabled) {
            //[统计] 拆开红包时
            AccessPointEvent.newInstance().setResourceKey("SFFunctionGift").setAccessPoint(11).setAccessPointDesc("点开红包后，“抢”按钮的点击").report()
            startOpenAnimation(requireView().findViewById<View>(R.id.tv_count_down)!!)
            // Plays the opening animation now, then posts RedPacketDetailRefreshTask on the main
            // handler to run 500 ms later.
            App.mainHandler.postDelayed(RedPacketDetailRefreshTask(this), 500)
        }
    }

    private fun startOpenAnimation(view: View) {
        val ctx = context ?: return
        animationDrawable = ctx.resources.getDrawable(R.drawable.red_packet_open_animlist) as AnimationDrawable
        // Set to loop, so the animation runs until stopAnimation or resetAnimation is called.
        animationDrawable!!.isOneShot = false
        view.background = animationDrawable
        animationDrawable!!.start()
    }

    override fun resetAnimation() {
        stopAnimation()
    }

    private fun stopAnimation() {
        animationDrawable?.let {
            // Selects frame 0 before stopping, so the button rests on the first frame rather than
            // wherever the loop stopped.
            it.selectDrawable(0)
            it.stop()
        }
    }

    override fun showRtcConnectFailed() {
        if (isDetached) {
            return
        }
        if (view?.findViewById<TextView>(R.id.count_down_tips) == null) {
            return
        }
        if (context == null) {
            return
        }
        requireView().findViewById<TextView>(R.id.count_down_tips)!!.text = requireContext().getString(R.string.failed_to_connect_rtc_server)
        requireView().findViewById<TextView>(R.id.count_down_tips)!!.visibility = View.VISIBLE
    }

    private fun displayGrabberAvatar(resultEntity: RedPacketGrabResultEntity) {
        // Prefers the avatar in the grab result and falls back to the last sender detail. If both
        // are missing, the avatar view is left unchanged.
        if (TextUtils.isEmpty(resultEntity.senderAvatarURL)) {
            if (redPacketDetail != null) {
                ImageUtils.displayOrShowPlaceholder(requireView().findViewById<ImageView>(R.id.iv_user_avator), ImageUrls.cropCenterSquare(redPacketDetail!!.senderAvatarURL, DensityUtil.dp2px(context, 70f)), R.drawable.default_avatar)
            }
        } else {
            ImageUtils.displayOrShowPlaceholder(requireView().findViewById<ImageView>(R.id.iv_user_avator), ImageUrls.cropCenterSquare(resultEntity.senderAvatarURL, DensityUtil.dp2px(context, 70f)), R.drawable.default_avatar)
        }
    }

    private fun showAlreadyGrabbed(resultEntity: RedPacketGrabResultEntity) {
        if (isDetached) {
            return
        }
        if (context == null) {
            return
        }
        // Hides the closed-packet layout and shows the opened one. showGrabResult makes the same
        // swap.
        requireView().findViewById<ConstraintLayout>(R.id.cl_close)!!.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cl_open)!!.visibility = View.VISIBLE
        ImageUtils.displayOrShowPlaceholder(requireView().findViewById<ImageView>(R.id.iv_user_avator), ImageUrls.cropCenterSquare(resultEntity.senderAvatarURL, DensityUtil.dp2px(context, 70f)), R.drawable.default_avatar)
        requireView().findViewById<TextView>(R.id.tv_red_packet_none_tips)!!.text = "你已经抢过了～"
        requireView().findViewById<TextView>(R.id.tv_red_packet_none_tips)!!.visibility = View.VISIBLE
    }

    /**
     * 展示红包领取结果
     */
    override fun showGrabResult(resultEntity: RedPacketGrabResultEntity?) {
        if (resultEntity == null || isDetached) {
            return
        }
        if (context == null) {
            return
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_close)!!.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cl_open)!!.visibility = View.VISIBLE
        //grabResultCode 402:已经抢完， 403:已经抢过，401:倒计时结束
        when (resultEntity.grabResultCode) {
            // Code 401 shows a toast and closes the dialog without touching the opened layout's
            // content.
            401 -> {
                ToastUtils.show(context, "倒计时结束马上开抢")
                dismissAllowingStateLoss()
            }
            402 -> {
                // Code 402 also cancels the shared GiftCountdownTimer and has the manager cancel
                // this packet.
                displayGrabberAvatar(resultEntity)
                requireView().findViewById<TextView>(R.id.tv_red_packet_none_tips)!!.visibility = View.VISIBLE
                GiftCountdownTimer.getInstance().cancel()
                redPacketManager!!.cancelRedPacket(redPacketId)
            }
            403 -> {
                displayGrabberAvatar(resultEntity)
                requireView().findViewById<TextView>(R.id.tv_red_packet_none_tips)!!.text = "你已经抢过了～"
                requireView().findViewById<TextView>(R.id.tv_red_packet_none_tips)!!.visibility = View.VISIBLE
            }
            else -> {
                // Any code other than 401–403 counts as success. Caching the result here makes a
                // later dialog for this id open in the already-grabbed view.
                redPacketCache!!.putSong(redPacketId, resultEntity)
                ImageUtils.displayOrShowPlaceholder(requireView().findViewById<ImageView>(R.id.iv_user_avator), ImageUrls.cropCenterSquare(resultEntity.senderAvatarURL, DensityUtil.dp2px(context, 70f)), R.drawable.default_avatar)
                requireView().findViewById<LinearLayout>(R.id.ll_red_packet_content)!!.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_gold_coin)!!.text = resultEntity.grabCount.toString()
                //redPacketType 1:星星 2:金币
                if (resultEntity.redPacketType == 1) {
                    requireView().findViewById<TextView>(R.id.tv_grab_type)!!.text = "星星"
                    requireView().findViewById<LinearLayout>(R.id.ll_red_packet_content)!!.setBackgroundResource(R.drawable.icon_red_packet_start_bg)
                    requireView().findViewById<TextView>(R.id.tv_red_packet_tips)!!.text = getText(R.string.goto_shi_fo_market)
                    // Posts the grabbed count on the event bus, but only for packet type 1.
                    EventBusUtil.post(RedPacketStarGrabEvent(resultEntity.grabCount))
                } else if (resultEntity.redPacketType == 2) {
                    requireView().findViewById<TextView>(R.id.tv_grab_type)!!.text = "金币"
                    requireView().findViewById<LinearLayout>(R.id.ll_red_packet_content)!!.setBackgroundResource(R.drawable.icon_gold_coin_bg)
                    requireView().findViewById<TextView>(R.id.tv_red_packet_tips)!!.text = getText(R.string.goto_wallet)
                }
                requireView().findViewById<TextView>(R.id.tv_red_packet_tips)!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Close buttons, code 401 and any other caller that goes through this override get the timer
     * disposed and the animation stopped before the dialog closes.
     */
    override fun dismissAllowingStateLoss() {
        countDownDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        stopAnimation()
        super.dismissAllowingStateLoss()
    }
}
