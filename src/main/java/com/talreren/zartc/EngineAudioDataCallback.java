/*
 * Wraps a native callback object whose single operation, Process, forwards its five arguments
 * unchanged to native code through the held pointer; the ownership flag decides whether delete()
 * frees it.
 */
package com.talreren.zartc;

/**
 * Proxy of the native engine's EngineAudioDataCallback (its calls go to ACMEJNI).
 */
public class EngineAudioDataCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected EngineAudioDataCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(EngineAudioDataCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_EngineAudioDataCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * After delete() the pointer is 0, and this call passes 0 to native code.
   */
  public void Process(int jarg2, long jarg3, int jarg4, int jarg5, boolean jarg6) {
    ACMEJNI.EngineAudioDataCallback_Process(swigCPtr, this, jarg2, jarg3, jarg4, jarg5, jarg6);
  }

}
