/*
 * Runs the one-to-one chat screen for the member in mUserID. ChatPresenter owns the message list,
 * loading, sending, blocking and status checks, and calls back through MessageListView to redraw
 * the EmailChatAdapter, scroll the DragRecyclerView and show results. init must run first, because
 * it injects the router extras that the presenter, title and adapter are built from; initViewData
 * then attaches that adapter. Text and voice come from EmailChatFooter, images from the album or
 * camera via onActivityResult, and report or block actions from a title-bar popup. EventBus
 * events, a headset receiver and lifecycle callbacks refresh status, stop voice and tear down.
 */
package com.za.youth.ui.email_chat.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.message.contract.MessageListView;
import com.za.youth.vip.dialog.VipPayDialog;
import com.za.youth.chat.ChatActionListener;
import com.za.youth.chat.model.MessageListManager;
import com.za.youth.chat.page.ChatPresenter;
import com.za.youth.media.voice.player.VoicePlayer;
import com.za.youth.event.EmailChatClosedEvent;
import com.za.youth.event.OpenVipEvent;
import com.za.youth.event.IntHolder5;
import com.za.youth.event.TimestampHolder3;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.email_chat.adapter.EmailChatAdapter;
import com.za.youth.ui.email_chat.entity.MessageEntity;
import com.za.youth.ui.email_chat.widget.EmailChatFooter;
import com.za.youth.ui.message.MessageTipHelper;
import com.za.youth.ui.message.entity.MessageUserInfo;
import com.za.youth.ui.message.model.LikeMessageSession;
import com.za.youth.ui.moments.receiver.HeadsetPlugReceiver;
import com.za.youth.ui.profile.model.StatusIds;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.util2.PermissionUtils;
import com.za.youth.util2.ReportHelper;
import com.za.youth.widget.AppCommonDialog;
import com.za.youth.widget.bottom_popup_window.BaseBottomPopupWindow;
import com.talreren.album.AlbumLauncher;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.StoragePaths;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.widget.recyclerview.DragRecyclerView;
import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;
import com.talreren.base.widget.recyclerview.xrecylerview.XRecyclerView;
import com.talreren.permission.Action;
import com.talreren.permission.lib.PermissionGroup;
import com.talreren.permission.lib.ZAPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 邮箱私信页面
 */
public class EmailChatActivity extends BaseTitleActivity implements MessageListView, ChatActionListener, View.OnClickListener {

    /**
     * Field names match the extra keys the router injector reads, and the constructor fixes source
     * to "Push", so only the other three values vary.
     */
    public static class RouterParams {

        public long memberId;

        public String avatar_url;

        public String nickName;

        public String source;

        public RouterParams(long memberId, String nickName, String avatar_url) {
            this.memberId = memberId;
            this.source = "Push";
            this.nickName = nickName;
            this.avatar_url = avatar_url;
        }
    }

    private EmailChatAdapter mChatAdapter;
    private DragRecyclerView mDragRecyclerView;
    private EmailChatFooter mEmailChatFooter;
    private ChatPresenter mEmailChatPresenter;
    private int mLastVisibleMessagePosition = 0;
    private RelativeLayout mRootLayout;
    /**
     * Set by the router injector from the "memberId" extra before init reads it, and stays 0 if
     * the extra is absent. It is also compared with MessageListManager.TYPE_NOTICE and
     * TYPE_REMINDER to detect system conversations.
     */
    long mUserID = 0;

    /**
     * Other member's avatar from "avatar_url", handed to the adapter and forwarded to the profile
     * page.
     */
    String mAvatar;

    String nickName;

    /**
     * Entry source from the "source" extra, passed to the presenter and attached to analytics
     * events through setSource.
     */
    String source;

    /**
     * Created on the first OpenVipEvent and reused afterwards; while it is showing,
     * dispatchTouchEvent swallows touches.
     */
    private VipPayDialog mVipDialog;

    /**
     * 举报选择弹框
     */
    private BaseBottomPopupWindow reportPopupWindow;

    /**
     * 监听耳机插入拔出事件
     */

    private HeadsetPlugReceiver earphonePlugReceiver;

