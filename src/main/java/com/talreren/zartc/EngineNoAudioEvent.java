/*
 * Wraps a native no-audio event, an EngineEvent subtype that adds a user id, which is read and
 * written through ACMEJNI on the derived pointer.
 */
package com.talreren.zartc;

public class EngineNoAudioEvent extends EngineEvent {
  private transient long swigCPtr;
  
  protected EngineNoAudioEvent(long cPtr, boolean cMemoryOwn) {
    super(ACMEJNI.EngineNoAudioEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(EngineNoAudioEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * The derived native object is freed only when owned, and the pointer is zeroed so repeat calls
   * skip it, before the parent's delete runs.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_EngineNoAudioEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  /**
   * Static, so it needs no instance, whereas EventName asks the native object.
   */
  public static String TypeName() {
    return ACMEJNI.EngineNoAudioEvent_TypeName();
  }
  
  public String EventName() {
    return ACMEJNI.EngineNoAudioEvent_EventName(swigCPtr, this);
  }
  
  protected void finalize() {
    delete();
  }
  
  public String getUserId() {
    return ACMEJNI.EngineNoAudioEvent_UserId_get(swigCPtr, this);
  }
  
  public void setUserId(String value) {
    ACMEJNI.EngineNoAudioEvent_UserId_set(swigCPtr, this, value);
  }
  
  public EngineNoAudioEvent() {
    this(ACMEJNI.new_EngineNoAudioEvent(), true);
  }
  
}
