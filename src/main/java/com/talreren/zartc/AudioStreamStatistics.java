/*
 * Wraps a native object by its address: each getter and setter passes swigCPtr and the proxy to
 * the matching ACMEJNI call. swigCMemOwn decides whether delete frees the native object. delete
 * frees at most once per object and is also called from finalize.
 */
package com.talreren.zartc;

/**
 * Proxy of the native engine's AudioStreamStatistics (its calls go to ACMEJNI).
 */
public class AudioStreamStatistics {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected AudioStreamStatistics(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null proxy yields address 0.
   */
  protected static long getCPtr(AudioStreamStatistics obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: ownership is cleared before freeing and the address is set to 0,
   * so a finalize after an explicit delete does nothing. A proxy that does not own its object only
   * forgets the address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_AudioStreamStatistics(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Creates a new native object that this proxy owns and will free.
   */
  public AudioStreamStatistics() {
    this(ACMEJNI.new_AudioStreamStatistics(), true);
  }

  public String getUserId() {
    return ACMEJNI.AudioStreamStatistics_UserId_get(swigCPtr, this);
  }

  public void setUserId(String value) {
    ACMEJNI.AudioStreamStatistics_UserId_set(swigCPtr, this, value);
  }

  public int getAudioPlayPlr() {
    return ACMEJNI.AudioStreamStatistics_AudioPlayPlr_get(swigCPtr, this);
  }

  public void setAudioPlayPlr(int value) {
    ACMEJNI.AudioStreamStatistics_AudioPlayPlr_set(swigCPtr, this, value);
  }

  public int getAudioPlr() {
    return ACMEJNI.AudioStreamStatistics_AudioPlr_get(swigCPtr, this);
  }

  public void setAudioPlr(int value) {
    ACMEJNI.AudioStreamStatistics_AudioPlr_set(swigCPtr, this, value);
  }

  public int getRtt() {
    return ACMEJNI.AudioStreamStatistics_Rtt_get(swigCPtr, this);
  }

  public void setRtt(int value) {
    ACMEJNI.AudioStreamStatistics_Rtt_set(swigCPtr, this, value);
  }

  public int getAudioDelayEstimate() {
    return ACMEJNI.AudioStreamStatistics_AudioDelayEstimate_get(swigCPtr, this);
  }

  public void setAudioDelayEstimate(int value) {
    ACMEJNI.AudioStreamStatistics_AudioDelayEstimate_set(swigCPtr, this, value);
  }

}
