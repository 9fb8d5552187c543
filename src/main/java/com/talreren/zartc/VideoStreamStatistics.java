/*
 * Exposes the UserId, VideoPlr and Rtt fields of a native object behind the handle swigCPtr. Each
 * getter and setter is a single ACMEJNI call that takes the handle and this, so nothing is cached
 * on the Java side and every read returns the current native value.
 */
package com.talreren.zartc;

/**
 * Proxy of the native engine's VideoStreamStatistics (its calls go to ACMEJNI).
 */
public class VideoStreamStatistics {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected VideoStreamStatistics(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VideoStreamStatistics obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The public constructor makes this wrapper the owner; delete() then frees the native object
   * once and leaves swigCPtr at 0 for any later call.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_VideoStreamStatistics(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public VideoStreamStatistics() {
    this(ACMEJNI.new_VideoStreamStatistics(), true);
  }

  public String getUserId() {
    return ACMEJNI.VideoStreamStatistics_UserId_get(swigCPtr, this);
  }

  public void setUserId(String value) {
    ACMEJNI.VideoStreamStatistics_UserId_set(swigCPtr, this, value);
  }

  public int getVideoPlr() {
    return ACMEJNI.VideoStreamStatistics_VideoPlr_get(swigCPtr, this);
  }

  public void setVideoPlr(int value) {
    ACMEJNI.VideoStreamStatistics_VideoPlr_set(swigCPtr, this, value);
  }

  public int getRtt() {
    return ACMEJNI.VideoStreamStatistics_Rtt_get(swigCPtr, this);
  }

  public void setRtt(int value) {
    ACMEJNI.VideoStreamStatistics_Rtt_set(swigCPtr, this, value);
  }

}
