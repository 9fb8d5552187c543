/*
 * Java handle for a native statistics record: two stream-statistics arrays plus six int fields for
 * audio and video down and up Plr and Rtt. Every accessor forwards the stored pointer to ACMEJNI;
 * the no-argument constructor allocates an owned record, and delete, also run from finalize, frees
 * it once.
 */
package com.talreren.zartc;

public class MediaStatistics {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  /**
   * cMemoryOwn decides whether delete frees the native record; wrappers made for borrowed pointers
   * pass false.
   */
  protected MediaStatistics(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(MediaStatistics obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is dropped before the native free and the pointer zeroed after, so repeat calls skip
   * both steps.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ACMEJNI.delete_MediaStatistics(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setAudioStreams(AudioStreamStatisticsArray value) {
    // A null array is passed as pointer 0 through getCPtr.
    ACMEJNI.MediaStatistics_AudioStreams_set(swigCPtr, this, AudioStreamStatisticsArray.getCPtr(value), value);
  }

  public AudioStreamStatisticsArray getAudioStreams() {
    // The returned wrapper does not own the array: its delete only zeroes its own pointer, and the
    // native memory stays tied to this record; pointer 0 yields null.
    long cPtr = ACMEJNI.MediaStatistics_AudioStreams_get(swigCPtr, this);
    return (cPtr == 0) ? null : new AudioStreamStatisticsArray(cPtr, false);
  }

  public void setVideoStreams(VideoStreamStatisticsArray value) {
    ACMEJNI.MediaStatistics_VideoStreams_set(swigCPtr, this, VideoStreamStatisticsArray.getCPtr(value), value);
  }

  public VideoStreamStatisticsArray getVideoStreams() {
    long cPtr = ACMEJNI.MediaStatistics_VideoStreams_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VideoStreamStatisticsArray(cPtr, false);
  }

  /**
   * The int fields all follow the same set/get pattern, with no range checks on the Java side.
   */
  public void setAudioServerDownPlr(int value) {
    ACMEJNI.MediaStatistics_AudioServerDownPlr_set(swigCPtr, this, value);
  }

  public int getAudioServerDownPlr() {
    return ACMEJNI.MediaStatistics_AudioServerDownPlr_get(swigCPtr, this);
  }

  public void setAudioServerUpPlr(int value) {
    ACMEJNI.MediaStatistics_AudioServerUpPlr_set(swigCPtr, this, value);
  }

  public int getAudioServerUpPlr() {
    return ACMEJNI.MediaStatistics_AudioServerUpPlr_get(swigCPtr, this);
  }

  public void setAudioServerRtt(int value) {
    ACMEJNI.MediaStatistics_AudioServerRtt_set(swigCPtr, this, value);
  }

  public int getAudioServerRtt() {
    return ACMEJNI.MediaStatistics_AudioServerRtt_get(swigCPtr, this);
  }

  public void setVideoServerDownPlr(int value) {
    ACMEJNI.MediaStatistics_VideoServerDownPlr_set(swigCPtr, this, value);
  }

  public int getVideoServerDownPlr() {
    return ACMEJNI.MediaStatistics_VideoServerDownPlr_get(swigCPtr, this);
  }

  public void setVideoServerUpPlr(int value) {
    ACMEJNI.MediaStatistics_VideoServerUpPlr_set(swigCPtr, this, value);
  }

  public int getVideoServerUpPlr() {
    return ACMEJNI.MediaStatistics_VideoServerUpPlr_get(swigCPtr, this);
  }

  public void setVideoServerRtt(int value) {
    ACMEJNI.MediaStatistics_VideoServerRtt_set(swigCPtr, this, value);
  }

  public int getVideoServerRtt() {
    return ACMEJNI.MediaStatistics_VideoServerRtt_get(swigCPtr, this);
  }

  public MediaStatistics() {
    this(ACMEJNI.new_MediaStatistics(), true);
  }

}
