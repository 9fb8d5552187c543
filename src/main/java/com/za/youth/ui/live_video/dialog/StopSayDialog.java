/*
 * A mute dialog that reports the moderator's choice as a number through OnOptionSelectedListener
 * and then closes. Without blockMode it offers mute, mute-and-block and cancel. blockMode hides
 * mute-and-block and swaps the tip text.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.ViewUtils;

/**
 * Desc: 禁言弹窗
 * <p>
 */

public class StopSayDialog extends CommonDialog implements View.OnClickListener {

    private View stopSayButton;
    private View stopSayAndBlockButton;
    private View cancelButton;
    private TextView tipsText;

    /**
     * Fixed at construction and read in initData.
     */
    private boolean blockMode;
    /**
     * Optional; clicks still dismiss the dialog when it is null.
     */
    private OnOptionSelectedListener optionListener;

    public static StopSayDialog newInstance(Context context, boolean blockMode) {
        return new StopSayDialog(context, blockMode);
    }

    public StopSayDialog(@NonNull Context context, boolean blockMode) {
        super(context);
        this.blockMode = blockMode;
    }

    @Override
    protected void initListeners() {
        ViewUtils.setOnClick(stopSayButton, this);
        ViewUtils.setOnClick(stopSayAndBlockButton, this);
        ViewUtils.setOnClick(cancelButton, this);
    }

    @Override
    protected void initData() {
        // The replacement tip says muting stops the user from speaking or linking mic in this room
        // for 24 hours.
        if (blockMode) {
            stopSayAndBlockButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(stopSayAndBlockButton, View.GONE);
            tipsText.setText("禁言后24小时TA将不能在该直播间发言或连麦，确认禁言？");
        }
    }

    @Override
    protected void initViews() {

        // initListeners and initData read these fields, so they need this method to have run
        // first.
        stopSayButton = findViewById(R.id.stop_sya_btn);
        stopSayAndBlockButton = findViewById(R.id.stop_say_and_block);
        cancelButton = findViewById(R.id.cancel_btn);
        tipsText = findViewById(R.id.stop_say_tips_tv);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Mute reports option 1 and mute-and-block option 3, each sent to the listener before
        // dismissing. Cancel only dismisses, and other ids are ignored.
        switch (v.getId()){
            case R.id.stop_sya_btn:
                if (optionListener != null) {
                    optionListener.onOptionSelected(1);
                }
                dismiss();
                break;
            case R.id.stop_say_and_block:
                if (optionListener != null) {
                    optionListener.onOptionSelected(3);
                }
                dismiss();
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public StopSayDialog setOptionListener(OnOptionSelectedListener optionListener){
        this.optionListener = optionListener;
        return this;
    }

    public interface OnOptionSelectedListener {
       /**
        * This dialog only sends 1 or 3.
        */
       void onOptionSelected(int type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_stop_say_layout;
    }
}
