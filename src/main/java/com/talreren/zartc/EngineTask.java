/*
 * Wraps a native unit of work with an Identify field and a Run operation, both executed in native
 * code through the held pointer. MediaEngine's listener calls Run for each non-null task it
 * receives.
 */
package com.talreren.zartc;

/**
 * Proxy of the native engine's EngineTask (its calls go to ACMEJNI).
 */
public class EngineTask {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected EngineTask(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(EngineTask obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_EngineTask(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int getIdentify() {
    return ACMEJNI.EngineTask_Identify_get(swigCPtr, this);
  }

  public void setIdentify(int value) {
    ACMEJNI.EngineTask_Identify_set(swigCPtr, this, value);
  }

  /**
   * After delete() this passes pointer 0 to native code.
   */
  public void Run() {
    ACMEJNI.EngineTask_Run(swigCPtr, this);
  }

}
