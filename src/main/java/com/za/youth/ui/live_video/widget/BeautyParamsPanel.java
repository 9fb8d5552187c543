/*
 * Popup panel for four beauty filter strengths and an on/off switch. The constructor reads saved
 * values from SpUtils into the float fields and seek bars, then attaches the listeners. Dragging a
 * bar turns its progress into a fraction and sends it with a type code to BeautyParamsListener.
 * Lifting the finger writes all four fractions back to SpUtils. Switch changes go through
 * BeautySwitchListener, which reads the package-private listener field. The bar and switch fields
 * are assigned in initView and must already be set when loadSettings runs, because the constructor
 * does not call initView itself.
 */
package com.za.youth.ui.live_video.widget;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.policy.dialog.BasePopupWindow;
import com.talreren.base.util.SpUtils;

public class BeautyParamsPanel extends BasePopupWindow implements SeekBar.OnSeekBarChangeListener {

    private Switch beautySwitch;

    private SeekBar blurLevelBar;
    private SeekBar colorLevelBar;
    private SeekBar cheekThinningBar;
    private SeekBar eyeEnlargingBar;

    /**
     * Each strength equals its bar's progress divided by 100; these fields, not the bars, are what
     * onStopTrackingTouch persists.
     */
    private float blurLevel;
    private float colorLevel;
    private float cheekThinning;
    private float eyeEnlarging;

    private View layoutRoot;

    private Activity activity;

    /**
     * Package-private so BeautySwitchListener can reach it. It is null until setListener is
     * called; while null, seek bar moves leave the float fields unchanged and switch toggles are
     * not saved.
     */
    BeautyParamsListener listener;

    public BeautyParamsPanel(Activity activity) {
        super(activity);
        this.activity = activity;
        // Settings are loaded before listeners are attached, so restoring progress and the switch
        // state does not call back into this panel or write the switch value back to SpUtils.
        loadSettings();
        bindListeners();
    }

    /**
     * 读取SP中保存的美颜配置
     */
    private void loadSettings() {
        // The defaults apply when nothing is stored under a key; the keys must match the ones
        // written in onStopTrackingTouch and BeautySwitchListener.
        blurLevel = SpUtils.getFloat(activity, "blur_level", 0.7f);
        colorLevel = SpUtils.getFloat(activity, "color_level", 0.5f);
        cheekThinning = SpUtils.getFloat(activity, "cheek_thinning", 0.4f);
        eyeEnlarging = SpUtils.getFloat(activity, "eye_enlarging", 0.2f);

        // Fraction to progress: a stored 0.5 becomes 50. The int cast truncates, so 0.457 becomes
        // 45 and anything past two decimals is lost.
        blurLevelBar.setProgress((int) (blurLevel * 100));
        colorLevelBar.setProgress((int) (colorLevel * 100));
        cheekThinningBar.setProgress((int) (cheekThinning * 100));
        eyeEnlargingBar.setProgress((int) (eyeEnlarging * 100));

        // With no saved value the switch starts checked.
        setSwitchChecked(SpUtils.getBoolean(activity, "is_beauty_switch_on", true));
    }

    private void bindListeners() {
        blurLevelBar.setOnSeekBarChangeListener(this);
        colorLevelBar.setOnSeekBarChangeListener(this);
        cheekThinningBar.setOnSeekBarChangeListener(this);
        eyeEnlargingBar.setOnSeekBarChangeListener(this);
        beautySwitch.setOnCheckedChangeListener(new BeautySwitchListener(this));
    }

    @Override
    public void showAtBottom() {
        super.showAtBottom();
        // Sets the window alpha to 1.0 after the base class has shown the panel at the bottom.
        setWindowAlpha(1.0f);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Without a listener the fields are not updated, so the next onStopTrackingTouch saves the
        // previously loaded values again.
        if (listener == null) {
            return;
        }

        // The bar is matched by reference and mapped to a type code: 1 blur, 2 color, 3 cheek
        // thinning, 4 eye enlarging. For example, progress 35 on the color bar sends (2, 0.35).
        // fromUser is not checked, so programmatic progress changes are forwarded too.
        if (seekBar == blurLevelBar) {
            // The float cast comes before the division; plain int division would turn 35/100 into
            // 0.
            blurLevel = (float)progress / 100;
            listener.onParamChanged(1, blurLevel);
        } else if (seekBar == colorLevelBar) {
            colorLevel = (float) progress / 100;
            listener.onParamChanged(2, colorLevel);
        } else if (seekBar == cheekThinningBar) {
            cheekThinning = (float) progress / 100;
            listener.onParamChanged(3, cheekThinning);
        } else if (seekBar == eyeEnlargingBar) {
            eyeEnlarging = (float) progress / 100;
            listener.onParamChanged(4, eyeEnlarging);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    @Instrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        VdsAgent.onStopTrackingTouch(this, seekBar);
        // 保存本次设置的配置项
        SpUtils.put(activity, "blur_level", blurLevel);
        SpUtils.put(activity, "color_level", colorLevel);
        SpUtils.put(activity, "cheek_thinning", cheekThinning);
        SpUtils.put(activity, "eye_enlarging", eyeEnlarging);
    }

    /**
     * 根据是否在直播间使用不同的背景
     *
     * @param isLiveRoom 是否在直播间
     */
    public void applyPanelBackground(boolean isLiveRoom) {
        // Picks the live-room drawable or the default one for the root layout.
        if (isLiveRoom) {
            layoutRoot.setBackground(getContext().getResources().getDrawable(R.drawable.bg_fu_params_adjust_panel_live_room));
        } else {
            layoutRoot.setBackground(getContext().getResources().getDrawable(R.drawable.bg_fu_params_adjust_panel));
        }
    }

    @Override
    protected void initView() {
        beautySwitch = (Switch) findView(R.id.beauty_switch);
        blurLevelBar = (SeekBar) findView(R.id.blur_level_seek_bar);
        colorLevelBar = (SeekBar) findView(R.id.color_level_seek_bar);
        cheekThinningBar = (SeekBar) findView(R.id.cheek_thinning_seek_bar);
        eyeEnlargingBar = (SeekBar) findView(R.id.eye_enlarging_seek_bar);
        layoutRoot = findView(R.id.layout_root);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fu_params_adjust_panel;
    }

    public void setListener(BeautyParamsListener listener) {
        this.listener = listener;
    }

    private void setSwitchChecked(boolean isChecked) {
        beautySwitch.setChecked(isChecked);
    }

    /**
     * type is one of the codes 1 to 4 set in onProgressChanged, and value is progress divided by
     * 100; onSwitchChanged receives the switch's new checked state.
     */
    public interface BeautyParamsListener {
        void onParamChanged(int type, float value);
        void onSwitchChanged(boolean isOn);
    }

}
