/*
 * Wraps one native device record behind a raw pointer and an ownership flag, and forwards every
 * field get and set to native code through that pointer. An owning instance frees its native
 * record once, on an explicit delete() or when the finalizer runs; a non-owning instance only
 * forgets its pointer.
 */
package com.talreren.zartc;

/**
 * Proxy of the native engine's DeviceInfo (its calls go to ACMEJNI).
 */
public class DeviceInfo {
  /**
   * Native address of the record; it is 0 after delete(), and every accessor then hands 0 to
   * native code.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected DeviceInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DeviceInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clears the flag before freeing, so a second call or the later finalizer cannot free the same
   * record twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_DeviceInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public DeviceInfo() {
    this(ACMEJNI.new_DeviceInfo(), true);
  }

  public int getIndex() {
    return ACMEJNI.DeviceInfo_Index_get(swigCPtr, this);
  }

  public void setIndex(int value) {
    ACMEJNI.DeviceInfo_Index_set(swigCPtr, this, value);
  }

  public String getGuid() {
    return ACMEJNI.DeviceInfo_Guid_get(swigCPtr, this);
  }

  public void setGuid(String value) {
    ACMEJNI.DeviceInfo_Guid_set(swigCPtr, this, value);
  }

  public String getDisplayName() {
    return ACMEJNI.DeviceInfo_DisplayName_get(swigCPtr, this);
  }

  public void setDisplayName(String value) {
    ACMEJNI.DeviceInfo_DisplayName_set(swigCPtr, this, value);
  }

  public boolean getIsDefault() {
    return ACMEJNI.DeviceInfo_IsDefault_get(swigCPtr, this);
  }

  public void setIsDefault(boolean value) {
    ACMEJNI.DeviceInfo_IsDefault_set(swigCPtr, this, value);
  }

  public boolean getIsCommunicationDefalut() {
    return ACMEJNI.DeviceInfo_IsCommunicationDefalut_get(swigCPtr, this);
  }

  public void setIsCommunicationDefalut(boolean value) {
    ACMEJNI.DeviceInfo_IsCommunicationDefalut_set(swigCPtr, this, value);
  }

}
