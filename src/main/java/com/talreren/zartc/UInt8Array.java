/*
 * Keeps unsigned 8-bit numbers in a native list reached through the handle swigCPtr, and each call
 * hands the handle and this to ACMEJNI. Values pass as short because Java's byte is signed and
 * holds only -128 to 127, while 0 to 255 is needed.
 */
package com.talreren.zartc;

/**
 * Proxy of the native engine's UInt8Array (its calls go to ACMEJNI).
 */
public class UInt8Array {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected UInt8Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null array gives the handle 0.
   */
  protected static long getCPtr(UInt8Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Only a wrapper from a public constructor owns its list and frees it; either way swigCPtr ends
   * at 0, so repeat calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_UInt8Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public UInt8Array() {
    this(ACMEJNI.new_UInt8Array__SWIG_0(), true);
  }

  public UInt8Array(long jarg1) {
    this(ACMEJNI.new_UInt8Array__SWIG_1(jarg1), true);
  }

  public long size() {
    return ACMEJNI.UInt8Array_size(swigCPtr, this);
  }

  public long capacity() {
    return ACMEJNI.UInt8Array_capacity(swigCPtr, this);
  }

  public void reserve(long jarg2) {
    ACMEJNI.UInt8Array_reserve(swigCPtr, this, jarg2);
  }

  public boolean isEmpty() {
    return ACMEJNI.UInt8Array_isEmpty(swigCPtr, this);
  }

  public void clear() {
    ACMEJNI.UInt8Array_clear(swigCPtr, this);
  }

  public void add(short jarg2) {
    ACMEJNI.UInt8Array_add(swigCPtr, this, jarg2);
  }

  public short get(int index) {
    return ACMEJNI.UInt8Array_get(swigCPtr, this, index);
  }

  public void set(int jarg2, short jarg3) {
    ACMEJNI.UInt8Array_set(swigCPtr, this, jarg2, jarg3);
  }

}
