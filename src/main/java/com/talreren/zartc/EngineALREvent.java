/*
 * Exposes a native event carrying a user id and three int fields, read and written straight
 * through to the native object. It holds two views of one object: the derived pointer here serves
 * its own fields, and the upcast pointer in EngineEvent serves the inherited ones such as
 * getIdentify.
 */
package com.talreren.zartc;

/**
 * Proxy of the native engine's EngineALREvent (its calls go to ACMEJNI).
 * An engine event (see EngineEvent); the base keeps the upcast pointer and ownership.
 */
public class EngineALREvent extends EngineEvent {
  private transient long swigCPtr;

  protected EngineALREvent(long cPtr, boolean cMemoryOwn) {
    // The base must get the upcast address, not cPtr, because its accessors go through that
    // address.
    super(ACMEJNI.EngineALREvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(EngineALREvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees through the derived delete while it still owns the object and clears the flag first, so
   * the chained super.delete() only zeroes the base pointer and nothing is freed twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_EngineALREvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public EngineALREvent() {
    this(ACMEJNI.new_EngineALREvent(), true);
  }

  public String getUserId() {
    return ACMEJNI.EngineALREvent_UserId_get(swigCPtr, this);
  }

  public void setUserId(String value) {
    ACMEJNI.EngineALREvent_UserId_set(swigCPtr, this, value);
  }

  public int getLevel() {
    return ACMEJNI.EngineALREvent_Level_get(swigCPtr, this);
  }

  public void setLevel(int value) {
    ACMEJNI.EngineALREvent_Level_set(swigCPtr, this, value);
  }

  public int getRange() {
    return ACMEJNI.EngineALREvent_Range_get(swigCPtr, this);
  }

  public void setRange(int value) {
    ACMEJNI.EngineALREvent_Range_set(swigCPtr, this, value);
  }

  public int getMic() {
    return ACMEJNI.EngineALREvent_mic_get(swigCPtr, this);
  }

  public void setMic(int value) {
    ACMEJNI.EngineALREvent_mic_set(swigCPtr, this, value);
  }

  public static String TypeName() {
    return ACMEJNI.EngineALREvent_TypeName();
  }

  public String EventName() {
    return ACMEJNI.EngineALREvent_EventName(swigCPtr, this);
  }

}
