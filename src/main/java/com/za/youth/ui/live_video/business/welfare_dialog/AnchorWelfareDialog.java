/*
 * Bottom-anchored dialog that lists the anchor's welfare tasks and has a button to claim the
 * reward. Data arrives through setWelfareInfo or refreshWelfareInfo, and each call builds a new
 * AnchorWelfareAdapter and layout manager. showWithAnimation shows the dialog and, 800 ms later,
 * runs a DelayedAnimationTask that asks the activity's live controller to load welfare. The claim
 * button sends a fetch only when the overall finish count equals the target, passing the dialog as
 * the listener whose markReceived disables the button; OutsideTouchListener dismisses the dialog
 * on presses above the content.
 */
package com.za.youth.ui.live_video.business.welfare_dialog;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.ui.live_video.business.anchor_welfare.adapter.AnchorWelfareAdapter;
import com.za.youth.ui.live_video.business.welfare_dialog.listener.AnchorWelfareListener;
import com.za.youth.ui.live_video.business.welfare_dialog.model.AnchorWelfareInfo;
import com.za.youth.ui.live_video.dialog.ThemedDialog;
import com.talreren.base.util.ActivityHelper;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;

import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * 功能描述: 主播福利页面
 */
public class AnchorWelfareDialog extends ThemedDialog implements View.OnClickListener, AnchorWelfareListener {

    protected BaseLiveActivity activity;

    private AnchorWelfareAdapter adapter;
    /**
     * Starts as an empty instance so onClick can read counts before any data is set.
     */
    private AnchorWelfareInfo welfareInfo = new AnchorWelfareInfo();
    private RecyclerView welfareList;
    private Button welfareButton;
    //外框
    View bgView;

    public AnchorWelfareDialog(@NonNull BaseLiveActivity activity) {
        super(activity, R.style.CommonDialog_Fullscreen);
        this.activity = activity;
        initViews();
    }

    @Override
    public LifecycleProvider getLifecycleProvider() {
        return null;
    }

    private void initViews() {
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(
                R.layout.live_video_anchor_welfare_dialog, null, false);
        setContentView(contentView);

        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // The screen height is read once here and handed to OutsideTouchListener, which compares
        // it with bgView's height at touch time.
        int mWindowHight = display.getHeight();

        welfareList = findViewById(R.id.anchor_welfare_list);
        welfareButton = findViewById(R.id.btn_get_welfare);

        welfareList.setNestedScrollingEnabled(false);
        bgView = findViewById(R.id.bg_welfare);
        ViewUtils.setOnClickListener(welfareButton, this);
        contentView.setOnTouchListener(new OutsideTouchListener(this, mWindowHight));
    }

    /**
     * Stretches the window to the full display width with content height and shifts it by -20px on
     * y, relative to the bottom gravity that showWithAnimation sets just before calling this.
     */
    private void applyWindowLayout() {
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        params.x = 0;
        params.y = -20;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    /**
     * Works like setWelfareInfo, but also swaps the background and disables the button when the
     * reward was already received; a later call with hasReceive false does not re-enable it.
     */
    public void refreshWelfareInfo(AnchorWelfareInfo welfareInfo) {
        this.welfareInfo = welfareInfo;
        adapter = new AnchorWelfareAdapter(activity, this.welfareInfo.taskList);
        welfareList.setLayoutManager(new LinearLayoutManager(activity));
        welfareList.setAdapter(adapter);
        if (this.welfareInfo.hasReceive) {
            welfareButton.setBackgroundResource(R.drawable.anchor_anchor_welfare_fetched);
            welfareButton.setEnabled(false);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_get_welfare) {
            // Compares the overall counts in welfareInfo, not the per-task counts: with 2 of 3
            // done, a toast is shown and no request is sent.
            if (welfareInfo.finishNum != welfareInfo.targetNum) {
                ToastUtils.showToastRes(activity, R.string.room_anchor_welfare_unfinish);
            } else {
                // The dialog passes itself as the listener, so markReceived can lock the button
                // once the claim succeeds.
                LinkMicRequests.fetchAnchorWelfare(1, this);
            }
        }
    }

    @Override
    public void markReceived() {
        welfareButton.setBackgroundResource(R.drawable.anchor_anchor_welfare_fetched);
        welfareButton.setEnabled(false);
    }

    public void setWelfareInfo(AnchorWelfareInfo welfareInfo) {
        this.welfareInfo = welfareInfo;
        adapter = new AnchorWelfareAdapter(activity, this.welfareInfo.taskList);
        welfareList.setLayoutManager(new LinearLayoutManager(activity));
        welfareList.setAdapter(adapter);
    }

    public void showWithAnimation() {
        // Keyboard hiding, gravity, window animation and layout are all set before show(), so the
        // first appearance already uses them.
        ActivityHelper.hideSoftInput(activity);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomPopupWindow);
        applyWindowLayout();
        show();
        //Dialog插桩打点
        VdsAgent.showDialog(this);
        // postDelayed on the list view runs the task on the UI thread 800 ms after the dialog is
        // shown.
        welfareList.postDelayed(new DelayedAnimationTask(this), 800L);
    }
}
