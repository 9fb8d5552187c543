/*
 * Callback contract whose implementers receive media engine events one at a time.
 */
package com.talreren.zartc;

public interface EngineEventHandler {
  void onMediaEngineEvent(EngineEvent event);
}
