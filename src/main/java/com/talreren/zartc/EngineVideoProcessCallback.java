/*
 * Wraps a native video callback whose single Process operation forwards a long and three ints
 * unchanged to native code through the held pointer. It frees the native object on delete() only
 * when it owns it.
 */
package com.talreren.zartc;

/**
 * Proxy of the native engine's EngineVideoProcessCallback (its calls go to ACMEJNI).
 */
public class EngineVideoProcessCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected EngineVideoProcessCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(EngineVideoProcessCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_EngineVideoProcessCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Called on a deleted instance, it passes pointer 0.
   */
  public void Process(long jarg2, int jarg3, int jarg4, int jarg5) {
    ACMEJNI.EngineVideoProcessCallback_Process(swigCPtr, this, jarg2, jarg3, jarg4, jarg5);
  }

}
