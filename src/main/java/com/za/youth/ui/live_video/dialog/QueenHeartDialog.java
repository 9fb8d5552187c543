/*
 * Explains queen hearts. The get button appears only when the user's gender value is 0, and the
 * same check gates that button's view tracking. Close dismisses the dialog, while the get button
 * hands off to the shared listener's onCancel and tracks the click.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.ui.queen_heart.tracking.QueenHeartTracking;
import com.za.youth.user.UserInfoManager;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.ViewUtils;

public class QueenHeartDialog extends CommonDialog implements View.OnClickListener {

    private ImageView closeView;
    private TextView getQueenHeartBtn;
    private TextView noQueenHeartTips;

    public QueenHeartDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_about_queen_heart_layout;
    }

    @Override
    protected void initListeners() {
        ViewUtils.bindClick(closeView, this);
        ViewUtils.bindClick(getQueenHeartBtn, this);
    }

    @Override
    protected void initData() {
        if (UserInfoManager.getInstance().getGender() == 0) {
            getQueenHeartBtn.setVisibility(View.VISIBLE);
            // Each VdsAgent call mirrors the preceding visibility change for the analytics SDK.
            VdsAgent.onSetViewVisibility(getQueenHeartBtn, View.VISIBLE);
        } else {
            getQueenHeartBtn.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(getQueenHeartBtn, View.GONE);
        }
        noQueenHeartTips.getPaint().setFakeBoldText(true);
        // Outside taps are ignored, so only the close icon or the listener path closes it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initViews() {
        closeView = findViewById(R.id.close_view);
        getQueenHeartBtn = findViewById(R.id.get_queen_heart_btn);
        noQueenHeartTips = findViewById(R.id.tv_no_queen_heart_tips);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.close_view:
                this.dismiss();
                break;
            case R.id.get_queen_heart_btn:
                // The click is tracked only when a listener is set.
                if (null != listener) {
                    listener.onCancel();
                    QueenHeartTracking.trackDesWinBtnClick();
                }
                break;
        }
    }

    @Override
    public void show() {
        // View tracking follows the show call; the button-view event uses the same gender check
        // that made the button visible.
        super.show();
        QueenHeartTracking.trackDesWinView();
        if (UserInfoManager.getInstance().getGender() == 0) {
            QueenHeartTracking.trackDesWinBtnView();
        }
    }
}
