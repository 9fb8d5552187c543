/*
 * Wraps a native growable list of signed bytes, with size, capacity, reserve, clear and indexed
 * access all running in native code through the held pointer. Both public constructors make an
 * owning instance, which frees the list once on delete() or on finalization.
 */
package com.talreren.zartc;

/**
 * Proxy of the native engine's Int8Array (its calls go to ACMEJNI).
 */
public class Int8Array {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected Int8Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Int8Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_Int8Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Int8Array() {
    this(ACMEJNI.new_Int8Array__SWIG_0(), true);
  }

  public Int8Array(long jarg1) {
    this(ACMEJNI.new_Int8Array__SWIG_1(jarg1), true);
  }

  /**
   * Size and capacity come back as long, while get and set take an int index, so no index above
   * Integer.MAX_VALUE can be reached from Java.
   */
  public long size() {
    return ACMEJNI.Int8Array_size(swigCPtr, this);
  }

  public long capacity() {
    return ACMEJNI.Int8Array_capacity(swigCPtr, this);
  }

  public void reserve(long jarg2) {
    ACMEJNI.Int8Array_reserve(swigCPtr, this, jarg2);
  }

  public boolean isEmpty() {
    return ACMEJNI.Int8Array_isEmpty(swigCPtr, this);
  }

  public void clear() {
    ACMEJNI.Int8Array_clear(swigCPtr, this);
  }

  public void add(byte jarg2) {
    ACMEJNI.Int8Array_add(swigCPtr, this, jarg2);
  }

  public byte get(int index) {
    // Returns a Java byte, in the range -128 to 127.
    return ACMEJNI.Int8Array_get(swigCPtr, this, index);
  }

  public void set(int jarg2, byte jarg3) {
    ACMEJNI.Int8Array_set(swigCPtr, this, jarg2, jarg3);
  }

}