    /**
     * Dialog texts follow the presenter's current block state. Only the sure button acts, asking
     * the presenter to toggle the block for mUserID, with a null check on the presenter.
     */
    private void blockOrNotThisMan() {
        String sureText = mEmailChatPresenter.isBlocked() ? getContext().getString(R.string.sure_cancel_block)
                : getContext().getString(R.string.sure_block);
        String buttonText = mEmailChatPresenter.isBlocked() ? getContext().getString(R.string.cancel_block)
                : getContext().getString(R.string.block_this_man);
        AppCommonDialog dialog = AppCommonDialog.create(getContext());
        dialog.setContentText(sureText);
        dialog.setSureText(buttonText);
        dialog.setCancelText(getContext().getString(R.string.click_error));
        dialog.setListener(new AppCommonDialog.OnDialogClickListener() {
            @Override
            public void onSureBtnClick() {
                if (mEmailChatPresenter != null) {
                    mEmailChatPresenter.switchBlockStatus(mUserID);
                }
            }

            @Override
            public void onCancelBtnClick() {

            }
        });
        dialog.show();
    }

    /**
     * 隐藏键盘
     */
    private void hideFooterLayout() {

        // Does nothing while voice is not idle, so an active recording or playback keeps its
        // footer state.
        if (!mEmailChatFooter.isVoiceIdle()) return;

        hideSoftInput();
        // Passes mode 1 to the voice layout before hiding the emoji panel; the VdsAgent call
        // reports the visibility change to the GrowingIO analytics SDK.
        mEmailChatFooter.getVoiceLayout().setLayoutMode(1);
        View emojiLayout = mEmailChatFooter.getEmojiLayout();
        emojiLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(emojiLayout,View.GONE);
        //设置我的输入框及底部按钮状态
        mEmailChatFooter.resetIconStates();
    }

    /**
     * 收起键盘
     */
    private void hideSoftInput() {
        // Returns quietly when there is no context or input field.
        if (getContext() == null || mEmailChatFooter.getEmailEt() == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mEmailChatFooter.getEmailEt().getWindowToken(), 0);
    }

    /**
     * 初始化最后一个可见消息位置
     */
    private void initLastVisibleMessagePosition() {
        // Records the last fully visible row before messages are loaded; the value is read back
        // through getLastVisibleMessagePosition. It falls back to 0 without a list or
        // LinearLayoutManager; findLastCompletelyVisibleItemPosition itself gives -1 when no row
        // is fully visible.
        if (mDragRecyclerView != null && mDragRecyclerView.getRecyclerView() != null) {
            RecyclerView.LayoutManager layoutManager = mDragRecyclerView.getRecyclerView().getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLastVisibleMessagePosition
                        = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                return;
            }
        }

