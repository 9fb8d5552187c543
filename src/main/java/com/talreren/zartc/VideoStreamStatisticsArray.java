/*
 * Wraps a native vector of VideoStreamStatistics through ACMEJNI calls, passing the stored native
 * pointer and this wrapper to each one. The wrapper holds the pointer and a flag saying whether it
 * owns the native memory. The public constructors create owning arrays. delete releases the memory
 * only when owned and then zeroes the pointer, and finalize calls delete when the wrapper is
 * collected.
 */
package com.talreren.zartc;

public class VideoStreamStatisticsArray {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected VideoStreamStatisticsArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to pointer 0, so native code receives 0 rather than a Java
   * NullPointerException.
   */
  protected static long getCPtr(VideoStreamStatisticsArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void add(VideoStreamStatistics value) {
    ACMEJNI.VideoStreamStatisticsArray_add(swigCPtr, this, VideoStreamStatistics.getCPtr(value), value);
  }

  public long capacity() {
    return ACMEJNI.VideoStreamStatisticsArray_capacity(swigCPtr, this);
  }

  public void clear() {
    ACMEJNI.VideoStreamStatisticsArray_clear(swigCPtr, this);
  }

  /**
   * Ownership is dropped before the native delete, and the pointer is then zeroed, so a second
   * call (explicit or from finalize) frees nothing more.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_VideoStreamStatisticsArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() 
  {
    delete();
  }
  /**
   * The element wrapper is built with ownership false, so calling delete on it never frees the
   * native element.
   */
  public VideoStreamStatistics get(int index) {
    return new VideoStreamStatistics(ACMEJNI.VideoStreamStatisticsArray_get(swigCPtr, this, index), false);
  }

  public boolean isEmpty() {
    return ACMEJNI.VideoStreamStatisticsArray_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    ACMEJNI.VideoStreamStatisticsArray_reserve(swigCPtr, this, n);
  }

  public void set(int index, VideoStreamStatistics val) {
    ACMEJNI.VideoStreamStatisticsArray_set(swigCPtr, this, index, VideoStreamStatistics.getCPtr(val), val);
  }

  public long size() {
    return ACMEJNI.VideoStreamStatisticsArray_size(swigCPtr, this);
  }
  public VideoStreamStatisticsArray() {
    this(ACMEJNI.new_VideoStreamStatisticsArray__SWIG_0(), true);
  }

  public VideoStreamStatisticsArray(long n) {
    this(ACMEJNI.new_VideoStreamStatisticsArray__SWIG_1(n), true);
  }

}
