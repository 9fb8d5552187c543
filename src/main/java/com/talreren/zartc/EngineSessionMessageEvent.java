/*
 * Exposes a native message event with session id, sender and content strings and an int type, and
 * each accessor goes straight to native memory through the derived pointer. Nothing is cached in
 * Java, so every get reads the current native value. The inherited Identify and the ownership flag
 * live in EngineEvent, which is reached through the upcast pointer passed up in the constructor.
 */
package com.talreren.zartc;

/**
 * Proxy of the native engine's EngineSessionMessageEvent (its calls go to ACMEJNI).
 * An engine event (see EngineEvent); the base keeps the upcast pointer and ownership.
 */
public class EngineSessionMessageEvent extends EngineEvent {
  private transient long swigCPtr;

  protected EngineSessionMessageEvent(long cPtr, boolean cMemoryOwn) {
    super(ACMEJNI.EngineSessionMessageEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(EngineSessionMessageEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Only an owning instance frees the native event, and it clears the flag first, so the chained
   * base delete() and a later finalizer free nothing more.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_EngineSessionMessageEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public EngineSessionMessageEvent() {
    this(ACMEJNI.new_EngineSessionMessageEvent(), true);
  }

  public String getSessionId() {
    return ACMEJNI.EngineSessionMessageEvent_SessionId_get(swigCPtr, this);
  }

  public void setSessionId(String value) {
    ACMEJNI.EngineSessionMessageEvent_SessionId_set(swigCPtr, this, value);
  }

  public String getFrom() {
    return ACMEJNI.EngineSessionMessageEvent_From_get(swigCPtr, this);
  }

  public void setFrom(String value) {
    ACMEJNI.EngineSessionMessageEvent_From_set(swigCPtr, this, value);
  }

  public String getContent() {
    return ACMEJNI.EngineSessionMessageEvent_Content_get(swigCPtr, this);
  }

  public void setContent(String value) {
    ACMEJNI.EngineSessionMessageEvent_Content_set(swigCPtr, this, value);
  }

  public int getType() {
    return ACMEJNI.EngineSessionMessageEvent_Type_get(swigCPtr, this);
  }

  public void setType(int value) {
    ACMEJNI.EngineSessionMessageEvent_Type_set(swigCPtr, this, value);
  }

  public static String TypeName() {
    return ACMEJNI.EngineSessionMessageEvent_TypeName();
  }

  /**
   * Unlike the static TypeName, this reads through the instance pointer, so after delete() it
   * passes 0.
   */
  public String EventName() {
    return ACMEJNI.EngineSessionMessageEvent_EventName(swigCPtr, this);
  }

}
