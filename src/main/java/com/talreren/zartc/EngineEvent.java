/*
 * Base of the engine events: it holds the native pointer and the ownership flag that subclasses
 * share. It exposes the Identify field, a static type name and a per-instance event name, all read
 * from native code.
 */
package com.talreren.zartc;

/**
 * Proxy of the native engine's EngineEvent (its calls go to ACMEJNI).
 */
public class EngineEvent {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected EngineEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(EngineEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Subclasses call this last from their own delete(), after clearing the flag, so in that case it
   * only zeroes the base pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_EngineEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int getIdentify() {
    return ACMEJNI.EngineEvent_Identify_get(swigCPtr, this);
  }

  public void setIdentify(int value) {
    ACMEJNI.EngineEvent_Identify_set(swigCPtr, this, value);
  }

  public static String TypeName() {
    return ACMEJNI.EngineEvent_TypeName();
  }

  public String EventName() {
    return ACMEJNI.EngineEvent_EventName(swigCPtr, this);
  }

}
