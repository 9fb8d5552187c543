/*
 * Shows the page before going live, where the user picks video or voice broadcasting and sees a
 * matching preview fragment. initViewData needs init and findViews to have run first, since it
 * reads the injected extras and the found views. It restores the stored choice, asks for camera
 * and microphone access, shows the preview and may show the night guide once. liveType,
 * lastLiveType and the two select methods are shared with LiveTypeListener, which reads and writes
 * them from the same package.
 */
package com.za.youth.ui.live_video.business.live_start;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.barlibrary.ImmersionBar;
import com.za.youth.R;
import com.za.youth.live.preview.PreviewFragmentProvider;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;
import com.za.youth.util2.PermissionUtils;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.SpUtils;
import com.talreren.permission.lib.ZAPermission;
import io.reactivex.disposables.Disposable;

/**
 * 类简介：视频直播提示页面
 */
public class LiveStartActivity extends BaseActivity  {

    private RadioGroup radioGroup;
    private RadioButton videoLiveButton;
    private RadioButton voiceLiveButton;

    private LinearLayout switchTypeLayout;
    private View nightTipsLayout;

    /**
     * Set from the "liveType" extra. 1 forces voice, both here and in LiveTypeListener; only 0
     * lets a voice pick be stored.
     */
    public int liveType = 0;

    public boolean isLiveInTime;

    public boolean isNightLive;

    /**
     * Last mode stored under "last_video_live_type", where 0 is video and 1 is voice.
     * LiveTypeListener compares against it to skip a repeated pick, and updates it after storing a
     * new one.
     */
    int lastLiveType;

    private Disposable disposable;

    @Override
    public void findViews() {
        radioGroup = (RadioGroup) find(R.id.radio_group);
        videoLiveButton = (RadioButton) find(R.id.rb_video_live);
        voiceLiveButton = (RadioButton) find(R.id.rb_voice_live);

        switchTypeLayout = (LinearLayout) find(R.id.ll_switch_type);
        nightTipsLayout = find(R.id.night_tips_layout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_live_start;
    }

    @Override
    public void init() {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void bindListener() {
        radioGroup.setOnCheckedChangeListener(new LiveTypeListener(this));
    }

    @Override
    public void initViewData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Defaults to 0, so a first visit starts on video unless liveType is 1. For example,
        // liveType 0 with a stored 1 checks voice.
        int lastType = SpUtils.getInt(this, "last_video_live_type", 0);
        if(liveType == 1){
            selectVoiceLive();
        }else{
            if(lastType == 0){
                selectVideoLive();
            }else{
                selectVoiceLive();
            }
        }

        // Takes the stored value, not the forced one. With liveType 1 and a stored 0, voice is
        // checked while lastLiveType stays 0.
        this.lastLiveType = lastType;
        requestLivePermissions(lastType);
        // Video preview only when neither the extra nor the stored choice selects voice. For
        // example, liveType 0 with a stored 1 passes false.
        showTipFragment(liveType == 0 && lastType == 0);
        // The guide shows at most once. Its flag defaults to true and is written false as soon as
        // the guide is shown, and this happens only when both night extras are true.
        if(isNightLive && isLiveInTime){
            boolean show = SpUtils.getBoolean(this, "is_show_night_live_guide", true);
            if(show){
                nightTipsLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(nightTipsLayout, View.VISIBLE);
                SpUtils.put(this, "is_show_night_live_guide", false);
            }
        }
    }

    /**
     * Runs only on devices with runtime permissions, and only if camera or microphone is missing.
     * On grant it redraws the preview with the type captured at call time, not the current
     * lastLiveType.
     */
    private void requestLivePermissions(int type){
        // 请求权限
        if (PermissionUtils.isRuntimePermissionSupported()) {
            boolean hasCameraPermission = ZAPermission.hasPermissions(getContext(), Manifest.permission.CAMERA);
            boolean hasMicPermission = ZAPermission.hasPermissions(getContext(), Manifest.permission.RECORD_AUDIO);
            if (!hasCameraPermission || !hasMicPermission) {
                // 未获取权限，去申请
                LiveRoomEntry.requestPermissions(this, new LiveRoomEntry.PermissionResultHandler() {
                    @Override
                    public void onGranted(Context context) {
                        showTipFragment(liveType == 0 && type == 0);
                    }
                }, false);
            }
        }
    }

    /**
     * Passes the fragment manager, fl_container and the video flag to PreviewFragmentProvider:
     * true for the video preview, false for the voice one.
     */
    void showTipFragment(boolean isVideoLive) {
        PreviewFragmentProvider.switchPreviewFragment(getSupportFragmentManager(), R.id.fl_container, isVideoLive);
    }

    /**
     * When setChecked changes a button's state, the radio group's listener is called once it is
     * bound, so LiveTypeListener re-enters here. Re-checking a button that is already checked
     * changes nothing and does not call it.
     */
    void selectVideoLive() {
        videoLiveButton.setChecked(true);
        videoLiveButton.setTextColor(Color.parseColor("#221C33"));
        voiceLiveButton.setChecked(false);
        voiceLiveButton.setTextColor(Color.WHITE);
    }

    void selectVoiceLive() {
        videoLiveButton.setChecked(false);
        videoLiveButton.setTextColor(Color.WHITE);
        voiceLiveButton.setChecked(true);
        voiceLiveButton.setTextColor(Color.parseColor("#221C33"));
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar mImmersionBar = getImmersionBar();
        mImmersionBar.keyboardEnable(isKeyboardEnable());
        mImmersionBar.init();
    }

    /**
    *@Description 隐藏切换选项
    */
    public void hideSwitchAndTips(){
        // The switch is hidden. The night tips are hidden only if they are showing, and VdsAgent
        // is told of each change.
        switchTypeLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(switchTypeLayout, View.GONE);
        if(nightTipsLayout.getVisibility() == View.VISIBLE){
            nightTipsLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(nightTipsLayout, View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the subscription only if it is set and still live. Then it resets the
        // provider's current fragment when the page goes away.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        PreviewFragmentProvider.resetCurrentFragment();
    }

    @Override
    protected boolean isKeyboardEnable() {
        // initImmersionBar passes this to ImmersionBar, so keyboard handling stays off on this
        // page.
        return false;
    }

    public int getLastLiveType() {
        return lastLiveType;
    }
}
