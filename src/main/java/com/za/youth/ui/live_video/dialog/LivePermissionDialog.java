/*
 * Asks the user for camera and microphone permissions, with one button per permission and a
 * combined open button. The two grant flags are shared with the Action objects handed to
 * ZAPermission. For example, MicGrantedAction sets micGranted and calls refreshButtons.
 * refreshButtons restyles the buttons and, once both flags are true, notifies the granted listener
 * and dismisses. The context must be a FragmentActivity, because every request casts it.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;
import com.za.youth.util2.PermissionUtils;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.DimensionUtils;
import com.talreren.permission.lib.ZAPermission;

public class LivePermissionDialog extends CommonDialog implements View.OnClickListener {
    /**
     * Package-visible so the action classes can show warnings against it.
     */
    Context context;
    boolean cameraGranted;   // 是否有摄像头权限
    boolean micGranted;  // 是否有麦克风权限

    private TextView cameraBtn;
    private TextView micBtn;
    private TextView openBtn;
    private View closeBtn;
    /**
     * 为 true 时不展示摄像头权限按钮
     */
    private boolean hideCamera;
    private PermissionsGrantedListener grantedListener;

    public LivePermissionDialog(@NonNull Context context, boolean cameraGranted, boolean micGranted, PermissionsGrantedListener listener) {
        super(context);
        this.cameraGranted = cameraGranted;
        this.micGranted = micGranted;
        this.grantedListener = listener;
        this.context = context;
    }

    /**
     * Microphone-only form: camera counts as already granted, so refreshButtons and the open
     * button depend on micGranted alone. hideCamera controls whether the camera button is shown.
     */
    public LivePermissionDialog(@NonNull Context context, boolean micGranted, PermissionsGrantedListener listener, boolean hideCamera) {
        super(context);
        this.cameraGranted = true;
        this.micGranted = micGranted;
        this.grantedListener = listener;
        this.hideCamera = hideCamera;
        this.context = context;
    }

    private void requestMicPermission() {
        // When runtime permissions are not supported, no request is made and no callback runs, so
        // the flags and buttons stay as passed in.
        if (PermissionUtils.isRuntimePermissionSupported()) {
            ZAPermission.with((FragmentActivity) context)
                    .permission("android.permission.RECORD_AUDIO")
                    .onGranted(new MicGrantedAction(this))
                    .onDenied(new MicDeniedAction(this))
                    .start();
        }
    }

    private void showPermissionGuide() {
        // Used when both permissions are missing, so a single flow covers both. Its result goes to
        // PermissionResultCallback.
        LiveRoomEntry.requestPermissions((FragmentActivity) context, new PermissionResultCallback(this));
    }

    /**
     * 申请摄像头权限
     */
    private void requestCameraPermission() {
        if (PermissionUtils.isRuntimePermissionSupported()) {
            ZAPermission.with((FragmentActivity) context)
                    .permission("android.permission.CAMERA")
                    .onGranted(new PermissionGrantCallback(this))
                    .onDenied(new CameraPermissionAction(this))
                    .start();
        }
    }

    final void refreshButtons() {
        // A granted permission's button is disabled, white and labelled as enabled. A missing one
        // is clickable and black.
        if (cameraGranted) {
            cameraBtn.setEnabled(false);
            cameraBtn.setTextColor(context.getResources().getColor(R.color.white));
            cameraBtn.setText("摄像头权限 已开启");
        } else {
            cameraBtn.setEnabled(true);
            cameraBtn.setTextColor(context.getResources().getColor(R.color.black));
            cameraBtn.setText("摄像头权限");
        }
        if (micGranted) {
            micBtn.setEnabled(false);
            micBtn.setTextColor(context.getResources().getColor(R.color.white));
            micBtn.setText("麦克风权限 已开启");
        } else {
            micBtn.setEnabled(true);
            micBtn.setTextColor(context.getResources().getColor(R.color.black));
            micBtn.setText("麦克风权限");
        }

        // This check runs on every refresh, including the first one from onCreate. A dialog
        // created with both flags true therefore notifies and dismisses at once. With no listener
        // it stays open.
        if (cameraGranted && micGranted) {
            //两个权限都已授权
            if (grantedListener != null) {
                grantedListener.onPermissionsGranted(context);
                dismiss();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_permission_layout;
    }

    @Override
    protected int getContentWidth() {
        return DimensionUtils.dpToPx(getContext(), 275);
    }


    @Override
    protected void initData() {
        //hideCamera 为 true 时隐藏摄像头权限按钮
        if (hideCamera) {
            cameraBtn.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(cameraBtn, View.GONE);
        } else {
            cameraBtn.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(cameraBtn, View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {
        cameraBtn = findViewById(R.id.camera_permission_btn);
        micBtn = findViewById(R.id.permission_micro_phone_btn);
        openBtn = findViewById(R.id.permission_open_btn);
        closeBtn = findViewById(R.id.close_view);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.permission_open_btn:
                // If both permissions are missing, the guide runs. If exactly one is missing, only
                // that one is requested. If both are granted, the click does nothing.
                if (!cameraGranted && !micGranted) {
                    //两个权限都没授权
                    showPermissionGuide();
                } else if (!cameraGranted) {
                    //摄像头权限还没授权
                    requestCameraPermission();
                } else if (!micGranted) {
                    //麦克风权限还没授权
                    requestMicPermission();
                }
                break;

            case R.id.close_view:
                dismiss();
                break;

            case R.id.camera_permission_btn:
                requestCameraPermission();
                break;

            case R.id.permission_micro_phone_btn:
                requestMicPermission();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the buttons reflect the constructor's flags when the dialog
        // first appears.
        refreshButtons();
    }

    @Override
    protected void initListeners() {
        openBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        cameraBtn.setOnClickListener(this);
        micBtn.setOnClickListener(this);
    }

    /**
     * Called with the dialog's context once both permissions are granted.
     */
    public interface PermissionsGrantedListener {
        void onPermissionsGranted(Context context);
    }
}
