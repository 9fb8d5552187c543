/*
 * Exposes a native event carrying eleven int values: round-trip and loss figures for video and
 * audio, a status, and byte and packet rates per second in each direction. Every getter and setter
 * is a direct native call on the derived pointer, so nothing is cached in Java and a read always
 * reflects the native field at that moment. Ownership and the inherited Identify live in
 * EngineEvent, which receives the upcast pointer from the constructor.
 */
package com.talreren.zartc;

/**
 * Proxy of the native engine's EngineSpeedMonitorEvent (its calls go to ACMEJNI).
 * An engine event (see EngineEvent); the base keeps the upcast pointer and ownership.
 */
public class EngineSpeedMonitorEvent extends EngineEvent {
  private transient long swigCPtr;

  protected EngineSpeedMonitorEvent(long cPtr, boolean cMemoryOwn) {
    // The base keeps the upcast address and this class keeps cPtr; both refer to the same native
    // event, and delete() zeroes both.
    super(ACMEJNI.EngineSpeedMonitorEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(EngineSpeedMonitorEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native event only if owned, and clears the flag first; the chained super.delete()
   * then just zeroes the base pointer, so a second delete() or a later finalizer frees nothing
   * more.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_EngineSpeedMonitorEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public EngineSpeedMonitorEvent() {
    // Creates a new native event and owns it, so this instance frees it on delete() or on
    // finalization.
    this(ACMEJNI.new_EngineSpeedMonitorEvent(), true);
  }

  public int getVideoRtt() {
    return ACMEJNI.EngineSpeedMonitorEvent_VideoRtt_get(swigCPtr, this);
  }

  public void setVideoRtt(int value) {
    ACMEJNI.EngineSpeedMonitorEvent_VideoRtt_set(swigCPtr, this, value);
  }

  public int getVideoUpPlr() {
    return ACMEJNI.EngineSpeedMonitorEvent_VideoUpPlr_get(swigCPtr, this);
  }

  public void setVideoUpPlr(int value) {
    ACMEJNI.EngineSpeedMonitorEvent_VideoUpPlr_set(swigCPtr, this, value);
  }

  public int getVideoDownPlr() {
    return ACMEJNI.EngineSpeedMonitorEvent_VideoDownPlr_get(swigCPtr, this);
  }

  public void setVideoDownPlr(int value) {
    ACMEJNI.EngineSpeedMonitorEvent_VideoDownPlr_set(swigCPtr, this, value);
  }

  public int getAudioRtt() {
    return ACMEJNI.EngineSpeedMonitorEvent_AudioRtt_get(swigCPtr, this);
  }

  public void setAudioRtt(int value) {
    ACMEJNI.EngineSpeedMonitorEvent_AudioRtt_set(swigCPtr, this, value);
  }

  public int getAudioUpPlr() {
    return ACMEJNI.EngineSpeedMonitorEvent_AudioUpPlr_get(swigCPtr, this);
  }

  public void setAudioUpPlr(int value) {
    ACMEJNI.EngineSpeedMonitorEvent_AudioUpPlr_set(swigCPtr, this, value);
  }

  public int getAudioDownPlr() {
    return ACMEJNI.EngineSpeedMonitorEvent_AudioDownPlr_get(swigCPtr, this);
  }

  public void setAudioDownPlr(int value) {
    ACMEJNI.EngineSpeedMonitorEvent_AudioDownPlr_set(swigCPtr, this, value);
  }

  public int getStatus() {
    return ACMEJNI.EngineSpeedMonitorEvent_Status_get(swigCPtr, this);
  }

  public void setStatus(int value) {
    ACMEJNI.EngineSpeedMonitorEvent_Status_set(swigCPtr, this, value);
  }

  public int getIncomingBytesPerSecond() {
    // The rate comes back as a Java int, within -2147483648 to 2147483647.
    return ACMEJNI.EngineSpeedMonitorEvent_IncomingBytesPerSecond_get(swigCPtr, this);
  }

  public void setIncomingBytesPerSecond(int value) {
    // Like every setter here, this writes straight into the native field, and after delete() it
    // passes pointer 0 instead.
    ACMEJNI.EngineSpeedMonitorEvent_IncomingBytesPerSecond_set(swigCPtr, this, value);
  }

  public int getOutgoingBytesPerSecond() {
    return ACMEJNI.EngineSpeedMonitorEvent_OutgoingBytesPerSecond_get(swigCPtr, this);
  }

  public void setOutgoingBytesPerSecond(int value) {
    ACMEJNI.EngineSpeedMonitorEvent_OutgoingBytesPerSecond_set(swigCPtr, this, value);
  }

  public int getIncomingPacketsPerSecond() {
    return ACMEJNI.EngineSpeedMonitorEvent_IncomingPacketsPerSecond_get(swigCPtr, this);
  }

  public void setIncomingPacketsPerSecond(int value) {
    ACMEJNI.EngineSpeedMonitorEvent_IncomingPacketsPerSecond_set(swigCPtr, this, value);
  }

  public int getOutgoingPacketsPerSecond() {
    return ACMEJNI.EngineSpeedMonitorEvent_OutgoingPacketsPerSecond_get(swigCPtr, this);
  }

  public void setOutgoingPacketsPerSecond(int value) {
    ACMEJNI.EngineSpeedMonitorEvent_OutgoingPacketsPerSecond_set(swigCPtr, this, value);
  }

  public static String TypeName() {
    return ACMEJNI.EngineSpeedMonitorEvent_TypeName();
  }

  public String EventName() {
    return ACMEJNI.EngineSpeedMonitorEvent_EventName(swigCPtr, this);
  }

}
