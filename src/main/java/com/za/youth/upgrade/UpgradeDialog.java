/*
 * Non-cancelable update prompt with a close icon, a text body, a banner image and an update-now
 * button. Callers build it with newInstance, set text and listeners through the chained setters,
 * and then show it. The button hands off to UpdateNowListener without closing the dialog, while
 * the close icon dismisses it. dismiss notifies the DismissListener first unless notifyOnDismiss
 * has been turned off.
 */
package com.za.youth.upgrade;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.widget.LayoutDialog;
import com.talreren.base.util.DimensionUtils;

public class UpgradeDialog extends LayoutDialog implements View.OnClickListener {
    private UpdateNowListener updateNowListener;
    private DismissListener dismissListener;
    /**
     * 关闭Dialog时是否通知DismissListener
     */
    private boolean notifyOnDismiss = true;
    private ImageView closeImage;
    private ImageView bannerImage;
    private TextView documentText;
    private Button updateNowButton;
    private Context context;

    /**
     * Order matters: initDialog sets the layout before initViews looks up its views, and
     * bindListeners needs those views to be non-null.
     */
    private UpgradeDialog(Context context, int themeStyle) {
        super(context, themeStyle);
        this.context = context;
        initDialog();
        initViews();
        bindListeners();
    }

    /**
     * Uses the no-animation dialog style.
     */
    private UpgradeDialog(Context context) {
        this(context, R.style.no_anim_dlg_style);
        this.context = context;
    }

    public static UpgradeDialog newInstance(Context context) {
        return new UpgradeDialog(context);
    }

    private void initDialog() {
        setGravityValue(Gravity.CENTER);
        setLayoutRes(R.layout.dialog_update);
        // The back key and outside touches cannot close it, so only the close icon or a listener
        // ends it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        closeImage = findViewById(R.id.iv_close_update_dialog);
        documentText = findViewById(R.id.tv_document);
        updateNowButton = findViewById(R.id.update_now_btn);
        bannerImage = findViewById(R.id.update_banner);

        // The banner fills the display width minus 60 dp at a 2:1 ratio; for example, a 1080 px
        // display where 60 dp is 180 px gives 900 by 450.
        int width = DimensionUtils.getDisplayWidth(getContext()) - DimensionUtils.dpToPx(getContext(), 60.0f);
        int height = width / 2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerImage.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        bannerImage.setLayoutParams(layoutParams);
    }

    private void bindListeners() {
        closeImage.setOnClickListener(UpgradeDialog.this);
        updateNowButton.setOnClickListener(UpgradeDialog.this);
    }

    @Override
    public void dismiss() {
        // The listener runs before the window is closed.
        if (notifyOnDismiss && dismissListener != null) {
            dismissListener.onDismiss();
        }
        super.dismiss();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_close_update_dialog:
                dismiss();
                break;
            // The dialog stays open here; listeners such as InstallNowListener and
            // DownloadLaterListener dismiss it themselves.
            case R.id.update_now_btn:
                if (this.updateNowListener != null) {
                    this.updateNowListener.onUpdateNow();
                }
                break;
        }
    }

    public UpgradeDialog setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public UpgradeDialog setUpdateNowText(String resText) {
        updateNowButton.setText(resText);
        return this;
    }

    public UpgradeDialog setDocumentText(String resText) {
        documentText.setText(resText);
        return this;
    }

    /**
     * Returns nothing, so it is called outside a setter chain.
     */
    public void setUpdateNowListener(UpdateNowListener updateNowListener) {
        this.updateNowListener = updateNowListener;
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
    }

    /**
     * Same as show, but returns the dialog for chaining.
     */
    public UpgradeDialog showDialog() {
        super.show();
        VdsAgent.showDialog(this);
        return this;
    }

    public UpgradeDialog setNotifyOnDismiss(boolean notifyOnDismiss) {
        this.notifyOnDismiss = notifyOnDismiss;
        return this;
    }

    public interface UpdateNowListener {
        void onUpdateNow();
    }

    public interface DismissListener {
        void onDismiss();
    }
}
