/*
 * Fronts the native media engine. Static methods start and stop the engine and its backend, and
 * instance methods on the object from SDK() drive sessions, devices, capture, rendering, tests,
 * recording and messages. Every method is a direct native call: instance methods pass the held
 * pointer, and static ones pass none. Events and tasks come back through an EngineEventListener
 * given to Init, and Init(handler) builds one that forwards events to a handler and runs tasks.
 */
package com.talreren.zartc;

/**
 * Proxy of the native engine's MediaEngine (its calls go to ACMEJNI).
 */
public class MediaEngine {
  /**
   * Native pointer of the engine; it stays 0 after delete(), and instance methods then pass 0.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected MediaEngine(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(MediaEngine obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The wrapper from SDK() does not own the engine, so delete() on it only drops the pointer and
   * leaves the native engine alive.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_MediaEngine(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int Mode() {
    return ACMEJNI.MediaEngine_Mode(swigCPtr, this);
  }

  public int GetSessionState() {
    return ACMEJNI.MediaEngine_GetSessionState(swigCPtr, this);
  }

  public int GetIdentify() {
    return ACMEJNI.MediaEngine_GetIdentify(swigCPtr, this);
  }

  public void SetIdentify(int jarg2) {
    ACMEJNI.MediaEngine_SetIdentify(swigCPtr, this, jarg2);
  }

  public static String GetVersion() {
    return ACMEJNI.MediaEngine_GetVersion();
  }

  public static short CurrentSDK() {
    return ACMEJNI.MediaEngine_CurrentSDK();
  }

  public static int Identify() {
    return ACMEJNI.MediaEngine_Identify();
  }

  /**
   * Holds the last listener built by Init(handler) and keeps it reachable from Java after that
   * call returns. Each such call replaces it, and the other Init overloads leave it unchanged.
   */
  private static EngineEventListener eventListener;

  /**
   * Starts the engine with a handler for its events; the engine's tasks run on its calling thread.
   */
  public static int Init(final EngineEventHandler handler) {
    // The handler is dereferenced only when an event arrives, so a null handler passes Init and
    // later fails with NullPointerException inside OnEvent.
    eventListener = new EngineEventListener() {
      @Override
      public void OnEvent(EngineEvent ev) {
        handler.onMediaEngineEvent(ev);
      }

      @Override
      public void OnTask(EngineTask task) {
        // Null tasks are skipped, and Run finishes before OnTask returns, so a long task holds up
        // whatever delivered it.
        if (task != null) {
          task.Run();
        }
      }
    };
    // Delegates to the listener overload, so the engine sees only the listener and never the
    // handler.
    return Init(eventListener);
  }

  public static int Init(EngineEventListener jarg1) {
    // A null listener is sent as pointer 0, and the proxy is passed along with its pointer.
    return ACMEJNI.MediaEngine_Init__SWIG_0(EngineEventListener.getCPtr(jarg1), jarg1);
  }

  public static int Init() {
    // Passes no listener at all and leaves eventListener as it was.
    return ACMEJNI.MediaEngine_Init__SWIG_1();
  }

  public static void UnInit() {
    ACMEJNI.MediaEngine_UnInit();
  }

  public static int InitializeSdk(EngineConfig jarg1) {
    return ACMEJNI.MediaEngine_InitializeSdk__SWIG_0(EngineConfig.getCPtr(jarg1), jarg1);
  }

  public static int InitializeSdk(EngineConfig jarg1, Object jarg2) {
    // The second argument goes to native code as an untyped Object, with no check on the Java
    // side.
    return ACMEJNI.MediaEngine_InitializeSdk__SWIG_1(EngineConfig.getCPtr(jarg1), jarg1, jarg2);
  }

  public static void TerminateSdk() {
    ACMEJNI.MediaEngine_TerminateSdk();
  }

  public static void SupportedSDKs(UInt8Array jarg1) {
    // The caller supplies the array, and a null one is sent as pointer 0.
    ACMEJNI.MediaEngine_SupportedSDKs(UInt8Array.getCPtr(jarg1), jarg1);
  }

  public static int UseSdk(short jarg1) {
    return ACMEJNI.MediaEngine_UseSdk(jarg1);
  }

  public void EnableAudioEvent(boolean jarg2) {
    ACMEJNI.MediaEngine_EnableAudioEvent(swigCPtr, this, jarg2);
  }

  public void EnableRenderEvent(boolean jarg2) {
    ACMEJNI.MediaEngine_EnableRenderEvent(swigCPtr, this, jarg2);
  }

  public void EnableVoiceLevelEvent(boolean jarg2) {
    ACMEJNI.MediaEngine_EnableVoiceLevelEvent(swigCPtr, this, jarg2);
  }

  public void EnableSpeedMonitor(boolean jarg2) {
    ACMEJNI.MediaEngine_EnableSpeedMonitor(swigCPtr, this, jarg2);
  }

