/*
 * Wraps a native live-URL update event, an EngineEvent subtype that adds a URL string, which is
 * read and written through ACMEJNI on the derived pointer.
 */
package com.talreren.zartc;

public class EngineLiveUrlUpdateEvent extends EngineEvent {
  private transient long swigCPtr;
  
  protected EngineLiveUrlUpdateEvent(long cPtr, boolean cMemoryOwn) {
    // The upcast pointer goes to the parent, while the derived pointer is kept here for the URL
    // accessors.
    super(ACMEJNI.EngineLiveUrlUpdateEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(EngineLiveUrlUpdateEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_EngineLiveUrlUpdateEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  public static String TypeName() {
    return ACMEJNI.EngineLiveUrlUpdateEvent_TypeName();
  }
  
  public String EventName() {
    return ACMEJNI.EngineLiveUrlUpdateEvent_EventName(swigCPtr, this);
  }
  
  protected void finalize() {
    delete();
  }
  
  public String getUrl() {
    return ACMEJNI.EngineLiveUrlUpdateEvent_url_get(swigCPtr, this);
  }
  
  public void setUrl(String value) {
    ACMEJNI.EngineLiveUrlUpdateEvent_url_set(swigCPtr, this, value);
  }
  
  /**
   * Allocates a new native event and marks it as owned, so delete() or finalization will free it.
   */
  public EngineLiveUrlUpdateEvent() {
    this(ACMEJNI.new_EngineLiveUrlUpdateEvent(), true);
  }
  
}
