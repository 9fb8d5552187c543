/*
 * Wraps a native engine configuration object through ACMEJNI calls: each getter or setter reads or
 * writes one field of the native object addressed by swigCPtr, while mClientRole, mUid and
 * mChannel live only in Java. The public constructor allocates the native object and marks it
 * owned, so delete() or finalization frees it at most once.
 */
package com.talreren.zartc;

public class EngineConfig {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  
  protected EngineConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(EngineConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Zeroing swigCPtr makes repeat calls no-ops, and a wrapper that does not own its memory only
   * drops the pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_EngineConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  protected void finalize() {
    delete();
  }
  
  public String getLbs() {
    return ACMEJNI.EngineConfig_lbs_get(swigCPtr, this);
  }
  
  public UInt8Array getToken() {
    long cPtr = ACMEJNI.EngineConfig_token_get(swigCPtr, this);
    // A zero native pointer becomes null; otherwise the wrapper is built with ownership false, so
    // deleting it does not free the token memory.
    return (cPtr == 0) ? null : new UInt8Array(cPtr, false);
  }
  
  public String getTrace() {
    return ACMEJNI.EngineConfig_trace_get(swigCPtr, this);
  }
  
  public String getUserId() {
    return ACMEJNI.EngineConfig_userId_get(swigCPtr, this);
  }
  
  public void setAndroidContext(java.lang.Object value) {
    ACMEJNI.EngineConfig_androidContext_set(swigCPtr, this, value);
  }
  
  public void setAndroidEnv(java.lang.Object value) {
    ACMEJNI.EngineConfig_androidEnv_set(swigCPtr, this, value);
  }
  
  public void setAndroidJavaVM(java.lang.Object value) {
    ACMEJNI.EngineConfig_androidJavaVM_set(swigCPtr, this, value);
  }
  
  public void setLbs(String value) {
    ACMEJNI.EngineConfig_lbs_set(swigCPtr, this, value);
  }
  
  public void setToken(UInt8Array value) {
    ACMEJNI.EngineConfig_token_set(swigCPtr, this, UInt8Array.getCPtr(value), value);
  }
  
  public void setTrace(String value) {
    ACMEJNI.EngineConfig_trace_set(swigCPtr, this, value);
  }
  
  public void setUserId(String value) {
    ACMEJNI.EngineConfig_userId_set(swigCPtr, this, value);
  }
  
  public EngineConfig() {
    this(ACMEJNI.new_EngineConfig(), true);
  }
  
  /**
   * Plain Java fields that this class never passes to native code; the client role defaults to 2
   * and the uid to 0.
   */
  public int mClientRole = 2;
  public int mUid = 0;
  public String mChannel;
}
