/*
 * Round record button that runs a timed video recording of at most 60 seconds and shows its
 * progress. In video mode (media type 1), taps on the progress ring switch between ready and
 * recording; in any other mode they are passed on as plain taps. Timing runs on a Handler that
 * uses this view as its callback. A start message zeroes the clock, then a tick message re-posts
 * itself every 50 ms to update the time label and ring. This continues until a stop tap or the
 * 60-second limit calls stopRecording. The RecordListener hears about starts, finishes and
 * non-video taps, and resetRecord returns everything to the ready state.
 */
package com.za.youth.ui.moments.photo_and_video.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.moments.widget.VoiceProgressRing;
import com.talreren.base.util.DateUtils;
import com.talreren.base.util.ToastUtils;

public class VideoRecordLayout extends RelativeLayout implements Handler.Callback, View.OnClickListener {
    /**
     * 录制按钮的状态，可点击，录制中，完成
     */
    private static final int STATUS_READY_TO_RECORD = 1;
    private static final int STATUS_RECORDING = 2;
    private static final int STATUS_STOP_RECORDING = 3;

    /**
     * 录制信号
     */
    private static final int MSG_RECORD_START = 16;
    private static final int MSG_RECORD_FINISH = 17;
    private static final int MSG_RECORD_TIME_TICK = 18;
    /**
     * 点击状态
     */
    private int status = STATUS_READY_TO_RECORD;
    /**
     * 录制的时间
     */
    private TextView tvRecordTime;
    /**
     * 圆环
     */
    private VoiceProgressRing progressRing;
    /**
     * 录制（开始录制的按钮和点击后变成可点击）
     */
    private ImageView ivRecord;
    /**
     * 视频录制时长，单位毫秒
     */
    private long recordDuration;
    /**
     * 点击录制的时间，用于计算视频时长
     */
    private long recordStartTime;
    /**
     * 录制状态回调接口
     */
    private RecordListener recordListener;
    /**
     * 定时信号
     */
    private Handler handler = new Handler(this);
    /**
     * 录制类型（视频还是图片）
     */
    private int mediaType = 1;

    /**
     * 当前尺寸
     */
    private int currentSizeType;

    public VideoRecordLayout(Context context) {
        this(context, null);
    }


