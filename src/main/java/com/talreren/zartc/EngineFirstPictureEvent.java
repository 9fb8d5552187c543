/*
 * Wraps a native first-picture event, an EngineEvent subtype that adds a user id, with both
 * accessors delegating to ACMEJNI on the derived pointer.
 */
package com.talreren.zartc;

public class EngineFirstPictureEvent extends EngineEvent {
  private transient long swigCPtr;
  
  protected EngineFirstPictureEvent(long cPtr, boolean cMemoryOwn) {
    // The parent keeps the upcast base pointer, and this class keeps the derived one for its own
    // calls.
    super(ACMEJNI.EngineFirstPictureEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(EngineFirstPictureEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_EngineFirstPictureEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  public static String TypeName() {
    return ACMEJNI.EngineFirstPictureEvent_TypeName();
  }
  
  public String EventName() {
    return ACMEJNI.EngineFirstPictureEvent_EventName(swigCPtr, this);
  }
  
  /**
   * Finalization calls the same delete(), so an owned native event that was never deleted
   * explicitly can still be freed when the wrapper is collected.
   */
  protected void finalize() {
    delete();
  }
  
  public String getUserId() {
    return ACMEJNI.EngineFirstPictureEvent_UserId_get(swigCPtr, this);
  }
  
  public void setUserId(String value) {
    ACMEJNI.EngineFirstPictureEvent_UserId_set(swigCPtr, this, value);
  }
  
  public EngineFirstPictureEvent() {
    this(ACMEJNI.new_EngineFirstPictureEvent(), true);
  }
  
}
