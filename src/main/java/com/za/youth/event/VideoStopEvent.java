/*
 * Empty marker type, distinct from VideoPlayingEvent only by class.
 */
package com.za.youth.event;

public class VideoStopEvent {
}
