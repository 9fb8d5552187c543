/*
 * Holds a key and a value as two strings on a native object whose handle is swigCPtr; each getter
 * and setter passes the handle and this to ACMEJNI.
 */
package com.talreren.zartc;

/**
 * Proxy of the native engine's Setting (its calls go to ACMEJNI).
 */
public class Setting {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected Setting(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Setting obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object only when this wrapper owns it, as after new Setting(); wrappers
   * handed out by SessionSettingArray.get() just drop their handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_Setting(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Setting() {
    this(ACMEJNI.new_Setting(), true);
  }

  public String getKey() {
    return ACMEJNI.Setting_key_get(swigCPtr, this);
  }

  public void setKey(String value) {
    ACMEJNI.Setting_key_set(swigCPtr, this, value);
  }

  public String getValue() {
    return ACMEJNI.Setting_value_get(swigCPtr, this);
  }

  public void setValue(String value) {
    ACMEJNI.Setting_value_set(swigCPtr, this, value);
  }

}
