/*
 * Exposes a native event recording a session id with an old and a new state. States cross the
 * native boundary as ints and are converted to and from SessionState on each access. The derived
 * pointer serves these fields, and the upcast pointer in EngineEvent serves the inherited ones.
 */
package com.talreren.zartc;

/**
 * Proxy of the native engine's EngineSessionStateEvent (its calls go to ACMEJNI).
 * An engine event (see EngineEvent); the base keeps the upcast pointer and ownership.
 */
public class EngineSessionStateEvent extends EngineEvent {
  private transient long swigCPtr;

  protected EngineSessionStateEvent(long cPtr, boolean cMemoryOwn) {
    super(ACMEJNI.EngineSessionStateEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(EngineSessionStateEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_EngineSessionStateEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public EngineSessionStateEvent() {
    this(ACMEJNI.new_EngineSessionStateEvent(), true);
  }

  public String getSessionId() {
    return ACMEJNI.EngineSessionStateEvent_SessionId_get(swigCPtr, this);
  }

  public void setSessionId(String value) {
    ACMEJNI.EngineSessionStateEvent_SessionId_set(swigCPtr, this, value);
  }

  public SessionState getOldState() {
    // The native int is mapped back through SessionState.swigToEnum, so that method decides what
    // happens for a value with no matching constant.
    return SessionState.swigToEnum(ACMEJNI.EngineSessionStateEvent_OldState_get(swigCPtr, this));
  }

  public void setOldState(SessionState value) {
    // A null state throws NullPointerException at value.swigValue(), before anything reaches
    // native code.
    ACMEJNI.EngineSessionStateEvent_OldState_set(swigCPtr, this, value.swigValue());
  }

  public SessionState getNewState() {
    return SessionState.swigToEnum(ACMEJNI.EngineSessionStateEvent_NewState_get(swigCPtr, this));
  }

  public void setNewState(SessionState value) {
    ACMEJNI.EngineSessionStateEvent_NewState_set(swigCPtr, this, value.swigValue());
  }

  public static String TypeName() {
    return ACMEJNI.EngineSessionStateEvent_TypeName();
  }

  public String EventName() {
    return ACMEJNI.EngineSessionStateEvent_EventName(swigCPtr, this);
  }

}
