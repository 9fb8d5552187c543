/*
 * Wraps a native device-changed event, an EngineEvent subtype that adds a device index and a
 * MediaDeviceType, with each accessor delegating to ACMEJNI on the derived pointer.
 */
package com.talreren.zartc;

public class EngineDeviceChangedEvent extends EngineEvent {
  private transient long swigCPtr;
  
  protected EngineDeviceChangedEvent(long cPtr, boolean cMemoryOwn) {
    // The parent stores the upcast base-class pointer, while this class keeps the derived pointer
    // for its own native calls.
    super(ACMEJNI.EngineDeviceChangedEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(EngineDeviceChangedEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_EngineDeviceChangedEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs after the derived cleanup; swigCMemOwn is the inherited field, so the parent sees it
    // already cleared once this class has freed the native object.
    super.delete();
  }
  
  public static String TypeName() {
    return ACMEJNI.EngineDeviceChangedEvent_TypeName();
  }
  
  public String EventName() {
    return ACMEJNI.EngineDeviceChangedEvent_EventName(swigCPtr, this);
  }
  
  protected void finalize() {
    delete();
  }
  
  public int getIndex() {
    return ACMEJNI.EngineDeviceChangedEvent_Index_get(swigCPtr, this);
  }
  
  public MediaDeviceType getType() {
    // The native int code is mapped back through MediaDeviceType.swigToEnum; setType goes the
    // other way through swigValue(), so a null value there throws NullPointerException.
    return MediaDeviceType.swigToEnum(ACMEJNI.EngineDeviceChangedEvent_Type_get(swigCPtr, this));
  }
  
  public void setIndex(int value) {
    ACMEJNI.EngineDeviceChangedEvent_Index_set(swigCPtr, this, value);
  }
  
  public void setType(MediaDeviceType value) {
    ACMEJNI.EngineDeviceChangedEvent_Type_set(swigCPtr, this, value.swigValue());
  }
  
  public EngineDeviceChangedEvent() {
    this(ACMEJNI.new_EngineDeviceChangedEvent(), true);
  }
  
}