    /**
     * initLayout must run first, because the other two steps use progressRing.
     */
    public VideoRecordLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
        initProgress();
        initListener();


    }

    //录制按钮的显示
    private void initProgress() {
        progressRing.setProgress(0);
    }

    /**
     * 初始化录制按钮监听
     */
    private void initListener() {
        progressRing.setOnClickListener(this);
    }

    /**
     * 绑定布局
     */
    private void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_record_layout, this);
        tvRecordTime = findViewCompat(R.id.tv_record_time);
        progressRing = findViewCompat(R.id.voice_progress);
        ivRecord = findViewCompat(R.id.iv_record);

    }

    /**
     * Only the recording and stopped cases assign the status field. The ready case just redraws,
     * so resetRecord sets the field itself before calling here. Icons are white for size type 3
     * and colored otherwise.
     */
    public void setStatus(int status) {
        switch (status) {
            case STATUS_READY_TO_RECORD:
                //准备录制
                progressRing.setProgress(0);
                tvRecordTime.setVisibility(INVISIBLE);
                if (currentSizeType == 3) {
                    ivRecord.setImageResource(R.drawable.icon_video_ready_recording_white);
                } else {
                    ivRecord.setImageResource(R.drawable.icon_video_ready_recording_color);
                }
                break;
            case STATUS_RECORDING:
                //正在录制
                this.status = STATUS_RECORDING;
                tvRecordTime.setVisibility(VISIBLE);
                if (currentSizeType == 3) {
                    ivRecord.setImageResource(R.drawable.icon_video_recording_white);
                    tvRecordTime.setTextColor(getContext().getResources().getColor(R.color.white));
                } else {
                    ivRecord.setImageResource(R.drawable.icon_video_recording_color);
                    tvRecordTime.setTextColor(getContext().getResources().getColor(R.color.color_221c33));
                }
                break;
            case STATUS_STOP_RECORDING:
                //完成录制
                this.status = STATUS_STOP_RECORDING;
                break;
        }
    }

    /**
     * Unchecked cast: a view of the wrong type fails with ClassCastException where the result is
     * assigned, and an id that is not found returns null.
     */
    protected <T extends View> T findViewCompat(int id) {
        final View v = findViewById(id);
        return (T) v;
    }

    /**
     * Runs on the looper of the thread that built the view, because the Handler was created
     * without one. Returning false lets Handler.handleMessage run as well, and a plain Handler
     * does nothing there.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_RECORD_START:
                //录制
                recordDuration = 0L;
                if (recordListener != null) {
                    recordListener.onRecordStarted();
                }
                // Clears any earlier tick or finish messages so only one tick chain runs. The tick
                // sent next is only queued, so recordStartTime below is set before that tick first
                // runs.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(MSG_RECORD_TIME_TICK);
                tvRecordTime.setText(getResources().getString(R.string.time_start));
                //记录开始录制的时间
                recordStartTime = System.currentTimeMillis();
                break;
            case MSG_RECORD_TIME_TICK:
                //计时器
                recordDuration = System.currentTimeMillis() - recordStartTime;//视频时长
                // Reaching 60000 ms queues the finish message now, ahead of the tick re-posted 50
                // ms later, so stopRecording removes that tick before it fires.
                if (recordDuration >= 60000L) {
                    handler.sendEmptyMessage(MSG_RECORD_FINISH);
                }
                //计数器
                handler.sendEmptyMessageDelayed(MSG_RECORD_TIME_TICK, 50);
                //大于1秒时显示计时
                if (recordDuration >= 1000) {
                    // Below 1000 ms the label keeps the start text; after that it shows the
                    // formatted elapsed time. The ring below gets the elapsed share of 60 s as a
                    // percentage, so 15000 ms gives 25.
                    tvRecordTime.setText(DateUtils.formatMinuteSecond(recordDuration));
                } else {
                    tvRecordTime.setText(getResources().getString(R.string.time_start));
                }
                //百分比圆环(xx/60s)
                progressRing.setProgress(recordDuration * 100.0F / 60000.0F);
                break;
            case MSG_RECORD_FINISH:
                //完成
                stopRecording();
                recordDuration = 60000L;
                break;
        }
        return false;
    }

    /**
     * 停止录制视频
     */
    private void stopRecording() {
        // Marks the stopped state before notifying, so later taps are ignored until resetRecord.
        // The bottom view's finish handler calls resetRecord, which already clears messages; the
        // tick removal after it covers listeners that do not.
        setStatus(STATUS_STOP_RECORDING);
        if (recordListener != null) {
            recordListener.onRecordFinished();
        }
        handler.removeMessages(MSG_RECORD_TIME_TICK);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voice_progress:
                //录制按钮
                if (mediaType == 1) {
                    //开始录制
                    toggleRecording();
                } else {
                    if (recordListener != null) {
                        recordListener.onRecordTapped();
                    }
                }
                break;
        }
    }

    /**
     * 重置录制
     */
    public void resetRecord() {
        // Clears every pending start, tick and finish message first, so no queued tick redraws the
        // ring after the reset.
        handler.removeCallbacksAndMessages(null);
        status = STATUS_READY_TO_RECORD;
        setStatus(STATUS_READY_TO_RECORD);
        recordDuration = 0L;
    }

    /**
     * 开始录制视频
     */
    public void startRecording() {
        // Only queues the start message, so onRecordStarted and the clock start run on a later
        // looper pass, after toggleRecording has already switched to the recording state.
        handler.sendEmptyMessage(MSG_RECORD_START);
    }

    /**
     * 切换录制视频 状态，开始或停止
     */
    public void toggleRecording() {
        // The stopped state has no case, so taps after a finish do nothing until resetRecord. A
        // stop tap under 1000 ms shows a toast and recording continues: at 600 ms the tap is
        // refused, at 1200 ms it stops the recording.
        switch (status) {
            case STATUS_READY_TO_RECORD:
                // 开始录制 执行 startRecording()
                startRecording();
                //录制中
                setStatus(STATUS_RECORDING);
                break;
            case STATUS_RECORDING:
                //录制中，时长不足1秒时提示录制过短
                if (recordDuration < 1000) {
                    ToastUtils.show(App.getAppContext(), getResources().getString(R.string.record_too_short));
                    return;
                }
                //停止录制 执行 stopRecording()
                stopRecording();
                break;
        }
    }

    /**
     * 录制监听回调（开始，停止，可点击）
     */
    public interface RecordListener {
        /**
         * 录制开始
         */
        void onRecordStarted();

        /**
         * 录制结束
         */
        void onRecordFinished();

        /**
         * 点击录制
         */
        void onRecordTapped();
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }


    /**
     * 设置媒体类型（视频还是图片）
     */
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
        applyMediaType(mediaType);
    }

    /**
     * Type 1 resets to ready and shows the record icon, and type 0 hides the icon and the time
     * label. Both fill the ring to 100. Any other value changes nothing here, though setMediaType
     * still stores it.
     */
    private void applyMediaType(int mediaType) {
        switch (mediaType) {
            case 1:
                resetRecord();
                ivRecord.setVisibility(VISIBLE);
                progressRing.setProgress(100);
                break;
            case 0:
                tvRecordTime.setVisibility(View.INVISIBLE);
                ivRecord.setVisibility(View.INVISIBLE);
                progressRing.setProgress(100);
                break;
        }
    }

    /**
     * Dropping pending messages stops the 50 ms tick chain from running on a detached view, and
     * clearing the listener releases the bottom view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
        recordListener = null;
    }

    /**
     * Only stored here; the icon changes on the next setStatus call.
     * PhotoAndVideoBottomView.setRecordLayoutBg sets the icon directly for that reason.
     */
    public void setCurrentSizeType(int currentSizeType) {
        this.currentSizeType = currentSizeType;
    }

    /**
     * Exposed so the bottom view can restyle the record icon and the ring colors.
     */
    public ImageView getIvRecord() {
        return ivRecord;
    }

    public VoiceProgressRing getVoiceProgress() {
        return progressRing;
    }
}
