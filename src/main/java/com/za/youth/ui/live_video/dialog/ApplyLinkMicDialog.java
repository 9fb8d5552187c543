/*
 * Shows a link-mic application prompt built from a GiftPrompt: it loads a link-mic variant of the
 * gift icon and spreads up to four '&'-separated tip lines over four text views. CommonDialog
 * drives the setup, and initViews must bind the views before initListeners and initData use them.
 * The apply button forwards to the shared listener's onCancel, while the close icon only dismisses
 * the dialog.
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
import com.za.youth.ui.profile.model.GiftPrompt;
import com.za.youth.util2.ImageUtils;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.ViewUtils;

public class ApplyLinkMicDialog extends CommonDialog implements View.OnClickListener {

    private ImageView closeView;
    private ImageView giftIcon;
    private TextView linkMicTips;
    private TextView tipsView1;
    private TextView tipsView2;
    private TextView tipsView3;
    private TextView applyLinkMicBtn;
    private TextView tipsView4;
    /**
     * Supplies the icon URL and tip text; when it or its iconURL is null, initData leaves the
     * layout's default icon and tips in place.
     */
    private GiftPrompt profile;

    public ApplyLinkMicDialog(@NonNull Context context, GiftPrompt profile) {
        super(context);
        this.profile = profile;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_apply_link_mic_layout;
    }

    @Override
    protected void initListeners() {
        ViewUtils.bindClick(closeView, this);
        ViewUtils.bindClick(applyLinkMicBtn, this);
    }

    @Override
    protected void initData() {
        linkMicTips.getPaint().setFakeBoldText(true);
        // Outside taps are ignored, so only the close icon or the listener path ends the prompt.
        setCanceledOnTouchOutside(false);
        if (null != profile && null != profile.iconURL) {
            // Derives the link-mic icon by rewriting the suffix, e.g. gift.png becomes
            // gift_linkmic_i.png; every ".png" occurrence is replaced, not only the last one.
            String iconUrl = profile.iconURL.replace(".png", "_linkmic_i.png");
            ImageUtils.displayDefault(giftIcon, iconUrl, R.drawable.default_avatar);
            // For "a&b&c", tips 1 to 3 get a, b and c, and tip 4 keeps its layout text; any
            // segment past the fourth is dropped.
            String[] contents = profile.content.split("&");
            if (contents.length > 0) {
                for (int i = 0; i < contents.length; i++) {
                    if (i == 0) {
                        tipsView1.setText(contents[0]);
                    } else if (i == 1) {
                        tipsView2.setText(contents[1]);
                    } else if (i == 2) {
                        tipsView3.setText(contents[2]);
                    } else if (i == 3) {
                        tipsView4.setText(contents[3]);
                    }
                }
            }
        }
    }

    @Override
    protected void initViews() {
        closeView = findViewById(R.id.close_view);
        giftIcon = findViewById(R.id.gift_icon);
        linkMicTips = findViewById(R.id.tv_link_mic_tips);
        tipsView1 = findViewById(R.id.dialog_tips_view1);
        tipsView2 = findViewById(R.id.dialog_tips_view2);
        tipsView3 = findViewById(R.id.dialog_tips_view3);
        applyLinkMicBtn = findViewById(R.id.apply_lick_mic_btn);
        tipsView4 = findViewById(R.id.dialog_tips_view4);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.apply_lick_mic_btn:
                // With no listener set, the apply tap has no effect and the dialog stays open.
                if (null != listener) {
                    listener.onCancel();
                }
                break;
            case R.id.close_view:
                this.dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // Skips showing while the host BaseActivity is finishing or destroyed, because adding a
        // window to a dead activity throws BadTokenException. Any other context, such as the
        // dialog's theme wrapper, is checked by CommonDialog.show through to its activity.
        if (getContext() instanceof BaseActivity) {
            BaseActivity mActivity = (BaseActivity) getContext();
            if (mActivity.isDestroyed() || mActivity.isFinishing()) {
                return;
            }
        }
        super.show();
    }
}
