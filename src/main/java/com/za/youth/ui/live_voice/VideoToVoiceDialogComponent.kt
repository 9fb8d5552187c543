/*
 * Shows a centered dialog that the back key and outside taps cannot close, and counts down a
 * number of seconds read from its arguments. startTimer runs from onViewCreated and feeds a
 * CountdownConsumer, which reaches the dialog through a weak reference. When the count runs out,
 * or btnOpenNow is tapped, postEventAndDismiss posts IntHolder(1) on the default EventBus and
 * dismisses the dialog. ivClose and btnExit instead tell the host activity to stop or refresh the
 * live data, then dismiss. The interval is disposed by the consumer when the count ends, or in
 * onDestroy.
 */
package com.za.youth.ui.live_voice

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import com.trello.rxlifecycle2.components.support.RxDialogFragment
import com.za.youth.R
import com.za.youth.ui.live_video.business.LiveActivity
import com.za.youth.ui.live_video.business.LiveAnchorActivity
import com.za.youth.ui.live_video.entity.IntHolder
import com.za.youth.user.UserInfoManager
import com.talreren.base.util.DimensionUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * 视频切语音对话框
 */
class VideoToVoiceDialogComponent : RxDialogFragment(), View.OnClickListener {

    /**
     * 剩余的10s
     */
    private var toastDuration = 10

    /**
     * 记录时间
     */
    private var timerDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)

        // The arguments bundle is required, and this throws without it. Bundle.getInt returns 0
        // for a missing key, and with 0 the first tick already ends the countdown.
        arguments!!.run {
            toastDuration = getInt("toastDuration")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        // The dialog leaves a 35dp margin on each side. For example, a 1080px display at 3x
        // density gives 1080 - 2*105 = 870px of width.
        val wh = DimensionUtils.getDisplayWidth(context)
        val ww = DimensionUtils.dpToPx(context, 35f)
        dialog.window!!.setLayout(wh - 2 * ww, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.setCancelable(false)
        // 屏蔽返回键
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        return dialog
    }


    /**
     * The view is inflated with no parent, so the root's layout params are dropped. The window
     * layout set in onCreateDialog decides the size.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.comp_video_to_voice_dialog, null, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.ivClose)!!.setOnClickListener(this)
        view.findViewById<Button>(R.id.btnOpenNow)!!.setOnClickListener(this)
        view.findViewById<Button>(R.id.btnExit)!!.setOnClickListener(this)
        startTimer()
    }

    /**
     * 开启倒计时
     */
    private fun startTimer() {
        // interval emits 0, 1, 2, ... one second apart, and the first value comes after one
        // second. Ticks are delivered on the main thread so the consumer can dismiss.
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CountdownConsumer(this))
    }

    override fun onClick(v: View) {
        when (v) {
            view?.findViewById<Button>(R.id.btnOpenNow) -> {
                postEventAndDismiss()
            }
            // ivClose and btnExit share one branch.
            view?.findViewById<ImageView>(R.id.ivClose), view?.findViewById<Button>(R.id.btnExit) -> {
                val activity = activity
                // The activity's onStopLive runs only when it is a LiveAnchorActivity and the
                // user's gender is 1. Otherwise refreshLiveData runs if the activity is a
                // LiveActivity. Either way the dialog is dismissed.
                if (activity is LiveAnchorActivity && UserInfoManager.getInstance().gender == 1) {
                    activity.onStopLive()
                } else if (activity is LiveActivity) {
                    activity.refreshLiveData()
                }
                dismissAllowingStateLoss()
            }
        }
    }

    private fun postEventAndDismiss() {
        // The countdown path and the btnOpenNow path both post this same event.
        EventBus.getDefault().post(IntHolder(1))
        dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // If the dialog is destroyed before the count ends, this stops further ticks.
        timerDisposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }
    }

    fun getToastDuration(): Int {
        return toastDuration
    }

    /**
     * 倒计时
     */
    class CountdownConsumer(component: VideoToVoiceDialogComponent) : Consumer<Long> {
        /**
         * Through the weak reference, the running interval does not keep a destroyed dialog alive,
         * and ticks after collection do nothing.
         */
        private val reference = WeakReference<VideoToVoiceDialogComponent>(component)

        override fun accept(t: Long) {
            reference.get()?.run {
                // t 从 0 开始，每秒加一
                if (t + 1 >= getToastDuration()) {
                    // The interval is disposed before posting, so the event is sent once and no
                    // later tick dismisses again.
                    timerDisposable?.run {
                        if (!isDisposed) {
                            dispose()
                        }
                    }
                    postEventAndDismiss()
                }
            }
        }

    }
}
