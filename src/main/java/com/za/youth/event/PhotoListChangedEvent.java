/*
 * Empty marker class; receivers tell it apart only by type.
 */
package com.za.youth.event;

public class PhotoListChangedEvent {
}
