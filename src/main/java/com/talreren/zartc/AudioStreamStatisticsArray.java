/*
 * Wraps a native list of AudioStreamStatistics entries by its address. Each method forwards
 * swigCPtr and the proxy to ACMEJNI, and ownership and deletion follow the same rules as the
 * element proxy.
 */
package com.talreren.zartc;

/**
 * Proxy of the native engine's AudioStreamStatisticsArray (its calls go to ACMEJNI).
 */
public class AudioStreamStatisticsArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected AudioStreamStatisticsArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AudioStreamStatisticsArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the array only when this proxy owns it; after that, every call passes address 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_AudioStreamStatisticsArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public AudioStreamStatisticsArray() {
    // Both public constructors create a native array that this proxy owns.
    this(ACMEJNI.new_AudioStreamStatisticsArray__SWIG_0(), true);
  }

  public AudioStreamStatisticsArray(long jarg1) {
    this(ACMEJNI.new_AudioStreamStatisticsArray__SWIG_1(jarg1), true);
  }

  public long size() {
    return ACMEJNI.AudioStreamStatisticsArray_size(swigCPtr, this);
  }

  public long capacity() {
    return ACMEJNI.AudioStreamStatisticsArray_capacity(swigCPtr, this);
  }

  public void reserve(long jarg2) {
    ACMEJNI.AudioStreamStatisticsArray_reserve(swigCPtr, this, jarg2);
  }

  public boolean isEmpty() {
    return ACMEJNI.AudioStreamStatisticsArray_isEmpty(swigCPtr, this);
  }

  public void clear() {
    ACMEJNI.AudioStreamStatisticsArray_clear(swigCPtr, this);
  }

  public void add(AudioStreamStatistics jarg2) {
    // Passes the element's native address, with a null element passed as 0.
    ACMEJNI.AudioStreamStatisticsArray_add(swigCPtr, this, AudioStreamStatistics.getCPtr(jarg2), jarg2);
  }

  public AudioStreamStatistics get(int index) {
    // The returned proxy is created non-owning, so its delete or finalize never frees the entry.
    return new AudioStreamStatistics(ACMEJNI.AudioStreamStatisticsArray_get(swigCPtr, this, index), false);
  }

  public void set(int jarg2, AudioStreamStatistics jarg3) {
    ACMEJNI.AudioStreamStatisticsArray_set(swigCPtr, this, jarg2, AudioStreamStatistics.getCPtr(jarg3), jarg3);
  }

}
