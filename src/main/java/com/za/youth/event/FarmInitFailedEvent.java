/*
 * Empty marker class carrying no data beyond its own type.
 */
package com.za.youth.event;

public class FarmInitFailedEvent {
}
