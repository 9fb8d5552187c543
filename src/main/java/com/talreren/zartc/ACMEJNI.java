/*
 * Declares the native entry points through which the Java wrapper types reach a native media
 * engine: constants, growable arrays, key/value settings, engine configuration, statistics
 * records, events, tasks, callbacks and the engine itself. Every native object crosses as a long
 * address, and instance calls also pass the Java wrapper so that object stays reachable while
 * native code uses its address. Calls flow both ways: Java invokes these static natives, and
 * native code calls back into the two SwigDirector methods to hand events and tasks to a Java
 * listener. Loading the class runs swig_module_init once, so the native library must already be
 * loaded when this class is first touched.
 */
package com.talreren.zartc;

import java.math.BigInteger;

/**
 * Holds no fields and no instance members, so every use goes through the class name; each method
 * is either a static native or a static callback entry.
 */
public class ACMEJNI {
  static {
    // Runs once when the JVM initializes the class, before any other native here can be reached;
    // if the native library is not loaded yet the JVM throws UnsatisfiedLinkError here, and later
    // uses of the class then fail with NoClassDefFoundError.
    swig_module_init();
  }

  /**
   * Each constant getter asks native code for its value on every call rather than caching it in a
   * Java field, so a caller reading one repeatedly crosses the JNI boundary each time and may want
   * to keep the result.
   */
  public final static native int DEVICE_TYPE_MIC_get();
  public final static native int DEVICE_TYPE_CAM_get();
  public final static native int DEVICE_TYPE_SPEAKER_get();
  /**
   * The capability values come back as plain ints like the device types; nothing in Java relates
   * them to each other or checks what they contain.
   */
  public final static native int CAP_AUDIO_get();
  public final static native int CAP_VIDEO_get();
  public final static native int kPlaybackPerChannel_get();
  /**
   * Called from native code to deliver an event to a Java listener; an address of 0 reaches
   * OnEvent as null instead of a wrapper, so OnEvent code must handle null. The false argument is
   * SWIG's ownership flag, so the Java wrapper does not own the native event and does not free it.
   */
  public static void SwigDirector_EngineEventListener_OnEvent(EngineEventListener self, long jarg1) {
    self.OnEvent((jarg1 == 0) ? null : new EngineEvent(jarg1, false));
  }

  /**
   * Mirrors the event path for tasks: a zero address reaches OnTask as null, and any other address
   * is wrapped with ownership flag false, so the native side, not this wrapper, decides how long
   * the task lives.
   */
  public static void SwigDirector_EngineEventListener_OnTask(EngineEventListener self, long jarg1) {
    self.OnTask((jarg1 == 0) ? null : new EngineTask(jarg1, false));
  }

