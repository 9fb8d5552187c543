/*
 * Wraps a native event listener as a SWIG director: the public constructor allocates the native
 * listener, then connects it so native code can call back into this Java object. OnEvent and
 * OnTask forward events to the native side along with their native pointers, and the ownership
 * flags decide whether delete() frees the native listener.
 */
package com.talreren.zartc;

public class EngineEventListener {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  
  protected EngineEventListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(EngineEventListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_EngineEventListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void OnEvent(EngineEvent ev) {
    ACMEJNI.EngineEventListener_OnEvent(swigCPtr, this, EngineEvent.getCPtr(ev), ev);
  }
  
  public void OnTask(EngineTask ev) {
    ACMEJNI.EngineEventListener_OnTask(swigCPtr, this, EngineTask.getCPtr(ev), ev);
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Clearing ownership first makes delete() drop the pointer without freeing the native listener.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
  /**
   * Java gives up freeing the native object and tells the native side of the change;
   * swigTakeOwnership reverses both.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    ACMEJNI.EngineEventListener_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    ACMEJNI.EngineEventListener_change_ownership(this, swigCPtr, true);
  }
  
  public EngineEventListener() {
    this(ACMEJNI.new_EngineEventListener(), true);
    ACMEJNI.EngineEventListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
}
