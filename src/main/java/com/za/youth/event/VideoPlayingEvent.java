/*
 * Marker class with no fields; only its type matters.
 */
package com.za.youth.event;

public class VideoPlayingEvent {
}
