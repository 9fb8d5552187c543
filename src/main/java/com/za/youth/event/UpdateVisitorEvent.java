/*
 * Empty marker class with nothing declared inside.
 */
package com.za.youth.event;

public class UpdateVisitorEvent {
}
