/*
 * Holds a named throttle window in milliseconds, with shared preset instances. Throttling code
 * keys its click history by name, so two tags with the same interval but different names are
 * throttled separately.
 */
package com.za.youth.image.throttle;

//节流标签里面有两个东西
//1.ThrottleTag： name 标签名
//2. ThrottleTag: long interval 防抖时间
public class ThrottleTag {

  public static final ThrottleTag TAG_100 = new ThrottleTag("tag_100",100);
  public static final ThrottleTag TAG_500 = new ThrottleTag("tag_500",500);
  public static final ThrottleTag TAG_1000 = new ThrottleTag("tag_1000",1000);
  public static final ThrottleTag TAG_1500 = new ThrottleTag("tag_1500",1500);
  public static final ThrottleTag TAG_2000 = new ThrottleTag("tag_2000",2000);
  public static final ThrottleTag TAG_2500 = new ThrottleTag("tag_2500",2500);
  public static final ThrottleTag TAG_3000 = new ThrottleTag("tag_3000",3000);
  public static final ThrottleTag TAG_5000 = new ThrottleTag("tag_5000",5000);
  public static final ThrottleTag TAG_10000 = new ThrottleTag("tag_10000",10000);
  /**
   * The copying constructor gives these presets their own names with a borrowed interval, so ALL
   * waits 500 ms but keeps its own history apart from TAG_500.
   */
  public static final ThrottleTag ALL = new ThrottleTag("all", TAG_500);
  public static final ThrottleTag TOAST = new ThrottleTag("toast", TAG_2000);
  public static final ThrottleTag LIVE_VIDEO = new ThrottleTag("livevideo", TAG_2000);
  public static final ThrottleTag LIVE_BOTTOM_IMPORTANT = new ThrottleTag("live_bottom_important", TAG_1500);

  public String name;
  public long interval;

  public ThrottleTag(String name, long interval) {
    this.name = name;
    this.interval = interval;
  }

  @Override
  public String toString(){
    // For example, TAG_100 prints as "[tag_100:100]".
    return "[" + this.name + ":" + this.interval + "]";
  }
  public ThrottleTag(String uniQueKey, ThrottleTag tag){
    //沿用另一个标签的防抖时间
    this.name = uniQueKey;
    this.interval = tag.interval;
  }
}
