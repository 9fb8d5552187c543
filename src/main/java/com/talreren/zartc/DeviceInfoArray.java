/*
 * Wraps a native list of device records, with size, capacity, reserve, clear and indexed access
 * all done on the native side. Elements cross as pointers: add and set pass the record's pointer,
 * and get wraps the element's pointer in a new DeviceInfo that does not own it.
 */
package com.talreren.zartc;

/**
 * Proxy of the native engine's DeviceInfoArray (its calls go to ACMEJNI).
 */
public class DeviceInfoArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected DeviceInfoArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DeviceInfoArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_DeviceInfoArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public DeviceInfoArray() {
    this(ACMEJNI.new_DeviceInfoArray__SWIG_0(), true);
  }

  public DeviceInfoArray(long jarg1) {
    this(ACMEJNI.new_DeviceInfoArray__SWIG_1(jarg1), true);
  }

  public long size() {
    return ACMEJNI.DeviceInfoArray_size(swigCPtr, this);
  }

  public long capacity() {
    return ACMEJNI.DeviceInfoArray_capacity(swigCPtr, this);
  }

  public void reserve(long jarg2) {
    ACMEJNI.DeviceInfoArray_reserve(swigCPtr, this, jarg2);
  }

  public boolean isEmpty() {
    return ACMEJNI.DeviceInfoArray_isEmpty(swigCPtr, this);
  }

  public void clear() {
    ACMEJNI.DeviceInfoArray_clear(swigCPtr, this);
  }

  public void add(DeviceInfo jarg2) {
    // A null record is sent as pointer 0, and the record proxy itself travels with its pointer.
    ACMEJNI.DeviceInfoArray_add(swigCPtr, this, DeviceInfo.getCPtr(jarg2), jarg2);
  }

  public DeviceInfo get(int index) {
    // Each call builds a fresh wrapper, so two calls for one index give distinct Java objects, and
    // delete() on them frees nothing.
    return new DeviceInfo(ACMEJNI.DeviceInfoArray_get(swigCPtr, this, index), false);
  }

  public void set(int jarg2, DeviceInfo jarg3) {
    ACMEJNI.DeviceInfoArray_set(swigCPtr, this, jarg2, DeviceInfo.getCPtr(jarg3), jarg3);
  }

}
