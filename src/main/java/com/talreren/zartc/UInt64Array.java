/*
 * Keeps unsigned 64-bit numbers in a native list behind the handle swigCPtr, forwarding each call
 * with the handle and this to ACMEJNI. Elements travel as BigInteger because Java's long stops at
 * 2^63-1, so a value such as 2^64-1 has no long form.
 */
package com.talreren.zartc;

import java.math.BigInteger;

/**
 * Proxy of the native engine's UInt64Array (its calls go to ACMEJNI).
 */
public class UInt64Array {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected UInt64Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(UInt64Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native list at most once: swigCMemOwn is cleared first and swigCPtr is set to 0, so
   * later calls, including the one from finalize(), skip the free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_UInt64Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public UInt64Array() {
    this(ACMEJNI.new_UInt64Array__SWIG_0(), true);
  }

  public UInt64Array(long jarg1) {
    this(ACMEJNI.new_UInt64Array__SWIG_1(jarg1), true);
  }

  public long size() {
    return ACMEJNI.UInt64Array_size(swigCPtr, this);
  }

  public long capacity() {
    return ACMEJNI.UInt64Array_capacity(swigCPtr, this);
  }

  public void reserve(long jarg2) {
    ACMEJNI.UInt64Array_reserve(swigCPtr, this, jarg2);
  }

  public boolean isEmpty() {
    return ACMEJNI.UInt64Array_isEmpty(swigCPtr, this);
  }

  public void clear() {
    ACMEJNI.UInt64Array_clear(swigCPtr, this);
  }

  public void add(BigInteger jarg2) {
    ACMEJNI.UInt64Array_add(swigCPtr, this, jarg2);
  }

  public BigInteger get(int index) {
    return ACMEJNI.UInt64Array_get(swigCPtr, this, index);
  }

  public void set(int jarg2, BigInteger jarg3) {
    ACMEJNI.UInt64Array_set(swigCPtr, this, jarg2, jarg3);
  }

}
