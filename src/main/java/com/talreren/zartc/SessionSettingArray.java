/*
 * Keeps Setting entries in a native list reached through the handle swigCPtr, and every method
 * passes that handle and this to ACMEJNI. The public constructors create the native list and own
 * it, so delete(), or finalize() when the wrapper is collected, frees it once. Entries go in and
 * come out as Setting handles.
 */
package com.talreren.zartc;

/**
 * Proxy of the native engine's SessionSettingArray (its calls go to ACMEJNI).
 */
public class SessionSettingArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected SessionSettingArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null array yields the handle 0.
   */
  protected static long getCPtr(SessionSettingArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, so an explicit call and the one from finalize() can't both free the list;
   * clearing swigCMemOwn first and zeroing swigCPtr last turns every later call into a no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_SessionSettingArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SessionSettingArray() {
    this(ACMEJNI.new_SessionSettingArray__SWIG_0(), true);
  }

  public SessionSettingArray(long jarg1) {
    this(ACMEJNI.new_SessionSettingArray__SWIG_1(jarg1), true);
  }

  public long size() {
    return ACMEJNI.SessionSettingArray_size(swigCPtr, this);
  }

  public long capacity() {
    return ACMEJNI.SessionSettingArray_capacity(swigCPtr, this);
  }

  public void reserve(long jarg2) {
    ACMEJNI.SessionSettingArray_reserve(swigCPtr, this, jarg2);
  }

  public boolean isEmpty() {
    return ACMEJNI.SessionSettingArray_isEmpty(swigCPtr, this);
  }

  public void clear() {
    ACMEJNI.SessionSettingArray_clear(swigCPtr, this);
  }

  public void add(Setting jarg2) {
    ACMEJNI.SessionSettingArray_add(swigCPtr, this, Setting.getCPtr(jarg2), jarg2);
  }

  public Setting get(int index) {
    // The wrapper is built without ownership, so its delete() only drops the handle and frees
    // nothing.
    return new Setting(ACMEJNI.SessionSettingArray_get(swigCPtr, this, index), false);
  }

  public void set(int jarg2, Setting jarg3) {
    ACMEJNI.SessionSettingArray_set(swigCPtr, this, jarg2, Setting.getCPtr(jarg3), jarg3);
  }

}
