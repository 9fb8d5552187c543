/*
 * Screen-side operations LiveSwitchPresenter calls: a fragment manager for dialogs, toasts,
 * notices, hiding loading, and a live-type-changed hook.
 */
package com.za.youth.live.switching;

import androidx.fragment.app.FragmentManager;

/**
 * 直播间类型切换的控制器，用来处理直播间类型切换时View层需要处理的事件
 */
public interface LiveSwitchView {

  FragmentManager getSupportFragmentManager();

  void showToast(String message);

  void showNotice(String content);

  void dismissLoading();

  void onLiveTypeChanged();

}
