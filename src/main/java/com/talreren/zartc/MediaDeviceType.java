/*
 * Maps the native engine's device-type numbers to three Java constants and back. Each constant
 * takes its value from the loaded native library when the class initializes, and swigToEnum turns
 * a number from the engine into the matching constant.
 */
package com.talreren.zartc;

/**
 * Kind of media device, with the values of the loaded native engine.
 */
public final class MediaDeviceType {
  public final static MediaDeviceType DEVICE_TYPE_MIC = new MediaDeviceType("DEVICE_TYPE_MIC", ACMEJNI.DEVICE_TYPE_MIC_get());
  public final static MediaDeviceType DEVICE_TYPE_CAM = new MediaDeviceType("DEVICE_TYPE_CAM", ACMEJNI.DEVICE_TYPE_CAM_get());
  public final static MediaDeviceType DEVICE_TYPE_SPEAKER = new MediaDeviceType("DEVICE_TYPE_SPEAKER", ACMEJNI.DEVICE_TYPE_SPEAKER_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the number as an array index first, which hits when a value equals its position;
   * otherwise it scans all three constants, and throws IllegalArgumentException when none matches.
   */
  public static MediaDeviceType swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + MediaDeviceType.class + " with value " + swigValue);
  }

  private MediaDeviceType(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private MediaDeviceType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private MediaDeviceType(String swigName, MediaDeviceType swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Static fields initialize in textual order, so this array is filled after the constants above
   * exist, and swigNext is set to 0 after their constructors ran.
   */
  private static MediaDeviceType[] swigValues = { DEVICE_TYPE_MIC, DEVICE_TYPE_CAM, DEVICE_TYPE_SPEAKER };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
