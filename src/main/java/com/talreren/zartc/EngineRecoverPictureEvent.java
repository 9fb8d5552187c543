/*
 * Exposes a native event whose only own field is a user id string, read and written through the
 * derived pointer; the inherited Identify goes through the base's upcast pointer.
 */
package com.talreren.zartc;

/**
 * Proxy of the native engine's EngineRecoverPictureEvent (its calls go to ACMEJNI).
 * An engine event (see EngineEvent); the base keeps the upcast pointer and ownership.
 */
public class EngineRecoverPictureEvent extends EngineEvent {
  private transient long swigCPtr;

  protected EngineRecoverPictureEvent(long cPtr, boolean cMemoryOwn) {
    super(ACMEJNI.EngineRecoverPictureEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(EngineRecoverPictureEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Order matters here: the native free runs while the flag is still set, and the flag is cleared
   * first so super.delete() does not free again.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_EngineRecoverPictureEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public EngineRecoverPictureEvent() {
    this(ACMEJNI.new_EngineRecoverPictureEvent(), true);
  }

  public String getUserId() {
    return ACMEJNI.EngineRecoverPictureEvent_UserId_get(swigCPtr, this);
  }

  public void setUserId(String value) {
    ACMEJNI.EngineRecoverPictureEvent_UserId_set(swigCPtr, this, value);
  }

  /**
   * Static, so it needs no instance and reads nothing through any object pointer.
   */
  public static String TypeName() {
    return ACMEJNI.EngineRecoverPictureEvent_TypeName();
  }

  public String EventName() {
    return ACMEJNI.EngineRecoverPictureEvent_EventName(swigCPtr, this);
  }

}
