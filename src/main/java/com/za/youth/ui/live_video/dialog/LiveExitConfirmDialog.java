/*
 * Confirmation shown when leaving a live room. It shows the given tips text and the user's avatar,
 * plus an attention-and-exit button that can be hidden. The two action buttons are routed to the
 * inherited listener's onConfirm and onCancel. Only the close view dismisses the dialog itself.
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
import com.za.youth.ui.live_video.entity.UserProfileEntity;
import com.za.youth.util2.ImageUtils;
import com.za.youth.widget.CommonDialog;

/**
 * 退出直播弹窗
 */
public class LiveExitConfirmDialog extends CommonDialog implements View.OnClickListener {
    /**
     * May be null, in which case initData skips loading an avatar.
     */
    private UserProfileEntity exitInfo;
    private String tipsText;
    /**
     * Read in initViews to decide whether the attention-and-exit button is shown (VISIBLE) or
     * removed from layout (GONE).
     */
    private boolean showAttention;
    private ImageView closeView;
    private ImageView avatarView;
    private TextView attentionButton;
    private TextView exitButton;
    private TextView tipsView;

    public LiveExitConfirmDialog(@NonNull Context context, UserProfileEntity entity, String tipsText, boolean showAttention) {
        super(context);
        this.exitInfo = entity;
        this.tipsText = tipsText;
        this.showAttention = showAttention;
    }

    @Override
    protected void initListeners() {
        closeView.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tipsView.setText(tipsText);
        // A null entity leaves the avatar view as the layout defines it. Otherwise the URL is
        // loaded, with default_avatar as the placeholder.
        if (exitInfo != null){
            ImageUtils.displayOrShowPlaceholder(avatarView, exitInfo.avatarURL, R.drawable.default_avatar);
        }
    }

    @Override
    protected void initViews() {
        closeView = findViewById(R.id.close_view);
        avatarView = findViewById(R.id.avatar_view);
        attentionButton = findViewById(R.id.attention_and_exit_btn);
        exitButton = findViewById(R.id.exit_btn);
        tipsView = findViewById(R.id.dialog_tips_view);
        // Each branch sets visibility and also reports it to the visibility tracker, so the
        // tracked state matches what is on screen.
        if (showAttention){
            attentionButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(attentionButton, View.VISIBLE);
        }else {
            attentionButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(attentionButton, View.GONE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_exit_confirm_layout;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only close dismisses here. The other two buttons leave dismissal to the listener, and do
        // nothing when no listener is set.
        switch (v.getId()) {
            case R.id.close_view:
                dismiss();
                break;
            // The attention-and-exit button maps to the listener's confirm action.
            case R.id.attention_and_exit_btn:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            // The plain exit button maps to the listener's cancel action, not to this dialog's own
            // dismiss.
            case R.id.exit_btn:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }
}
