/*
 * Turns rapid clicks into one. A click reaches onDebouncedClick only when more than 1000 ms of
 * wall-clock time have passed since the last click that got through.
 */
package com.za.youth.util2;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Calendar;

/**
 * 防抖动的点击事件监听
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

  protected abstract void onDebouncedClick(View view);

  /**
   * 判断点击时长小于1s的时候会且仅仅执行第一次点击事件
   */
  private long lastClickTime = 0;

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    long currentTime = Calendar.getInstance().getTimeInMillis();
    // Example: after a click accepted at t=5000, clicks at 5600 and 6000 are dropped, because
    // 6000-5000 is not above 1000; a click at 6001 passes. Dropped clicks do not move the window,
    // and the initial 0 lets the first click through.
    if (currentTime - lastClickTime > 1000) {
      lastClickTime = currentTime;
      onDebouncedClick(v);
    }
  }
}
