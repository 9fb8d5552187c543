/*
 * Wraps a native media publish status event, an EngineEvent subtype that adds a user id, a
 * MediaType and a MediaPublishStatus action. The enum fields cross the native boundary as int
 * codes, converted by swigToEnum on read and by swigValue on write.
 */
package com.talreren.zartc;

public class EngineMediaPublishStatusEvent extends EngineEvent {
  private transient long swigCPtr;
  
  protected EngineMediaPublishStatusEvent(long cPtr, boolean cMemoryOwn) {
    // The parent stores the upcast base pointer, and this class keeps the derived pointer for all
    // of its field accessors.
    super(ACMEJNI.EngineMediaPublishStatusEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(EngineMediaPublishStatusEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_EngineMediaPublishStatusEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  public static String TypeName() {
    return ACMEJNI.EngineMediaPublishStatusEvent_TypeName();
  }
  
  public String EventName() {
    return ACMEJNI.EngineMediaPublishStatusEvent_EventName(swigCPtr, this);
  }
  
  protected void finalize() {
    delete();
  }
  
  public MediaPublishStatus getAction() {
    // The int code from native code is turned back into the enum constant through
    // MediaPublishStatus.swigToEnum.
    return MediaPublishStatus.swigToEnum(ACMEJNI.EngineMediaPublishStatusEvent_Action_get(swigCPtr, this));
  }
  
  public MediaType getType() {
    return MediaType.swigToEnum(ACMEJNI.EngineMediaPublishStatusEvent_Type_get(swigCPtr, this));
  }
  
  public String getUserId() {
    return ACMEJNI.EngineMediaPublishStatusEvent_UserId_get(swigCPtr, this);
  }
  
  public void setAction(MediaPublishStatus value) {
    // A null action throws NullPointerException at swigValue() before any native call is made.
    ACMEJNI.EngineMediaPublishStatusEvent_Action_set(swigCPtr, this, value.swigValue());
  }
  
  public void setType(MediaType value) {
    ACMEJNI.EngineMediaPublishStatusEvent_Type_set(swigCPtr, this, value.swigValue());
  }
  
  public void setUserId(String value) {
    ACMEJNI.EngineMediaPublishStatusEvent_UserId_set(swigCPtr, this, value);
  }
  
  public EngineMediaPublishStatusEvent() {
    this(ACMEJNI.new_EngineMediaPublishStatusEvent(), true);
  }
  
}