        mLastVisibleMessagePosition = 0;
    }

    /**
     * 是否是我的输入框获取焦点
     */
    private boolean isFocusEditText(View view, int... ids) {
        // True for an EditText whose id is in ids, and for any XRecyclerView regardless of ids; a
        // null view yields false.
        if (view instanceof EditText) {
            for (int id : ids) {
                if (view.getId() == id) {
                    return true;
                }
            }
        }

        return view instanceof XRecyclerView;
    }

    /**
     * 判断是否点击的时需要过滤的View
     */
    private boolean isTouchView(View[] views, MotionEvent event) {
        // Hit-tests the touch against the given views plus those found through hideSoftByEditIds;
        // a hit means the keyboard is left alone.
        if (views == null || views.length == 0) {
            return false;
        }

        List<View> unhideViews = new ArrayList<>();
        Collections.addAll(unhideViews, views);

        int[] ids = hideSoftByEditIds();
        for (int id : ids) {
            unhideViews.add(findViewById(id));
        }

        int[] location = new int[2];
        for (View view : unhideViews) {
            // Strict comparisons exclude edges: with left 0 and width 100, x 50 matches but x 0
            // and x 100 do not.
            view.getLocationOnScreen(location);
            int left = location[0], top = location[1];
            if (event.getX() > left && event.getX() < left + view.getWidth() &&
                    event.getY() > top && event.getY() < top + view.getHeight()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Request code for album multi-selection, matched in onActivityResult; the camera uses the
     * literal 19 instead.
     */
    private final static int REQUEST_CODE_SELECT_MULTI_FROM_ALBUM = 18;
    /**
     * At most 9 images can be picked in one album selection.
     */
    private static final int multiPhotoMaxNum = 9;
    /**
     * Internal action ids for onBtnClick only, not view ids.
     */
    private static final int ID_SELECT_MULTI_FROM_ALBUM = 2;
    private static final int ID_TAKE_PHOTO = 5;

    private void onBtnClick(int id) {

        if (!mEmailChatFooter.isVoiceIdle()) return;

        switch (id) {
            case ID_SELECT_MULTI_FROM_ALBUM:
                // 多选
                AlbumLauncher.startMultiSelect(getActivity(), REQUEST_CODE_SELECT_MULTI_FROM_ALBUM, multiPhotoMaxNum);
                break;
            case ID_TAKE_PHOTO:
                // Taking a photo needs read storage, write storage and camera permissions; a
                // denial shows the camera rationale.
                ZAPermission.with(this)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .onDenied(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                PermissionUtils.showPermissionRationale(EmailChatActivity.this, R.string.permission_camera);
                            }
                        }).onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Re-checks write-storage and camera permission inside the grant callback
                        // before opening the camera.
                        if (ZAPermission.hasPermissions(App.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                            startCamera();
                        }
                    }
                }).start();
                break;
            default:
                break;

        }

    }

    /**
     * 注册耳机插拔广播
     */

    private void registerReceiver() {
        // Each call creates a new receiver for headset-plug and audio-becoming-noisy broadcasts;
        // unregisterReceiver releases the one stored here.
        earphonePlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(earphonePlugReceiver, intentFilter);
    }

    private void reportThisMan() {
        // Reports mUserID with type 1. Analytics fire on confirm, and on success only when the
        // response carries a message, which is also shown as a toast.
        ReportHelper.showReportDialog(this, 1, mUserID, null, new ReportHelper.ReportCallback() {
            @Override
            public void onConfirmDialogShow() {

            }

            @Override
            public void reportCancelClick() {

            }

            @Override
            public void reportSureClick() {
                PageEvent.createClickEvent().setPageName("ChatPage").setElementName("ReportBtnClick").setReceiverId(Long.valueOf(mUserID)).send();
            }

            @Override
            public void reportSuccess(ApiResponse.ApiResponseData data) {
                if (data != null && !TextUtils.isEmpty(data.msg)) {
                    ToastUtils.show(getContext(), data.msg);
                    PageEvent.createResultEvent().setPageName("ChatPage").setElementName("ReportSuccess").setReceiverId(Long.valueOf(mUserID)).send();
                }
            }
        });
    }

    private void requestStoragePermission() {
        // The grant callback does nothing extra, so after granting, the album or camera button
        // must be tapped again.
        ZAPermission.with(this)
                .permission(PermissionGroup.STORAGE)
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        PermissionUtils.showPermissionRationale(EmailChatActivity.this, R.string.permission_storage);
                    }
                }).onGranted(new Action() {
            @Override
            public void onAction(List<String> permissions) {

            }
        }).start();
    }

    /**
     * Informational dialog with only a sure button; neither listener does anything further.
     */
    private void showSealAccountDialog() {
        AppCommonDialog dialog = AppCommonDialog.create(getContext());
        dialog.setContentText("该用户因多人举报，已被封号");
        dialog.hideCancel();
        dialog.setSureText("确定");
        dialog.setListener(new AppCommonDialog.OnDialogClickListener() {
            @Override
            public void onSureBtnClick() {

            }

            @Override
            public void onCancelBtnClick() {

            }
        });
        dialog.show();
    }

    /**
     * File the camera writes to; it is kept in the instance state so the result handler can still
     * send it after the activity is recreated.
     */
    private String takePhotoFilePath;

    private static final String KEY_TAKE_PHOTO_FILE_PATH = "takePhotoFilePath";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TAKE_PHOTO_FILE_PATH, takePhotoFilePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the pending camera path read by the case-19 branch of onActivityResult.
        takePhotoFilePath = savedInstanceState.getString(KEY_TAKE_PHOTO_FILE_PATH);
    }

    /**
     * 启动拍照获取图片
     */
    private void startCamera() {
        if (getActivity() == null) return;

        // Creates the target directory if needed and names the photo by current milliseconds plus
        // ".jpg".
        File dir = new File(StoragePaths.getDirectory(this, 1));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        takePhotoFilePath = file.getPath();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), "com.za.youth.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // 拍照请求码，在 onActivityResult 中处理
        startActivityForResult(intent, 19);
    }

    /**
     * 停止播放语音
     */
    private void stopPlayVoice() {
        // In voice state 5 playback is paused and in state 3 recording is stopped, each after
        // setting status 6; other states are left as they are.
        if (mEmailChatFooter.getVoiceLayout() != null) {
            if (mEmailChatFooter.getVoiceLayout().getCurrentState() == 5) {
                mEmailChatFooter.getVoiceLayout().setStatus(6);
                mEmailChatFooter.getVoiceLayout().pausePlayback();
            } else if (mEmailChatFooter.getVoiceLayout().getCurrentState() == 3) {
                mEmailChatFooter.getVoiceLayout().setStatus(6);
                mEmailChatFooter.getVoiceLayout().stopRecord();
            }
        }

        // Then stops playback in the adapter and in the shared VoicePlayer if it is still playing.
        if (mChatAdapter != null) {
            mChatAdapter.stopVoicePlayback();
            if (VoicePlayer.isPlaying()) {
                VoicePlayer.stop();
            }

        }
    }

    private void unregisterReceiver() {
        unregisterReceiver(earphonePlugReceiver);
    }

    @Override
    public void bindListener() {
        // Any change of the root's bottom between two nonzero values, growing or shrinking,
        // scrolls the list to the bottom; a layout with oldBottom 0 is ignored.
        mRootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                //左边为变化之前的高度，右边为变化之后的高度
                if (oldBottom != 0 && bottom != 0 && (oldBottom > bottom)) {
                    scroll2Bottom();
                } else if (oldBottom != 0 && bottom != 0 && (bottom > oldBottom)) {
                    scroll2Bottom();
                }
            }
        });
        // Footer sends go to the presenter. Voice duration is cast to int, so 3.8 becomes 3.
        mEmailChatFooter.setSendVoiceListener(new EmailChatFooter.ChatActionListener() {
            @Override
            public void onSendText(String content) {
                mEmailChatPresenter.sendTextMessage(content);
            }

            @Override
            public void onSendVoice(float time, String filePath, long size) {
                mEmailChatPresenter.sendVoiceMessage((int) time, filePath, size);
            }

            @Override
            public void onAlbumClick() {
                // Album and camera both require storage permission first; without it they request
                // it and stop.
                if (! ZAPermission.hasPermissions(EmailChatActivity.this, PermissionGroup.STORAGE)) {
                    //权限未授权，先请求权限
                    requestStoragePermission();
                    return;
                }
                onBtnClick(ID_SELECT_MULTI_FROM_ALBUM);
            }

            @Override
            public void onCameraClick() {
                if (! ZAPermission.hasPermissions(EmailChatActivity.this, PermissionGroup.STORAGE)) {
                    //权限未授权，先请求权限
                    requestStoragePermission();
                    return;
                }
                onBtnClick(ID_TAKE_PHOTO);
            }

            @Override
            public void goBottom() {
                scroll2Bottom();
            }

        });

        // These footer taps only send analytics, tagged with source, the presenter's statistics
        // extra and the receiver id.
        mEmailChatFooter.setReportListener(new EmailChatFooter.FooterListener() {

            @Override
            public void onInputViewClick() {
                PageEvent.createClickEvent().setPageName("ChatPage").setElementName("MsgInputBoxClick").setSource(source).
                        setOperType(mEmailChatPresenter.getStatisticsExtra()).setReceiverId(Long.valueOf(mUserID)).send();
            }

            @Override
            public void onSendBtnClick() {
                PageEvent.createClickEvent().setPageName("ChatPage").setElementName("MsgSendBtnClick").setSource(source).
                        setOperType(mEmailChatPresenter.getStatisticsExtra()).setReceiverId(Long.valueOf(mUserID)).send();
            }
        });

        // Pull-to-refresh follows the same steps as onRefresh; load-more stays empty because
        // findViews disables it.
        mDragRecyclerView.setOnLoadListener(new LoadMoreListener() {
            @Override
            public void onRefresh() {
                initLastVisibleMessagePosition();
                mEmailChatPresenter.loadMessages();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On touch down, touches on footer controls or the input field pass straight through.
        // Otherwise, if the focused view is the input field or an XRecyclerView, the footer and
        // keyboard are collapsed before the normal dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchView(hideSoftFilterViews(), event) || hideSoftByEditIds() == null
                    || hideSoftByEditIds().length == 0) {
                return super.dispatchTouchEvent(event);
            }

            View view = getCurrentFocus();
            if (isFocusEditText(view, hideSoftByEditIds())) {
                hideFooterLayout();
            }
        }
        // While the VIP dialog shows, every event returns false here and is never dispatched to
        // the activity's views.
        if (mVipDialog != null && mVipDialog.isShowing()) {
            return false;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void findViews() {
        mDragRecyclerView = find(R.id.recyclerview);
        // Only pull-to-refresh is used; bottom load-more stays off.
        mDragRecyclerView.setLoadMoreEnable(false);
        mRootLayout = find(R.id.ll_root);
        mEmailChatFooter = find(R.id.layout_message_input);
    }

    @Override
    public void finish() {
        // Releases footer resources after finishing; the null check covers a finish before
        // findViews has run.
        super.finish();
        if (mEmailChatFooter != null) {
            mEmailChatFooter.release();
        }
    }

    public EmailChatAdapter getAdapter() {
        return mChatAdapter;
    }

    @Override
    public void getExceptionStatusSuc(StatusIds statusIds) {
        if (statusIds == null) {
            return;
        }

        // Status code 0 sets the first block flag, 1 the second, and 2 shows the banned-account
        // dialog; an empty list clears both flags.
        boolean isMyBlocked = !CollectionUtils.isEmpty(statusIds.status)
                && statusIds.status.contains(0);
        boolean isReceiverBlocked = !CollectionUtils.isEmpty(statusIds.status)
                && statusIds.status.contains(1);
        if (!CollectionUtils.isEmpty(statusIds.status) && statusIds.status.contains(2)) {
            showSealAccountDialog();
        }
        if (mEmailChatFooter != null) {
            mEmailChatFooter.setBlockStatus(isMyBlocked, isReceiverBlocked);
        }
    }

    @Override
    public int getLastVisibleMessagePosition() {
        return mLastVisibleMessagePosition;
    }

    @Override
    public void getMessagePageInfo() {
        // Skipped when no presenter exists yet.
        if (mEmailChatPresenter == null) return;
        mEmailChatPresenter.requestMessagePageInfo(mUserID);
    }

    @Override
    public void getMessagePageInfoSuc(LikeMessageSession session) {
        if (session == null) {
            return;
        }

        mEmailChatPresenter.setMessageSession(session);
        // The list is redrawn and scrolled down only when MessageTipHelper decides a tip applies
        // to this like type and message list.
        if (MessageTipHelper.shouldShowTip(session.userLikeType, mEmailChatPresenter.getMessages())) {
            notifyDataSetChanged();
            scroll2Bottom();
        }
    }

    public long getUserID() {
        return mUserID;
    }

    @Override
    public void gotoOthersProfilePage() {
        PageEvent.createClickEvent().setPageName("ChatPage").setElementName("OtherHeadPhotoClick").send();

        // Opens the profile route with this member's id, nickname and avatar, tagging the source
        // as ChatPage.
        Postcard postcard = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
        postcard.withLong("user_id", mUserID);
        postcard.withString("source","ChatPage");
        postcard.withString("nickName",nickName);
        postcard.withString("avatar_url", mAvatar);
        postcard.navigation(getActivity());
    }

    /**
     * Ids of input fields whose focus triggers a footer collapse; isTouchView also counts them as
     * pass-through areas, and subclasses can override the array.
     */
    protected int[] hideSoftByEditIds() {
        return new int[]{R.id.edt_email};
    }

    /**
     * 过滤不需要隐藏键盘的View
     */
    protected View[] hideSoftFilterViews() {
        // Its getters run on every touch down, so mEmailChatFooter must already be set by then.
        return new View[]{
                mEmailChatFooter.getSendTv(), mEmailChatFooter.getEmojiLayout(),
                mEmailChatFooter.getVoiceLayout(), mEmailChatFooter.getVoiceIcon(),
                mEmailChatFooter.getEmojiIcon()
        };
    }

    @Override
    public void init() {
        // Injection comes first because mUserID, source, nickName and mAvatar are all read below.
        ZARouter.inject(this);
        // Enables the @Subscribe handlers; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        registerReceiver();
        PageEvent.createViewEvent().setPageName("ChatPage").setElementName("PageView").setSource(source).setOperType("Null").setReceiverId(Long.valueOf(mUserID)).send();
        mEmailChatPresenter = new ChatPresenter(this, getLifecycleProvider(), mUserID, source);
        setTitle(NumberFormatter.ellipsize(nickName));
        ViewUtils.setOnClickListener(getBaseTitleBar().getTitleLayout(), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                gotoOthersProfilePage();
            }
        });
        // Notice and reminder conversations get a feedback link instead of the report and block
        // popup.
        boolean isSystem = MessageListManager.TYPE_NOTICE == mUserID || MessageListManager.TYPE_REMINDER == mUserID;
        getBaseTitleBar().setRightText(isSystem ? R.string.email_callback : R.string.email_report,
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Ignored while voice is not idle.
                        if (!mEmailChatFooter.isVoiceIdle()) return;

                        if (isSystem) {
                            ZARouter.getInstance().getARouter("/feedback/feedbackActivity").navigation(getActivity());
                        } else {
                            showBottomPopupWindow();
                        }

                    }
                });
        // The adapter is built over the list returned by the presenter's getMessages, and redraws
        // through notifyDataSetChanged.
        mChatAdapter = new EmailChatAdapter(this, mEmailChatPresenter.getMessages());
        mChatAdapter.setListener(this);
        // Your own avatar is set only when UserInfoManager has a user.
        if (UserInfoManager.getInstance().getUser() != null) {
            mChatAdapter.setAvatarUrls(mAvatar, UserInfoManager.getInstance().getUser().avatarURL);
        }

        // Storage permission is requested up front, then presenter data is initialised and the
        // first load starts.
        requestStoragePermission();
        mEmailChatPresenter.initData();

        onRefresh();
    }

    @Override
    public void initViewData() {
        // Uses mChatAdapter created in init, so init must have run before this.
        mDragRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mDragRecyclerView.setAdapter(mChatAdapter);
        hideFooterLayout();
    }

    @Override
    public void notifyDataSetChanged() {
        if (mDragRecyclerView != null && mChatAdapter != null) {
            mChatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and takePhotoFilePath is left as it is.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_SELECT_MULTI_FROM_ALBUM:
                ArrayList<String> paths = new ArrayList<>();
                // The selected paths are copied into a new ArrayList before they are handed to the
                // presenter.
                paths.addAll(com.talreren.album.AlbumResultParser.getSelectedPaths(data));
                mEmailChatPresenter.sendImageMessages(paths);
                break;
            case 19:
                // 拍照返回
                mEmailChatPresenter.sendImageMessage(takePhotoFilePath);
                break;
            default:
                break;

        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // 按钮 id 与 showBottomPopupWindow 中设置的一致：2 举报，3 拉黑
        switch (v.getId()) {
            case 2:
                // Report dismisses the popup first; block leaves it open while its confirmation
                // dialog shows.
                if (reportPopupWindow != null) {
                    reportPopupWindow.dismiss();
                }
                reportThisMan();
                break;
            case 3:
                blockOrNotThisMan();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells subscribers that the chat with mUserID has closed, unregisters from EventBus and
        // the headset receiver, and stops any remaining voice playback.
        mEmailChatPresenter.destroy();
        EmailChatClosedEvent closedEvent = new EmailChatClosedEvent();
        closedEvent.userId = mUserID;
        EventBus.getDefault().post(closedEvent);
        EventBus.getDefault().unregister(this);
        unregisterReceiver();
        reportPopupWindow = null;
        VoicePlayer.stop();
    }

    @Subscribe
    public void onEvent(TimestampHolder3 event) {
        // A timestamp received through EventBus is passed straight to the presenter.
        long timestamp = event.timestamp;
        mEmailChatPresenter.handleTimestamp(timestamp);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPlayVoice();
    }

    @Subscribe
    public void onPayEvent(IntHolder5 payEvent) {
        // Only value 1 triggers the presenter's payment handling and a full redraw; other values
        // are ignored.
        if (payEvent.value == 1) {
            mEmailChatPresenter.onPaySuccess();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public void onRefresh() {
        // Saves the last visible row before loading, for use through
        // getLastVisibleMessagePosition.
        initLastVisibleMessagePosition();
        mEmailChatPresenter.loadMessages();
    }

    @Override
    public void onReload() {
        super.onReload();
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mEmailChatPresenter != null) {
            // Block and status data are re-requested every time the screen resumes.
            mEmailChatPresenter.refreshStatus(mUserID);
        }
    }

    @Subscribe
    public void onShowOpenVipDialog(OpenVipEvent event) {
        if (event == null) return;

        // Built once with argument 1 and reused for later events.
        if (mVipDialog == null) {
            mVipDialog = new VipPayDialog(this, 1);
        }
        mVipDialog.showAtBottom();
    }


    @Override
    public void requestDataComplete() {
        if (mDragRecyclerView != null) {
            mDragRecyclerView.refreshComplete();
        }
    }

    @Override
    public void resendTextMessage(MessageEntity textMessage) {
        mEmailChatPresenter.resendMessage(textMessage);
    }

    @Override
    public void resendVoiceMessage(MessageEntity voiceMessage) {
        mEmailChatPresenter.resendMessage(voiceMessage);
    }

    @Override
    public void scroll2Bottom() {
        // Only scrolls when the adapter has at least one row.
        if (mDragRecyclerView != null && mChatAdapter.getItemCount() > 0) {
            mDragRecyclerView.getRecyclerView().scrollToPosition(mChatAdapter.getItemCount());
        }
    }

    @Override
    public void scroll2Position(int position) {
        if (mDragRecyclerView != null && mChatAdapter != null) {
            // Only positions from 1 up to count minus 1 move the list: with 10 rows, 9 scrolls,
            // while 0 and 10 do nothing.
            if (mChatAdapter.getItemCount() > 0 && mChatAdapter.getItemCount() > position && position > 0) {
                mDragRecyclerView.getRecyclerView().scrollToPosition(position);
            }
        }
    }

    @Override
    public void setNotMoreMessage(boolean isNoMore) {
        if (mDragRecyclerView != null) {
            // Pull-to-refresh turns off once the presenter reports there are no more messages.
            mDragRecyclerView.setRefreshEnable(!isNoMore);
        }
    }

    public void showBottomPopupWindow() {
        // A new popup is built on each call. Button ids 2 and 3 route back to onClick, and the
        // second label reflects the current block state.
        reportPopupWindow = BaseBottomPopupWindow.Companion.newInstance();
        DialogFragment fragment = reportPopupWindow.setButtonIds(new int[]{2, 3})
                .setButtonTexts(new String[]{getActivity().getString(R.string.report),
                        mEmailChatPresenter.isBlocked() ? getActivity().getString(R.string.cancel_block)
                                : getActivity().getString(R.string.block_this_man)})
                .setButtonClickListener(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragment.show(fragmentManager, "other_profile_report");
        // Reports the dialog display to the GrowingIO SDK.
        VdsAgent.showDialogFragment(fragment, fragmentManager, "other_profile_report");
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(this, msg);

    }

    @Override
    public void voiceRead(long messageId) {

    }

    public void updateSessionInfo(MessageUserInfo sessionInfo) {
        // Only the title text changes; a null info or a missing title bar is ignored.
        if (sessionInfo != null && getBaseTitleBar() != null) {
            getBaseTitleBar().setTitleText(sessionInfo.nickname);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_email_chat;
    }
}
