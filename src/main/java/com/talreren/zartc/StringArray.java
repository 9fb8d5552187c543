/*
 * Keeps a list of strings in native memory behind the handle swigCPtr, and each method forwards
 * the handle and this to ACMEJNI. Strings cross that boundary by value rather than as handles. A
 * wrapper made through a public constructor owns its native list.
 */
package com.talreren.zartc;

/**
 * Proxy of the native engine's StringArray (its calls go to ACMEJNI).
 */
public class StringArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected StringArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null array maps to the handle 0.
   */
  protected static long getCPtr(StringArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing swigCMemOwn before the native free and zeroing swigCPtr afterwards make a second
   * delete(), such as the one finalize() issues, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_StringArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public StringArray() {
    this(ACMEJNI.new_StringArray__SWIG_0(), true);
  }

  public StringArray(long jarg1) {
    this(ACMEJNI.new_StringArray__SWIG_1(jarg1), true);
  }

  public long size() {
    return ACMEJNI.StringArray_size(swigCPtr, this);
  }

  public long capacity() {
    return ACMEJNI.StringArray_capacity(swigCPtr, this);
  }

  public void reserve(long jarg2) {
    ACMEJNI.StringArray_reserve(swigCPtr, this, jarg2);
  }

  public boolean isEmpty() {
    return ACMEJNI.StringArray_isEmpty(swigCPtr, this);
  }

  public void clear() {
    ACMEJNI.StringArray_clear(swigCPtr, this);
  }

  public void add(String jarg2) {
    ACMEJNI.StringArray_add(swigCPtr, this, jarg2);
  }

  public String get(int index) {
    return ACMEJNI.StringArray_get(swigCPtr, this, index);
  }

  public void set(int jarg2, String jarg3) {
    ACMEJNI.StringArray_set(swigCPtr, this, jarg2, jarg3);
  }

}