  public void EnableAudioDataCallback(boolean jarg2, EngineAudioDataCallback jarg3) {
    // The flag and the callback travel together; a null callback is sent as pointer 0, and the
    // proxy is passed with its pointer.
    ACMEJNI.MediaEngine_EnableAudioDataCallback(swigCPtr, this, jarg2, EngineAudioDataCallback.getCPtr(jarg3), jarg3);
  }

  public void EnableVideoProcessCallback(boolean jarg2, EngineVideoProcessCallback jarg3) {
    ACMEJNI.MediaEngine_EnableVideoProcessCallback(swigCPtr, this, jarg2, EngineVideoProcessCallback.getCPtr(jarg3), jarg3);
  }

  public int EnterSession(String jarg2, String jarg3, SessionSettingArray jarg4) {
    // Session settings cross as an array pointer, which is 0 when the array is null, and the two
    // strings go unchanged.
    return ACMEJNI.MediaEngine_EnterSession(swigCPtr, this, jarg2, jarg3, SessionSettingArray.getCPtr(jarg4), jarg4);
  }

  public void LeaveSession() {
    ACMEJNI.MediaEngine_LeaveSession(swigCPtr, this);
  }

  public void PauseVideo(boolean jarg2) {
    ACMEJNI.MediaEngine_PauseVideo(swigCPtr, this, jarg2);
  }

  public int ChangeMode(int jarg2) {
    return ACMEJNI.MediaEngine_ChangeMode(swigCPtr, this, jarg2);
  }

  public int GetSpeakerVolume() {
    return ACMEJNI.MediaEngine_GetSpeakerVolume(swigCPtr, this);
  }

  public int SetSpeakerVolume(int jarg2) {
    return ACMEJNI.MediaEngine_SetSpeakerVolume(swigCPtr, this, jarg2);
  }

  public int SetPlayoutDevice(int jarg2) {
    return ACMEJNI.MediaEngine_SetPlayoutDevice(swigCPtr, this, jarg2);
  }

  public void MuteSpeaker(boolean jarg2) {
    ACMEJNI.MediaEngine_MuteSpeaker(swigCPtr, this, jarg2);
  }

  public int GetMicVolume() {
    return ACMEJNI.MediaEngine_GetMicVolume(swigCPtr, this);
  }

  public int SetMicVolume(int jarg2) {
    return ACMEJNI.MediaEngine_SetMicVolume(swigCPtr, this, jarg2);
  }

  public int SetMicEnhanceLevel(int jarg2) {
    return ACMEJNI.MediaEngine_SetMicEnhanceLevel(swigCPtr, this, jarg2);
  }

  public int SetRecordDevice(int jarg2) {
    return ACMEJNI.MediaEngine_SetRecordDevice(swigCPtr, this, jarg2);
  }

  public void MuteMic(boolean jarg2) {
    ACMEJNI.MediaEngine_MuteMic(swigCPtr, this, jarg2);
  }

  public int OpenMic() {
    return ACMEJNI.MediaEngine_OpenMic(swigCPtr, this);
  }

  public int OpenCamera() {
    return ACMEJNI.MediaEngine_OpenCamera(swigCPtr, this);
  }

  public int CloseCamera() {
    return ACMEJNI.MediaEngine_CloseCamera(swigCPtr, this);
  }

  public int CloseMic() {
    return ACMEJNI.MediaEngine_CloseMic(swigCPtr, this);
  }

  public int SetCameraDevice(int jarg2) {
    return ACMEJNI.MediaEngine_SetCameraDevice(swigCPtr, this, jarg2);
  }

  public int OpenExternalCapture() {
    return ACMEJNI.MediaEngine_OpenExternalCapture(swigCPtr, this);
  }

  public int DeliverExternalFrame(int jarg2, long jarg3, int jarg4, int jarg5, int jarg6) {
    // All five frame arguments go to native code unchanged, the long among them as a raw 64-bit
    // value with no check here.
    return ACMEJNI.MediaEngine_DeliverExternalFrame(swigCPtr, this, jarg2, jarg3, jarg4, jarg5, jarg6);
  }

  public int CloseExternalCapture() {
    return ACMEJNI.MediaEngine_CloseExternalCapture(swigCPtr, this);
  }

  public int StartPreview(Object jarg2) {
    // The argument is typed Object, so Java accepts anything and only native code can reject it.
    return ACMEJNI.MediaEngine_StartPreview(swigCPtr, this, jarg2);
  }

  public int StartRender(String jarg2, Object jarg3) {
    return ACMEJNI.MediaEngine_StartRender(swigCPtr, this, jarg2, jarg3);
  }

  public int StartRenderScreen(String jarg2, Object jarg3) {
    return ACMEJNI.MediaEngine_StartRenderScreen(swigCPtr, this, jarg2, jarg3);
  }

  public void StopRenderScreen(String jarg2) {
    ACMEJNI.MediaEngine_StopRenderScreen(swigCPtr, this, jarg2);
  }

