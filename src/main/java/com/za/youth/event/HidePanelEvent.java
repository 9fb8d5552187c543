/*
 * Empty marker type with no fields or behavior beyond its class.
 */
package com.za.youth.event;

public class HidePanelEvent {
}
