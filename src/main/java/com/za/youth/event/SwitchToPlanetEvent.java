/*
 * Empty marker class carrying no data beyond its type.
 */
package com.za.youth.event;

public class SwitchToPlanetEvent {
}