  public int MuteUser(String jarg2, boolean jarg3) {
    return ACMEJNI.MediaEngine_MuteUser(swigCPtr, this, jarg2, jarg3);
  }

  public int MuteUserVideo(String jarg2, boolean jarg3) {
    return ACMEJNI.MediaEngine_MuteUserVideo(swigCPtr, this, jarg2, jarg3);
  }

  public int StartMicTest() {
    return ACMEJNI.MediaEngine_StartMicTest(swigCPtr, this);
  }

  public void StopMicTest() {
    ACMEJNI.MediaEngine_StopMicTest(swigCPtr, this);
  }

  public int StartPlayoutTest(String jarg2) {
    return ACMEJNI.MediaEngine_StartPlayoutTest(swigCPtr, this, jarg2);
  }

  public void StopPlayoutTest() {
    ACMEJNI.MediaEngine_StopPlayoutTest(swigCPtr, this);
  }

  public void StopRender(String jarg2) {
    ACMEJNI.MediaEngine_StopRender(swigCPtr, this, jarg2);
  }

  public int StopPreview() {
    return ACMEJNI.MediaEngine_StopPreview(swigCPtr, this);
  }

  public void GetCameraDevices(DeviceInfoArray jarg2) {
    // Returns nothing, so results can only come through the caller's array, which is passed by
    // pointer (0 when the array is null).
    ACMEJNI.MediaEngine_GetCameraDevices(swigCPtr, this, DeviceInfoArray.getCPtr(jarg2), jarg2);
  }

  public void GetPlayoutDevices(DeviceInfoArray jarg2) {
    ACMEJNI.MediaEngine_GetPlayoutDevices(swigCPtr, this, DeviceInfoArray.getCPtr(jarg2), jarg2);
  }

  public void GetRecordDevices(DeviceInfoArray jarg2) {
    ACMEJNI.MediaEngine_GetRecordDevices(swigCPtr, this, DeviceInfoArray.getCPtr(jarg2), jarg2);
  }

  public int SetVideoRotation(int jarg2) {
    return ACMEJNI.MediaEngine_SetVideoRotation(swigCPtr, this, jarg2);
  }

  public int StartLiveRender(Object jarg2) {
    return ACMEJNI.MediaEngine_StartLiveRender(swigCPtr, this, jarg2);
  }

  public int StartLive(String jarg2) {
    return ACMEJNI.MediaEngine_StartLive(swigCPtr, this, jarg2);
  }

  public void StopLive() {
    ACMEJNI.MediaEngine_StopLive(swigCPtr, this);
  }

  public void SetLoudSpeakerStatus(boolean jarg2) {
    ACMEJNI.MediaEngine_SetLoudSpeakerStatus(swigCPtr, this, jarg2);
  }

  public void StopLiveRender() {
    ACMEJNI.MediaEngine_StopLiveRender(swigCPtr, this);
  }

  public int SendMsg(int jarg2, String jarg3, String jarg4) {
    return ACMEJNI.MediaEngine_SendMsg(swigCPtr, this, jarg2, jarg3, jarg4);
  }

  public int GetMediaStatistics(MediaStatistics jarg2) {
    // The statistics object is passed by pointer, 0 when it is null, and the int result comes
    // straight from native code.
    return ACMEJNI.MediaEngine_GetMediaStatistics(swigCPtr, this, MediaStatistics.getCPtr(jarg2), jarg2);
  }

  public int SendTextMessage(String jarg2) {
    return ACMEJNI.MediaEngine_SendTextMessage(swigCPtr, this, jarg2);
  }

  public int StartRecordAudio(String jarg2) {
    return ACMEJNI.MediaEngine_StartRecordAudio(swigCPtr, this, jarg2);
  }

  public void StopRecordAudio() {
    ACMEJNI.MediaEngine_StopRecordAudio(swigCPtr, this);
  }

  public void Action(String jarg2) {
    ACMEJNI.MediaEngine_Action(swigCPtr, this, jarg2);
  }

  public static void DeleteEvent(EngineEvent jarg1) {
    // Static, so it needs no engine instance; it passes the event's base pointer, which for a
    // subclass is the upcast address given to EngineEvent.
    ACMEJNI.MediaEngine_DeleteEvent(EngineEvent.getCPtr(jarg1), jarg1);
  }

  public static void DeleteTask(EngineTask jarg1) {
    // A null task is sent as pointer 0, and the wrapper's own pointer and flag are left as they
    // were.
    ACMEJNI.MediaEngine_DeleteTask(EngineTask.getCPtr(jarg1), jarg1);
  }

  public static MediaEngine SDK() {
    // Each call wraps the pointer in a new non-owning MediaEngine, so callers get distinct Java
    // objects for one native engine, and a 0 pointer yields null.
    long cPtr = ACMEJNI.MediaEngine_SDK();
    return cPtr == 0 ? null : new MediaEngine(cPtr, false);
  }

}
