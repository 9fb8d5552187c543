/*
 * Popup offering camera switching, the beauty toggle and an optional manager entry, with each tap
 * forwarded to a BeautyActionListener. initViews binds the views and draws the beauty icon from
 * the stored "is_beauty_switch_on" preference, which defaults to on. setBeautyDisabled redraws the
 * icon later. The window wraps its content in width and is 58dp tall.
 */
package com.za.youth.ui.live_video.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.ViewUtils;

/**
 * 直播间摄像头和美颜的PopupWindow
 * 1. 支持美颜图标的开启和禁用状态
 * 2. 支持对管理入口的展示
 */
public class LiveCameraBeautyWindow extends BasePopupWindow implements View.OnClickListener {
  private boolean showManager;
  private View switchCameraView;
  private View beautyView;
  private View managerView;
  /**
   * Must be set through setListener before any click, because onClick calls it without a null
   * check.
   */
  private BeautyActionListener listener;
  private ImageView beautyIcon;

  public interface BeautyActionListener {
    void onManagerClick();

    void onCameraClick();

    void onBeautyClick();
  }

  public LiveCameraBeautyWindow(Activity activity, boolean showManager) {
    super(activity);
    this.showManager = showManager;
    // managerView is non-null here only if initViews has already run. In that case it ran while
    // showManager was still false, so the manager entry is made visible here instead.
    if (showManager && managerView != null) {
      managerView.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(managerView, View.VISIBLE);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.layout_live_video_combin_camera_beauitfy_window;
  }

  @Override
  protected int getWindowWidth() {
    return ViewGroup.LayoutParams.WRAP_CONTENT;
  }

  /**
   * Uses beautyIcon, so it only works after initViews has run.
   */
  private void updateBeautyIcon(boolean isOpen) {
    if (isOpen) {
      beautyIcon.setImageResource(R.drawable.icon_live_btn_beauty);
    } else {
      beautyIcon.setImageResource(R.drawable.icon_beauty_disable);
    }
  }

  /**
   * Inverts the flag: true shows the disabled icon and false shows the normal one.
   */
  public void setBeautyDisabled(boolean disabled) {
    if (!disabled) {
      updateBeautyIcon(true);
    } else {
      updateBeautyIcon(false);
    }
  }

  @Override
  protected void initViews() {
    switchCameraView = findView(R.id.switch_camera_view);
    beautyView = findView(R.id.live_beauty_view);
    managerView = findView(R.id.live_manager_view);
    beautyIcon = (ImageView) findView(R.id.icon_beauty_iv);
    if (showManager) {
      managerView.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(managerView, View.VISIBLE);
    }
    ViewUtils.setOnClickListener(switchCameraView, this);
    ViewUtils.setOnClickListener(beautyView, this);

    // 美颜开关
    boolean beautySwitch = SpUtils.getBoolean(App.getAppContext(), "is_beauty_switch_on", true);
    updateBeautyIcon(beautySwitch);

    ViewUtils.setOnClickListener(managerView, this);
  }

  @Override
  protected int getWindowHeight() {
    return DimensionUtils.dpToPx(getHostContext(), 58.0F);
  }

  public int getIconSize() {
    // Returns the 50dp dimension in pixels, truncated to int.
    return (int) (getHostContext().getResources().getDimension(R.dimen.dimen_50dp));
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // Ids other than the three bound views fall through with no action.
    switch (v.getId()) {
      case R.id.live_manager_view:
        listener.onManagerClick();
        break;
      case R.id.switch_camera_view:
        listener.onCameraClick();
        break;
      case R.id.live_beauty_view:
        listener.onBeautyClick();
        break;
    }
  }

  public void setListener(BeautyActionListener listener) {
    this.listener = listener;
  }
}