  /**
   * The __SWIG_0 and __SWIG_1 pairs are two overloads of one native constructor, split by suffix
   * because native method names must be unique; both return the new object's address as a long,
   * and the director code above treats 0 as no object.
   */
  public final static native long new_Int8Array__SWIG_0();
  /**
   * The second overload takes one long and passes it to native code with no check in Java, so any
   * range rule for it is enforced natively or not at all.
   */
  public final static native long new_Int8Array__SWIG_1(long jarg1);
  /**
   * Size and capacity come back as long, while get and set index with int, so an element beyond
   * index 2147483647 could be counted but not reached through these accessors.
   */
  public final static native long Int8Array_size(long jarg1, Int8Array jarg1_);
  public final static native long Int8Array_capacity(long jarg1, Int8Array jarg1_);
  /**
   * reserve takes a long count like the constructor overload; as with all array methods, the
   * address comes first and the wrapper second.
   */
  public final static native void Int8Array_reserve(long jarg1, Int8Array jarg1_, long jarg2);
  public final static native boolean Int8Array_isEmpty(long jarg1, Int8Array jarg1_);
  public final static native void Int8Array_clear(long jarg1, Int8Array jarg1_);
  /**
   * Signed 8-bit elements cross as Java byte, whose range -128..127 matches the element range
   * exactly, so no wider Java type is needed here, unlike the unsigned arrays below.
   */
  public final static native void Int8Array_add(long jarg1, Int8Array jarg1_, byte jarg2);
  /**
   * get and set take an int index with no bounds check on the Java side; what an out-of-range
   * index does is decided entirely by native code.
   */
  public final static native byte Int8Array_get(long jarg1, Int8Array jarg1_, int jarg2);
  public final static native void Int8Array_set(long jarg1, Int8Array jarg1_, int jarg2, byte jarg3);
  /**
   * Each delete_ method takes only the address, without the wrapper argument that the accessors
   * carry.
   */
  public final static native void delete_Int8Array(long jarg1);
  public final static native long new_UInt8Array__SWIG_0();
  public final static native long new_UInt8Array__SWIG_1(long jarg1);
  public final static native long UInt8Array_size(long jarg1, UInt8Array jarg1_);
  public final static native long UInt8Array_capacity(long jarg1, UInt8Array jarg1_);
  public final static native void UInt8Array_reserve(long jarg1, UInt8Array jarg1_, long jarg2);
  public final static native boolean UInt8Array_isEmpty(long jarg1, UInt8Array jarg1_);
  public final static native void UInt8Array_clear(long jarg1, UInt8Array jarg1_);
  /**
   * Unsigned 8-bit elements travel as short because Java byte stops at 127; a stored 255 reads
   * back as short 255, whereas a byte would show it as -1. A short outside 0..255 passed to add or
   * set is narrowed by native code, not rejected in Java.
   */
  public final static native void UInt8Array_add(long jarg1, UInt8Array jarg1_, short jarg2);
  public final static native short UInt8Array_get(long jarg1, UInt8Array jarg1_, int jarg2);
  public final static native void UInt8Array_set(long jarg1, UInt8Array jarg1_, int jarg2, short jarg3);
  public final static native void delete_UInt8Array(long jarg1);
  public final static native long new_UInt16Array__SWIG_0();
  public final static native long new_UInt16Array__SWIG_1(long jarg1);
  public final static native long UInt16Array_size(long jarg1, UInt16Array jarg1_);
  public final static native long UInt16Array_capacity(long jarg1, UInt16Array jarg1_);
  public final static native void UInt16Array_reserve(long jarg1, UInt16Array jarg1_, long jarg2);
  public final static native boolean UInt16Array_isEmpty(long jarg1, UInt16Array jarg1_);
  public final static native void UInt16Array_clear(long jarg1, UInt16Array jarg1_);
  /**
   * Unsigned 16-bit elements travel as int for the same reason: 65535 exceeds short's maximum of
   * 32767, so a short would read it back as -1, while an int keeps it positive.
   */
  public final static native void UInt16Array_add(long jarg1, UInt16Array jarg1_, int jarg2);
  public final static native int UInt16Array_get(long jarg1, UInt16Array jarg1_, int jarg2);
  public final static native void UInt16Array_set(long jarg1, UInt16Array jarg1_, int jarg2, int jarg3);
  public final static native void delete_UInt16Array(long jarg1);
  public final static native long new_UInt64Array__SWIG_0();
  public final static native long new_UInt64Array__SWIG_1(long jarg1);
  public final static native long UInt64Array_size(long jarg1, UInt64Array jarg1_);
  public final static native long UInt64Array_capacity(long jarg1, UInt64Array jarg1_);
  public final static native void UInt64Array_reserve(long jarg1, UInt64Array jarg1_, long jarg2);
  public final static native boolean UInt64Array_isEmpty(long jarg1, UInt64Array jarg1_);
  public final static native void UInt64Array_clear(long jarg1, UInt64Array jarg1_);
  /**
   * Unsigned 64-bit elements travel as BigInteger because Java long tops out at
   * 9223372036854775807; the largest element, 18446744073709551615, would wrap to -1 in a long.
   * Each add, get and set therefore converts between BigInteger and the native integer, and a
   * BigInteger outside 0..2^64-1 is not checked in Java.
   */
  public final static native void UInt64Array_add(long jarg1, UInt64Array jarg1_, BigInteger jarg2);
  public final static native BigInteger UInt64Array_get(long jarg1, UInt64Array jarg1_, int jarg2);
  public final static native void UInt64Array_set(long jarg1, UInt64Array jarg1_, int jarg2, BigInteger jarg3);
  public final static native void delete_UInt64Array(long jarg1);
  public final static native long new_StringArray__SWIG_0();
  public final static native long new_StringArray__SWIG_1(long jarg1);
  public final static native long StringArray_size(long jarg1, StringArray jarg1_);
  public final static native long StringArray_capacity(long jarg1, StringArray jarg1_);
  public final static native void StringArray_reserve(long jarg1, StringArray jarg1_, long jarg2);
  public final static native boolean StringArray_isEmpty(long jarg1, StringArray jarg1_);
  public final static native void StringArray_clear(long jarg1, StringArray jarg1_);
  /**
   * String elements cross as Java String, so each add, get and set converts between Java's string
   * form and the native one; get returns a new Java String, not a live view of the element.
   */
  public final static native void StringArray_add(long jarg1, StringArray jarg1_, String jarg2);
  public final static native String StringArray_get(long jarg1, StringArray jarg1_, int jarg2);
  public final static native void StringArray_set(long jarg1, StringArray jarg1_, int jarg2, String jarg3);
  public final static native void delete_StringArray(long jarg1);
  /**
   * Setting is a struct with two string fields, key and value, and unlike the arrays has a single
   * no-argument constructor.
   */
  public final static native long new_Setting();
  public final static native String Setting_key_get(long jarg1, Setting jarg1_);
  public final static native void Setting_key_set(long jarg1, Setting jarg1_, String jarg2);
  public final static native String Setting_value_get(long jarg1, Setting jarg1_);
  public final static native void Setting_value_set(long jarg1, Setting jarg1_, String jarg2);
  public final static native void delete_Setting(long jarg1);
  public final static native long new_SessionSettingArray__SWIG_0();
  public final static native long new_SessionSettingArray__SWIG_1(long jarg1);
  public final static native long SessionSettingArray_size(long jarg1, SessionSettingArray jarg1_);
  public final static native long SessionSettingArray_capacity(long jarg1, SessionSettingArray jarg1_);
  public final static native void SessionSettingArray_reserve(long jarg1, SessionSettingArray jarg1_, long jarg2);
  public final static native boolean SessionSettingArray_isEmpty(long jarg1, SessionSettingArray jarg1_);
  public final static native void SessionSettingArray_clear(long jarg1, SessionSettingArray jarg1_);
  /**
   * Arrays of structs take an element as its address plus its wrapper when adding or setting, and
   * get returns only a bare address, so a caller must wrap the returned long itself; this class
   * never builds that wrapper.
   */
  public final static native void SessionSettingArray_add(long jarg1, SessionSettingArray jarg1_, long jarg2, Setting jarg2_);
  public final static native long SessionSettingArray_get(long jarg1, SessionSettingArray jarg1_, int jarg2);
  public final static native void SessionSettingArray_set(long jarg1, SessionSettingArray jarg1_, int jarg2, long jarg3, Setting jarg3_);
  public final static native void delete_SessionSettingArray(long jarg1);
  /**
   * Identify is a readable and writable int on every event; the matching fields on EngineTask and
   * the Get/SetIdentify pair on MediaEngine use the same int type.
   */
  public final static native int EngineEvent_Identify_get(long jarg1, EngineEvent jarg1_);
  public final static native void EngineEvent_Identify_set(long jarg1, EngineEvent jarg1_, int jarg2);
  /**
   * TypeName is static and takes no object, so it describes the class; EventName takes an instance
   * and can therefore vary between objects of one class.
   */
  public final static native String EngineEvent_TypeName();
  public final static native String EngineEvent_EventName(long jarg1, EngineEvent jarg1_);
  public final static native void delete_EngineEvent(long jarg1);
  public final static native int EngineTask_Identify_get(long jarg1, EngineTask jarg1_);
  public final static native void EngineTask_Identify_set(long jarg1, EngineTask jarg1_, int jarg2);
  /**
   * Besides its Identify field, Run is the only operation a task exposes; native code hands tasks
   * to Java through the OnTask callback above.
   */
  public final static native void EngineTask_Run(long jarg1, EngineTask jarg1_);
  public final static native void delete_EngineTask(long jarg1);
  /**
   * EngineEventListener is the one type here with director hooks, which let a Java subclass
   * receive native calls: once director_connect links a Java object to its native counterpart,
   * native OnEvent and OnTask calls arrive through the two SwigDirector methods above.
   */
  public final static native long new_EngineEventListener();
  /**
   * These natives call the native implementation of OnEvent and OnTask directly, the route a Java
   * override uses when it wants the base behaviour as well.
   */
  public final static native void EngineEventListener_OnEvent(long jarg1, EngineEventListener jarg1_, long jarg2, EngineEvent jarg2_);
  public final static native void EngineEventListener_OnTask(long jarg1, EngineEventListener jarg1_, long jarg2, EngineTask jarg2_);
  public final static native void delete_EngineEventListener(long jarg1);
  /**
   * mem_own tells the native side whether the Java object owns the native listener, and
   * weak_global whether native code holds the Java object through a weak instead of a strong
   * global reference; with a weak reference, the Java listener must be kept reachable elsewhere or
   * it can be collected while still registered.
   */
  public final static native void EngineEventListener_director_connect(EngineEventListener obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Switches which side is responsible for the native listener after creation; the boolean selects
   * taking ownership versus releasing it.
   */
  public final static native void EngineEventListener_change_ownership(EngineEventListener obj, long cptr, boolean take_or_release);
  /**
   * EngineConfig gathers every value passed to InitializeSdk: a byte token, strings for trace, lbs
   * and userId, and three Android-related objects.
   */
  public final static native long new_EngineConfig();
  /**
   * token is a UInt8Array held inside the config, so its getter returns an address, not Java
   * bytes, and its setter takes the source array's address plus wrapper.
   */
  public final static native long EngineConfig_token_get(long jarg1, EngineConfig jarg1_);
  public final static native void EngineConfig_token_set(long jarg1, EngineConfig jarg1_, long jarg2, UInt8Array jarg2_);
  public final static native String EngineConfig_trace_get(long jarg1, EngineConfig jarg1_);
  public final static native void EngineConfig_trace_set(long jarg1, EngineConfig jarg1_, String jarg2);
  public final static native String EngineConfig_lbs_get(long jarg1, EngineConfig jarg1_);
  public final static native void EngineConfig_lbs_set(long jarg1, EngineConfig jarg1_, String jarg2);
  public final static native String EngineConfig_userId_get(long jarg1, EngineConfig jarg1_);
  public final static native void EngineConfig_userId_set(long jarg1, EngineConfig jarg1_, String jarg2);
  /**
   * The three Android fields are typed Object, so any reference compiles; whether a given object
   * is accepted is decided only in native code.
   */
  public final static native Object EngineConfig_androidContext_get(long jarg1, EngineConfig jarg1_);
  public final static native void EngineConfig_androidContext_set(long jarg1, EngineConfig jarg1_, Object jarg2);
  public final static native Object EngineConfig_androidEnv_get(long jarg1, EngineConfig jarg1_);
  public final static native void EngineConfig_androidEnv_set(long jarg1, EngineConfig jarg1_, Object jarg2);
  public final static native Object EngineConfig_androidJavaVM_get(long jarg1, EngineConfig jarg1_);
  public final static native void EngineConfig_androidJavaVM_set(long jarg1, EngineConfig jarg1_, Object jarg2);
  public final static native void delete_EngineConfig(long jarg1);
  /**
   * MediaSessionInfo is a flat record of four string fields with no arrays, so every accessor
   * converts a whole String in or out.
   */
  public final static native long new_MediaSessionInfo();
  public final static native String MediaSessionInfo_UserId_get(long jarg1, MediaSessionInfo jarg1_);
  public final static native void MediaSessionInfo_UserId_set(long jarg1, MediaSessionInfo jarg1_, String jarg2);
  public final static native String MediaSessionInfo_Token_get(long jarg1, MediaSessionInfo jarg1_);
  public final static native void MediaSessionInfo_Token_set(long jarg1, MediaSessionInfo jarg1_, String jarg2);
  public final static native String MediaSessionInfo_SessionId_get(long jarg1, MediaSessionInfo jarg1_);
  public final static native void MediaSessionInfo_SessionId_set(long jarg1, MediaSessionInfo jarg1_, String jarg2);
  public final static native String MediaSessionInfo_Reserved_get(long jarg1, MediaSessionInfo jarg1_);
  public final static native void MediaSessionInfo_Reserved_set(long jarg1, MediaSessionInfo jarg1_, String jarg2);
  public final static native void delete_MediaSessionInfo(long jarg1);
  /**
   * Audio stream figures are ints keyed by a UserId string; records of this kind fill
   * AudioStreamStatisticsArray, which MediaStatistics embeds.
   */
  public final static native long new_AudioStreamStatistics();
  public final static native String AudioStreamStatistics_UserId_get(long jarg1, AudioStreamStatistics jarg1_);
  public final static native void AudioStreamStatistics_UserId_set(long jarg1, AudioStreamStatistics jarg1_, String jarg2);
  public final static native int AudioStreamStatistics_AudioPlayPlr_get(long jarg1, AudioStreamStatistics jarg1_);
  public final static native void AudioStreamStatistics_AudioPlayPlr_set(long jarg1, AudioStreamStatistics jarg1_, int jarg2);
  public final static native int AudioStreamStatistics_AudioPlr_get(long jarg1, AudioStreamStatistics jarg1_);
  public final static native void AudioStreamStatistics_AudioPlr_set(long jarg1, AudioStreamStatistics jarg1_, int jarg2);
  public final static native int AudioStreamStatistics_Rtt_get(long jarg1, AudioStreamStatistics jarg1_);
  public final static native void AudioStreamStatistics_Rtt_set(long jarg1, AudioStreamStatistics jarg1_, int jarg2);
  public final static native int AudioStreamStatistics_AudioDelayEstimate_get(long jarg1, AudioStreamStatistics jarg1_);
  public final static native void AudioStreamStatistics_AudioDelayEstimate_set(long jarg1, AudioStreamStatistics jarg1_, int jarg2);
  public final static native void delete_AudioStreamStatistics(long jarg1);
  public final static native long new_AudioStreamStatisticsArray__SWIG_0();
  public final static native long new_AudioStreamStatisticsArray__SWIG_1(long jarg1);
  public final static native long AudioStreamStatisticsArray_size(long jarg1, AudioStreamStatisticsArray jarg1_);
  public final static native long AudioStreamStatisticsArray_capacity(long jarg1, AudioStreamStatisticsArray jarg1_);
  public final static native void AudioStreamStatisticsArray_reserve(long jarg1, AudioStreamStatisticsArray jarg1_, long jarg2);
  public final static native boolean AudioStreamStatisticsArray_isEmpty(long jarg1, AudioStreamStatisticsArray jarg1_);
  public final static native void AudioStreamStatisticsArray_clear(long jarg1, AudioStreamStatisticsArray jarg1_);
  /**
   * Like every struct array, elements go in as address plus wrapper and come out of get as a bare
   * address.
   */
  public final static native void AudioStreamStatisticsArray_add(long jarg1, AudioStreamStatisticsArray jarg1_, long jarg2, AudioStreamStatistics jarg2_);
  public final static native long AudioStreamStatisticsArray_get(long jarg1, AudioStreamStatisticsArray jarg1_, int jarg2);
  public final static native void AudioStreamStatisticsArray_set(long jarg1, AudioStreamStatisticsArray jarg1_, int jarg2, long jarg3, AudioStreamStatistics jarg3_);
  public final static native void delete_AudioStreamStatisticsArray(long jarg1);
  /**
   * Video stream records have only UserId, VideoPlr and Rtt, fewer fields than the audio ones.
   */
  public final static native long new_VideoStreamStatistics();
  public final static native String VideoStreamStatistics_UserId_get(long jarg1, VideoStreamStatistics jarg1_);
  public final static native void VideoStreamStatistics_UserId_set(long jarg1, VideoStreamStatistics jarg1_, String jarg2);
  public final static native int VideoStreamStatistics_VideoPlr_get(long jarg1, VideoStreamStatistics jarg1_);
  public final static native void VideoStreamStatistics_VideoPlr_set(long jarg1, VideoStreamStatistics jarg1_, int jarg2);
  public final static native int VideoStreamStatistics_Rtt_get(long jarg1, VideoStreamStatistics jarg1_);
  public final static native void VideoStreamStatistics_Rtt_set(long jarg1, VideoStreamStatistics jarg1_, int jarg2);
  public final static native void delete_VideoStreamStatistics(long jarg1);
  public final static native long new_VideoStreamStatisticsArray__SWIG_0();
  public final static native long new_VideoStreamStatisticsArray__SWIG_1(long jarg1);
  public final static native long VideoStreamStatisticsArray_size(long jarg1, VideoStreamStatisticsArray jarg1_);
  public final static native long VideoStreamStatisticsArray_capacity(long jarg1, VideoStreamStatisticsArray jarg1_);
  public final static native void VideoStreamStatisticsArray_reserve(long jarg1, VideoStreamStatisticsArray jarg1_, long jarg2);
  public final static native boolean VideoStreamStatisticsArray_isEmpty(long jarg1, VideoStreamStatisticsArray jarg1_);
  public final static native void VideoStreamStatisticsArray_clear(long jarg1, VideoStreamStatisticsArray jarg1_);
  public final static native void VideoStreamStatisticsArray_add(long jarg1, VideoStreamStatisticsArray jarg1_, long jarg2, VideoStreamStatistics jarg2_);
  public final static native long VideoStreamStatisticsArray_get(long jarg1, VideoStreamStatisticsArray jarg1_, int jarg2);
  public final static native void VideoStreamStatisticsArray_set(long jarg1, VideoStreamStatisticsArray jarg1_, int jarg2, long jarg3, VideoStreamStatistics jarg3_);
  public final static native void delete_VideoStreamStatisticsArray(long jarg1);
  /**
   * MediaStatistics combines server-level audio and video ints with the two per-stream arrays.
   */
  public final static native long new_MediaStatistics();
  public final static native int MediaStatistics_AudioServerRtt_get(long jarg1, MediaStatistics jarg1_);
  public final static native void MediaStatistics_AudioServerRtt_set(long jarg1, MediaStatistics jarg1_, int jarg2);
  public final static native int MediaStatistics_AudioServerUpPlr_get(long jarg1, MediaStatistics jarg1_);
  public final static native void MediaStatistics_AudioServerUpPlr_set(long jarg1, MediaStatistics jarg1_, int jarg2);
  public final static native int MediaStatistics_AudioServerDownPlr_get(long jarg1, MediaStatistics jarg1_);
  public final static native void MediaStatistics_AudioServerDownPlr_set(long jarg1, MediaStatistics jarg1_, int jarg2);
  /**
   * The stream lists are nested objects, so their getters return an address instead of a Java
   * array, and their setters take an array address plus its wrapper.
   */
  public final static native long MediaStatistics_AudioStreams_get(long jarg1, MediaStatistics jarg1_);
  public final static native void MediaStatistics_AudioStreams_set(long jarg1, MediaStatistics jarg1_, long jarg2, AudioStreamStatisticsArray jarg2_);
  public final static native int MediaStatistics_VideoServerRtt_get(long jarg1, MediaStatistics jarg1_);
  public final static native void MediaStatistics_VideoServerRtt_set(long jarg1, MediaStatistics jarg1_, int jarg2);
  public final static native int MediaStatistics_VideoServerUpPlr_get(long jarg1, MediaStatistics jarg1_);
  public final static native void MediaStatistics_VideoServerUpPlr_set(long jarg1, MediaStatistics jarg1_, int jarg2);
  public final static native int MediaStatistics_VideoServerDownPlr_get(long jarg1, MediaStatistics jarg1_);
  public final static native void MediaStatistics_VideoServerDownPlr_set(long jarg1, MediaStatistics jarg1_, int jarg2);
  public final static native long MediaStatistics_VideoStreams_get(long jarg1, MediaStatistics jarg1_);
  public final static native void MediaStatistics_VideoStreams_set(long jarg1, MediaStatistics jarg1_, long jarg2, VideoStreamStatisticsArray jarg2_);
  public final static native void delete_MediaStatistics(long jarg1);
  /**
   * Each event subclass from here to the live URL event follows one shape: a no-argument
   * constructor, field accessors, a static TypeName, a per-instance EventName, an SWIGUpcast and a
   * delete.
   */
  public final static native long new_EngineSessionStateEvent();
  public final static native String EngineSessionStateEvent_SessionId_get(long jarg1, EngineSessionStateEvent jarg1_);
  public final static native void EngineSessionStateEvent_SessionId_set(long jarg1, EngineSessionStateEvent jarg1_, String jarg2);
  public final static native int EngineSessionStateEvent_OldState_get(long jarg1, EngineSessionStateEvent jarg1_);
  public final static native void EngineSessionStateEvent_OldState_set(long jarg1, EngineSessionStateEvent jarg1_, int jarg2);
  public final static native int EngineSessionStateEvent_NewState_get(long jarg1, EngineSessionStateEvent jarg1_);
  public final static native void EngineSessionStateEvent_NewState_set(long jarg1, EngineSessionStateEvent jarg1_, int jarg2);
  public final static native String EngineSessionStateEvent_TypeName();
  public final static native String EngineSessionStateEvent_EventName(long jarg1, EngineSessionStateEvent jarg1_);
  /**
   * SWIGUpcast turns a subclass address into the address of its EngineEvent base; under C++
   * inheritance the two can differ, so the raw subclass long must not be passed where an
   * EngineEvent address is expected.
   */
  public final static native long EngineSessionStateEvent_SWIGUpcast(long jarg1);
  public final static native void delete_EngineSessionStateEvent(long jarg1);
  /**
   * The message event carries SessionId, From and Content strings plus an int Type; the Java side
   * attaches no meaning to Type's values.
   */
  public final static native long new_EngineSessionMessageEvent();
  public final static native String EngineSessionMessageEvent_SessionId_get(long jarg1, EngineSessionMessageEvent jarg1_);
  public final static native void EngineSessionMessageEvent_SessionId_set(long jarg1, EngineSessionMessageEvent jarg1_, String jarg2);
  public final static native String EngineSessionMessageEvent_From_get(long jarg1, EngineSessionMessageEvent jarg1_);
  public final static native void EngineSessionMessageEvent_From_set(long jarg1, EngineSessionMessageEvent jarg1_, String jarg2);
  public final static native String EngineSessionMessageEvent_Content_get(long jarg1, EngineSessionMessageEvent jarg1_);
  public final static native void EngineSessionMessageEvent_Content_set(long jarg1, EngineSessionMessageEvent jarg1_, String jarg2);
  public final static native int EngineSessionMessageEvent_Type_get(long jarg1, EngineSessionMessageEvent jarg1_);
  public final static native void EngineSessionMessageEvent_Type_set(long jarg1, EngineSessionMessageEvent jarg1_, int jarg2);
  public final static native String EngineSessionMessageEvent_TypeName();
  public final static native String EngineSessionMessageEvent_EventName(long jarg1, EngineSessionMessageEvent jarg1_);
  public final static native long EngineSessionMessageEvent_SWIGUpcast(long jarg1);
  public final static native void delete_EngineSessionMessageEvent(long jarg1);
  /**
   * The initialize event carries a single int Code and nothing else.
   */
  public final static native long new_EngineInitializeEvent();
  public final static native int EngineInitializeEvent_Code_get(long jarg1, EngineInitializeEvent jarg1_);
  public final static native void EngineInitializeEvent_Code_set(long jarg1, EngineInitializeEvent jarg1_, int jarg2);
  public final static native String EngineInitializeEvent_TypeName();
  public final static native String EngineInitializeEvent_EventName(long jarg1, EngineInitializeEvent jarg1_);
  public final static native long EngineInitializeEvent_SWIGUpcast(long jarg1);
  public final static native void delete_EngineInitializeEvent(long jarg1);
  /**
   * The device-changed event carries Type and Index as separate ints; nothing in Java ties Type to
   * the DEVICE_TYPE_ constants above.
   */
  public final static native long new_EngineDeviceChangedEvent();
  public final static native int EngineDeviceChangedEvent_Type_get(long jarg1, EngineDeviceChangedEvent jarg1_);
  public final static native void EngineDeviceChangedEvent_Type_set(long jarg1, EngineDeviceChangedEvent jarg1_, int jarg2);
  public final static native int EngineDeviceChangedEvent_Index_get(long jarg1, EngineDeviceChangedEvent jarg1_);
  public final static native void EngineDeviceChangedEvent_Index_set(long jarg1, EngineDeviceChangedEvent jarg1_, int jarg2);
  public final static native String EngineDeviceChangedEvent_TypeName();
  public final static native String EngineDeviceChangedEvent_EventName(long jarg1, EngineDeviceChangedEvent jarg1_);
  public final static native long EngineDeviceChangedEvent_SWIGUpcast(long jarg1);
  public final static native void delete_EngineDeviceChangedEvent(long jarg1);
  /**
   * The first, no and recover events for audio and picture each carry only a UserId string beyond
   * the shared event members, so they can be told apart only by class or EventName.
   */
  public final static native long new_EngineFirstAudioEvent();
  public final static native String EngineFirstAudioEvent_UserId_get(long jarg1, EngineFirstAudioEvent jarg1_);
  public final static native void EngineFirstAudioEvent_UserId_set(long jarg1, EngineFirstAudioEvent jarg1_, String jarg2);
  public final static native String EngineFirstAudioEvent_TypeName();
  public final static native String EngineFirstAudioEvent_EventName(long jarg1, EngineFirstAudioEvent jarg1_);
  public final static native long EngineFirstAudioEvent_SWIGUpcast(long jarg1);
  public final static native void delete_EngineFirstAudioEvent(long jarg1);
  public final static native long new_EngineFirstPictureEvent();
  public final static native String EngineFirstPictureEvent_UserId_get(long jarg1, EngineFirstPictureEvent jarg1_);
  public final static native void EngineFirstPictureEvent_UserId_set(long jarg1, EngineFirstPictureEvent jarg1_, String jarg2);
  public final static native String EngineFirstPictureEvent_TypeName();
  public final static native String EngineFirstPictureEvent_EventName(long jarg1, EngineFirstPictureEvent jarg1_);
  public final static native long EngineFirstPictureEvent_SWIGUpcast(long jarg1);
  public final static native void delete_EngineFirstPictureEvent(long jarg1);
  public final static native long new_EngineNoAudioEvent();
  public final static native String EngineNoAudioEvent_UserId_get(long jarg1, EngineNoAudioEvent jarg1_);
  public final static native void EngineNoAudioEvent_UserId_set(long jarg1, EngineNoAudioEvent jarg1_, String jarg2);
  public final static native String EngineNoAudioEvent_TypeName();
  public final static native String EngineNoAudioEvent_EventName(long jarg1, EngineNoAudioEvent jarg1_);
  public final static native long EngineNoAudioEvent_SWIGUpcast(long jarg1);
  public final static native void delete_EngineNoAudioEvent(long jarg1);
  public final static native long new_EngineRecoverAudioEvent();
  public final static native String EngineRecoverAudioEvent_UserId_get(long jarg1, EngineRecoverAudioEvent jarg1_);
  public final static native void EngineRecoverAudioEvent_UserId_set(long jarg1, EngineRecoverAudioEvent jarg1_, String jarg2);
  public final static native String EngineRecoverAudioEvent_TypeName();
  public final static native String EngineRecoverAudioEvent_EventName(long jarg1, EngineRecoverAudioEvent jarg1_);
  public final static native long EngineRecoverAudioEvent_SWIGUpcast(long jarg1);
  public final static native void delete_EngineRecoverAudioEvent(long jarg1);
  public final static native long new_EngineNoPictureEvent();
  public final static native String EngineNoPictureEvent_UserId_get(long jarg1, EngineNoPictureEvent jarg1_);
  public final static native void EngineNoPictureEvent_UserId_set(long jarg1, EngineNoPictureEvent jarg1_, String jarg2);
  public final static native String EngineNoPictureEvent_TypeName();
  public final static native String EngineNoPictureEvent_EventName(long jarg1, EngineNoPictureEvent jarg1_);
  public final static native long EngineNoPictureEvent_SWIGUpcast(long jarg1);
  public final static native void delete_EngineNoPictureEvent(long jarg1);
  public final static native long new_EngineRecoverPictureEvent();
  public final static native String EngineRecoverPictureEvent_UserId_get(long jarg1, EngineRecoverPictureEvent jarg1_);
  public final static native void EngineRecoverPictureEvent_UserId_set(long jarg1, EngineRecoverPictureEvent jarg1_, String jarg2);
  public final static native String EngineRecoverPictureEvent_TypeName();
  public final static native String EngineRecoverPictureEvent_EventName(long jarg1, EngineRecoverPictureEvent jarg1_);
  public final static native long EngineRecoverPictureEvent_SWIGUpcast(long jarg1);
  public final static native void delete_EngineRecoverPictureEvent(long jarg1);
  /**
   * The publish status event pairs a UserId string with int Type and Action fields.
   */
  public final static native long new_EngineMediaPublishStatusEvent();
  public final static native String EngineMediaPublishStatusEvent_UserId_get(long jarg1, EngineMediaPublishStatusEvent jarg1_);
  public final static native void EngineMediaPublishStatusEvent_UserId_set(long jarg1, EngineMediaPublishStatusEvent jarg1_, String jarg2);
  public final static native int EngineMediaPublishStatusEvent_Type_get(long jarg1, EngineMediaPublishStatusEvent jarg1_);
  public final static native void EngineMediaPublishStatusEvent_Type_set(long jarg1, EngineMediaPublishStatusEvent jarg1_, int jarg2);
  public final static native int EngineMediaPublishStatusEvent_Action_get(long jarg1, EngineMediaPublishStatusEvent jarg1_);
  public final static native void EngineMediaPublishStatusEvent_Action_set(long jarg1, EngineMediaPublishStatusEvent jarg1_, int jarg2);
  public final static native String EngineMediaPublishStatusEvent_TypeName();
  public final static native String EngineMediaPublishStatusEvent_EventName(long jarg1, EngineMediaPublishStatusEvent jarg1_);
  public final static native long EngineMediaPublishStatusEvent_SWIGUpcast(long jarg1);
  public final static native void delete_EngineMediaPublishStatusEvent(long jarg1);
  /**
   * The speed monitor event carries eleven int fields, all 32-bit, so a rate above 2147483647
   * bytes per second cannot be represented in IncomingBytesPerSecond or OutgoingBytesPerSecond.
   */
  public final static native long new_EngineSpeedMonitorEvent();
  public final static native int EngineSpeedMonitorEvent_VideoRtt_get(long jarg1, EngineSpeedMonitorEvent jarg1_);
  public final static native void EngineSpeedMonitorEvent_VideoRtt_set(long jarg1, EngineSpeedMonitorEvent jarg1_, int jarg2);
  public final static native int EngineSpeedMonitorEvent_VideoUpPlr_get(long jarg1, EngineSpeedMonitorEvent jarg1_);
  public final static native void EngineSpeedMonitorEvent_VideoUpPlr_set(long jarg1, EngineSpeedMonitorEvent jarg1_, int jarg2);
  public final static native int EngineSpeedMonitorEvent_VideoDownPlr_get(long jarg1, EngineSpeedMonitorEvent jarg1_);
  public final static native void EngineSpeedMonitorEvent_VideoDownPlr_set(long jarg1, EngineSpeedMonitorEvent jarg1_, int jarg2);
  public final static native int EngineSpeedMonitorEvent_AudioRtt_get(long jarg1, EngineSpeedMonitorEvent jarg1_);
  public final static native void EngineSpeedMonitorEvent_AudioRtt_set(long jarg1, EngineSpeedMonitorEvent jarg1_, int jarg2);
  public final static native int EngineSpeedMonitorEvent_AudioUpPlr_get(long jarg1, EngineSpeedMonitorEvent jarg1_);
  public final static native void EngineSpeedMonitorEvent_AudioUpPlr_set(long jarg1, EngineSpeedMonitorEvent jarg1_, int jarg2);
  public final static native int EngineSpeedMonitorEvent_AudioDownPlr_get(long jarg1, EngineSpeedMonitorEvent jarg1_);
  public final static native void EngineSpeedMonitorEvent_AudioDownPlr_set(long jarg1, EngineSpeedMonitorEvent jarg1_, int jarg2);
  public final static native int EngineSpeedMonitorEvent_Status_get(long jarg1, EngineSpeedMonitorEvent jarg1_);
  public final static native void EngineSpeedMonitorEvent_Status_set(long jarg1, EngineSpeedMonitorEvent jarg1_, int jarg2);
  public final static native int EngineSpeedMonitorEvent_IncomingBytesPerSecond_get(long jarg1, EngineSpeedMonitorEvent jarg1_);
  public final static native void EngineSpeedMonitorEvent_IncomingBytesPerSecond_set(long jarg1, EngineSpeedMonitorEvent jarg1_, int jarg2);
  public final static native int EngineSpeedMonitorEvent_OutgoingBytesPerSecond_get(long jarg1, EngineSpeedMonitorEvent jarg1_);
  public final static native void EngineSpeedMonitorEvent_OutgoingBytesPerSecond_set(long jarg1, EngineSpeedMonitorEvent jarg1_, int jarg2);
  public final static native int EngineSpeedMonitorEvent_IncomingPacketsPerSecond_get(long jarg1, EngineSpeedMonitorEvent jarg1_);
  public final static native void EngineSpeedMonitorEvent_IncomingPacketsPerSecond_set(long jarg1, EngineSpeedMonitorEvent jarg1_, int jarg2);
  public final static native int EngineSpeedMonitorEvent_OutgoingPacketsPerSecond_get(long jarg1, EngineSpeedMonitorEvent jarg1_);
  public final static native void EngineSpeedMonitorEvent_OutgoingPacketsPerSecond_set(long jarg1, EngineSpeedMonitorEvent jarg1_, int jarg2);
  public final static native String EngineSpeedMonitorEvent_TypeName();
  public final static native String EngineSpeedMonitorEvent_EventName(long jarg1, EngineSpeedMonitorEvent jarg1_);
  public final static native long EngineSpeedMonitorEvent_SWIGUpcast(long jarg1);
  public final static native void delete_EngineSpeedMonitorEvent(long jarg1);
  /**
   * This event has a UserId string and ints named Level, Range and mic; the lowercase mic
   * accessors are used exactly as named.
   */
  public final static native long new_EngineALREvent();
  public final static native String EngineALREvent_UserId_get(long jarg1, EngineALREvent jarg1_);
  public final static native void EngineALREvent_UserId_set(long jarg1, EngineALREvent jarg1_, String jarg2);
  public final static native int EngineALREvent_Level_get(long jarg1, EngineALREvent jarg1_);
  public final static native void EngineALREvent_Level_set(long jarg1, EngineALREvent jarg1_, int jarg2);
  public final static native int EngineALREvent_Range_get(long jarg1, EngineALREvent jarg1_);
  public final static native void EngineALREvent_Range_set(long jarg1, EngineALREvent jarg1_, int jarg2);
  public final static native int EngineALREvent_mic_get(long jarg1, EngineALREvent jarg1_);
  public final static native void EngineALREvent_mic_set(long jarg1, EngineALREvent jarg1_, int jarg2);
  public final static native String EngineALREvent_TypeName();
  public final static native String EngineALREvent_EventName(long jarg1, EngineALREvent jarg1_);
  public final static native long EngineALREvent_SWIGUpcast(long jarg1);
  public final static native void delete_EngineALREvent(long jarg1);
  /**
   * The live URL event holds a single string field, url.
   */
  public final static native long new_EngineLiveUrlUpdateEvent();
  public final static native String EngineLiveUrlUpdateEvent_url_get(long jarg1, EngineLiveUrlUpdateEvent jarg1_);
  public final static native void EngineLiveUrlUpdateEvent_url_set(long jarg1, EngineLiveUrlUpdateEvent jarg1_, String jarg2);
  public final static native String EngineLiveUrlUpdateEvent_TypeName();
  public final static native String EngineLiveUrlUpdateEvent_EventName(long jarg1, EngineLiveUrlUpdateEvent jarg1_);
  public final static native long EngineLiveUrlUpdateEvent_SWIGUpcast(long jarg1);
  public final static native void delete_EngineLiveUrlUpdateEvent(long jarg1);
  /**
   * DeviceInfo holds an int Index, Guid and DisplayName strings and two booleans; the accessor
   * names must match the native ones character for character.
   */
  public final static native long new_DeviceInfo();
  public final static native int DeviceInfo_Index_get(long jarg1, DeviceInfo jarg1_);
  public final static native void DeviceInfo_Index_set(long jarg1, DeviceInfo jarg1_, int jarg2);
  public final static native String DeviceInfo_Guid_get(long jarg1, DeviceInfo jarg1_);
  public final static native void DeviceInfo_Guid_set(long jarg1, DeviceInfo jarg1_, String jarg2);
  public final static native String DeviceInfo_DisplayName_get(long jarg1, DeviceInfo jarg1_);
  public final static native void DeviceInfo_DisplayName_set(long jarg1, DeviceInfo jarg1_, String jarg2);
  public final static native boolean DeviceInfo_IsDefault_get(long jarg1, DeviceInfo jarg1_);
  public final static native void DeviceInfo_IsDefault_set(long jarg1, DeviceInfo jarg1_, boolean jarg2);
  public final static native boolean DeviceInfo_IsCommunicationDefalut_get(long jarg1, DeviceInfo jarg1_);
  public final static native void DeviceInfo_IsCommunicationDefalut_set(long jarg1, DeviceInfo jarg1_, boolean jarg2);
  public final static native void delete_DeviceInfo(long jarg1);
  /**
   * DeviceInfoArray follows the struct array pattern and is the type the three MediaEngine device
   * listing methods take.
   */
  public final static native long new_DeviceInfoArray__SWIG_0();
  public final static native long new_DeviceInfoArray__SWIG_1(long jarg1);
  public final static native long DeviceInfoArray_size(long jarg1, DeviceInfoArray jarg1_);
  public final static native long DeviceInfoArray_capacity(long jarg1, DeviceInfoArray jarg1_);
  public final static native void DeviceInfoArray_reserve(long jarg1, DeviceInfoArray jarg1_, long jarg2);
  public final static native boolean DeviceInfoArray_isEmpty(long jarg1, DeviceInfoArray jarg1_);
  public final static native void DeviceInfoArray_clear(long jarg1, DeviceInfoArray jarg1_);
  public final static native void DeviceInfoArray_add(long jarg1, DeviceInfoArray jarg1_, long jarg2, DeviceInfo jarg2_);
  public final static native long DeviceInfoArray_get(long jarg1, DeviceInfoArray jarg1_, int jarg2);
  public final static native void DeviceInfoArray_set(long jarg1, DeviceInfoArray jarg1_, int jarg2, long jarg3, DeviceInfo jarg3_);
  public final static native void delete_DeviceInfoArray(long jarg1);
  /**
   * The two processing callbacks expose only Process and delete, with no constructor and no
   * director hooks, so this class can only wrap callback objects whose addresses come from native
   * code.
   */
  public final static native void EngineAudioDataCallback_Process(long jarg1, EngineAudioDataCallback jarg1_, int jarg2, long jarg3, int jarg4, int jarg5, boolean jarg6);
  public final static native void delete_EngineAudioDataCallback(long jarg1);
  public final static native void EngineVideoProcessCallback_Process(long jarg1, EngineVideoProcessCallback jarg1_, long jarg2, int jarg3, int jarg4, int jarg5);
  public final static native void delete_EngineVideoProcessCallback(long jarg1);
  /**
   * MediaEngine has no constructor here; instance methods take an engine address and wrapper,
   * while static ones such as GetVersion, Init, InitializeSdk and UseSdk take none.
   */
  public final static native int MediaEngine_Mode(long jarg1, MediaEngine jarg1_);
  public final static native int MediaEngine_GetSessionState(long jarg1, MediaEngine jarg1_);
  public final static native int MediaEngine_GetIdentify(long jarg1, MediaEngine jarg1_);
  public final static native void MediaEngine_SetIdentify(long jarg1, MediaEngine jarg1_, int jarg2);
  public final static native String MediaEngine_GetVersion();
  /**
   * CurrentSDK and UseSdk exchange the SDK id as a short, matching UInt8Array's short elements
   * that SupportedSDKs deals in, so an id read from that array can go to UseSdk without
   * conversion.
   */
  public final static native short MediaEngine_CurrentSDK();
  public final static native int MediaEngine_Identify();
  /**
   * Init has two overloads, one taking a listener as address plus wrapper and one taking nothing;
   * both return an int status.
   */
  public final static native int MediaEngine_Init__SWIG_0(long jarg1, EngineEventListener jarg1_);
  public final static native int MediaEngine_Init__SWIG_1();
  public final static native void MediaEngine_UnInit();
  /**
   * InitializeSdk takes an EngineConfig, and its second overload also an extra Object; both return
   * int, while TerminateSdk returns nothing.
   */
  public final static native int MediaEngine_InitializeSdk__SWIG_0(long jarg1, EngineConfig jarg1_);
  public final static native int MediaEngine_InitializeSdk__SWIG_1(long jarg1, EngineConfig jarg1_, Object jarg2);
  public final static native void MediaEngine_TerminateSdk();
  /**
   * SupportedSDKs returns void, so the UInt8Array passed in is its only output path and must be
   * created before the call.
   */
  public final static native void MediaEngine_SupportedSDKs(long jarg1, UInt8Array jarg1_);
  public final static native int MediaEngine_UseSdk(short jarg1);
  /**
   * The four Enable switches take one boolean each and return void, so no status reaches Java from
   * them.
   */
  public final static native void MediaEngine_EnableAudioEvent(long jarg1, MediaEngine jarg1_, boolean jarg2);
  public final static native void MediaEngine_EnableRenderEvent(long jarg1, MediaEngine jarg1_, boolean jarg2);
  public final static native void MediaEngine_EnableVoiceLevelEvent(long jarg1, MediaEngine jarg1_, boolean jarg2);
  public final static native void MediaEngine_EnableSpeedMonitor(long jarg1, MediaEngine jarg1_, boolean jarg2);
  /**
   * The data and video callback switches pair a boolean with a callback address and wrapper; the
   * wrapper argument keeps the Java object reachable only for the duration of this call.
   */
  public final static native void MediaEngine_EnableAudioDataCallback(long jarg1, MediaEngine jarg1_, boolean jarg2, long jarg3, EngineAudioDataCallback jarg3_);
  public final static native void MediaEngine_EnableVideoProcessCallback(long jarg1, MediaEngine jarg1_, boolean jarg2, long jarg3, EngineVideoProcessCallback jarg3_);
  /**
   * EnterSession takes two strings and a SessionSettingArray as address plus wrapper, and returns
   * an int status.
   */
  public final static native int MediaEngine_EnterSession(long jarg1, MediaEngine jarg1_, String jarg2, String jarg3, long jarg4, SessionSettingArray jarg4_);
  public final static native void MediaEngine_LeaveSession(long jarg1, MediaEngine jarg1_);
  public final static native void MediaEngine_PauseVideo(long jarg1, MediaEngine jarg1_, boolean jarg2);
  /**
   * ChangeMode returns an int; Mode reads the current value back as an int too.
   */
  public final static native int MediaEngine_ChangeMode(long jarg1, MediaEngine jarg1_, int jarg2);
  /**
   * Volume getters return the int volume; the setters take the new value and return an int status,
   * with no range check in Java.
   */
  public final static native int MediaEngine_GetSpeakerVolume(long jarg1, MediaEngine jarg1_);
  public final static native int MediaEngine_SetSpeakerVolume(long jarg1, MediaEngine jarg1_, int jarg2);
  public final static native int MediaEngine_SetPlayoutDevice(long jarg1, MediaEngine jarg1_, int jarg2);
  public final static native void MediaEngine_MuteSpeaker(long jarg1, MediaEngine jarg1_, boolean jarg2);
  public final static native int MediaEngine_GetMicVolume(long jarg1, MediaEngine jarg1_);
  public final static native int MediaEngine_SetMicVolume(long jarg1, MediaEngine jarg1_, int jarg2);
  public final static native int MediaEngine_SetMicEnhanceLevel(long jarg1, MediaEngine jarg1_, int jarg2);
  public final static native int MediaEngine_SetRecordDevice(long jarg1, MediaEngine jarg1_, int jarg2);
  public final static native void MediaEngine_MuteMic(long jarg1, MediaEngine jarg1_, boolean jarg2);
  /**
   * Opening and closing the microphone and camera each return an int status, while MuteMic and
   * MuteSpeaker return void.
   */
  public final static native int MediaEngine_OpenMic(long jarg1, MediaEngine jarg1_);
  public final static native int MediaEngine_OpenCamera(long jarg1, MediaEngine jarg1_);
  public final static native int MediaEngine_CloseCamera(long jarg1, MediaEngine jarg1_);
  public final static native int MediaEngine_CloseMic(long jarg1, MediaEngine jarg1_);
  public final static native int MediaEngine_SetCameraDevice(long jarg1, MediaEngine jarg1_, int jarg2);
  public final static native int MediaEngine_OpenExternalCapture(long jarg1, MediaEngine jarg1_);
  /**
   * DeliverExternalFrame passes its long argument and four ints straight to native code, with no
   * Java-side validation.
   */
  public final static native int MediaEngine_DeliverExternalFrame(long jarg1, MediaEngine jarg1_, int jarg2, long jarg3, int jarg4, int jarg5, int jarg6);
  public final static native int MediaEngine_CloseExternalCapture(long jarg1, MediaEngine jarg1_);
  /**
   * The preview and render calls take their view as a plain Object, so a wrong type is caught only
   * in native code; the render calls also take a user id string.
   */
  public final static native int MediaEngine_StartPreview(long jarg1, MediaEngine jarg1_, Object jarg2);
  public final static native int MediaEngine_StartRender(long jarg1, MediaEngine jarg1_, String jarg2, Object jarg3);
  public final static native int MediaEngine_StartRenderScreen(long jarg1, MediaEngine jarg1_, String jarg2, Object jarg3);
  public final static native void MediaEngine_StopRenderScreen(long jarg1, MediaEngine jarg1_, String jarg2);
  /**
   * MuteUser and MuteUserVideo take a user id plus a boolean and return an int status.
   */
  public final static native int MediaEngine_MuteUser(long jarg1, MediaEngine jarg1_, String jarg2, boolean jarg3);
  public final static native int MediaEngine_MuteUserVideo(long jarg1, MediaEngine jarg1_, String jarg2, boolean jarg3);
  /**
   * The test start calls return int, while their stop calls return void; StartPlayoutTest also
   * takes a string.
   */
  public final static native int MediaEngine_StartMicTest(long jarg1, MediaEngine jarg1_);
  public final static native void MediaEngine_StopMicTest(long jarg1, MediaEngine jarg1_);
  public final static native int MediaEngine_StartPlayoutTest(long jarg1, MediaEngine jarg1_, String jarg2);
  public final static native void MediaEngine_StopPlayoutTest(long jarg1, MediaEngine jarg1_);
  public final static native void MediaEngine_StopRender(long jarg1, MediaEngine jarg1_, String jarg2);
  public final static native int MediaEngine_StopPreview(long jarg1, MediaEngine jarg1_);
  /**
   * The three device listing methods return void and take a DeviceInfoArray, so that array is
   * their only output path and must exist before the call.
   */
  public final static native void MediaEngine_GetCameraDevices(long jarg1, MediaEngine jarg1_, long jarg2, DeviceInfoArray jarg2_);
  public final static native void MediaEngine_GetPlayoutDevices(long jarg1, MediaEngine jarg1_, long jarg2, DeviceInfoArray jarg2_);
  public final static native void MediaEngine_GetRecordDevices(long jarg1, MediaEngine jarg1_, long jarg2, DeviceInfoArray jarg2_);
  /**
   * SetVideoRotation takes a single int and returns an int status, with no value check in Java.
   */
  public final static native int MediaEngine_SetVideoRotation(long jarg1, MediaEngine jarg1_, int jarg2);
  /**
   * StartLiveRender takes its target as Object, and StartLive a string; both return int while
   * their stop calls return void.
   */
  public final static native int MediaEngine_StartLiveRender(long jarg1, MediaEngine jarg1_, Object jarg2);
  public final static native int MediaEngine_StartLive(long jarg1, MediaEngine jarg1_, String jarg2);
  public final static native void MediaEngine_StopLive(long jarg1, MediaEngine jarg1_);
  public final static native void MediaEngine_SetLoudSpeakerStatus(long jarg1, MediaEngine jarg1_, boolean jarg2);
  public final static native void MediaEngine_StopLiveRender(long jarg1, MediaEngine jarg1_);
  /**
   * SendMsg takes an int and two strings and returns int; SendTextMessage takes one string.
   */
  public final static native int MediaEngine_SendMsg(long jarg1, MediaEngine jarg1_, int jarg2, String jarg3, String jarg4);
  /**
   * GetMediaStatistics returns an int and takes the MediaStatistics record as address plus
   * wrapper, the same argument shape as the device lists.
   */
  public final static native int MediaEngine_GetMediaStatistics(long jarg1, MediaEngine jarg1_, long jarg2, MediaStatistics jarg2_);
  public final static native int MediaEngine_SendTextMessage(long jarg1, MediaEngine jarg1_, String jarg2);
  /**
   * StartRecordAudio takes a string and returns int, while StopRecordAudio and Action return void.
   */
  public final static native int MediaEngine_StartRecordAudio(long jarg1, MediaEngine jarg1_, String jarg2);
  public final static native void MediaEngine_StopRecordAudio(long jarg1, MediaEngine jarg1_);
  public final static native void MediaEngine_Action(long jarg1, MediaEngine jarg1_, String jarg2);
  /**
   * DeleteEvent and DeleteTask are static and take an address with its wrapper, unlike
   * delete_EngineEvent and delete_EngineTask, which take the address alone.
   */
  public final static native void MediaEngine_DeleteEvent(long jarg1, EngineEvent jarg1_);
  public final static native void MediaEngine_DeleteTask(long jarg1, EngineTask jarg1_);
  /**
   * SDK is the only static MediaEngine native that returns a long.
   */
  public final static native long MediaEngine_SDK();
  /**
   * delete_MediaEngine is the only lifetime method MediaEngine has here, since no new_MediaEngine
   * is declared.
   */
  public final static native void delete_MediaEngine(long jarg1);
  /**
   * Private, so only the static initializer above can call it; declared last but run before any
   * other native in the class.
   */
  private final static native void swig_module_init();
}
