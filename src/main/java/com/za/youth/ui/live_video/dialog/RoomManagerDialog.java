/*
 * Shows a full-width bottom panel listing the room managers of one live room. onCreate builds the
 * views, sizes the window, wires the setting button and requests the manager list;
 * ManagerPlaceCallback receives that reply. The setting button opens RoomManagerSettingDialog with
 * mMaxAmount and mManagerList, and its onManagersChanged result redraws the widget through
 * updateWidget. confirmRelieve shows a confirmation dialog whose listener gets the user id.
 * removeManager sends the removal request, and MemberMoveCallback handles its reply.
 */
package com.za.youth.ui.live_video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.entity.ManagerSeatListEntity;
import com.za.youth.ui.live_video.service.LiveService;
import com.za.youth.ui.live_video.widget.LiveRoomWidget;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.util.ActivityHelper;
import com.talreren.base.util.ToastUtils;
import com.talreren.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间管理对话框
 */
public class RoomManagerDialog extends Dialog implements View.OnClickListener {

    private long mLiveId;
    private BaseLiveActivity mActivity;
    TextView mManagerSetting;
    LiveRoomWidget mRoomWidget;
    /**
     * While this is 0 or less, openSettingDialog does nothing at all, not even a toast.
     */
    int mMaxAmount = 0;
    //房管列表
    List<Long> mManagerList = new ArrayList<>();
    /**
     * Set from the constructor's isManager flag; when false, the setting button only shows a
     * toast.
     */
    boolean mIsCanSetManager;

    public RoomManagerDialog(@NonNull BaseLiveActivity activity, long liveId, boolean isManager) {
        super(activity, R.style.CommonDialog_Fullscreen);
        this.mLiveId = liveId;
        this.mActivity = activity;
        this.mIsCanSetManager = isManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getWindow can be null, so gravity and animation are set only when a window exists.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.BottomPopupWindow);
        }
        // The views must be inflated before bindClickListener, which dereferences mManagerSetting.
        initViews();
        adjustWindowSize();
        bindClickListener();
        loadManagers();
    }

    private void bindClickListener() {
        mManagerSetting.setOnClickListener(this);
    }

    /**
     * Makes the dialog as wide as the default display with wrapped height; it leaves the
     * attributes untouched when no display or window is available.
     */
    private void adjustWindowSize() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager != null ? windowManager.getDefaultDisplay() : null;
        if (display == null || getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = display.getWidth();
        attributes.x = 0;
        attributes.y = -20;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }

    /**
     * True only while mActivity is non-null and neither destroyed nor finishing.
     */
    final boolean isActivityAlive() {
        return mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing();
    }

    /**
     * Example: with mMaxAmount 3 and mIsCanSetManager false, only a toast appears; with both
     * allowed, the settings dialog opens.
     */
    final void openSettingDialog() {
        if (mMaxAmount > 0) {
            if (!mIsCanSetManager) {
                ToastUtils.show(App.getAppContext(), "只能将守护设置为房管，你还没有守护哦~");
                return;
            }
            // The settings dialog copies mManagerList in its constructor, so its edits never touch
            // this list; changes come back only through onManagersChanged.
            RoomManagerSettingDialog managerSettingDialog = new RoomManagerSettingDialog(getContext(), mLiveId, mMaxAmount, mManagerList, new RoomManagerSettingDialog.ManagerCallback() {
                @Override
                public void onManagersChanged(List<ManagerSeatListEntity.ManagerPlaceEntity> list) {
                    updateWidget(list);
                }
            });
            managerSettingDialog.show();
        }
    }

    private void loadManagers() {
        requestManagers(mLiveId);
    }

    private void initViews() {
        View root = getLayoutInflater().inflate(R.layout.dialog_live_room_management_layout, null, false);
        setContentView(root);

        mManagerSetting = root.findViewById(R.id.tv_room_manager_setting_btn);
        mRoomWidget = root.findViewById(R.id.live_room_widget);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.tv_room_manager_setting_btn) {
            openSettingDialog();
        }
    }

    /**
     * The reply goes to ManagerPlaceCallback, which holds this dialog.
     */
    private void requestManagers(long liveId) {
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(NetworkManager.createService(LiveService.class).getLiveRoomManagers(liveId))
                .subscribe(new ManagerPlaceCallback(RoomManagerDialog.this));
    }

    /**
     * Only asks for confirmation here; the id is handed to InviteConfirmListener, and no request
     * is sent from this method.
     */
    void confirmRelieve(long userId) {
        AppCommonDialog dialog = AppCommonDialog.create(getContext());
        dialog.setContentText(App.getAppContext().getString(R.string.room_manager_relieve_tips));
        dialog.setListener(new InviteConfirmListener(RoomManagerDialog.this, userId));
        dialog.show();
    }

    /**
     * Takes the id as a String, while confirmRelieve takes a long; the reply goes to
     * MemberMoveCallback with the same id.
     */
    void removeManager(String userId) {
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(NetworkManager.createService(LiveService.class).removeLiveRoomManagers(userId))
                .subscribe(new MemberMoveCallback(RoomManagerDialog.this, userId));
    }

    /**
     * Replaces the widget's data with placeList and a new RoomWidgetListener bound to this dialog.
     */
    void updateWidget(List<ManagerSeatListEntity.ManagerPlaceEntity> placeList) {
        //更新房管列表
        mRoomWidget.setDates(placeList, new RoomWidgetListener(this));
    }

    /**
     * Does nothing when mActivity is null. Otherwise it hides the soft keyboard before showing,
     * reports the show to VdsAgent and commits the panel's exposure event.
     */
    public void showPanel() {
        if (mActivity != null) {
            ActivityHelper.hideSoftInput(mActivity);
            show();
            VdsAgent.showDialog(this);
            AccessPointEvent.newInstance()
                    .setResourceKey("SFLiveHouseManager")
                    .setAccessPoint(1)
                    .setAccessPointDesc("房管设置面板曝光")
                    .commit();
        }
    }

}
