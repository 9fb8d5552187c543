/*
 * End-of-game dialog with a single action: initData hides the one-more button and restyles the
 * quit button as a 210 dp wide primary button with white text.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.talreren.base.util.DimensionUtils;

/**
 * fileName: com.za.youth.ui.live_video.dialog.SingleButtonDialog.java
 * description: 单个按钮
 */
public class SingleButtonDialog extends GameEndDialog {

    public SingleButtonDialog(@NonNull Context context) {
        super(context);
        extraValue = 1;
    }

    @Override
    protected void initData() {
        super.initData();
        oneMoreButton.setVisibility(View.GONE);
        // Mirrors the visibility change to the analytics agent.
        VdsAgent.onSetViewVisibility(oneMoreButton, View.GONE);
        quitButton.setBackground(getContext().getResources().getDrawable(R.drawable.common_btn_normal));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) quitButton.getLayoutParams();
        // The dp width is converted to pixels for the current screen density.
        params.width = DimensionUtils.dpToPx(getContext(), 210.0F);
        quitButton.setTextColor(getContext().getResources().getColor(R.color.white));
        quitButton.setLayoutParams(params);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This makes the one-more button visible again, so its final visibility depends on whether
        // the parent runs initViews after initData.
        oneMoreButton.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(oneMoreButton, View.VISIBLE);
    }
}
