/*
 * Empty marker class; only its type tells it apart.
 */
package com.za.youth.event;

public class KtvOrderEvent {
}
