/*
 * Java handle for a native session record with four string fields: the no-argument constructor
 * allocates a record it owns, each getter and setter forwards one field through ACMEJNI, and
 * delete, also run from finalize, releases the record once.
 */
package com.talreren.zartc;

public class MediaSessionInfo {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected MediaSessionInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Gives 0 for a null wrapper, otherwise the stored pointer.
   */
  protected static long getCPtr(MediaSessionInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees native memory only when this wrapper owns it; clearing the flag and the pointer makes a
   * second call, such as finalize after an explicit delete, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_MediaSessionInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setSessionId(String value) {
    ACMEJNI.MediaSessionInfo_SessionId_set(swigCPtr, this, value);
  }

  public String getSessionId() {
    return ACMEJNI.MediaSessionInfo_SessionId_get(swigCPtr, this);
  }

  public void setToken(String value) {
    ACMEJNI.MediaSessionInfo_Token_set(swigCPtr, this, value);
  }

  public String getToken() {
    return ACMEJNI.MediaSessionInfo_Token_get(swigCPtr, this);
  }

  public void setReserved(String value) {
    ACMEJNI.MediaSessionInfo_Reserved_set(swigCPtr, this, value);
  }

  public String getReserved() {
    return ACMEJNI.MediaSessionInfo_Reserved_get(swigCPtr, this);
  }

  public void setUserId(String value) {
    ACMEJNI.MediaSessionInfo_UserId_set(swigCPtr, this, value);
  }

  public String getUserId() {
    return ACMEJNI.MediaSessionInfo_UserId_get(swigCPtr, this);
  }

  public MediaSessionInfo() {
    this(ACMEJNI.new_MediaSessionInfo(), true);
  }

}
