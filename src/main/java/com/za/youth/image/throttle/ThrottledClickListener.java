/*
 * Throttles taps and long presses on a View by checking each of the view's throttle tags against
 * the last accepted click time recorded for that tag's name. filterThrottled decides, and onClick
 * and onLongClick then route to the unthrottled hooks or to onThrottled. The time record is
 * static, so every instance that uses the same tag name shares one window.
 */
package com.za.youth.image.throttle;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 1.带有批量节流逻辑（也就是带有好几个防抖tag） 连续点击有防抖
 * 2.支持View的长点击
 */

public class ThrottledClickListener implements View.OnClickListener, View.OnLongClickListener {

  /**
   * Static and keyed only by tag name, so listeners on different views share a window when their
   * tags share a name.
   */
  private static ConcurrentHashMap<String, Long> lastClickTimes = new ConcurrentHashMap<>();

  //返回仍在节流间隔内的标签；全部通过时才记录本次点击时间
  public List<ThrottleTag> filterThrottled(View view) {
    long now = System.currentTimeMillis();//当前毫秒时间
    ThrottleTag[] tags = getTagsForView(view);//默认只有一个ALL的tag，间隔是500毫秒
    List<ThrottleTag> throttledTags = new ArrayList<>();//定义了一个节流标签List
    // Holds the new times to record, which are written only if no tag turns out to be throttled.
    Map<String, Long> map = new HashMap<>();

    // The caller treats this null the same as an empty list, so a view with no tags is never
    // throttled.
    if (tags == null || tags.length == 0) {//如果 getTagsForView(view) 为空 那么直接返回一个空
      return null;
    }

    for (ThrottleTag tag : tags) {
      if (tag == null || tag.name == null || tag.name.length() == 0) {
        continue;
      }

      Long lastClickTime = lastClickTimes.get(tag.name);
      if (lastClickTime == null) {//如果没有上一次的时间
        map.put(tag.name, now);
        // 存自己的名字和现在的时间
      } else {
        long interval = now - lastClickTime;//当前时间和上次时间相减得出间隔
        if (interval <= 0) {//小于0的时候 取负值
          interval = -interval;
        }
        // The comparison is strict: with ALL (500 ms), a click recorded at 1000 followed by one at
        // 1500 is throttled, while one at 1501 passes. A throttled click leaves the stored time
        // alone, so it does not extend the window.
        if (interval > tag.interval) {
          // 两次点击的间隔 超过了限定的节流间隔，记录本次时间
          map.put(tag.name, now);
        } else {
          //否则（也就是点击间隔不大于节流间隔） 没有对 表map做任何修改 而是将带有名字但是点击结果为无效的点击 存入表
          throttledTags.add(new ThrottleTag(tag.name, interval));
        }
      }
    }

    // All or nothing: if any tag is throttled, no tag's time is updated, including the tags that
    // passed.
    if (throttledTags.size() == 0) {//throttledTags 为空，就把map数据存入lastClickTimes
      lastClickTimes.putAll(map);
    }

    return throttledTags;
  }

  /**
   * Empty hook. Each tag it receives carries the elapsed milliseconds in its interval field, not
   * the tag's limit.
   */
  public void onThrottled(List<ThrottleTag> tags) {

  }

  /**
   * Override this to return several tags. A click then passes only when every tag's window has
   * elapsed.
   */
  public ThrottleTag[] getTagsForView(View v) {//返回一个节流标签数组
    return new ThrottleTag[]{ThrottleTag.ALL};//返回只包含一个ALL节流tag的数组
  }

  public void onUnthrottledClick(View v) {

  }

  @Override
  @Instrumented
  public void onClick(View v) {
    //VdsAgent为growingio的数据收集插件，用于点击埋点统计
    VdsAgent.onClick(this, v);
    // The analytics call above runs before filtering, so throttled taps are reported as well.
    List<ThrottleTag> tags = filterThrottled(v);

    if (tags == null || tags.isEmpty()) {//如果为空 或者 没有被节流的标签
      onUnthrottledClick(v);
    } else {
      onThrottled(tags);//如果有被节流的标签
    }
  }

  @Override
  public boolean onLongClick(View v) {
    List<ThrottleTag> tags = filterThrottled(v);
    if (tags == null || tags.isEmpty()) {
      return onUnthrottledLongClick(v);
    } else {
      onThrottled(tags);
      // Returns true so a throttled long press still counts as handled.
      return true;
    }
  }

  public boolean onUnthrottledLongClick(View v) {
    return true;
  }
}
