/*
 * Field-less marker type whose only information is its own class identity.
 */
package com.za.youth.event;

public class BackPressedEvent {
}
