/*
 * Marker class with no fields; its type alone is the signal.
 */
package com.za.youth.event;

public class KtvStartEvent {
}
