/*
 * Two named constants with int codes that cross to and from native calls: each constant fixes its
 * code when it is built, toString gives its name, and swigToEnum maps a code back to the matching
 * constant.
 */
package com.talreren.zartc;

public final class MediaPublishStatus {
  /**
   * Built while swigNext still holds its default 0, so Start gets code 0 and Stop gets code 1.
   */
  public final static MediaPublishStatus MediaPublishStatusStart = new MediaPublishStatus("MediaPublishStatusStart");
  public final static MediaPublishStatus MediaPublishStatusStop = new MediaPublishStatus("MediaPublishStatusStop");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the code as an array index first, then scans every entry; for example 1 returns Stop
   * directly, while 5 fails both steps and throws.
   */
  public static MediaPublishStatus swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + MediaPublishStatus.class + " with value " + swigValue);
  }

  private MediaPublishStatus(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private MediaPublishStatus(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private MediaPublishStatus(String swigName, MediaPublishStatus swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static MediaPublishStatus[] swigValues = { MediaPublishStatusStart, MediaPublishStatusStop };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
