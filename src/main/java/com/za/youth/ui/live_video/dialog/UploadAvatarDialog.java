/*
 * Prompts the user to upload an avatar with an upload-now action and a close button. Each button
 * is reported through the listener inherited from CommonDialog. Touching outside does not close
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
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.ViewUtils;

public class UploadAvatarDialog extends CommonDialog implements View.OnClickListener {

    private ImageView closeView;
    private TextView uploadNowText;

    public UploadAvatarDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initListeners() {
        ViewUtils.setClickListener(closeView, this);
        ViewUtils.setClickListener(uploadNowText, this);
    }

    @Override
    protected void initData() {
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_upload_avatar_layout;
    }

    @Override
    protected void initViews() {
        closeView = findViewById(R.id.close_view);
        uploadNowText = findViewById(R.id.tv_upload_avatar_now);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // Upload-now calls the listener's onCancel and keeps the dialog open.
            case R.id.tv_upload_avatar_now:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            // Close calls the listener's onConfirm and then dismisses.
            case R.id.close_view:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }
}
