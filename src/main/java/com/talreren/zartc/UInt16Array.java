/*
 * Keeps 16-bit unsigned numbers in a native list reached by the handle swigCPtr, and every method
 * forwards it with this to ACMEJNI. Values cross as int, because Java's short is signed and stops
 * at 32767, while an unsigned 16-bit value reaches 65535.
 */
package com.talreren.zartc;

/**
 * Proxy of the native engine's UInt16Array (its calls go to ACMEJNI).
 */
public class UInt16Array {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected UInt16Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(UInt16Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, so a call from the finalizer and an explicit call can't both free the native
   * list; only a wrapper built by a public constructor owns it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_UInt16Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public UInt16Array() {
    this(ACMEJNI.new_UInt16Array__SWIG_0(), true);
  }

  public UInt16Array(long jarg1) {
    this(ACMEJNI.new_UInt16Array__SWIG_1(jarg1), true);
  }

  public long size() {
    return ACMEJNI.UInt16Array_size(swigCPtr, this);
  }

  public long capacity() {
    return ACMEJNI.UInt16Array_capacity(swigCPtr, this);
  }

  public void reserve(long jarg2) {
    ACMEJNI.UInt16Array_reserve(swigCPtr, this, jarg2);
  }

  public boolean isEmpty() {
    return ACMEJNI.UInt16Array_isEmpty(swigCPtr, this);
  }

  public void clear() {
    ACMEJNI.UInt16Array_clear(swigCPtr, this);
  }

  public void add(int jarg2) {
    ACMEJNI.UInt16Array_add(swigCPtr, this, jarg2);
  }

  public int get(int index) {
    return ACMEJNI.UInt16Array_get(swigCPtr, this, index);
  }

  public void set(int jarg2, int jarg3) {
    ACMEJNI.UInt16Array_set(swigCPtr, this, jarg2, jarg3);
  }

}
