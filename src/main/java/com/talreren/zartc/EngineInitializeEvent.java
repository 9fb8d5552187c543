/*
 * Wraps a native initialize event, an EngineEvent subtype that adds an int code, which is read and
 * written through ACMEJNI.
 */
package com.talreren.zartc;

public class EngineInitializeEvent extends EngineEvent {
  private transient long swigCPtr;
  
  protected EngineInitializeEvent(long cPtr, boolean cMemoryOwn) {
    super(ACMEJNI.EngineInitializeEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(EngineInitializeEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Frees the object through the derived destructor only when owned; the zeroed pointer keeps
   * repeat calls harmless before the parent's delete runs.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_EngineInitializeEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  public static String TypeName() {
    return ACMEJNI.EngineInitializeEvent_TypeName();
  }
  
  public String EventName() {
    return ACMEJNI.EngineInitializeEvent_EventName(swigCPtr, this);
  }
  
  protected void finalize() {
    delete();
  }
  
  public int getCode() {
    return ACMEJNI.EngineInitializeEvent_Code_get(swigCPtr, this);
  }
  
  public void setCode(int value) {
    ACMEJNI.EngineInitializeEvent_Code_set(swigCPtr, this, value);
  }
  
  /**
   * Allocates a new native event and marks it as owned by this wrapper.
   */
  public EngineInitializeEvent() {
    this(ACMEJNI.new_EngineInitializeEvent(), true);
  }
  
}
