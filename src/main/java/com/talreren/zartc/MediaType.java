/*
 * Three named constants for audio, video and screen media, each carrying an int code for native
 * calls; toString returns the name and swigToEnum turns a code back into its constant.
 */
package com.talreren.zartc;

public final class MediaType {
  /**
   * Built in order while swigNext counts up from its default 0: Audio 0, Video 1, Screen 2.
   */
  public final static MediaType MediaType_Audio = new MediaType("MediaType_Audio");
  public final static MediaType MediaType_Video = new MediaType("MediaType_Video");
  public final static MediaType MediaType_Screen = new MediaType("MediaType_Screen");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Index lookup works because codes equal positions in swigValues; the scan covers codes that
   * don't, and anything unmatched, such as -1, throws IllegalArgumentException.
   */
  public static MediaType swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + MediaType.class + " with value " + swigValue);
  }

  private MediaType(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private MediaType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private MediaType(String swigName, MediaType swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static MediaType[] swigValues = { MediaType_Audio, MediaType_Video, MediaType_Screen };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
